/*
 * Shows the profile tab: the stored user name and city, plus a list of six menu entries, each
 * tagged with an id string. SettingAdapter reports a tapped entry's id through onSettingChanged.
 * That method then opens a screen, starts a share chooser, or sends the stored user details to the
 * IxvoRaApi client. onResume puts a key listener on the root view so the back key reaches
 * handleBackPress.
 */
package com.elnozo.cars.ui.MainDrawer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvora.ixvora.IRInterfaces.UserDetailsCallback;
import com.ixvora.ixvora.IxvoRaApi;
import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.settings.SettingItem;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.profile.MyDocumentScreen;
import com.elnozo.cars.ui.settings.FAQActivity;
import com.elnozo.cars.ui.settings.SettingsActivity;
import com.elnozo.cars.ui.settings.adapter.SettingAdapter;
import com.elnozo.cars.ui.settings.listener.SettingChangeListener;
import com.elnozo.cars.ui.webScreen.TermsAndConditionScreen;
import com.elnozo.cars.util.JsonUtils;
import com.elnozo.cars.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProfileFragment extends BaseFragment implements SettingChangeListener {

    @BindView(R.id.settings_view)
    RecyclerView recyclerView;
    @BindView(R.id.profile_name)
    TextView profile_name;
    @BindView(R.id.profile_city)
    TextView profile_city;

    private SettingAdapter settingsAdapter;
    private List<SettingItem> menuItems;
    /**
     * Set by the first back press and never cleared here, so every later back press in this
     * fragment instance closes the task.
     */
    boolean backPressedOnce = false;

    /**
     * Display order follows the add order. The third SettingItem argument is the id handed back to
     * onSettingChanged, so it must match a case there. Uses recyclerView, so it has to run after
     * inflateLayout.
     */
    private void setupSettingsList() {
        menuItems = new ArrayList<>();
        SettingItem settings;

        settings = new SettingItem("Settings", R.drawable.settings, "SETTINGS");
        menuItems.add(settings);

        settings = new SettingItem("My Documents", R.drawable.document, "DOCUMENT");
        menuItems.add(settings);

        settings = new SettingItem("Refer and Earn", R.drawable.refer_new, "REFER_EARN");
        menuItems.add(settings);

        settings = new SettingItem("Support", R.drawable.support, "CONTACT_US");
        menuItems.add(settings);

        settings = new SettingItem("Share", R.drawable.share_new, "SHARE");
        menuItems.add(settings);

        settings = new SettingItem("FAQ", R.drawable.faq, "FAQ");
        menuItems.add(settings);

        settingsAdapter = new SettingAdapter(menuItems, getActivity(), this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(settingsAdapter);

    }

    /**
     * Reuses the web screen, passing its title and page address as extras. FLAG_ACTIVITY_CLEAR_TOP
     * finishes any activities above an existing instance of the target in the task.
     */
    private void openContactUs() {
        Intent in = new Intent(getActivity(), TermsAndConditionScreen.class);
        in.putExtra("WEB_SCREEN_TITLE", getString(R.string.contact_us));
        in.putExtra("WEB_SCREEN_URL", "https://www.company.example/contact-us?source=app");
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
    }

    private void openFaq() {
        Intent in = new Intent(getActivity(), FAQActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
    }

    private void openMyDocuments() {
        Intent in = new Intent(getActivity(), MyDocumentScreen.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
    }

    /**
     * Parses the user record stored as JSON under USER_INFO. It sends the name, email and mobile
     * number, with the stored campaign id (0 when absent), to the IxvoRaApi client. It then
     * registers a callback that calls inline_btn with the same campaign id once the user details
     * come back.
     */
    private void referAndEarn() {
        UserInfoResponse response = JsonUtils.fromJson(PreferenceStore.getString("USER_INFO"), UserInfoResponse.class);

        IxvoRaApi.getInstance(getActivity()).userDetails(response.getUserName(),
                response.getEmail(), response.getMobileNo(), PreferenceStore.getInt("CAMPAIGN_ID", 0), null, null);

        IxvoRaApi.getInstance(getActivity()).userDetailListener(new UserDetailsCallback() {
            @Override
            public void userDetails(JSONObject jsonObject) {
                Log.e("Users", "Response = " + jsonObject);

                IxvoRaApi.getInstance(getActivity()).inline_btn(PreferenceStore.getInt("CAMPAIGN_ID", 0));
            }
        });
    }

    private void openSettings() {
        Intent in = new Intent(getActivity(), SettingsActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
    }

    /**
     * Sends plain text through the system chooser. Any exception while building or starting it is
     * printed and swallowed, so the profile screen stays as it was.
     */
    private void shareApp() {

        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey Buddy, Checkout this amazing Self Drive Car Rental App ExampleCars. Download Here http://short.example/getapp. Let's plan a road trip soon.");
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, "Choose sharing method"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The returned view is the base fragment's container, filled by inflateLayout before the list
     * and labels are set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        inflateLayout(inflater, R.layout.fragment_profile);

        setupSettingsList();
        profile_name.setText(StringUtils.toDisplayText(PreferenceStore.getString("USER_NAME")));
        profile_city.setText(StringUtils.toDisplayText(PreferenceStore.getString("SELECTED_USER_CITY_NAME")));

        return mBaseFragmentContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideProgress();

        // getView is null until the view exists. The root is made focusable and given focus
        // because key events go to the focused view; without focus the listener never sees the
        // back key.
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back is handled when the key is released
                    if (event.getAction() != KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        handleBackPress();
                        return false;
                    }
                    // Returning true consumes the back key's press-down; other keys are left to
                    // default handling.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
    }

    /**
     * The first call shows the exit toast and any later call runs finishAffinity. There is no
     * timeout, so presses a minute apart still exit.
     */
    public void handleBackPress() {
        if (backPressedOnce) {
            getActivity().finishAffinity();
        } else {
            backPressedOnce = true;
            Toast.makeText(getActivity(), R.string.app_exit_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An id with no matching case is ignored, and a null id makes the String switch throw
     * NullPointerException.
     */
    @Override
    public void onSettingChanged(String id) {
        switch (id) {
            case "SETTINGS": {
                openSettings();
                break;
            }
            case "DOCUMENT": {
                openMyDocuments();
                break;
            }
            case "REFER_EARN": {
                referAndEarn();
                break;
            }
            case "CONTACT_US": {
                openContactUs();
                break;
            }
            case "SHARE": {
                shareApp();
                break;
            }
            case "FAQ": {
                openFaq();
                break;
            }
        }
    }
}
