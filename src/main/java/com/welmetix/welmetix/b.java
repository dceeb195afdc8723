package com.welmetix.welmetix;

import android.content.Context;
import android.content.Intent;

/**
 * The SDK's entry point as the host app calls it (the shrunk name of WelmeTixManager): e = the
 * instance for a context, g = is this an SDK push (extra nv_source "1"), f = handle the push
 * (enqueued to PushIntentService).
 */
public final class b {

    private final WelmeTixManager manager;

    private b(WelmeTixManager manager) {
        this.manager = manager;
    }

    public static b e(Context context) {
        return new b(WelmeTixManager.from(context));
    }

    public Boolean g(Intent intent) {
        return manager.hasNvPayload(intent);
    }

    public void f(Intent intent) {
        manager.handlePushIntent(intent);
    }
}
