/*
 * Runs the push-notification permission flow in a short-lived Activity and reports each outcome
 * through NVCheckConditions.reportStatus before finishing. With the native-prompt extra it goes
 * straight to the system request. Otherwise it shows a popup view chosen by the design's
 * templateId, records popup counts in PrefsStore, and lets the static callback route the user's
 * choice to handlePromptResponse. Acceptance leads to requestPushPermission, whose system result
 * arrives in onRequestPermissionsResult, and refusal goes to onPermissionDenied. Grants and
 * already-enabled states store nv_isPushPermissionPopupShown as true, and refusals store it as
 * false.
 */
package com.welmetix.welmetix.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.welmetix.welmetix.WelmeTixSdk;
import app.center.TokenRegistrar;
import com.welmetix.welmetix.internal.NvLogger;
import com.welmetix.welmetix.internal.PrefsStore;
import com.welmetix.welmetix.permission.designs.CustomPopupView;
import com.welmetix.welmetix.permission.designs.DefaultPopupView;
import app.datetime.AppIconLoader;

public class NVPushPermissionActivity extends Activity {

    private final String logTag = "NV-PPA";
    /**
     * Ties the system result to this request, since onRequestPermissionsResult ignores any other
     * code.
     */
    final int permissionRequestCode = 127;

    boolean isNativePrompt;
    PrefsStore prefs;
    /**
     * The field is static, so it is shared across instances and outlives this one. Each non-native
     * onCreate replaces it with a reference to the newest activity.
     */
    public static PermissionCallback callback;
    /**
     * The default of 1 means the custom view is used when no design extra is present.
     */
    private int popupTemplate = 1;

    public void setPermissionCallback(PermissionCallback listener) {
        callback = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new PrefsStore(this);
        // Read once here and checked again on denial to decide whether the popup denial counter
        // grows.
        isNativePrompt = getIntent().getBooleanExtra("nv_push_permission_native_prompt", false);

        if (isNativePrompt) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that no prompt
            // appears, and the current state is reported instead.
            requestPushPermission();
        } else {
            new AppIconLoader(this).prepareActivity(this);

            try {
                // Only templateId is read here, and the views receive the whole Intent.
                NVPopupDesign popupDesign = getIntent().getParcelableExtra("nv_custom_push_permission_popup_data");

                if (popupDesign != null) {
                    popupTemplate = popupDesign.templateId;
                }

                if (popupTemplate == 0) {
                    setContentView(new DefaultPopupView(this).createView(getIntent()));
                } else {
                    setContentView(new CustomPopupView(this).createView(getIntent()));
                }

                // Set after the view is built, so a call on this static callback reaches
                // handlePromptResponse of this instance.
                setPermissionCallback(this::handlePromptResponse);

                // The lifetime count grows only while the in-session count is still 0. Later
                // popups raise only the in-session count.
                int pushPermPopupCountInSession = prefs.getPreferences().getInt("nv_pushPermPopupCountInSession", 0);

                if (pushPermPopupCountInSession == 0) {
                    int pushPermissionPopupCount = prefs.getPreferences().getInt("nv_pushPermissionPopupCount", 0);
                    // Both branches equal the stored value plus one, so 0 gives 1 and 3 gives 4.
                    int counter = pushPermissionPopupCount == 0 ? 1 : pushPermissionPopupCount + 1;

                    NvLogger.logWithoutContext(NvLogger.LogLevel.DEBUG, logTag, "Push Permission Popup's Session Count => " + counter, 0);

                    prefs.putInt("nv_pushPermissionPopupCount", counter);
                }

                pushPermPopupCountInSession = pushPermPopupCountInSession + 1;
                prefs.putInt("nv_pushPermPopupCountInSession", pushPermPopupCountInSession);

                // Set only when the popup setup completes without error. The native-prompt path
                // leaves it unchanged.
                WelmeTixSdk.pushPermissionAsked = true;
            } catch (Exception error) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, logTag, "Error1 = " + error, 1);
                NVCheckConditions conditions = new NVCheckConditions();
                conditions.reportStatus("error", "Something went wrong with error -----> " + error);

                finish();
            }
        }
    }

    private void handlePromptResponse(boolean isAllowed) {
        if (isAllowed) {
            // Accepting the SDK popup leads to the OS prompt only on API 33 and above. Below that
            // the current state is reported without a prompt.
            requestPushPermission();
        } else {
            onPermissionDenied();
        }
    }

    private void requestPushPermission() {
        try {
            // When notifications are already enabled, the flow ends with success and no system
            // request.
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                // already has push permission
                prefs.putBoolean("nv_isPushPermissionPopupShown", true);
                NVCheckConditions conditions = new NVCheckConditions();
                conditions.reportStatus("success", "Push permission is already active on this device.");

                finish();
                return;
            }

            // request permission using native prompt
            try {
                // The result arrives later in onRequestPermissionsResult with code 127, and this
                // activity stays open until then.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, permissionRequestCode);
            } catch (Exception error) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, logTag, "Error2 = " + error, 1);
                NVCheckConditions conditions = new NVCheckConditions();
                conditions.reportStatus("error", "Something went wrong with error ---> " + error);

                finish();
            }
        } catch (Exception error) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, logTag, "Error3 = " + error, 1);
            NVCheckConditions conditions = new NVCheckConditions();
            conditions.reportStatus("error", "Something went wrong with error ----> " + error);

            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            try {
                // An empty grantResults, as when the request is interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prefs.putBoolean("nv_isPushPermissionPopupShown", true);

                    new TokenRegistrar(this).registerToken(Boolean.FALSE);
                    NVCheckConditions conditions = new NVCheckConditions();
                    conditions.reportStatus("success", "Popup launched. User granted permission.");
                    finish();
                } else {
                    // Only denials that follow the SDK popup are counted. A native-prompt denial
                    // leaves nv_isPushPermissionPopupShownCount unchanged.
                    if (!isNativePrompt) {
                        int count = prefs.getPreferences().getInt("nv_isPushPermissionPopupShownCount", 0);
                        count = count + 1;
                        prefs.putInt("nv_isPushPermissionPopupShownCount", count);
                    }

                    prefs.putBoolean("nv_isPushPermissionPopupShown", false);
                    NVCheckConditions conditions = new NVCheckConditions();
                    conditions.reportStatus("fail", "Popup launched. User denied permission.");
                    finish();
                }
            } catch (Exception error) {
                NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, logTag, "Error5 = " + error, 1);
                NVCheckConditions conditions = new NVCheckConditions();
                conditions.reportStatus("error", "Something went wrong with error -> " + error);
                finish();
            }
        }
    }

    /**
     * Runs when the SDK popup itself is refused, so no system request is made.
     */
    private void onPermissionDenied() {
        // User denied push permission from SDK's custom popup

        try {
            prefs.putBoolean("nv_isPushPermissionPopupShown", false);

            NVCheckConditions conditions = new NVCheckConditions();
            conditions.reportStatus("fail", "Popup launched. User denied SDK's custom popup permission.");
        } catch (Exception error) {
            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, logTag, "Error4 = " + error, 1);

            NVCheckConditions conditions = new NVCheckConditions();
            conditions.reportStatus("fail", "Something went wrong with error --> " + error);
        }
        // Placed outside the try so the activity closes even when storing the preference fails.
        finish();
    }
}
