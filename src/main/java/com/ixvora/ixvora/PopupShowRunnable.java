/*
 * Runs on the main thread once a popup timer fires, and shows the invite dialog for the task's
 * campaign id and popup data.
 */
package com.ixvora.ixvora;

class PopupShowRunnable implements Runnable {
    final PopupTimerTask timerTask;

    PopupShowRunnable(PopupTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        timerTask.owner.showPopupDialog(timerTask.campaignId, timerTask.popupData);
    }
}
