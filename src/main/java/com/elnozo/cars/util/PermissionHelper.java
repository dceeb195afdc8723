/*
 * Checks runtime permissions and, when some are missing, either asks the system at once or first
 * shows a rationale dialog whose positive button asks. CALL_PHONE uses request code 1036. The two
 * storage checks share 1033 and choose storage or media permissions by API level, so the
 * activity's result handler can tell them apart only by the permissions it receives. A caller that
 * gets false should resume its action from the permission callback rather than proceed.
 */
package com.elnozo.cars.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elnozo.cars.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission helpers. Each returns true when nothing needs asking, and false once a
 * request or rationale dialog has been started. The answer then arrives in the activity's
 * permission callback under the request code used.
 */
public class PermissionHelper {


    /**
     * Returns true below API 23 or when CALL_PHONE is already granted. Otherwise context is cast
     * to Activity, so callers must pass an Activity here.
     */
    public static boolean checkCallPermission(Context context, String message) {
        // Runtime permissions begin at API 23; below that the grant is taken as given and the
        // method falls through to true.
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and up the result is GRANTED or DENIED, and DENIED covers both "never
            // asked" and "refused".
            int CallPhonePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);

            // Holds at most CALL_PHONE; it is only non-empty when that permission is missing.
            List<String> permissionsList = new ArrayList<String>();

            if (CallPhonePermission != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.CALL_PHONE);

