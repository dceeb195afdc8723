/*
 * Hosts the shared screen frame that concrete screens extend. onCreate sets activity_base, caches
 * base_layout_container through the setContentView override, and wires the four-tab bottom bar,
 * which swaps HomeFragment, FleetFragment, BookingFragment or ProfileFragment into that container.
 * Subclasses then call inflateContent to add their own layout, which binds the coordinator and
 * no-internet views with ButterKnife and runs the AppState session check. It also serves the
 * LoginView and DateSelectionListener callbacks with one spinner HUD, snackbars, error and in-app
 * notification dialogs, and restarts to the splash, main or login screens. Back presses and the
 * toolbar home arrow both end in the abstract handleBack.
 */
package com.elnozo.cars.common;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.elnozo.cars.R;
import com.elnozo.cars.callbacks.CompletionListener;
import com.elnozo.cars.customViews.loader.ProgressBarHud;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.firebase.MetaData;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.MainDrawer.BookingFragment;
import com.elnozo.cars.ui.MainDrawer.FleetFragment;
import com.elnozo.cars.ui.MainDrawer.HomeFragment;
import com.elnozo.cars.ui.MainDrawer.MainActivity;
import com.elnozo.cars.ui.MainDrawer.ProfileFragment;
import com.elnozo.cars.ui.home.DateSelectionListener;
import com.elnozo.cars.ui.loginAndSignUp.LoginAndSignupScreen;
import com.elnozo.cars.ui.splash.SplashScreen;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.AppState;
import com.elnozo.cars.util.DialogHelper;
import com.elnozo.cars.util.AlertHelper;

import java.util.Calendar;

/**
 * Each subclass supplies handleBack, and the two bound views stay null until inflateContent has
 * run ButterKnife.bind.
 */
@SuppressWarnings("ConstantConditions")
public  abstract class BaseActivity extends AppCompatActivity implements LoginView, DateSelectionListener {
    @BindView(R.id.cordinatorLayout)
    ConstraintLayout mCordinatorLayout;
    @BindView(R.id.noInternetLayout)
    LinearLayout mNoInternetLayout;
    /**
     * Set in onCreate from getSupportFragmentManager; the tab listener and openBookingFragment
     * both use it, so neither may run before onCreate.
     */
    FragmentManager fragmentManager;
    /**
     * Looked up again on every setContentView call, so it refers to base_layout_container in the
     * newest layout, or is null if that layout has none.
     */
    protected ViewGroup baseContainer;
    /**
     * The one HUD this activity tracks; each show calls hideLoading first and then replaces it,
     * and the reference stays after dismissal.
     */
    private ProgressBarHud progressHud;
    public BottomNavigationView bottomNavigation;;
    /**
     * Last fragment chosen from the bottom bar; an unknown item id leaves the previous value in
     * place for the replace.
     */
    public Fragment currentFragment;
    /**
     * When true, inflateContent skips the AppState check; only setSessionChecked changes it.
     */
    private boolean skipSessionCheck;

    /**
     * finishAffinity closes this activity and those below it in the task that share its affinity
     * before the splash screen starts, so back cannot return to them.
     */
    private void restartToSplash() {
        finishAffinity();
        Intent intent = new Intent(BaseActivity.this, SplashScreen.class);
        startActivity(intent);
    }

