/*
 * Start-up follows a fixed sequence. onCreate reads the launch intent's deep link into the static
 * fields and asks SplashPresenter for the start-up data. onMetaDataLoaded saves the configuration,
 * then either posts the deep link first or routes at once. onDeepLinkStatus then routes, whatever
 * the status. routeNext is the single exit and always finishes the activity. The static deep link
 * fields outlive this activity and are read by later screens.
 */
package com.elnozo.cars.ui.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.elnozo.cars.R;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.common.ElnoZoApplication;
import com.elnozo.cars.model.localApiResponse.CityData;
import com.elnozo.cars.model.localApiResponse.MetaData;
import com.elnozo.cars.model.splash.requestModel.DeepLinkingRequest;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.MainDrawer.MainActivity;
import com.elnozo.cars.ui.deepLinking.DeepLinkingActivity;
import com.elnozo.cars.ui.promo.PromoScreen;
import com.elnozo.cars.util.AlertHelper;

import java.util.ArrayList;

/**
 * The launcher. It marks the session checked, loads the app configuration (checkApp, statelist),
 * keeps what the rest of the app reads from the preferences, and routes on: the promo screen on
 * a first run, else MainActivity with the push extras it was started with. A deep link (the
 * intent's data, with utm_* parameters) is recorded with the server first and then opened over
 * MainActivity.
 */
public class SplashScreen extends BaseActivity implements SplashView {

    /** The deep link that this start was opened with, and its type; the blog screen clears them. */
    public static String deepLinkValue = "";
    public static String deepLinkType = "";

