/*
 * Receives the three per-tab unread counts and carries the activity, tab layout, target layout and
 * fragment bundle that TabSetupTask needs. The build is posted to the main looper because views
 * may only change on the UI thread.
 */
package com.welmetix.welmetix.center;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.welmetix.welmetix.interfaces.OnTabUnreadPushCountListener;

class TabUnreadCountListener implements OnTabUnreadPushCountListener {
    final NotificationsListActivity activity;
    final TabLayout tabLayout;
    final LinearLayout layout;
    final Bundle bundle;

     TabUnreadCountListener(NotificationsListActivity activity, TabLayout tabLayout,LinearLayout layout,Bundle bundle) {
        this.activity = activity;
        this.tabLayout = tabLayout;
        this.layout=layout;
        this.bundle=bundle;
    }

    @Override
    public void unreadCountForTabs(final int primary, final int secondary, final int tertiary) {

        new Handler(Looper.getMainLooper()).post(new TabSetupTask(this,primary,secondary,tertiary));

    }
}
