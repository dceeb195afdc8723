/*
 * Shows a dialog-sized activity where the user types or picks a coupon code or a deal, asks
 * CouponPresenter to apply it, and returns the outcome to the caller. onCreate reads the coupon
 * list, the deal list and the request from the launching intent, builds both lists and wires the
 * text field. Apply clicks, the keyboard action and deal picks all go to CouponPresenter. When no
 * renter key is stored, user info is loaded first and showUserInfoLoaded re-enters
 * applyCouponCode. The presenter answers through the CouponView callbacks, which update AppState's
 * title, the list selection and the alert text, and closeWithResult packs discountKey and the
 * applied text into the result intent.
 */
package com.elnozo.cars.ui.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;
import com.elnozo.cars.model.checkout.request.CouponCodeRequest;
import com.elnozo.cars.model.checkout.response.CouponCodeResponse;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.deals.response.DealModel;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.prefs.UserKeys;
import com.elnozo.cars.ui.checkout.adapter.CouponCodeListAdapter;
import com.elnozo.cars.ui.checkout.adapter.DealListAdapter;
import com.elnozo.cars.ui.checkout.dates.DealListener;
import com.elnozo.cars.ui.checkout.presenter.CouponPresenter;
import com.elnozo.cars.ui.checkout.view.CouponView;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.AppState;
import com.elnozo.cars.util.AppUtils;
import com.elnozo.cars.util.DialogHelper;
import com.elnozo.cars.util.ListUtils;

import java.util.ArrayList;

/**
 * Serves as the CouponView for CouponPresenter and as the DealListener; the activity is passed as
 * this to the presenter and to both list adapters.
 */
public class CouponCodeScreen extends BaseActivity implements CouponView, DealListener {

    @BindView(R.id.couponCodeEt)
    AppCompatEditText mCouponCodeEt;
    @BindView(R.id.applyBtn)
    TextView mApplyBtn;

    @BindView(R.id.couponCodeEtLayout)
    RelativeLayout mCouponCodeEtLayout;

    @BindView(R.id.couponCodeList)
    RecyclerView mCouponCodeList;
    @BindView(R.id.couponAlertText)
    AppRobotoLightTextView mCouponAlertText;
    @BindView(R.id.DealList)
    RecyclerView mDealRvList;
    @BindView(R.id.dealslabel)
    AppRobotoRegularTextView dealslabel;
    @BindView(R.id.close_coupon_screen)
    ImageView closeScreen;

    /**
     * Text of the accepted code; it is sent back as COUPEN_TEXT and reset to empty when a coupon
     * is rejected.
     */
    private String appliedCouponText = "";

    /**
     * Both lists come from the launching intent and stay null if the extras are absent; the deal
     * list is set up only when it is non-empty.
     */
    private ArrayList<DealModel> coupons;
    private ArrayList<DealModel> deals;

