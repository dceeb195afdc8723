/*
 * Hosts the main screen with bottom navigation. It reads launch extras to pick the starting tab
 * and to decide whether the rating prompt may appear, and it requires two back presses to exit.
 * onCreate inflates the layout, reads the intent and then selects a tab. onResume combines the
 * stored rate-screen flag with the fromPaymentSuccess value set in onCreate. City picks are
 * forwarded to the current fragment, which must be a HomeFragment.
 */
package com.elnozo.cars.ui.MainDrawer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.material.navigation.NavigationView;
import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.model.CityList;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.checkout.dates.CityPickListener;
import com.elnozo.cars.ui.home.DateSelectionListener;
import com.elnozo.cars.ui.notification.NotificationScreen;
import com.elnozo.cars.util.DialogHelper;

import java.util.Calendar;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, DateSelectionListener,
        CityPickListener {

    /**
     * Armed by the first press in handleBack and cleared 2000 ms later, so only a second press
     * inside that window exits.
     */
    boolean backPressedOnce = false;
    int selectedItemId = R.id.home;
    /**
     * Limits the rating dialog to one showing per activity instance across repeated onResume
     * calls.
     */
    private boolean rateScreenShown;
    /**
     * True only when launched with the payment-success extra set to true.
     */
    private boolean fromPaymentSuccess;

    private void resetBackPressed() {
        backPressedOnce = false;
    }

    private void openNotificationScreen() {
        Intent intent = new Intent(this, NotificationScreen.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is not handled by the activity.
    }


    /**
     * For example, a press at 0 s shows the toast and arms the flag, and a press at 1.5 s calls
     * finishAffinity. A press at 2.5 s finds the flag already cleared and only arms it again.
     */
    @Override
    public void handleBack() {

        if (backPressedOnce) {
            finishAffinity();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, R.string.app_exit_message, Toast.LENGTH_SHORT).show();
            // The Handler is tied to the calling thread's looper, so the reset runs on that same
            // thread after 2000 ms.
            new Handler().postDelayed(this::resetBackPressed, 2000);
        }

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home:
                new HomeFragment();
                break;
            case R.id.car:
                new FleetFragment();
                break;
            case R.id.schedule:
                break;
            default:
                new HomeFragment();
                break;
        }

        return true;


    }

    /**
     * Assumes currentFragment is a HomeFragment; any other fragment type makes this cast throw
     * ClassCastException.
     */
    @Override
    public void onCityPicked(CityList response) {
        ((HomeFragment) currentFragment).onCityPicked(response);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        inflateContent(R.layout.activity_main);
        setupBottomNavigation(true);

        // The keys form an else-if chain, so only the first one present is acted on. An intent
        // carrying both the car-detail and payment-success keys opens the notification screen and
        // leaves fromPaymentSuccess false.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("IS_FOR_CAR_DETAIL_NOTIFICATION")) {
                if (intent.getBooleanExtra("IS_FOR_CAR_DETAIL_NOTIFICATION",
                        false)) {
                            openNotificationScreen();
                }
            } else if (intent.hasExtra("IS_FROM_PAYMENT_SUCCESS_SCREEN")) {
                if (intent.getBooleanExtra("IS_FROM_PAYMENT_SUCCESS_SCREEN",
                        false)) {
                    fromPaymentSuccess = (true);
                }
            } else if (intent.hasExtra("IS_FOR_DEAL_FROM_NOTIFICATION")) {
                if (intent.getBooleanExtra("IS_FOR_DEAL_FROM_NOTIFICATION",
                        false)) {
                    fromPaymentSuccess = (false);
                }
            } else if (intent.hasExtra("IS_FOR_RATE_US_NOTIFICATION")) {
                if (intent.getBooleanExtra("IS_FOR_RATE_US_NOTIFICATION",
                        false)) {
                    fromPaymentSuccess = (false);
                }
            } else if (intent.hasExtra("IS_FOR_BLOG_NOTIFICATION")) {
                if (intent.getBooleanExtra("IS_FOR_BLOG_NOTIFICATION",
                        false)) {
                    fromPaymentSuccess = (false);
                }
            } else if (intent.hasExtra("IS_FOR_IN_APP_NOTIFICATION")) {
                Log.e("inapplog", "banner called second");

                if (intent.getBooleanExtra("IS_FOR_IN_APP_NOTIFICATION",
                        false)) {
                    fromPaymentSuccess = (false);
                    try {
                    Log.e("blogimages", "working");
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                PreferenceStore.getBoolean("IS_FORGOT_PWD");
            }
            // Checked apart from the chain above; a value of "Trip" in any letter case makes the
            // schedule tab the starting selection instead of home.
            if (intent.hasExtra("Fragment") && intent.getStringExtra("Fragment").equalsIgnoreCase("Trip")) {
                selectedItemId = R.id.schedule;
            }

        }

        bottomNavigation.setSelectedItemId(selectedItemId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PreferenceStore.getBoolean("IS_NEED_TO_SHOW_RATE_SCREEN")) {
            if (fromPaymentSuccess) {
                if (!rateScreenShown) {
                    //show dialog only once
                    rateScreenShown = true;
                    DialogHelper.showRatingDialog(this);
                }
            }
        }

    }

    @Override
    public void onPickUpDateSelected(Calendar calendar) {

    }

    @Override
    public void onDropOffDateSelected(Calendar calendar) {

    }
}
