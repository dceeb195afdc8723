/*
 * One-method interface: CustomPopupView's buttons call onResult with true for allow and false for
 * later.
 */
package com.welmetix.welmetix.permission;

/** Receives the user's answer to the push-permission prompt. */
public interface PermissionCallback {
    void onResult(boolean granted);
}
