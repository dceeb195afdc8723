/*
 * Shows the signed-in user's name and city from PreferenceStore above a fixed list of six rows,
 * and sends a tap on a row to the matching screen or action. setupSettingsList builds the
 * SettingItem list and hands it to SettingAdapter with this activity as its SettingChangeListener,
 * so every tap comes back through onSettingChanged, which switches on the row's key string. Most
 * keys start another activity; SHARE opens the system share chooser, and REFER_EARN sends stored
 * user details through IxvoRaApi and then waits on a callback. onCreate must inflate the layout
 * before setupSettingsList and the text setters run, because both look up views in it.
 */
package com.elnozo.cars.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvora.ixvora.IRInterfaces.UserDetailsCallback;
import com.ixvora.ixvora.IxvoRaApi;
import com.elnozo.cars.R;
import com.elnozo.cars.common.BottomNavigationDrawerActivity;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.settings.SettingItem;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.profile.MyDocumentScreen;
import com.elnozo.cars.ui.settings.adapter.SettingAdapter;
import com.elnozo.cars.ui.settings.listener.SettingChangeListener;
import com.elnozo.cars.ui.webScreen.TermsAndConditionScreen;
import com.elnozo.cars.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProfileSettingsActivity extends BottomNavigationDrawerActivity implements SettingChangeListener {

    private ImageView backButton;


    private List<SettingItem> settingItems;
    private SettingAdapter settingsAdapter;
    private RecyclerView settingsView;

    /**
     * Assigned by ProfileSettingsActivity_ViewBinding rather than findViewById, and cleared again
     * on unbind; both fields are null until that binding has run.
     */
    @BindView(R.id.profile_name)
    TextView profile_name;
    @BindView(R.id.profile_city)
    TextView profile_city;

    private void openProfile() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    private void setupSettingsList() {
        settingsView = findViewById(R.id.settings_view);
        settingItems = new ArrayList<>();

        // The third argument of each item is its key, which must match a case label in
        // onSettingChanged exactly, or the row falls through the switch and does nothing; the
        // order of the adds is the order on screen.
        SettingItem settingItem = new SettingItem("Settings", R.drawable.settings, "SETTINGS");
        settingItems.add(settingItem);

        settingItem = new SettingItem("My Documents", R.drawable.document, "DOCUMENT");
        settingItems.add(settingItem);

        settingItem = new SettingItem("Refer and Earn", R.drawable.refer_new, "REFER_EARN");
        settingItems.add(settingItem);

        settingItem = new SettingItem("Support", R.drawable.support, "CONTACT_US");
        settingItems.add(settingItem);

        settingItem = new SettingItem("Share", R.drawable.share_new, "SHARE");
        settingItems.add(settingItem);

        settingItem = new SettingItem("FAQ", R.drawable.faq, "FAQ");
        settingItems.add(settingItem);


        // The activity is passed twice: once as the Context the adapter uses to inflate rows and
        // load icons, and once as the listener that receives taps.
        settingsAdapter = new SettingAdapter(settingItems, this, this);
        settingsView.setLayoutManager(new LinearLayoutManager(this));
        settingsView.setAdapter(settingsAdapter);
    }


    private void openContactUs() {
        Intent termsScreen = new Intent(this, TermsAndConditionScreen.class);
        termsScreen.putExtra("WEB_SCREEN_TITLE", getString(R.string.contact_us));
        termsScreen.putExtra("WEB_SCREEN_URL", "https://www.wheelora.example/contact-us?source=app");
        startActivity(termsScreen);
    }

    private void openFaq() {
        Intent faqScreen = new Intent(this, FAQActivity.class);
        startActivity(faqScreen);
    }


    private void openMyDocuments() {
        startActivity(new Intent(this, MyDocumentScreen.class));
    }

    private void referAndEarn() {
        // USER_INFO holds a JSON-encoded UserInfoResponse; its name, email and mobile number are
        // sent together with CAMPAIGN_ID, which falls back to 0 when it is unset.
        UserInfoResponse userInfo = JsonUtils.fromJson(PreferenceStore.getString("USER_INFO"), UserInfoResponse.class);
        IxvoRaApi.getInstance(this).userDetails(userInfo.getUserName(), userInfo.getEmail(), userInfo.getMobileNo(), PreferenceStore.getInt("CAMPAIGN_ID", 0), null, null);

        // The callback logs the response and then calls inline_btn with the same campaign id, so
        // that call runs only after a user-details response arrives.
        IxvoRaApi.getInstance(this).userDetailListener(new UserDetailsCallback() {
            @Override
            public void userDetails(JSONObject response) {
                Log.e("Users", "Response = " + response);
                IxvoRaApi.getInstance(ProfileSettingsActivity.this).inline_btn(PreferenceStore.getInt("CAMPAIGN_ID", 0));
            }
        });
    }

    private void shareApp() {
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, "Hey Buddy, Checkout this amazing Self Drive Car Rental App Wheelora. Download Here http://wheelora.example/get. Let's plan a road trip soon.");
            i.setType("text/plain");
            // Wrapping the intent in a chooser lets the user pick the target app; any exception
            // from starting it is printed, and the tap otherwise has no effect.
            startActivity(Intent.createChooser(i, "Choose sharing method"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSettingChanged(String itemId) {
        // A switch on a String throws NullPointerException for a null itemId; a key that matches
        // no case is ignored.
        switch (itemId) {
            case "SETTINGS":
                openProfile();
                break;
            case "CONTACT_US":
                openContactUs();
                break;
            case "SHARE":
                shareApp();
                break;
            case "DOCUMENT":
                openMyDocuments();
                break;
            case "REFER_EARN":
                referAndEarn();
                break;
            case "FAQ":
                openFaq();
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
        inflateContent(R.layout.activity_profile_settings);
        backButton = findViewById(R.id.back_btn);


        // Must run after inflateContent, because it looks up settings_view in the inflated layout.
        setupSettingsList();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        // Reads the stored user name and selected city; the bound TextViews must already be
        // non-null here, so the view binding has to run before this point.
        profile_name.setText(PreferenceStore.getString("USER_NAME"));
        profile_city.setText(PreferenceStore.getString("SELECTED_USER_CITY_NAME"));
    }
}
