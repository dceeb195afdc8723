/*
 * Adds a few helpers to the AppStateHelper base: an emptiness check forwarded to ListUtils, a
 * session update forwarded to the inherited updateUserSession, keyboard hiding and screen width.
 */
package com.elnozo.cars.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elnozo.cars.model.common.response.UserInfoResponse;

import java.util.Collection;

/**
 * The current name of AppStateHelper: every static member of AppStateHelper is reached through
 * AppUtils too (the same fields, not copies). Only the members AppStateHelper lacks are here.
 */
public class AppUtils extends AppStateHelper {

    /**
     * A mutable static, so any screen can turn card payment off for the rest of the process.
     */
    public static boolean cardPaymentEnabled = true;

    public static boolean isEmpty(Collection<?> collection) {
        return ListUtils.isEmpty(collection);
    }

    public static void updateUserInfo(String name, UserInfoResponse userInfoResponse, long validationExpiry) {
        updateUserSession(name, userInfoResponse, validationExpiry);
    }

    public static void hideKeyboard(Activity activity) {
        // The window token comes from the focused view, so with no focus the method does nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The width is in raw pixels, not density-independent units.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