            if (!permissionsList.isEmpty()) {
                // When a rationale is due, the request is deferred to the dialog's positive
                // button. Closing the dialog any other way issues no request.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CALL_PHONE)) {
                    // The dialog has no negative button and no cancel listener, so dismissing it
                    // leaves the caller with its false return and no callback ever arrives.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialog);
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setTitle(R.string.permisson_dialog_title);
                    // The message is the caller's text, whereas the storage checks use a fixed
                    // resource.
                    alertDialogBuilder.setMessage(message);
                    final List<String> finalPermissionsList = permissionsList;
                    alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Uses request code 1036; the activity must match on it to handle the
                            // result.
                            ActivityCompat.requestPermissions((Activity) context, finalPermissionsList.toArray(new String[finalPermissionsList.size()]),
                                    1036);
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // show() does not block: the method returns false right after, before the user
                    // answers.
                    alertDialog.show();

                } else {
                    // "No rationale due" covers both a first request and "don't ask again"; in the
                    // second case the system reports denied at once, without a prompt.
                    ActivityCompat.requestPermissions((Activity) context, permissionsList.toArray(new String[permissionsList.size()]),
                            1036);
                }
                // False means the grant is still pending, not that it was refused.
                return false;
            }
        }
        return true;
    }

    /**
     * Context is cast to Activity whenever something is missing, so callers must pass an Activity.
     * Returns true without prompting below API 23, where neither flag is set and the list stays
     * empty.
     */
    public static boolean checkStorageAndCameraPermissions(Context context) {

        // Collects only the missing permissions; the emptiness test and the rationale path both
        // use it.
        List<String> permissionsList = new ArrayList<String>();
        int storagePermission;
        int readImagePermission;

        // Storage permissions apply only on API 23 to 32. From API 33 READ_MEDIA_IMAGES is checked
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // storagePermission and readImagePermission act as booleans, not permission results,
            // and at most one of them is 1.
            storagePermission = 1;
        } else {
            storagePermission = 0;
        }


        // readImagePermission is set only from API 33 (TIRAMISU).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            readImagePermission = 1;
        } else {
            readImagePermission = 0;
        }

        // Camera is checked once here and added to the list by whichever SDK branch runs.
        int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);

        // The storage and media branches cover disjoint API ranges, so CAMERA is added at most
        // once and only one request block below runs.
        if (storagePermission != 0) {

            int writeStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);

            // Permissions are appended in WRITE, READ, CAMERA order, and the rationale path sends
            // exactly this list. For example, when only WRITE is granted it sends
            // [READ_EXTERNAL_STORAGE, CAMERA].
            if (writeStoragePermission != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (readStoragePermission != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.CAMERA);
        }
        if (readImagePermission != 0) {

            int readMediaImagesPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES);

            // READ_MEDIA_IMAGES comes first and CAMERA second, so when both are denied the list is
            // [READ_MEDIA_IMAGES, CAMERA].
            if (readMediaImagesPermission != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.READ_MEDIA_IMAGES);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED)
                permissionsList.add(Manifest.permission.CAMERA);
        }


        // An empty list means everything relevant to this API level is granted, so no dialog is
        // shown and no request is made.
        if (!permissionsList.isEmpty()) {
            if (storagePermission != 0) {

                // A rationale for any one of the three permissions is enough to show the dialog
                // first.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CAMERA)) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialog);
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setTitle(R.string.permisson_dialog_title);
                    alertDialogBuilder.setMessage(R.string.storage_permission_dialog_message);
                    // Unlike the direct request below, the rationale path asks only for the
                    // entries collected in permissionsList.
                    final List<String> finalPermissionsList = permissionsList;
                    alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ActivityCompat.requestPermissions((Activity) context, finalPermissionsList.toArray(new String[finalPermissionsList.size()]),
                                    1033);
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    // This dialog does not block either; false is returned at once.
                    alertDialog.show();
                } else {
                    // Asks for the full fixed set rather than the list. Ones already granted come
                    // back granted without a prompt.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                            1033);
                }
            }
            if (readImagePermission != 0) {

                // Only READ_MEDIA_IMAGES and CAMERA are checked for a rationale here; the storage
                // permissions play no part on this path.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_MEDIA_IMAGES) || ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CAMERA)) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialog);
                    alertDialogBuilder.setCancelable(true);
                    alertDialogBuilder.setTitle(R.string.permisson_dialog_title);
                    alertDialogBuilder.setMessage(R.string.storage_permission_dialog_message);
                    final List<String> finalPermissionsList = permissionsList;
                    alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ActivityCompat.requestPermissions((Activity) context, finalPermissionsList.toArray(new String[finalPermissionsList.size()]),
                                    1033);
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                } else {
                    // Same fixed-set request for API 33 and up, under the shared request code
                    // 1033.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES},
                            1033);
                }
            }

            // False here means the request or dialog was started; the outcome is delivered later.
            return false;
        }
        // Also reached below API 23, where CAMERA is read but never added to the list.
        return true;
    }

    /**
     * Storage only: READ/WRITE_EXTERNAL_STORAGE on API 23 to 32, READ_MEDIA_IMAGES from API 33.
     * Asks under request code 1033 like checkStorageAndCameraPermissions, with the same rationale
     * dialog, and returns false while the answer is pending.
     */
    public static boolean checkStoragePermissions(Context context) {
        // Unlike the combined check, this returns early below API 23 and never looks at CAMERA.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // API level picks exactly one set, so the loop checks either one permission or two.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Declared final so that the positive button's listener can capture it; only missing
        // permissions are added.
        final List<String> permissionsList = new ArrayList<String>();
        boolean showRationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Rationale is tested only for permissions still missing, and one true result
                // among them is enough to show the dialog first.
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
            }
        }
        // When nothing is missing the method returns before any Activity cast, so a plain Context
        // works in that case.
        if (permissionsList.isEmpty()) {
            return true;
        }
        if (showRationale) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialog);
            alertDialogBuilder.setCancelable(true);
            alertDialogBuilder.setTitle(R.string.permisson_dialog_title);
            alertDialogBuilder.setMessage(R.string.storage_permission_dialog_message);
            alertDialogBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // toArray(new String[0]) sizes the array to the list, for example one entry
                    // when only WRITE is missing.
                    ActivityCompat.requestPermissions((Activity) context, permissionsList.toArray(new String[0]), 1033);
                }
            });
            // Dismissing this cancelable dialog without pressing yes sends no request, so false
            // remains the only outcome.
            alertDialogBuilder.create().show();
        } else {
            // No rationale is due, so the missing permissions are requested straight away.
            ActivityCompat.requestPermissions((Activity) context, permissionsList.toArray(new String[0]), 1033);
        }
        return false;
    }
}