    private SplashPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSessionChecked(true);
        inflateContent(R.layout.activity_splash);
        setupBottomNavigation(false);
        // Read before the presenter starts, because onMetaDataLoaded decides on deepLinkValue.
        readDeepLink(getIntent());
        presenter = new SplashPresenter(this, this);
        presenter.loadInitialData();
    }

    /**
     * A deep link's URL and type (its "type" parameter, else its last path segment), and its
     * utm_source, utm_medium and utm_campaign, kept for the later screens and the sign-up.
     */
    private void readDeepLink(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        // Cleared on every start, since static fields survive between launches; a link from an
        // earlier start is never reused.
        deepLinkValue = "";
        deepLinkType = "";
        if (data == null) {
            return;
        }
        deepLinkValue = data.toString();
        // Opaque URIs have no query, and Uri.getQueryParameter throws on them, so isHierarchical
        // is checked first.
        String type = data.isHierarchical() ? data.getQueryParameter("type") : null;
        if (TextUtils.isEmpty(type)) {
            // Fallback to the last path segment: for the path /offers/summer the type is summer.
            type = data.getLastPathSegment();
        }
        deepLinkType = type == null ? "" : type;
        // An opaque URI keeps its URL and type but yields no utm values.
        if (!data.isHierarchical()) {
            return;
        }
        String source = data.getQueryParameter("utm_source");
        // utm values are saved only when utm_source is present. Otherwise the previously stored
        // ones stay.
        if (!TextUtils.isEmpty(source)) {
            String medium = data.getQueryParameter("utm_medium");
            String campaign = data.getQueryParameter("utm_campaign");
            PreferenceStore.setString("UTM_SOURCE", source);
            PreferenceStore.setString("UTM_MEDIUM", medium == null ? "" : medium);
            // Missing medium and campaign are stored as empty strings, but ElnoZoApplication
            // receives them as they are, possibly null. The key UTM_COMPAIGN must match the one
            // buildDeepLinkRequest reads.
            PreferenceStore.setString("UTM_COMPAIGN", campaign == null ? "" : campaign);
            ElnoZoApplication.setUtmSource(source);
            ElnoZoApplication.setUtmMedium(medium);
            ElnoZoApplication.setUtmCampaign(campaign);
        }
    }

    /**
     * Keeps the configuration the other screens read: the minimum booking length (stored in
     * milliseconds, as its readers add it to a time), the cancellation hours and message, the
     * credit score rule, the delete-profile text, whether insurance is offered, and the cities'
     * meta data as JSON.
     */
    @Override
    public void onMetaDataLoaded(MetaData metaData, ArrayList<CityData> cityData) {
        // Hours become milliseconds, so 2 gives 2 × 60 × 60 × 1000 = 7,200,000. The long literals
        // make the product long, so it cannot overflow int.
        PreferenceStore.setLong("MINIMUM_HOUR_FOR_BOOKING", metaData.getMinHours() * 60L * 60L * 1000L);
        // Stored as received, with no unit conversion.
        PreferenceStore.setLong("CANCEL_HOUR_BOOKING", metaData.getCancelHoursBooking());
        // Null texts are stored as empty strings rather than null.
        PreferenceStore.setString("CANCEL_MESSAGE", metaData.getCancelMessage() == null ? "" : metaData.getCancelMessage());
        PreferenceStore.setString("CREDIT_SCORE", metaData.getCreditScore() == null ? "" : metaData.getCreditScore());
        PreferenceStore.setString("DELETE_CONTENT", metaData.getDeleteContents() == null ? "" : metaData.getDeleteContents());
        // Boolean.TRUE.equals reads a null flag as false.
        PreferenceStore.setBoolean("INSURANCE_ALLOWED", Boolean.TRUE.equals(metaData.getIs_allow_insurance()));
        // Without city data, any previously saved JSON stays in place.
        if (cityData != null) {
            PreferenceStore.setString("META_CITY_DATA", new Gson().toJson(cityData));
        }
        // The deep link is posted only when this start had one and a UTM source is stored. That
        // source can come from an earlier launch, because readDeepLink never clears it.
        if (!TextUtils.isEmpty(deepLinkValue) && !TextUtils.isEmpty(PreferenceStore.getString("UTM_SOURCE"))) {
            presenter.openDeepLink(buildDeepLinkRequest());
        } else {
            routeNext();
        }
    }

    /**
     * Built from the stored preferences, so the utm values are whatever readDeepLink last saved.
     * session_type is the deep link type, and the user id is 0 when none is stored.
     */
    private DeepLinkingRequest buildDeepLinkRequest() {
        DeepLinkingRequest request = new DeepLinkingRequest();
        request.setDeviceType("android");
        request.setEvent("app_open");
        request.setSession_type(deepLinkType);
        request.setUniquedeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        request.setUserid(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 0));
        request.setUtm_source(PreferenceStore.getString("UTM_SOURCE"));
        request.setUtm_medium(PreferenceStore.getString("UTM_MEDIUM"));
        request.setUtm_campaign(PreferenceStore.getString("UTM_COMPAIGN"));
        return request;
    }

    @Override
    public void onDeepLinkStatus(String status) {
        // The status is ignored, so routing goes on after success and failure alike.
        routeNext();
    }

    /**
     * The dialog's button tries the start-up requests again.
     */
    @Override
    public void showErrorDialog(String message, String title) {
        // Skipped once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        AlertHelper.showSingleButtonDialogWithCallback(title, message, this, new ConfirmationListener() {
            @Override
            public void onConfirm() {
                // Restarts the whole start-up load; the deep link fields read in onCreate are
                // kept.
                presenter.loadInitialData();
            }

            // Cancel does nothing, leaving the splash shown with no request running.
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * First run (the promo not seen, not logged in): the promo screen. Otherwise MainActivity, with
     * the push extras (NOTIFICATION, IS_FOR_*) handed on, and the deep link opened above it.
     */
    private void routeNext() {
        if (isFinishing()) {
            return;
        }
        // The promo opens only when both flags are false, and on that path the deep link is not
        // opened.
        if (!PreferenceStore.getBoolean("IS_ALREADY_PROMO_VISIT") && !PreferenceStore.getBoolean("IS_ALREADY_LOGIN")) {
            startActivity(new Intent(this, PromoScreen.class));
        } else {
            Intent main = new Intent(this, MainActivity.class);
            if (getIntent() != null && getIntent().getExtras() != null) {
                // All launch extras are copied, not only the push keys.
                main.putExtras(getIntent().getExtras());
            }
            // Only links starting with "http" get DeepLinkingActivity; any other link routes to
            // MainActivity alone.
            if (!TextUtils.isEmpty(deepLinkValue) && deepLinkValue.startsWith("http")) {
                Intent deepLink = new Intent(this, DeepLinkingActivity.class);
                deepLink.putExtra("DEEP_LINKING_URL", deepLinkValue);
                // The two intents form a back stack: the deep link screen is on top, and Back
                // returns to MainActivity.
                startActivities(new Intent[]{main, deepLink});
            } else {
                startActivity(main);
            }
        }
        // Finished on every path, so Back never returns to the splash.
        finish();
    }

    @Override
    public void handleBack() {
        // A late callback after Back stops at the isFinishing check in routeNext or
        // showErrorDialog.
        finish();
    }
}
