/*
 * Runs on the main thread once per-tab unread counts arrive, and builds the tab screen. Each of up
 * to three tabs is added only if the tab manager validates its key, value and list, and gets a
 * badge from its count. The tab strip, an optional header and a ViewPager backed by
 * TabPagerAdapter are then added, with tab and page changes linked both ways. Finally
 * DelayedTabCheck is scheduled and the progress dialog is dismissed.
 */
package com.welmetix.welmetix.center;

import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welmetix.welmetix.NvIdIds;

import app.center2.TabPagerAdapter;

class TabSetupTask implements Runnable{

    final TabUnreadCountListener listener;
    final int primaryCount;
    final int secondaryCount;
    final int tertiaryCount;

    TabSetupTask(TabUnreadCountListener listener, int primaryCount, int secondaryCount, int tertiaryCount) {
        this.listener = listener;
        this.primaryCount = primaryCount;
        this.secondaryCount = secondaryCount;
        this.tertiaryCount = tertiaryCount;
    }

    @Override
    public void run() {


                if ( listener.activity.tabManager.isValidTabSet(listener.activity.tabManager.getFirstTabKey(), listener.activity.tabManager.getFirstTabValue(), listener.activity.primaryTabList)) {
                    TabLayout.Tab tabOne = listener.tabLayout.newTab();
                    tabOne.setText(listener.activity.tabManager.getFirstTabKey());
                    tabOne.setTag(listener.activity.tabManager.getFirstTabValue());
                    listener.activity.applyTabBadge(primaryCount, tabOne);
                    // Only the first tab is added with selected set to true. If it is skipped,
                    // TabLayout selects the first tab added. Positions count only the tabs
                    // actually added, while loadTabData picks its list by position.
                    listener.tabLayout.addTab(tabOne, true);
                }

                if ( listener.activity.tabManager.isValidTabSet(listener.activity.tabManager.getSecondTabKey(), listener.activity.tabManager.getSecondTabValue(), listener.activity.secondaryTabList)) {
                    TabLayout.Tab tabTwo = listener.tabLayout.newTab();
                    tabTwo.setText( listener.activity.tabManager.getSecondTabKey());
                    tabTwo.setTag( listener.activity.tabManager.getSecondTabValue());
                    listener.activity.applyTabBadge(secondaryCount, tabTwo);
                    listener.tabLayout.addTab(tabTwo);
                }
                if ( listener.activity.tabManager.isValidTabSet(listener.activity.tabManager.getThirdTabKey(), listener.activity.tabManager.getThirdTabValue(), listener.activity.tertiaryTabList)) {
                    TabLayout.Tab tabThree = listener.tabLayout.newTab();
                    tabThree.setText( listener.activity.tabManager.getThirdTabKey());
                    tabThree.setTag( listener.activity.tabManager.getThirdTabValue());
                    listener.activity.applyTabBadge(tertiaryCount, tabThree);
                    listener.tabLayout.addTab(tabThree);
                }

                //Initializing viewPager

                ViewPager pager = new ViewPager( listener.activity);
                LinearLayout.LayoutParams adapter_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                pager.setLayoutParams(adapter_param);
                pager.setId(NvIdIds.ir_frame_container);
                //Adding the tabLayout to the layout
                listener.layout.addView(listener.tabLayout);
                // listener.layout is the rootLayout passed through setupTabs, so the header lands
                // between the tab strip and the pager.
                if ( listener.activity.headerVisibility == 1) {
                    listener.activity. rootLayout.addView( listener.activity.createHeaderView(16));
                }
                listener.layout.addView(pager);

                //Creating our pager adapter
                TabPagerAdapter adapter = new TabPagerAdapter( listener.activity.getSupportFragmentManager(), listener.tabLayout.getTabCount(), listener.bundle);
                // The limit is one less than adapter.getCount() when that is above 1, otherwise 1; for
                // example 3 gives 2.
                int offscreenLimit=1;
                if(adapter.getCount()>1){
                   offscreenLimit=adapter.getCount()-1;
                }
                //Adding adapter to pager
                pager.setAdapter(adapter);
                // A limit one below the page count keeps every page alive while tabs are switched.
                pager.setOffscreenPageLimit(offscreenLimit);
                //Adding onTabSelectedListener to change the page when tab is selected
                pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener( listener.tabLayout));
                pager.setCurrentItem( listener.tabLayout.getSelectedTabPosition());
                // This listener is attached after the first tab was selected, so that initial
                // selection reaches no loadTabData call; DelayedTabCheck covers tab 0 instead.
                listener.tabLayout.addOnTabSelectedListener(new TabPageChangeListener(this, pager));

                // 3 * 1000 ms gives a three-second delay before the first-tab check.
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedTabCheck(this), 3 * 1000);

                if ( listener.activity.progressDialog != null &&  listener.activity.progressDialog.isShowing()) {
                    listener.activity.progressDialog.dismiss();
                }
            }
    }
