package com.welmetix.welmetix.center;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * All three callbacks go to loadTabData, which sends at most once per tab. c also moves the pager
 * to tab.i().
 */
class TabPageChangeListener implements TabLayout.d {
    final TabSetupTask setupTask;
    final ViewPager pager;

    TabPageChangeListener(TabSetupTask setupTask, ViewPager pager) {
        this.setupTask = setupTask;
        this.pager = pager;
    }

    @Override
    public void c(TabLayout.g tab) {
        pager.setCurrentItem(tab.i());
        setupTask.listener.activity.loadTabData(tab);
    }

    @Override
    public void a(TabLayout.g tab) {
        setupTask.listener.activity.loadTabData(tab);
    }

    @Override
    public void b(TabLayout.g tab) {
        setupTask.listener.activity.loadTabData(tab);
    }
}