    CouponPresenter presenter;
    /**
     * Key taken from the coupon response; it is boxed so it stays null until a callback sets it,
     * and it is 0 when a rejected response carries none.
     */
    private Integer discountKey;
    /**
     * When true, closeWithResult adds the fare-detail flag, the discount key and the coupon text
     * to the result.
     */
    private boolean couponApplied;
    /**
     * Set once user info has loaded, so the second pass through applyCouponCode calls the
     * presenter instead of loading user info again.
     */
    private boolean userLoggedIn;
    private CouponCodeListAdapter couponAdapter;
    /**
     * Request received from the caller; each apply overwrites its coupon code, and on the direct
     * path its renter key, before it goes to the presenter.
     */
    private CouponCodeRequest couponRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_coupon_code_screen);

        // Sizes the window to 85% of screen width and 80% of screen height; for example, 1080x1920
        // pixels gives 918x1536, with the int cast dropping any fraction.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.8);
        getWindow().setLayout(width, height);
        // Touches outside the window are ignored, so the screen closes only through the close
        // button, a successful apply or handleBack, all of which call closeWithResult.
        this.setFinishOnTouchOutside(false);
        setupBottomNavigation(false);
        ButterKnife.bind(this);
        try {
            presenter = new CouponPresenter(this, this);
            Intent intent = getIntent();
            if (intent != null) {
                coupons = intent.getParcelableArrayListExtra("COUPON_LIST");
                deals = intent.getParcelableArrayListExtra("DEAL_LIST");
                couponRequest = intent.getParcelableExtra("COUPON_CODE_REQUEST");
            }

            // With no deals, the label and the list are hidden and no deal adapter is created.
            if (ListUtils.isEmpty(deals)) {
                dealslabel.setVisibility(View.GONE);
                mDealRvList.setVisibility(View.GONE);
            } else {
                setupDealList();
            }
            // The coupon list is built even when coupons is null; the adapter receives whatever
            // the intent held.
            setupCouponList();
            showHomeUp();
            bindEnterKeyToApply(mCouponCodeEt);

            mCouponCodeEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    // Each keystroke makes the coupon adapter refresh its rows; the null check
                    // covers the case where setupCouponList failed before the adapter was
                    // assigned.
                    if (couponAdapter != null) {
                        couponAdapter.refresh();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    mApplyBtn.setEnabled(mCouponCodeEt.getText() != null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        logCouponsLoading();

    }

    private void bindEnterKeyToApply(AppCompatEditText mCouponCodeEt) {
        try {
            mCouponCodeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    // For this editor action, the keyboard press acts like tapping apply.
                    if (actionId == 2) {
                        CouponCodeScreen.this.onViewClicked(mApplyBtn);
                    }
                    // Returning false leaves the editor's default action handling in place.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles clicks on the apply and close buttons.
     */
    @OnClick({R.id.applyBtn, R.id.close_coupon_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.applyBtn:
                try {
                    // Both the request from the intent and the presenter must exist; otherwise a
                    // generic error dialog is shown and nothing is sent.
                    if (couponRequest != null && presenter != null) {
                        // The typed code is trimmed, so " SAVE10 " is sent as "SAVE10".
                        couponRequest.setCouponCode(mCouponCodeEt.getText().toString().trim());
                        applyCouponCode();
                    } else {
                        DialogHelper.showMessageDialog(getString(R.string.error), getString(R.string.genric_error), this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.close_coupon_screen:
                closeWithResult();
                break;
        }
    }

    /**
     * coupon request is made here, after loading the user info when no renter key is stored
     */
    private void applyCouponCode() {
        // A stored renter key above zero means the request can be sent directly; otherwise user
        // info is loaded first.
        long renterKey = PreferenceStore.getLong(UserKeys.userRenterKey);
        // userLoggedIn ends the loop: after showUserInfoLoaded sets it, this branch is skipped
        // even if no positive renter key was stored.
        if (renterKey <= 0 && !userLoggedIn) {
            if (presenter != null) {
                String securityToken = PreferenceStore.getString("SECURITY_TOKEN");
                presenter.loadUserInfo(securityToken);
            }
        } else {
            // The key is read again from preferences, which picks up any value written while user
            // info was loading.
            couponRequest.setRenterKey(PreferenceStore.getLong(UserKeys.userRenterKey));
            // Position -1 is sent for a code that comes from the text field rather than from a
            // list row.
            presenter.applyCoupon(couponRequest, -1, false);
        }

    }

    /**
     * Colors the alert for success or error; an empty text still ends up hidden by setAlertText.
     */
    private void showCouponMessage(boolean success, String text) {
        try {
            if (mCouponAlertText != null) {
                mCouponAlertText.setVisibility(View.VISIBLE);
                if (success) {
                    mCouponAlertText.setTextColor(ContextCompat.getColor(this, R.color.coupon_code_text_color));
                } else {
                    mCouponAlertText.setTextColor(ContextCompat.getColor(this, R.color.checkout_screen_message_red_color));
                }

                setAlertText(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes this screen and passes the coupon result back.
     */
    private void closeWithResult() {
        // The result is always RESULT_OK; the extras are added only after a presenter callback has
        // set couponApplied.
        try {
            Intent returnIntent = new Intent();
            if (couponApplied) {
                returnIntent.putExtra("IS_NEED_API_CALL_FARE_DETAIL", true);
                returnIntent.putExtra("DISCOUNT_KEY", discountKey);
                returnIntent.putExtra("COUPEN_TEXT", appliedCouponText);
            }
            setResult(RESULT_OK, returnIntent);
            finish();
            // Called after finish so that the exit runs the slide-to-bottom animation.
            overridePendingTransition(R.anim.activity_stay, R.anim.activity_exit_bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logCouponsLoading() {
        Log.e("loadingcoupons", "hi coupons loading");
    }

    private void setAlertText(String text) {
        try {
            // Empty or null text clears and hides the alert; any other text is shown.
            if (TextUtils.isEmpty(text)) {
                mCouponAlertText.setText(text);
                mCouponAlertText.setVisibility(View.GONE);
            } else {
                mCouponAlertText.setVisibility(View.VISIBLE);
                mCouponAlertText.setText(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupCouponList() {
        try {
            String appliedCoupon = "";

            // A title kept in AppState from an earlier successful apply pre-fills the field, moves
            // the cursor to its end and is passed to the adapter as the applied coupon.
            String title = AppState.getInstance().getTitle();
            if (!TextUtils.isEmpty(title)) {
                mCouponCodeEt.setText(title);
                mCouponCodeEt.setSelection(mCouponCodeEt.getText().length());
                appliedCoupon = title;
            }
            couponAdapter = new CouponCodeListAdapter(this, coupons, appliedCoupon);
            mCouponCodeList.setAdapter(couponAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mCouponCodeList.setLayoutManager(linearLayoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupDealList() {
        try {

            DealListAdapter adapter = new DealListAdapter(this, deals);
            mDealRvList.setAdapter(adapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mDealRvList.setLayoutManager(linearLayoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks for Presenter
     */

    @Override
    public void showCouponApplied(CouponCodeResponse response, int position, boolean isCoupon) {

        try {
            if (mCouponCodeEt == null || couponAdapter == null) {
                return;
            }

            // Saves the trimmed code in AppState, so the next opening of this screen pre-fills it.
            AppState.getInstance().setTitle(mCouponCodeEt.getText().toString().trim());
            // Highlights the row at the position the presenter reports.
            couponAdapter.setSelectedPosition(position);
            showCouponMessage(true, getString(R.string.coupon_code_applied));
            discountKey = response.getrDCKey();
            appliedCouponText = mCouponCodeEt.getText().toString();
            couponApplied = true;
            // Closes right away, so the success message is visible only until finish takes effect.
            closeWithResult();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void showCouponResult(String message, CouponCodeResponse response, int position, boolean isCoupon) {

        try {
            if (mCouponCodeEt == null || mCouponAlertText == null) {
                return;
            }

            // A rejected code clears the saved title and the adapter's selection, so no row shows
            // as applied.
            AppState.getInstance().setTitle("");
            couponAdapter.setAppliedCoupon("");
            couponAdapter.setSelectedPosition(-1);
            showCouponMessage(false, message);

            // Keeps the response's key when there is one, otherwise uses 0.
            if (response != null && response.getrDCKey() != null) {
                discountKey = response.getrDCKey();
            } else {
                discountKey = 0;
            }

            appliedCouponText = "";
            // The flag is set here as well, so a later close returns the fare-detail flag with
            // this key and an empty COUPEN_TEXT.
            couponApplied = true;

            // When the field is empty, the error message is hidden and the list is redrawn with no
            // applied coupon.
            if (mCouponCodeEt.getText() == null || mCouponCodeEt.getText().toString().trim().equals("")) {
                setAlertText("");
                couponAdapter.setAppliedCoupon("");
                couponAdapter.refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCouponError(String errorMsg) {
        DialogHelper.showMessageDialog(getString(R.string.error), errorMsg, this);
    }

    @Override
    public void showNotice(String errorMessage) {
        super.showErrorMessage(errorMessage);
    }

    @Override
    public void showUserInfoLoaded(UserInfoResponse response) {
        try {
            // Setting the flag before the retry makes applyCouponCode take the request branch
            // instead of loading user info again.
            userLoggedIn = true;
            // The session name is the user name and the user code joined by one space.
            AppUtils.updateUserSession(response.getUserName() + " " + response.getUserCode(), response, response.getUserKey());
            applyCouponCode();
        } catch (Exception e) {
            // A failure here is only logged, so no coupon request is sent for this attempt.
            AppLogger.logInfo("Exception ", " " + e.getMessage());
        }
    }

    @Override
    public void handleBack() {
        closeWithResult();
    }

    /**
     * Deals call is made here
     */
    @Override
    public void onDealDetails(DealModel deal, int position) {
        // Applies the deal at position with an empty coupon code and calls the presenter directly,
        // so no renter key is written and no user info is loaded on this path.
        try {
            if (couponRequest != null && presenter != null && mCouponCodeEt != null) {
                setAlertText("");
                mCouponCodeEt.setText("");
                couponRequest.setCouponCode("");
                presenter.applyCoupon(couponRequest, position, false);
            } else {
                DialogHelper.showMessageDialog(getString(R.string.error), getString(R.string.genric_error), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDealSelected(DealModel deal, int position) {
        try {
            if (couponRequest != null && presenter != null && mCouponCodeEt != null) {
                setAlertText("");
                // The field is filled with the deal's code, which also triggers the text watcher's
                // refresh, and the code then follows the same path as tapping apply.
                mCouponCodeEt.setText(deal.getCouponCode());
                couponRequest.setCouponCode(deal.getCouponCode());
                applyCouponCode();
            } else {
                DialogHelper.showMessageDialog(getString(R.string.error), getString(R.string.genric_error), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
