/*
 * Activity that shows a leadership board as five swipeable tabs, one list fragment per category
 * code, with a toolbar icon to refresh them. onCreate sets up the layout and toolbar before
 * setupViewPager, which builds the adapter and links it to the tab strip. The refresh click
 * handler then calls notifyDataSetChanged on that same adapter, so it depends on setupViewPager
 * having run first. Views and the click handler are wired by the paired view binding class.
 */
package com.elnozo.cars.ui.bowling;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.ui.deals.b.DealsPagerAdapter;
import com.elnozo.cars.ui.bowling.fragment.LeadershipListFragment;

public class BowlingLeadershipScreen extends BaseActivity {
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.refreshIcon)
    ImageView refreshIcon;
    private DealsPagerAdapter pagerAdapter;
    /**
     * Time of the last accepted refresh tap on the elapsedRealtime clock. The value 0 means no tap
     * yet, so the first tap passes the one-second check.
     */
    private long lastClickTime = 0;

    /**
     * Creates one list fragment per category code, each with an empty second argument. Tab order
     * follows the addFragment order. Any exception is printed and swallowed, leaving the screen
     * without pages.
     */
    private void setupViewPager() {
        try {
            pagerAdapter = new DealsPagerAdapter(getSupportFragmentManager());
            LeadershipListFragment categoryA = LeadershipListFragment.newInstance("A", "");
            LeadershipListFragment categoryB = LeadershipListFragment.newInstance("B", "");
            LeadershipListFragment categoryC = LeadershipListFragment.newInstance("C", "");
            LeadershipListFragment ncm = LeadershipListFragment.newInstance("NCM", "");
            LeadershipListFragment ncw = LeadershipListFragment.newInstance("NCW", "");

            pagerAdapter.addFragment(categoryA, "Category A");
            pagerAdapter.addFragment(categoryB, "Category B");
            pagerAdapter.addFragment(categoryC, "Category C");
            pagerAdapter.addFragment(ncm, "New Comer Men");
            pagerAdapter.addFragment(ncw, "New Comer Women");
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
            // Keeps up to three pages on each side of the visible one alive instead of recreating
            // them. With five tabs, at most the page at the far end falls out of range.
            mViewPager.setOffscreenPageLimit(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_bowling_leadership_screen);
        initToolbar();
        showHomeUp();
        setTitle("Leadership Board");
        setupTabToolbar();
        setupViewPager();
        refreshIcon.setVisibility(View.VISIBLE);
        // Scrollable mode lets the five titles keep their natural width and scroll sideways
        // instead of being squeezed into equal slots.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @OnClick(R.id.refreshIcon)
    public void onViewClicked(View view) {
        if (view.getId() != R.id.refreshIcon) {
            return;
        }
        // Ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        // Only accepted taps move the timestamp. After an accepted tap at 0 ms, a tap at 800 ms is
        // dropped without extending the window, and a tap at 1000 ms passes.
        lastClickTime = SystemClock.elapsedRealtime();
        try {
            // Asks the ViewPager to re-query the adapter. Any exception from that is printed and
            // dropped.
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
