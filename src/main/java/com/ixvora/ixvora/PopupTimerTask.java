/*
 * Fires on the Timer thread after the invite delay and passes the dialog work to the main-looper
 * Handler, because the dialog and its WebView must be built on the UI thread.
 */
package com.ixvora.ixvora;

import android.os.Handler;

import java.util.TimerTask;

import org.json.JSONObject;

class PopupTimerTask extends TimerTask {
    final IxvoRaImpl owner;
    final Handler handler;
    final int campaignId;
    final JSONObject popupData;

    PopupTimerTask(IxvoRaImpl owner, Handler handler, int campaignId, JSONObject popupData) {
        this.owner = owner;
        this.handler = handler;
        this.campaignId = campaignId;
        this.popupData = popupData;
    }

    @Override
    public void run() {
        handler.post(new PopupShowRunnable(this));
    }
}