    /**
     * Each call dismisses any HUD still showing before building a new one, so hideLoading can
     * dismiss whatever is on screen. Nothing is shown once the activity is destroyed. Any
     * exception is printed and swallowed.
     */
    @Override
    public void showLoading() {
        try {
            if (!isDestroyed()) {
                hideLoading();
                progressHud = ProgressBarHud.create(this)
                        .setStyle(ProgressBarHud.Style.SPIN_INDETERMINATE)
                        .setCancellable(true)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.6f)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Gives the tapped tab its selected icon and checks it, while the other three get unselected
     * icons; for example R.id.schedule sets calendar_selected and leaves home, car and profile
     * unselected. Any other id changes nothing.
     */
    public void updateBottomNavIcons(int id) {
        switch (id) {
            case R.id.home:
                bottomNavigation.getMenu().findItem(R.id.home).setIcon(R.drawable.home_selected);
                bottomNavigation.getMenu().findItem(R.id.home).setChecked(true);
                bottomNavigation.getMenu().findItem(R.id.car).setIcon(R.drawable.car_unselected);
                bottomNavigation.getMenu().findItem(R.id.schedule).setIcon(R.drawable.calendar_unselected);
                bottomNavigation.getMenu().findItem(R.id.profile).setIcon(R.drawable.profile_unselected);
                break;
            case R.id.car:
                bottomNavigation.getMenu().findItem(R.id.home).setIcon(R.drawable.home_unselected);
                bottomNavigation.getMenu().findItem(R.id.car).setIcon(R.drawable.car_selected);
                bottomNavigation.getMenu().findItem(R.id.car).setChecked(true);
                bottomNavigation.getMenu().findItem(R.id.schedule).setIcon(R.drawable.calendar_unselected);
                bottomNavigation.getMenu().findItem(R.id.profile).setIcon(R.drawable.profile_unselected);
                break;
            case R.id.schedule:
                bottomNavigation.getMenu().findItem(R.id.home).setIcon(R.drawable.home_unselected);
                bottomNavigation.getMenu().findItem(R.id.car).setIcon(R.drawable.car_unselected);
                bottomNavigation.getMenu().findItem(R.id.schedule).setIcon(R.drawable.calendar_selected);
                bottomNavigation.getMenu().findItem(R.id.schedule).setChecked(true);
                bottomNavigation.getMenu().findItem(R.id.profile).setIcon(R.drawable.profile_unselected);

                break;
            case R.id.profile:
                bottomNavigation.getMenu().findItem(R.id.home).setIcon(R.drawable.home_unselected);
                bottomNavigation.getMenu().findItem(R.id.car).setIcon(R.drawable.car_unselected);
                bottomNavigation.getMenu().findItem(R.id.schedule).setIcon(R.drawable.calendar_unselected);
                bottomNavigation.getMenu().findItem(R.id.profile).setIcon(R.drawable.profile_selected);
                bottomNavigation.getMenu().findItem(R.id.profile).setChecked(true);

                break;
            default:
                break;
        }
    }

    /**
     * With true, shows the bar and installs a listener that restyles the icons, creates a new
     * fragment for the tapped tab and replaces the container content; with false it only hides the
     * bar and leaves any earlier listener installed.
     */
    public void setupBottomNavigation(boolean isShow) {
        if (isShow) {
            bottomNavigation.setVisibility(View.VISIBLE);
            bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {
                    updateBottomNavIcons(menuItem.getItemId());
                    switch (menuItem.getItemId()) {
                        case R.id.home:
                            currentFragment = new HomeFragment();
                            break;
                        case R.id.car:
                            currentFragment = new FleetFragment();

                            break;
                        case R.id.schedule:
                            currentFragment = new BookingFragment();
                            break;
                        case R.id.profile:
                            currentFragment = new ProfileFragment();
                            break;
                        default:
                            break;
                    }
                    // Pops the top back-stack entry, if there is one, before the tab's fragment
                    // goes in; the replace itself is not added to the back stack.
                    fragmentManager.popBackStack();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.base_layout_container, currentFragment);
                    transaction.commit();
                    // Returning true lets the bar show the tapped item as selected.
                    return true;
                }
            });
        } else {
            bottomNavigation.setVisibility(View.GONE);
        }
    }

    /**
     * @param metaData - required param for check in app notification
     */
    @Override
    public void showMetaData(MetaData metaData) {
        // A null argument shows nothing. When isNeedToShow holds, a notification whose id matches
        // the stored LAST_NOTIFICATION_ID and is not permanent can only get its action dialog. A
        // new id or a permanent one shows either the banner image full screen or, without a
        // banner, the data dialog. Both stored ids default to 0.
        if (metaData != null) {
            if (metaData.isNeedToShow()) {
                if ((metaData.getId() == PreferenceStore.getInt("LAST_NOTIFICATION_ID", 0)) && !metaData.isNeedToShowPermanent()) {
                    // The action dialog needs an action URL whose id differs from the stored
                    // LAST_CLICKABLE_NOTIFICATION_ID, unless isActionNeedToShowPermanent forces
                    // it; e.g. with stored 3, actionUrlId 7 and isActionUrl true it shows, while
                    // actionUrlId 3 shows only if the permanent flag is set.
                    if ((metaData.getActionUrlId() != PreferenceStore.getInt("LAST_CLICKABLE_NOTIFICATION_ID", 0) && metaData.isActionUrl()) || metaData.isActionNeedToShowPermanent()) {
                        DialogHelper.showFullScreenNotification(metaData.getActionUrl(), this, metaData.getActionUrlId(), true, metaData.getActionRedirectUrl());
                    }
                } else {
                    if (metaData.getBannerNotification()) {
                        DialogHelper.showFullScreenNotification(metaData.getImageUrl(), this, metaData.getId(), false, "");
                    } else {
                        DialogHelper.showDataNotification(metaData, this);
                    }
                }

            } else if ((metaData.getActionUrlId() != PreferenceStore.getInt("LAST_CLICKABLE_NOTIFICATION_ID", 0) && metaData.isActionUrl()) || metaData.isActionNeedToShowPermanent()) {
                DialogHelper.showFullScreenNotification(metaData.getActionUrl(), this, metaData.getActionUrlId(), true, metaData.getActionRedirectUrl());
            }
        }
    }


    /**
     * Puts a fresh BookingFragment into base_layout_container without touching the back stack or
     * the bottom bar icons; BottomNavigationDrawerActivity overrides this to start an activity
     * instead.
     */
    protected void openBookingFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.base_layout_container, new BookingFragment());
        transaction.commit();
    }

    @Override
    public void onDropOffDateSelected(Calendar dropOffDate) {
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK makes MainActivity the root of a fresh
     * task; the argument travels under the IS_FROM_PAYMENT_SUCCESS_SCREEN extra key.
     */
    public void restartToMain(boolean isFromLoginScreen) {
        finishAffinity();
        Intent intent = new Intent(BaseActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("IS_FROM_PAYMENT_SUCCESS_SCREEN", isFromLoginScreen);
        startActivity(intent);
    }

    /**
     * Same restart as restartToMain, but it carries the extra Fragment set to Trip instead of the
     * boolean flag.
     */
    public void openTripsTab() {
        finishAffinity();
        Intent intent = new Intent(BaseActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("Fragment", "Trip");
        startActivity(intent);
    }


    @Override
    public void onPickUpDateSelected(Calendar pickupDate) {

    }

    @Override
    public void showError(String message) {
        String title = getString(R.string.error);
        // Messages mentioning regulations or your city get the title Please Note; every other
        // message uses the error string resource.
        if (message.contains("regulations") || message.contains("your city")) title = "Please Note";
        AlertHelper.showSingleButtonDialog(title, message, this);
    }


    protected void onTitleSet(String name) {
    }

    /**
     * Does nothing unless baseContainer exists and layoutId is nonzero. The layout is appended to
     * baseContainer before ButterKnife.bind, because the bound views must already be in the
     * hierarchy. A missing required view throws, and the outer catch prints it, as it does any
     * other failure.
     */
    protected void inflateContent(int layoutId) {
        try {
            if (baseContainer != null && layoutId != 0) {
                getLayoutInflater().inflate(layoutId, baseContainer, true);
                Typeface fontRegular = null;
                try {
                    fontRegular = Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ButterKnife.bind(this);

                // Start over from the splash screen when the app state is not set up
                if (!skipSessionCheck) {
                    if (!(AppState.getInstance().isEnabled())) {
                        restartToSplash();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDataRefresh() {
    }

    /**
     * Besides setting the skip flag, it always marks AppState enabled, so later screens that run
     * the check pass it even when value is false.
     */
    public void setSessionChecked(boolean value) {
        skipSessionCheck = value;
        AppState.getInstance().setEnabled(true);
    }

    /**
     * Needs a theme with an action bar, or nothing happens; clicks on the arrow reach
     * onOptionsItemSelected, which routes them to handleBack.
     */
    public void showHomeUp() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /** The toolbar is the theme's action bar (AppTheme has one): shows it. */
    protected void initToolbar() {
        if (getSupportActionBar() != null) getSupportActionBar().show();
    }

    /** Takes the action bar's shadow off, so a TabLayout under it reads as part of it. */
    protected void setupTabToolbar() {
        if (getSupportActionBar() != null) getSupportActionBar().setElevation(0);
    }

    /**
     * Same HUD as showLoading, but the caller decides whether the user can cancel it.
     */
    public void showCancellableProgress(boolean isCancellableProcess) {
        try {
            if (!isDestroyed()) {
                hideLoading();
                progressHud = ProgressBarHud.create(this)
                        .setStyle(ProgressBarHud.Style.SPIN_INDETERMINATE)
                        .setCancellable(isCancellableProcess)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.6f)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataUnavailable() {
        // Shows the content container and hides the no-internet layout, the reverse of onSuccess2;
        // this needs inflateContent to have bound mNoInternetLayout.
        baseContainer.setVisibility(View.VISIBLE);
        mNoInternetLayout.setVisibility(View.GONE);
    }

    public void showSnackbar(String message) {
        // mCordinatorLayout is bound only by inflateContent, so snackbars need that call to have
        // succeeded first.
        Snackbar snackbar = Snackbar.make(mCordinatorLayout, message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.snack_bar_bg_color));
        snackbar.show();
    }

    public void showSnackbarWithAction(String message, String actionText, final CompletionListener completionListener) {
        Snackbar snackbar = Snackbar.make(mCordinatorLayout, message, Snackbar.LENGTH_LONG);
        // Tapping the action runs the listener's onComplete.
        snackbar.setAction(actionText, v -> completionListener.onComplete());
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.header_text_color));
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.snack_bar_bg_color));
        snackbar.show();
    }

    @Override
    public void showErrorMessage(String message) {
        // Whatever message is passed, the snackbar text is fixed. The stored login flag is cleared
        // and the login screen opens on its LOGIN fragment with the checkout flag, while this
        // activity stays on the stack.
        showSnackbar("Your session is expired please login again");
        PreferenceStore.setBoolean("IS_ALREADY_LOGIN", false);
        Intent intent = new Intent(BaseActivity.this, LoginAndSignupScreen.class);
        intent.putExtra("FRAGMENT_TYPE", AppConstants.ScreenId.LOGIN.name());
        intent.putExtra("IS_FROM_CHECKOUT_SCREEN", true);
        startActivity(intent);

    }

    @Override
    public void onSuccess2() {
        if (mNoInternetLayout != null) {
            // Runs only once ButterKnife has bound the no-internet layout, and then hides the
            // content in favour of that layout.
            baseContainer.setVisibility(View.GONE);
            mNoInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onRetry() {
    }

    public abstract void handleBack();

    @Override
    public void onBackPressed() {
        // Every back press, and the toolbar home arrow through onOptionsItemSelected, goes to the
        // subclass's handleBack.
        handleBack();
    }

    @Override
    public void showUserInfo(UserInfoResponse userInfoResponse) {

    }

    public void onRefresh() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The setContentView override caches baseContainer here; fragmentManager must be set
        // before setupBottomNavigation, whose listener uses it.
        setContentView(R.layout.activity_base);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        fragmentManager = getSupportFragmentManager();
        hideLoading();
        setupBottomNavigation(true);

    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        hideLoading();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        // Dismissing on stop keeps the HUD from staying up while the activity is not visible.
        hideLoading();
        super.onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        baseContainer = findViewById(R.id.base_layout_container);
    }

    @Override
    public void hideLoading() {
        // Dismisses only a HUD that is showing while the activity is not destroyed; a null field
        // means none has been shown yet.
        if (progressHud != null) {

            if (progressHud.isShowing() && !isDestroyed())
                progressHud.dismiss();
        }
    }

}
