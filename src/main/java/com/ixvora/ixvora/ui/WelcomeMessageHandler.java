/*
 * Shows an HTML welcome message from shared preferences in a dialog, at most once per referrer.
 * showWelcomeMessage starts a background thread that polls for the message and consumes it. The
 * thread then checks whether the user already closed a message for the current shortened referrer.
 * If not, it posts a dialog with a WebView and a Close button to the main thread, and pressing
 * Close records the flag that later calls read. The context must be an Activity, because the
 * posted code casts it to check isFinishing.
 */
package com.ixvora.ixvora.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ixvora.ixvora.utils.ResourceReader;
import com.ixvora.ixvora.utils.Logger;
import com.ixvora.ixvora.utils.PrefsManager;

public class WelcomeMessageHandler {
    Context context;
    private String welcomeMessage = "";
    PrefsManager prefs;
    /**
     * Set only from the stored flag and never reset, so once it is true this instance skips the
     * dialog on every later call.
     */
    boolean welcomeShown = false;

    public WelcomeMessageHandler(Context context) {
        this.context = context;
        prefs = new PrefsManager(context);
    }

    public void showWelcomeMessage() {

        new Thread(new Runnable() {
            public void run() {

                // Makes up to three reads with a one-second sleep after each miss, so a message
                // saved within about three seconds is still caught. Removing the message once
                // found ensures it is consumed only once.
                for (int count = 0; count < 3; count++) {
                    welcomeMessage = prefs.getPrefs().getString("thankYouMessage", null);

                    if (welcomeMessage != null && !welcomeMessage.isEmpty()) {
                        prefs.remove2("thankYouMessage");
                        break;
                    } else {
                        //Wait for one second for the thankYouMessage to be set!
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                String activeRef = prefs.getPrefs().getString("referrer", null);

                // Only the first three dash-separated parts of the referrer are compared
                String fp = null;
                if (activeRef != null) {
                    String split[] = activeRef.split("-");
                    // For example, "a-b-c-d" gives "a-b-c" and "a-b" gives "a-b"; an empty leading
                    // part is dropped, so "-b-c" gives "b-c".
                    for (int i = 0; i < 3 && i < split.length; i++) {
                        if (fp == null || fp.isEmpty())
                            fp = split[i];
                        else
                            fp = fp.concat("-" + split[i]);
                    }
                }

                String appRef = prefs.getPrefs().getString("irThankYouMsgReferrer", null);

                if (appRef != null && !appRef.isEmpty()) {

                    // The stored dismissal flag counts only when it was recorded for the same
                    // shortened referrer; otherwise welcomeShown keeps its current value.
                    if(appRef.equals(fp)) {
                        welcomeShown = prefs.getPrefs().getBoolean("irIsWelcomeMsgShownAndClosed", false);
                    }
                }

                if (!welcomeShown) {
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Rechecked on the main thread because the message may still be empty
                            // after three tries, and the activity may have finished in the
                            // meantime.
                            if (welcomeMessage != null && !welcomeMessage.isEmpty() && !((Activity) context).isFinishing()) {

                                RelativeLayout rl = new RelativeLayout(context);
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                // -1 is RelativeLayout.TRUE, which turns the centring rule on.
                                lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

                                WebView webView = new WebView(context);
                                webView.loadDataWithBaseURL(null, welcomeMessage, "text/html", "UTF-8", null);
                                rl.addView(webView, lp);

                                ResourceReader resourceReader = new ResourceReader(context);
                                resourceReader.initialize();
                                String closeLabel = resourceReader.getString("ir_alert_close_text", "Close");

                                new AlertDialog.Builder(context)
                                        .setView(rl)
                                        .setPositiveButton(closeLabel, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Only the Close button writes this flag, so
                                                // dismissing the dialog any other way lets a newly
                                                // saved message show again on a later call.
                                                prefs.putBoolean2("irIsWelcomeMsgShownAndClosed", true);
                                            }
                                        })
                                        .create().show();

                            }
                        }
                    });
                } else {
                    Logger.log(Logger.LogLevel.INFO, "IR-WMA", "Welcome message already shown once to the user with the current referrer..", 0);
                }
            }
        }).start();

    }
}
