/*
 * Abstract SDK surface that apps reach through from. The package-private initFirstCall and
 * onAppLaunch are called by ActivityLifecycleTracker on the first foreground, in that order.
 */
package com.welmetix.welmetix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

/**
 * from always delegates to WelmeTixSdk.getInstance.
 */
public abstract class WelmeTixManager {

    public static WelmeTixManager from(Context context) {
        return WelmeTixSdk.getInstance(context);
    }

    public abstract Boolean hasNvPayload(Intent intent);

    abstract void initFirstCall();

    abstract void onAppLaunch();

    public abstract void handleDeepLink(Uri uri);

    public abstract void handlePushIntent(Intent intent);

    public abstract void trackEvent(String event, JSONObject data, String email, String notificationTag);

    public abstract void fetchGeofences();

}
