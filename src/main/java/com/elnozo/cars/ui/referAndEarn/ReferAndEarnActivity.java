/*
 * Shows the user's referral offer and code and lets them share it, copy it or open its details.
 * onCreate obtains a ReferralViewModel from its factory, subscribes to its error and referral
 * LiveData, and then requests the referral for the user id stored in preferences. Without a
 * positive id, it starts a local registration and shows a generic error instead. A loaded response
 * fills the header, image, offer, how-it-works and terms views, and sets the referralCode and
 * shareText fields that the share, copy and details actions use. The how-it-works and terms
 * sections expand and collapse on tap.
 */
package com.elnozo.cars.ui.referAndEarn;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.common.ElnoZoApplication;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;
import com.elnozo.cars.customViews.HtmlListTagHandler;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.prefs.UserKeys;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.localApiRequset.LoginSignupRequest;
import com.elnozo.cars.model.referral.GetReferralRequest;
import com.elnozo.cars.model.referral.GetReferralResponse;
import com.elnozo.cars.ui.referAndEarn.viewmodel.ReferralViewModel;
import com.elnozo.cars.ui.referAndEarn.viewmodel.ReferralViewModelFactory;
import com.elnozo.cars.util.AlertHelper;
import com.elnozo.cars.util.JsonUtils;

