/*
 * Hosts the login and sign-up screens as fragments in one container and switches between them
 * through the LoginNavigator callbacks. Each open call goes through showFragment, which turns a
 * ScreenId name into a new fragment, replaces the container with it and pushes the name onto the
 * back stack. The first screen comes from the launching intent's FRAGMENT_TYPE extra. handleBack
 * picks, by the current fragment, whether to return to login, pop or close. The activity also
 * receives the SMS permission result for the sign-up fragment and resumes its submission whether
 * or not the permission is granted.
 */
package com.elnozo.cars.ui.loginAndSignUp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.common.BaseFragment;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.model.loginAndSignUp.requestModel.SignUpRequest;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.MainDrawer.MainActivity;
import com.elnozo.cars.ui.loginAndSignUp.fragment.ForgotPwdFragment;
import com.elnozo.cars.ui.loginAndSignUp.fragment.LoginFragment;
import com.elnozo.cars.ui.loginAndSignUp.fragment.SelectCityFragment;
import com.elnozo.cars.ui.loginAndSignUp.fragment.SignUpFragment;
import com.elnozo.cars.ui.loginAndSignUp.fragment.VerifyOTPFragment;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.DialogHelper;

public class LoginAndSignupScreen extends BaseActivity implements LoginNavigator {

    /**
     * Read from the intent in onCreate before the first fragment is shown, because the LOGIN case
     * passes it to LoginFragment.
     */
    private boolean isFromCheckout;


