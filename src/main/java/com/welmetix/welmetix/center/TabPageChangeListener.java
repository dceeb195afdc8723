package com.welmetix.welmetix.center;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * All three callbacks go to loadTabData, which sends at most once per tab. c also moves the pager
 * to tab.getPosition().
 */
class TabPageChangeListener implements TabLayout.OnTabSelectedListener {
    final TabSetupTask setupTask;
    final ViewPager pager;

    TabPageChangeListener(TabSetupTask setupTask, ViewPager pager) {
        this.setupTask = setupTask;
        this.pager = pager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        pager.setCurrentItem(tab.getPosition());
        setupTask.listener.activity.loadTabData(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setupTask.listener.activity.loadTabData(tab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        setupTask.listener.activity.loadTabData(tab);
    }
}
