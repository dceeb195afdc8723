/*
 * Robolectric tests of the profile and documents screens, reached through SettingsTest's helpers
 * after a login from LoginAndSignupTest. They check what those screens send to the test server's
 * user records.
 */
package com.elnozo.cars.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elnozo.cars.AppRun;
import com.elnozo.cars.R;
import com.elnozo.cars.ui.loginAndSignUp.LoginAndSignupTest;
import com.elnozo.cars.ui.settings.NewProfileActivity;
import com.elnozo.cars.ui.settings.SettingsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.LoginApi;

/** Viewing and editing the profile; uploading a document. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void freshInstall() {
        // Reuses the login test's reset, so each test here starts as on a new install.
        new LoginAndSignupTest().freshInstall();
    }

    @Test
    public void viewAndEditTheProfile() throws Exception {
        LoginAndSignupTest.logIn("9876500011");
        Activity profile = AppRun.next(SettingsTest.item(SettingsTest.settings(), "Update Profile"));
        assertTrue(profile instanceof NewProfileActivity);
        EditText last = profile.findViewById(R.id.lNameEt);
        // The profile is filled asynchronously, so the test waits for the stored last name before
        // editing.
        AppRun.waitFor(() -> last.getText().toString().equals("Rao"));
        assertEquals("asha@example.com", ((EditText) profile.findViewById(R.id.emailNameEt)).getText().toString());
        last.setText("Menon");
        ((EditText) profile.findViewById(R.id.addressEt)).setText("12 MG Road");
        LoginAndSignupTest.click(profile.findViewById(R.id.save));
        AppRun.waitFor(profile::isFinishing);
        // The server keys users by the number with 91 in front, so 9876500011 becomes
        // 919876500011.
        LoginApi.User user = LoginApi.of(AppRun.server()).user("919876500011");
        assertEquals("Menon", user.lastName);
        assertEquals("12 MG Road", user.address);
    }

    @Test
    public void uploadADocument() throws Exception {
        LoginAndSignupTest.logIn("9876500012");
        Activity screen = AppRun.next(SettingsTest.item(SettingsTest.profileSettings(), "My Documents"));
        RecyclerView list = screen.findViewById(R.id.documentGrid);
        // Waits for all five document tiles and for the first tile's view holder, which is tapped
        // below.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 5 && list.findViewHolderForAdapterPosition(0) != null);
        // the gallery needs only the photos; the camera asks for its own permission first
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        LoginAndSignupTest.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.doc_container));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity. Reading it here
        // consumes it, so the next getNextStartedActivityForResult gives the pick intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        LoginAndSignupTest.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.doc_container));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the picker starts the pick intent that the result is returned to.
        picker.getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File image = new File(screen.getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 40 by 30 PNG is written to the cache so that the picked URI points to a real
            // image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        LoginApi.User user = LoginApi.of(AppRun.server()).user("919876500012");
        // The upload is asynchronous; L1 is the key under which the first tile's document is
        // stored.
        AppRun.waitFor(() -> user.documents.containsKey("L1"));
        // The stored file name is made of the user's number and the document key.
        assertEquals("919876500012_L1.jpg", LoginApi.of(AppRun.server()).images.get(user.documents.get("L1")).path("FileName").asText());
    }
}
