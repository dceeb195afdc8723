/*
 * Shows stored notifications in a list, in reverse of their stored order, and lets the user call a
 * driver from a row. onCreate reads JSON text saved under "NOTIFICATION_DATA", parses it into a
 * NotificationList, and either fills the RecyclerView or shows the empty view. A row tap arrives
 * at onLocationPicked, which records the number in phoneNumber and dials if the permission check
 * passes. Otherwise the number waits there until onRequestPermissionsResult sees a grant for
 * request code 1036. dialPhoneNumber checks the permission again and checks for telephony hardware
 * before starting the call.
 */
package com.elnozo.cars.ui.notification;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elnozo.cars.R;
import com.elnozo.cars.callbacks.CompletionListener;
import com.elnozo.cars.callbacks.LocationListener2;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.model.notification.NotificationList;
import com.elnozo.cars.model.notification.NotificationModel;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.JsonUtils;
import com.elnozo.cars.util.ListUtils;
import com.elnozo.cars.util.PermissionHelper;

import java.util.ArrayList;
import java.util.Collections;

public class NotificationScreen extends BaseActivity implements LocationListener2 {

    /**
     * Shared between onLocationPicked and the permission callback; it holds the last picked
     * number, so a later grant dials that number.
     */
    private String phoneNumber;
    @BindView(R.id.notificationList)
    RecyclerView mNotificationRv;
    @BindView(R.id.empty_view)
    AppCompatTextView mEmptyView;

    @Override
    public void handleBack() {
        finish();
    }

    @Override
    public void onLocationPicked(String phoneNo) {
        phoneNumber = phoneNo;
        // When the check fails, a call can only start later from onRequestPermissionsResult.
        if (PermissionHelper.checkCallPermission(NotificationScreen.this, getString(R.string.call_permission_dialog_message_driver))) {
            dialPhoneNumber();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_notification_screen);
        showHomeUp();
        onTitleSet("Notification");
        try {
            // With nothing stored, neither view's visibility is changed, so the layout's defaults
            // apply.
            if (!TextUtils.isEmpty(PreferenceStore.getString("NOTIFICATION_DATA"))) {
                NotificationList notificationList = JsonUtils.fromJson(PreferenceStore.getString("NOTIFICATION_DATA"), NotificationList.class);
                AppLogger.logInfo("NOTIFICATION DATA", PreferenceStore.getString("NOTIFICATION_DATA"));
                // A null parse result and an empty list both lead to the empty view.
                if (notificationList != null && !ListUtils.isEmpty(notificationList.getModelArrayList())) {
                    showNotifications(notificationList.getModelArrayList());
                } else {
                    mNotificationRv.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // A parse failure is only printed; the views keep the layout's default visibility.
            e.printStackTrace();
        }
    }

    private void showNotifications(ArrayList<NotificationModel> notificationModels) {
        // Reverses in place, so the list inside notificationList is changed too, and the adapter
        // receives that same list. For example, stored [a, b, c] is shown as c, b, a.
        Collections.reverse(notificationModels);
        NotificationListAdapter adapter = new NotificationListAdapter(this, notificationModels);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mNotificationRv.setLayoutManager(manager);
        mNotificationRv.setAdapter(adapter);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1036 is the request code used when asking for the call permission
        if (requestCode == 1036) {
            // grantResults is empty when the permission request is interrupted, which counts as a
            // denial here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialPhoneNumber();
            } else {
                // A false rationale after a denial means the app may not ask again, so the only
                // remaining route is app settings. When it is true, nothing is shown.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    showSnackbarWithAction(getString(R.string.call_permission_dialog_message_driver), getString(R.string.setting), new CompletionListener() {
                        @Override
                        public void onComplete() {
                            final Intent appSettingsIntent = new Intent();
                            appSettingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // A package-scheme URI with this app's package name opens this app's
                            // details page in settings.
                            appSettingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(appSettingsIntent);
                        }
                    });
                }
            }
        }
    }

    private void dialPhoneNumber() {
        // ACTION_CALL starts the call without the dialer step, which is why the CALL_PHONE
        // permission is needed.
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        // Without the permission, this returns silently.
        if (ContextCompat.checkSelfPermission(NotificationScreen.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        PackageManager packageManager = getPackageManager();
        // Devices without telephony hardware get a snackbar instead of a call attempt.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            startActivity(callIntent);
        } else {
            showSnackbar("You don't have hardware to dial a call");
        }
    }
}