public class ReferAndEarnActivity extends BaseActivity {

    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.orText)
    AppCompatTextView orText;
    @BindView(R.id.offerText)
    AppRobotoRegularTextView mOfferText;
    @BindView(R.id.header_text2Tv)
    AppRobotoRegularTextView mHeaderText2Tv;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.referralCode)
    AppCompatTextView mReferralCode;
    @BindView(R.id.tapToCopyBtn)
    AppCompatTextView mTapToCopyBtn;
    @BindView(R.id.shareBtn)
    AppCompatButton mShareBtn;
    @BindView(R.id.viewReferralBtn)
    AppCompatButton mViewReferralBtn;
    @BindView(R.id.how_it_work_collaps)
    AppCompatImageView mHowItWorkCollaps;
    @BindView(R.id.how_it_work_text)
    AppCompatTextView mHowItWorkText;
    @BindView(R.id.howItWorkLayout)
    RelativeLayout mHowItWorkLayout;
    @BindView(R.id.term_and_condition_collaps)
    AppCompatImageView mTermAndConditionCollaps;
    @BindView(R.id.term_and_condition_text)
    AppCompatTextView mTermAndConditionText;
    @BindView(R.id.termAndConditionLayout)
    RelativeLayout mTermAndConditionLayout;
    private ReferralViewModel viewModel;
    /**
     * Set only from a non-empty code in a response; until then the view-details button does
     * nothing.
     */
    private String referralCode;
    /**
     * The text sent by the share action and passed to the details screen; it is null before any
     * response, then the response's share text or an empty string.
     */
    private String shareText;
    /**
     * The observers live in final fields so that the same instances are registered on each
     * LiveData.
     */
    private final Observer<GetReferralResponse> referralObserver = this::onReferralLoaded;
    private final Observer<String> errorObserver = this::onReferralError;


    /**
     * Creates the local server account only when the stored id is missing or not positive. The
     * request is built from the stored mobile number, email and password, plus the name and code
     * from the user info JSON when fromJson returns an object. Any exception is printed and
     * swallowed.
     */
    private void registerLocalUser() {
        try {
            if (viewModel != null) {
                // A missing key defaults to 0, which counts as unregistered here.
                int userId = PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 0);
                if (userId <= 0) {
                    LoginSignupRequest request = new LoginSignupRequest();
                    UserInfoResponse infoResponse = JsonUtils.fromJson(PreferenceStore.getString("USER_INFO"), UserInfoResponse.class);
                    request.setMobileNo(PreferenceStore.getString("USER_MOBILE_NO"));
                    if (infoResponse != null) {
                        request.setUserName(infoResponse.getUserName());
                        request.setUserCode(infoResponse.getUserCode());
                    }
                    request.setEmail(PreferenceStore.getString(UserKeys.userEmail));
                    request.setPwd(PreferenceStore.getString(UserKeys.userPassword));
                    viewModel.loginSignup(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void collapseSection(AppCompatImageView imageView, AppCompatTextView contentView) {
        // A down arrow marks a collapsed section.
        imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.down_arrow));
        contentView.setVisibility(View.GONE);
    }

    private void copyReferralCode() {
        // Copies only when a clipboard service exists and the code view shows non-empty text; the
        // copied text comes from the view, not from the referralCode field.
        if (getSystemService(CLIPBOARD_SERVICE) != null && mReferralCode != null && !TextUtils.isEmpty(mReferralCode.getText().toString())) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Referral Code", mReferralCode.getText());
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "Referral Code Copied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void expandSection(AppCompatImageView imageView, AppCompatTextView contentView) {
        contentView.setVisibility(View.VISIBLE);
        // Posting delays the scroll until after the next layout pass, so getBottom reflects the
        // section that was just made visible.
        mScrollView.post(() -> scrollToView(contentView));
        imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.up_arrow));
    }


    private void loadReferralDetails() {
        // Here a missing id defaults to -1; any value that is not positive skips the fetch.
        int userId = PreferenceStore.getInt("LOCAL_SERVER_USER_ID", -1);
        if (userId > 0) {
            showLoading();
            viewModel.fetchReferral(new GetReferralRequest(userId));
        } else {
            registerLocalUser();
            AlertHelper.showSingleButtonDialog("Error", getString(R.string.genric_error), this);
        }
    }

    private void observeViewModel() {
        // Both observers are bound to this activity's lifecycle, so updates are delivered only
        // while it is at least started.
        viewModel.getErrorMessage().observe(this, errorObserver);
        viewModel.getReferralResponse().observe(this, referralObserver);
    }


    private void scrollToView(AppCompatTextView contentView) {
        // 220 dp converted to pixels: at density 2.0 this is 440 px, so the scroll target is 440
        // px past the section's bottom edge.
        int extraSpacePx = (int) (220 * getResources().getDisplayMetrics().density);
        mScrollView.scrollTo(0, contentView.getBottom() + extraSpacePx);
    }


    private void onReferralLoaded(GetReferralResponse response) {
        // Both result paths hide the loading indicator that loadReferralDetails showed.
        hideLoading();
        showReferralDetails(response);
    }

    private void onReferralError(String message) {
        hideLoading();
        AlertHelper.showSingleButtonDialog("Error", message, this);
    }


    private void toggleHowItWork() {
        // A tap flips the section: a visible section collapses, and one that is GONE or INVISIBLE
        // expands.
        if (mHowItWorkText.getVisibility() == View.VISIBLE) {
            collapseSection(mHowItWorkCollaps, mHowItWorkText);
        } else {
            expandSection(mHowItWorkCollaps, mHowItWorkText);
        }
    }

    private void toggleTermAndCondition() {
        if (mTermAndConditionText.getVisibility() == View.VISIBLE) {
            collapseSection(mTermAndConditionCollaps, mTermAndConditionText);
        } else {
            expandSection(mTermAndConditionCollaps, mTermAndConditionText);
        }
    }


    private void openReferralDetails() {
        // The details screen opens only after a response has supplied a referral code, and it
        // receives the share text rather than the code.
        if (!TextUtils.isEmpty(referralCode)) {
            Intent intent = new Intent(this, ViewReferralDetailActivity.class);
            intent.putExtra("SHARE_TEXT", shareText);
            startActivity(intent);
        }
    }

    private void openPayoutScreen() {
        startActivity(new Intent(this, ReferralAmountPayoutActivity.class));
    }


    private void showReferralDetails(GetReferralResponse response) {
        // A null response leaves the screen unchanged. Each value below is applied only when
        // non-empty, so a missing value keeps the view's current text.
        if (response != null) {

            String topImage = response.getTopImage();
            response.getHeaderText();
            // These locals shadow the referralCode and shareText fields, which is why the fields
            // are written through this.
            String referralCode = response.getReferralCode();
            String offerText = response.getOfferText();
            String termAndCondition = response.getTermConditionText();
            String howItWorkText = response.getHowItWorkText();
            String headerText1 = response.getHeaderText1();
            if (!TextUtils.isEmpty(headerText1)) {
                // From API 24 the overload with a mode flag is used, and older versions use the
                // one without it. HtmlListTagHandler is passed for the header and how-it-works
                // text, but the terms text is parsed without it.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    mHeaderText2Tv.setText(Html.fromHtml(headerText1, Html.FROM_HTML_MODE_LEGACY, null, new HtmlListTagHandler()));
                } else {
                    mHeaderText2Tv.setText(Html.fromHtml(headerText1, null, new HtmlListTagHandler()));
                }
            }

            String shareText = response.getShareText();
            if (!TextUtils.isEmpty(shareText)) {
               this.shareText=shareText;
            } else {
                this.shareText = "";
            }

            if (!TextUtils.isEmpty(topImage)) {
                com.bumptech.glide.Glide.with(this)
                        .load(topImage)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .override(-1, Integer.MIN_VALUE)
                        .into(mImageView);
            }
            if (!TextUtils.isEmpty(howItWorkText)) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    mHowItWorkText.setText(Html.fromHtml(howItWorkText, Html.FROM_HTML_MODE_LEGACY, null, new HtmlListTagHandler()));
                } else {
                    mHowItWorkText.setText(Html.fromHtml(howItWorkText, null, new HtmlListTagHandler()));
                }
            }

            if (!TextUtils.isEmpty(termAndCondition)) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    mTermAndConditionText.setText(Html.fromHtml(termAndCondition, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    mTermAndConditionText.setText(Html.fromHtml(termAndCondition));
                }
            }
            if (!TextUtils.isEmpty(offerText)) {
                mOfferText.setText(offerText);
            }

            if (!TextUtils.isEmpty(referralCode)) {
                mReferralCode.setText(referralCode);
                this.referralCode = referralCode;
                // The code is also saved in preferences under REFERRAL_CODE.
                PreferenceStore.setString("REFERRAL_CODE", referralCode);
            }
        }
    }

    private void shareReferral() {
        // Sends shareText through the system chooser; any failure to start it is printed and
        // ignored.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, "Choose sharing method"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_refer_and_earn);
        showHomeUp();
        // The factory receives the application instance and this activity.
        viewModel = ViewModelProviders.of(this,
                new ReferralViewModelFactory(ElnoZoApplication.getInstance(), this))
                .get(ReferralViewModel.class);
        // The observers are registered before the fetch is started.
        observeViewModel();
        loadReferralDetails();
    }

    @OnClick({R.id.shareBtn, R.id.tapToCopyBtn, R.id.selectEarningBtn, R.id.viewReferralBtn, R.id.howItWorkLayout, R.id.termAndConditionLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shareBtn:
                shareReferral();
                break;
            case R.id.tapToCopyBtn:
                copyReferralCode();
                break;
            // selectEarningBtn is handled by click id only; no field is bound to it.
            case R.id.selectEarningBtn:
                openPayoutScreen();
                break;
            case R.id.viewReferralBtn:
                openReferralDetails();
                break;
            case R.id.howItWorkLayout:
                toggleHowItWork();
                break;
            case R.id.termAndConditionLayout:
                toggleTermAndCondition();
                break;
            default:
                break;
        }
    }
}
