/*
 * Moves between screens with a bottom bar that starts a separate activity per tab rather than
 * swapping fragments. onCreate lets BaseActivity build activity_base, then replaces the content
 * with activity_bottom_navigation_drawer. The setContentView override re-finds baseContainer, and
 * bottomNavigation2 takes the bar from the new layout, with this class as its listener.
 * BaseActivity's bottomNavigation field keeps pointing at the bar from the replaced layout. Back
 * presses do nothing here because handleBack is empty.
 */
package com.elnozo.cars.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elnozo.cars.R;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.fleets.FleetActivity;
import com.elnozo.cars.ui.history.TripsHistoryScreen;
import com.elnozo.cars.ui.home.HomeActivity;
import com.elnozo.cars.ui.settings.ProfileSettingsActivity;

@SuppressWarnings("ConstantConditions")
public class BottomNavigationDrawerActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    AppCompatTextView userNameView;

    public BottomNavigationView bottomNavigation2;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Checks the tapped item by its position, 0 to 3, and starts its activity; the schedule
        // tab goes through the openBookingFragment override, so it opens TripsHistoryScreen.
        // Returning false tells the bar not to select the item itself, which leaves the explicit
        // setChecked call to mark it.
        switch (item.getItemId()) {
            case R.id.home:
                bottomNavigation2.getMenu().getItem(0).setChecked(true);
                openHome();
                break;
            case R.id.car:
                bottomNavigation2.getMenu().getItem(1).setChecked(true);
                openFleet();
                break;

            case R.id.schedule:
                bottomNavigation2.getMenu().getItem(2).setChecked(true);
                openBookingFragment();
                break;

            case R.id.profile:
                bottomNavigation2.getMenu().getItem(3).setChecked(true);
                openProfile();
                break;

        }
        return false;
    }

    /**
     * Converts density-independent pixels to pixels with the display density; e.g. 16 dp at
     * density 2.0 gives 32 px.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }

    private void openHome() {
        Intent profileIntent = new Intent(this, HomeActivity.class);
        startActivity(profileIntent);
    }

    private void openFleet() {
        Intent profileIntent = new Intent(this, FleetActivity.class);
        startActivity(profileIntent);
    }

    private void openProfile() {
        Intent profileIntent = new Intent(this, ProfileSettingsActivity.class);
        startActivity(profileIntent);

    }

    @Override
    protected void openBookingFragment() {
        Intent intent = new Intent(this, TripsHistoryScreen.class);
        startActivity(intent);
    }

    @Override
    public void handleBack() {
    }

    protected void onSessionChanged(boolean isLogin) {
    }

    protected void updateUserName() {
        // Acts only once userNameView has been set, and then shows the name stored under
        // USER_NAME.
        if (userNameView != null) {
            userNameView.setText(PreferenceStore.getString("USER_NAME"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_navigation_drawer);
        bottomNavigation2 = findViewById(R.id.bottom_navigation);
        bottomNavigation2.setOnNavigationItemSelectedListener(this);
    }



}
