/*
 * Scheduled by TabSetupTask to run three seconds after the tabs are built, this handles a first
 * tab that stays selected with no selection callback. It sends view events for allNotifications,
 * hides that tab's badge and sets allTabLoaded.
 */
package com.welmetix.welmetix.center;

import java.util.Objects;

 class DelayedTabCheck implements Runnable {

    final TabSetupTask setupTask;
    DelayedTabCheck(TabSetupTask setupTask) {

        this.setupTask = setupTask;

    }

    @Override
    public void run() {
        if (setupTask.listener.activity.allTabLoaded == false && setupTask.listener.tabLayout.getSelectedTabPosition() == 0) {

            setupTask.listener.activity.sendViewEvents(setupTask.listener.activity.allNotifications);

            if (setupTask.listener.tabLayout.getTabAt(0) != null) {
                if (Objects.requireNonNull(setupTask.listener.tabLayout.getTabAt(0)).getBadge() != null) {
                    Objects.requireNonNull(Objects.requireNonNull(setupTask.listener.tabLayout.getTabAt(0)).getBadge()).setVisible(false);

                }

            }
            // This flag is shared with loadTabData, so tab 0 is reported only by whichever of the
            // two runs first.
            setupTask.listener.activity.allTabLoaded = true;
        }
    }
}
