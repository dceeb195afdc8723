/*
 * The same popup as CustomPopupView, except that design() ignores the intent and always returns a
 * fresh NVPopupDesign, so only that class's default field values are shown.
 */
package com.welmetix.welmetix.permission.designs;

import android.app.Activity;
import android.content.Intent;

import com.welmetix.welmetix.permission.NVPopupDesign;

/** The push-permission popup of template 0: the SDK's own texts and colours, whatever the design extra says. */
public class DefaultPopupView extends CustomPopupView {

    public DefaultPopupView(Activity activity) {
        super(activity);
    }

    @Override
    protected NVPopupDesign design(Intent intent) {
        return new NVPopupDesign();
    }
}