    /**
     * Builds the fragment for the given ScreenId name and swaps it into fragmentContainer.
     * signUpRequest and userMobileNo are used only by VERIFY_OTP.
     */
    private void showFragment(String fragmentType, SignUpRequest signUpRequest, String userMobileNo) {
        try {
            //nothing to show without a fragment type

            if (TextUtils.isEmpty(fragmentType)) {
                return;
            }

            BaseFragment baseFragment = null;

            Bundle bundle = getIntent().getExtras();

            // valueOf throws IllegalArgumentException for a name outside ScreenId, and the catch
            // below swallows it, so an unknown type shows nothing. A known name with no case here,
            // such as RESET_PWD, leaves baseFragment null and also shows nothing.
            final AppConstants.ScreenId screenId = AppConstants.ScreenId.valueOf(fragmentType);

            switch (screenId) {

                case LOGIN:
                    LoginFragment loginFragment = LoginFragment.newInstance(isFromCheckout, "");
                    baseFragment = loginFragment;
                    // Marks the promo visit as seen the first time login is shown; later visits
                    // find the flag already set and skip the write.
                    if (!PreferenceStore.getBoolean("IS_ALREADY_PROMO_VISIT")) {
                        PreferenceStore.setBoolean("IS_ALREADY_PROMO_VISIT", true);
                    }

                    break;
                case SIGNUP:
                    baseFragment = SignUpFragment.newInstance("", "");
                    break;
                case FORGOT_PWD:
                    ForgotPwdFragment forgotFragment = ForgotPwdFragment.newInstance("", "");
                    baseFragment = forgotFragment;
                    break;
                case VERIFY_OTP:
                    baseFragment = VerifyOTPFragment.newInstance(signUpRequest, userMobileNo);
                    break;
                case SELECT_CITY:
                    baseFragment = SelectCityFragment.newInstance("", "");
                    break;
                case SELECT_OPTION:
                    // SELECT_OPTION starts MainActivity instead of building a fragment, so
                    // baseFragment stays null and no transaction runs; this activity is not
                    // finished here.
                    Intent mainit=new Intent(this, MainActivity.class);
                    startActivity(mainit);
                    break;

            }


            if (baseFragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                // Login appears without the custom transition, and every other fragment gets the
                // enter, exit and back animations.
                if (!(baseFragment instanceof LoginFragment)) {
                    //set transition animation
                    fragmentTransaction.setCustomAnimations(R.anim.activity_enter, R.anim.activity_exit, R.anim.activity_back_enter, R.anim.activity_back_exit);
                }

                // The fragment type name becomes the back stack entry name, and each call adds one
                // entry, so repeated opens stack up rather than replace earlier entries.
                fragmentTransaction.addToBackStack(fragmentType);
                fragmentTransaction.replace(R.id.fragmentContainer, baseFragment);
                fragmentTransaction.commit();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }


    private Fragment currentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

    }

    private void refreshFragment() {
        currentFragment();
    }

    @Override
    public void openSignUp() {
        showFragment(AppConstants.ScreenId.SIGNUP.name(), null, "");
    }

    @Override
    public void onBack() {
        handleBack();
    }

    /**
     * OTP and sign-up screens push a fresh login instead of popping, and login and city selection
     * close the activity. Any other screen pops when more than one entry exists and closes
     * otherwise. Example: login then forgot password gives two entries, so back pops to login.
     */
    @Override
    public void handleBack() {

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (currentFragment instanceof VerifyOTPFragment) {
            showFragment(AppConstants.ScreenId.LOGIN.name(), null, "");
        } else if (currentFragment instanceof SignUpFragment) {
            showFragment(AppConstants.ScreenId.LOGIN.name(), null, "");
        } else if (currentFragment instanceof LoginFragment) {
            finish();
        } else if (currentFragment instanceof SelectCityFragment) {
            finish();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void openSelectCity() {
        showFragment(AppConstants.ScreenId.SELECT_CITY.name(), null, "");
    }

    @Override
    public void openVerifyOtp(SignUpRequest signUpRequest, String userMobileNo) {
        showFragment(AppConstants.ScreenId.VERIFY_OTP.name(), signUpRequest, userMobileNo);
    }

    @Override
    public void openForgotPassword() {
        showFragment(AppConstants.ScreenId.FORGOT_PWD.name(), null, "");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before showFragment, since the transaction targets
        // fragmentContainer inside it.
        inflateContent(R.layout.activity_login_and_signup_screen);
        onDataRefresh();

        setupBottomNavigation(false);

        Bundle bundle = getIntent().getExtras();
        // Without extras the type is empty, which showFragment ignores, leaving the container
        // empty.
        final String fragmentType = bundle != null ? bundle.getString("FRAGMENT_TYPE") : "";
        boolean isFromForgetPwd = bundle != null ? bundle.getBoolean("IS_FROM_FORGOT_PWD") : false;
        isFromCheckout = bundle != null ? bundle.getBoolean("IS_FROM_CHECKOUT_SCREEN") : false;

        showFragment(fragmentType, null, "");

        //set listener to get updated view(fragment) of currently show fragment
        getSupportFragmentManager().addOnBackStackChangedListener(() -> refreshFragment());
        // RESET_PWD has no fragment in showFragment, so only the title is set for it.
        if (fragmentType != null && fragmentType.equals(AppConstants.ScreenId.RESET_PWD.name())) {
            onTitleSet("Reset Password");
        }

    }

    /**
     * All permission's request result callback
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1032 is handled, and only while the sign-up fragment is on screen; any
        // other code does nothing beyond the super call.
        switch (requestCode) {
            case 1032:
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
                if (currentFragment instanceof SignUpFragment) {
                    // Only the first grant result is checked.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        PreferenceStore.setBoolean("IS_MESSAGE_READ_PERMISSION_GRANTED", true);
                        ((SignUpFragment) currentFragment).submitSignUp();
                    } else {
                        // On denial a dialog offers a retry. Confirming asks again for RECEIVE_SMS
                        // and READ_SMS with the same code, which comes back to this method.
                        // Cancelling records the refusal and submits sign-up anyway, so sign-up
                        // goes ahead however the user answers.
                        DialogHelper.showActionDialogAllCapsOff(getString(R.string.alert), getString(R.string.sms_permission_dialog_message_for_auto_read), "Give permission", "Not now", this, true, new ConfirmationListener() {
                            @Override
                            public void onConfirm() {
                                ActivityCompat.requestPermissions(LoginAndSignupScreen.this
                                        , new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS}
                                        , 1032);
                            }

                            @Override
                            public void onCancel() {
                                PreferenceStore.setBoolean("IS_MESSAGE_READ_PERMISSION_GRANTED", false);
                                ((SignUpFragment) currentFragment).submitSignUp();
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public void openSelectOption() {
        showFragment(AppConstants.ScreenId.SELECT_OPTION.name(), null, "");

    }

}
