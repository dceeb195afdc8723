/*
 * Lists six fixed settings rows and maps each row's key to an action in onSettingChanged,
 * following the same pattern ProfileSettingsActivity uses with SettingAdapter. Most actions start
 * another activity; RATE_US shows a rating dialog, and LOGOUT asks for confirmation before it
 * clears the session and restarts the app at SplashScreen. onCreate inflates the layout, sets up
 * the title and bottom navigation, creates the LoginPresenter, builds the list, and finally writes
 * the version label.
 */
package com.elnozo.cars.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnozo.cars.R;
import com.elnozo.cars.analytics.UserSessionHelper;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.common.LoginPresenter;
import com.elnozo.cars.model.settings.SettingItem;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.settings.adapter.SettingAdapter;
import com.elnozo.cars.ui.settings.listener.SettingChangeListener;
import com.elnozo.cars.ui.splash.SplashScreen;
import com.elnozo.cars.ui.webScreen.AboutUsScreen;
import com.elnozo.cars.ui.webScreen.TermsAndConditionScreen;
import com.elnozo.cars.util.AppUtils;
import com.elnozo.cars.util.DialogHelper;
import com.elnozo.cars.util.AlertHelper;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends BaseActivity implements SettingChangeListener {
    private ImageView backButton;
    private List<SettingItem> settingItems;
    private SettingAdapter settingsAdapter;
    private RecyclerView settingsView;
    /**
     * Created in onCreate and used only in the logout confirmation, where it is null-checked
     * before use.
     */
    private LoginPresenter toolbarHelper;

    private void setupSettingsList() {
        settingsView = findViewById(R.id.rv_settings);
        settingItems = new ArrayList<>();

        // Each key must equal a case label in onSettingChanged; the order of the adds is the order
        // on screen.
        SettingItem settingItem = new SettingItem("Update Profile", R.drawable.update_profile_new, "PROFILE");
        settingItems.add(settingItem);

        settingItem = new SettingItem("About Wheelora", R.drawable.about_myc, "ABOUT");
        settingItems.add(settingItem);

        settingItem = new SettingItem("Terms & Conditions", R.drawable.terms_new, "TERM_AND_CONDITION");
        settingItems.add(settingItem);

        settingItem = new SettingItem("Rate Us", R.drawable.rate_new, "RATE_US");
        settingItems.add(settingItem);

        settingItem = new SettingItem("Delete profile", R.drawable.delete_profile_icon, "DELETE_PROFILE");
        settingItems.add(settingItem);

        settingItem = new SettingItem("Logout", R.drawable.logout_new, "LOGOUT");
        settingItems.add(settingItem);


        settingsAdapter = new SettingAdapter(settingItems, this, this);
        settingsView.setLayoutManager(new LinearLayoutManager(this));
        settingsView.setAdapter(settingsAdapter);
    }

    private void confirmLogout() {
        // Nothing changes until the user confirms; onCancel is empty, so cancelling leaves the
        // session as it was.
        AlertHelper.showDoubleButtonDialogWithCallbacks(getString(R.string.alert),
                getString(R.string.logout_message), this, true, new ConfirmationListener() {
                    @Override
                    public void onConfirm() {
                        // Clear the session and restart from the splash screen
                        try {
                            if (toolbarHelper != null)
                                toolbarHelper.fetchUserInfo();
                            // Passes the stored LOCAL_SERVER_USER_ID, which defaults to 1,
                            // together with a blank token.
                            AppUtils.registerFcmToken("", PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1));
                            Bundle bundle = new Bundle();
                            UserSessionHelper.populateUserBundle(bundle, "LOGOUT");
                            AppUtils.logout(SettingsActivity.this);
                            Intent intent = new Intent(SettingsActivity.this, SplashScreen.class);
                            // CLEAR_TOP together with finishAffinity closes this screen and the
                            // activities beneath it in the task, so pressing back from
                            // SplashScreen cannot return to a signed-in screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finishAffinity();
                        } catch (Exception e) {
                            // If any step throws, the exception is printed and the steps after it
                            // do not run.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }


    private void openAbout() {
        Intent aboutScreen = new Intent(this, AboutUsScreen.class);
        aboutScreen.putExtra("WEB_SCREEN_TITLE", getString(R.string.about));
        aboutScreen.putExtra("WEB_SCREEN_URL", "https://www.wheelora.example/about-us?source=app");
        startActivity(aboutScreen);
    }

    private void openDeleteProfile() {
        startActivity(new Intent(this, DeleteProfileActivity.class));
    }

    private void rateApp() {
        DialogHelper.showRatingDialog(this);
    }

    private void openTerms() {
        Intent termsScreen = new Intent(this, TermsAndConditionScreen.class);
        termsScreen.putExtra("WEB_SCREEN_TITLE", getString(R.string.term_condition));
        termsScreen.putExtra("WEB_SCREEN_URL", "https://www.wheelora.example/terms-and-conditions?source=app");
        startActivity(termsScreen);
    }


    private void openProfile() {
        startActivity(new Intent(this, NewProfileActivity.class));
    }

    private void showVersion() {
        try {
            TextView tvVersion = findViewById(R.id.version_name);
            // The label is a literal that displays as 7.2.1(157) and is not read from the
            // installed package; the catch also covers a layout without version_name, where
            // tvVersion would be null.
            tvVersion.setText("7.2.1" + "(" + 157 + ")");

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onSettingChanged(String itemId) {
        // A null itemId throws from the String switch; an unrecognised key does nothing.
        switch (itemId) {
            case "PROFILE":
                openProfile();
                break;
            case "ABOUT":
                openAbout();
                break;
            case "TERM_AND_CONDITION":
                openTerms();
                break;
            case "DELETE_PROFILE":
                openDeleteProfile();
                break;
            case "RATE_US":
                rateApp();
                break;
            case "LOGOUT":
                confirmLogout();
                break;
        }
    }

    @Override
    public void handleBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_settings);
        backButton = findViewById(R.id.back_btn);
        onTitleSet("Settings");


        // Passes R.id.profile to the base class's bottom-navigation update.
        updateBottomNavIcons(R.id.profile);

        toolbarHelper = new LoginPresenter(this, this);
        setupSettingsList();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        showVersion();
    }
}
