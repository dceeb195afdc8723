/*
 * Shows the final checkout summary for a car booking and only lets payment go ahead once the terms
 * checkbox is ticked. newInstance packs a summary model and two address strings into the argument
 * bundle, and onCreate unpacks them into fields. onCreateView inflates the layout and then calls
 * populateViews, which writes into the view fields and so runs after inflateLayout. Clicks on the
 * summary, the edit icons, the proceed button and the terms text all reach onViewClicked. Most of
 * them are forwarded to the host activity through the CheckoutListener captured in onAttach.
 */
package com.elnozo.cars.ui.checkout.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment;
import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;
import com.elnozo.cars.customViews.MyRaidProBoldButton;
import com.elnozo.cars.model.checkout.model.CheckoutSummaryScreenModel;
import com.elnozo.cars.ui.checkout.listener.CheckoutListener;
import com.elnozo.cars.ui.webScreen.TermsAndConditionScreen;

/**
 * A simple {@link BaseFragment} subclass.
 */
public class SecondCheckOutFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance and onCreate: param1 holds the parcelable summary model,
     * param2 the pickup address and param3 the drop-off address.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    @BindView(R.id.carName)
    AppRobotoRegularTextView mCarName;
    @BindView(R.id.noOfDays)
    AppRobotoLightTextView mNoOfDays;
    @BindView(R.id.carSummaryLayout)
    LinearLayout mCarSummaryLayout;
    @BindView(R.id.totalPaymentAmount)
    AppRobotoBoldTextView mTotalPaymentAmount;
    @BindView(R.id.userName)
    AppRobotoBoldTextView mUserName;
    @BindView(R.id.userNameLayout)
    RelativeLayout mUserNameLayout;
    @BindView(R.id.mobileEt)
    AppRobotoLightTextView mMobileEt;
    @BindView(R.id.mobileLayout)
    RelativeLayout mMobileLayout;
    @BindView(R.id.emailEt)
    AppRobotoLightTextView mEmailEt;
    @BindView(R.id.emailLayout)
    RelativeLayout mEmailLayout;
    @BindView(R.id.editIcon1)
    ImageView editIcon1;
    @BindView(R.id.pickupLocationText)
    AppRobotoBoldTextView mPickupLocationText;
    @BindView(R.id.pickupDateTimeText)
    AppRobotoLightTextView mPickupDateTimeText;
    @BindView(R.id.pickUpLocationLayout)
    LinearLayout mPickUpLocationLayout;
    @BindView(R.id.editIcon2)
    ImageView editIcon2;
    @BindView(R.id.dropOffLocationText)
    AppRobotoBoldTextView mDropOffLocationText;
    @BindView(R.id.dropOffDateTimeText)
    AppRobotoLightTextView mDropOffDateTimeText;
    @BindView(R.id.dropOffLocationLayout)
    LinearLayout mDropOffLocationLayout;
    @BindView(R.id.proceedBtn)
    MyRaidProBoldButton proceedBtn;
    @BindView(R.id.termAndConditionCheckbox)
    AppCompatCheckBox termAndConditionCheckbox;
    @BindView(R.id.termAndConditionText)
    AppRobotoLightTextView termAndConditionText;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;

    /**
     * Set only from the argument bundle in onCreate; it stays null when no arguments were given,
     * and then populateViews leaves every summary view at its layout default.
     */
    private CheckoutSummaryScreenModel summaryModel;
    private String pickUpAddress;
    private String dropOffAddress;
    /**
     * The host activity cast to CheckoutListener in onAttach; each forwarding branch in
     * onViewClicked checks it for null before calling it.
     */
    private CheckoutListener navigator;

    public SecondCheckOutFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory rather than the empty constructor so the model and addresses travel in the
     * arguments bundle, which Android keeps when it recreates the fragment; a fragment built
     * directly has no arguments and shows an empty summary.
     */
    public static SecondCheckOutFragment newInstance(CheckoutSummaryScreenModel param1, String pick, String dropOff) {
        SecondCheckOutFragment fragment = new SecondCheckOutFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, pick);
        args.putString(ARG_PARAM3, dropOff);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // CheckoutListener, so only such activities can host this fragment.
        navigator = (CheckoutListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            summaryModel = getArguments().getParcelable(ARG_PARAM1);
            pickUpAddress = getArguments().getString(ARG_PARAM2);
            dropOffAddress = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        inflateLayout(inflater, R.layout.fragment_second_check_out);
        populateViews();

        return mBaseFragmentContainer;
    }

    /**
     * Each summary value is copied to its view only when it is non-empty, so a null or blank value
     * keeps the layout's own text instead of blanking it.
     */
    private void populateViews() {
        if (summaryModel != null) {
            if (!TextUtils.isEmpty(summaryModel.getCarName()))
                mCarName.setText(summaryModel.getCarName());
            if (!TextUtils.isEmpty(summaryModel.getNoOfDays()))
                mNoOfDays.setText(summaryModel.getNoOfDays());
            if (!TextUtils.isEmpty(summaryModel.getUserName()))
                mUserName.setText(summaryModel.getUserName());
            if (!TextUtils.isEmpty(summaryModel.getUserEmail()))
                mEmailEt.setText(summaryModel.getUserEmail());
            if (!TextUtils.isEmpty(summaryModel.getUserMobileNo()))
                mMobileEt.setText(summaryModel.getUserMobileNo());
            // The amount is framed by the currency string and a trailing "/-"; for example, an
            // amount of "2500" shows as the R.string.Rs text, a space, then "2500/-".
            if (!TextUtils.isEmpty(summaryModel.getTotalPayableAmount()))
                mTotalPaymentAmount.setText(getString(R.string.Rs) + " " +
                        summaryModel.getTotalPayableAmount() + "/-");
            if (!TextUtils.isEmpty(summaryModel.getPickUpDateTime()))
                mPickupDateTimeText.setText(summaryModel.getPickUpDateTime());
            if (!TextUtils.isEmpty(summaryModel.getDropOffDateTime()))
                mDropOffDateTimeText.setText(summaryModel.getDropOffDateTime());
            if (!TextUtils.isEmpty(summaryModel.getPickUpAddress()))
                mPickupLocationText.setText(pickUpAddress);
            if (!TextUtils.isEmpty(summaryModel.getDropOffAddress()))
                mDropOffLocationText.setText(dropOffAddress);
        }
        // Builds the consent line in two styled pieces: the description in header_text_color,
        // followed by the terms label in blue and underlined. The click listener sits on the whole
        // text view, not just the underlined part.
        try {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString span = new SpannableString(getString(R.string.term_and_condition_des_text));
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),
                R.color.header_text_color)), 0, span.length(), 0);
        builder.append(span);
        SpannableString span2 = new SpannableString(getString(R.string.terms_conditions));
        span2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),
                R.color.blue)), 0, span2.length(), 0);
        span2.setSpan(new UnderlineSpan(), 0, span2.length(), 0);
        builder.append(span2);
        // BufferType.SPANNABLE keeps the colour and underline spans attached to the text once it
        // is set.
        termAndConditionText.setText(builder, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler serves five bound views and tells them apart by view id.
     */
    @OnClick({R.id.carSummaryLayout, R.id.editIcon1, R.id.editIcon2, R.id.proceedBtn, R.id.termAndConditionText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.carSummaryLayout:
                if (navigator != null)
                    navigator.onCarSummaryClicked();
                break;
            // Both edit icons lead to the same onEditBookingClicked callback.
            case R.id.editIcon1:
                if (navigator != null)
                    navigator.onEditBookingClicked();
                break;
            case R.id.editIcon2:
                if (navigator != null)
                    navigator.onEditBookingClicked();
                break;
            // Proceed goes ahead only when the checkbox is ticked. When navigator is null, neither
            // the callback, the scroll nor the message happens.
            case R.id.proceedBtn:
                if (navigator != null) {
                    if (termAndConditionCheckbox.isChecked())
                        navigator.onProceedClicked();
                    else {
                        // post defers the scroll until after the current click handling, and the
                        // target y is the checkbox's bottom edge plus a fixed offset, which brings
                        // the consent area into view.
                        mScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                mScrollView.scrollTo(0, (termAndConditionCheckbox.getBottom() + 500));
                            }
                        });
                        showMessage(getString(R.string.agree_my_choize_term_condition));
                    }
                }
                break;
            // The terms text opens its screen directly rather than through navigator, so it works
            // even when navigator is null.
            case R.id.termAndConditionText:
                openTermsScreen();
                break;
        }
    }

    /**
     * Starts TermsAndConditionScreen with its title and page address in the WEB_SCREEN_TITLE and
     * WEB_SCREEN_URL extras; these key strings have to match what that screen reads.
     */
    private void openTermsScreen() {
        Intent intent = new Intent(getActivity(), TermsAndConditionScreen.class);
        intent.putExtra("WEB_SCREEN_TITLE", getString(R.string.term_condition));
        intent.putExtra("WEB_SCREEN_URL", "https://rentals.example/mobile_terms");
        startActivity(intent);
    }
}
