/*
 * Binds the checkout fragment's view fields to views found in a source hierarchy and routes clicks
 * on five views to the fragment's onViewClicked, then releases all of it in unbind. The
 * constructor looks up each view by id and casts it, throwing if any is missing or of the wrong
 * type. Four of the clickable views are also stored on the fragment, while the retry button is
 * kept only here. unbind may run once: it nulls the fragment's fields, detaches each listener and
 * then runs the base unbind.
 */
package com.elnozo.cars.ui.checkout.fragment;

import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment_ViewBinding;
import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.AppRobotoRegularEditText;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;
import com.elnozo.cars.customViews.MyRaidProBoldButton;

public class FirstCheckOutFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Kept so unbind can reach the fragment's fields; it is set to null on unbind, which is how a
     * second call is detected.
     */
    private FirstCheckOutFragment target;

    /**
     * Each clickable view is held here apart from the fragment field, so unbind can still remove
     * its listener after that field is nulled. The retry button has no fragment field and is
     * reachable only through retryInternetBtnView.
     */
    private View applyCouponCodeLayoutView;

    private View fareDetailLayoutView;

    private View carInfoLayoutView;

    private View proceedBtnView;

    private View retryInternetBtnView;

    public FirstCheckOutFragment_ViewBinding(final FirstCheckOutFragment target, View source) {
        // Java requires the super call first; the base binding gets the same target and source
        // before any field here is set.
        super(target, source);

        this.target = target;

        // Reused for each clickable view. It holds the raw View, so the listener can be attached
        // and the reference kept, while the cast copy goes to the fragment field.
        View view;
        // findRequiredViewAsType throws IllegalStateException with the given description if the id
        // is absent or the view is not of the requested class. A layout change that drops or
        // retypes any of these ids therefore fails here rather than later with a null field.
        target.mCabName = Utils.findRequiredViewAsType(source, R.id.carName, "field 'mCabName'", AppRobotoRegularTextView.class);
        target.mNoOfDays = Utils.findRequiredViewAsType(source, R.id.noOfDays, "field 'mNoOfDays'", AppRobotoLightTextView.class);
        target.mPickUpDate = Utils.findRequiredViewAsType(source, R.id.pickUpDate, "field 'mPickUpDate'", AppRobotoBoldTextView.class);
        target.mPickUpTime = Utils.findRequiredViewAsType(source, R.id.pickUpTime, "field 'mPickUpTime'", AppRobotoLightTextView.class);
        target.mDropOffDate = Utils.findRequiredViewAsType(source, R.id.dropOffDate, "field 'mDropOffDate'", AppRobotoBoldTextView.class);
        target.mDropOffTime = Utils.findRequiredViewAsType(source, R.id.dropOffTime, "field 'mDropOffTime'", AppRobotoLightTextView.class);
        target.mPickupLocationSpinner = Utils.findRequiredViewAsType(source, R.id.pickupLocationSpinner, "field 'mPickupLocationSpinner'", AppCompatSpinner.class);
        target.mDropOffLocationSpinner = Utils.findRequiredViewAsType(source, R.id.dropOffLocationSpinner, "field 'mDropOffLocationSpinner'", AppCompatSpinner.class);
        target.mPickUpLocEt = Utils.findRequiredViewAsType(source, R.id.pickUpLocEt, "field 'mPickUpLocEt'", AppRobotoRegularEditText.class);
        target.mPickupLayoutTruckImage = Utils.findRequiredViewAsType(source, R.id.pickupLayoutTruckImage, "field 'mPickupLayoutTruckImage'", ImageView.class);
        target.pickupLayoutAlertText = Utils.findRequiredViewAsType(source, R.id.pickupLayoutAlertText, "field 'pickupLayoutAlertText'", AppRobotoLightTextView.class);
        target.mDropOffLocEt = Utils.findRequiredViewAsType(source, R.id.dropOffLocEt, "field 'mDropOffLocEt'", AppRobotoRegularEditText.class);
        target.mDropLayoutTruckImage = Utils.findRequiredViewAsType(source, R.id.dropLayoutTruckImage, "field 'mDropLayoutTruckImage'", ImageView.class);
        target.mDropLayoutAlertText = Utils.findRequiredViewAsType(source, R.id.dropLayoutAlertText, "field 'mDropLayoutAlertText'", AppRobotoLightTextView.class);
        target.mFareBreakUpLayout = Utils.findRequiredViewAsType(source, R.id.fareBreakUpLayout, "field 'mFareBreakUpLayout'", LinearLayout.class);
        target.mBottomPaymentLayout = Utils.findRequiredViewAsType(source, R.id.bottomPaymentLayout, "field 'mBottomPaymentLayout'", LinearLayout.class);
        target.timeLayout = Utils.findRequiredViewAsType(source, R.id.timeLayout, "field 'timeLayout'", LinearLayout.class);
        target.topHeaderLeftLayout = Utils.findRequiredViewAsType(source, R.id.topHeaderLeftLayout, "field 'topHeaderLeftLayout'", LinearLayout.class);
        target.mTotalAccessoryAmount = Utils.findRequiredViewAsType(source, R.id.totalAccessoryAmount, "field 'mTotalAccessoryAmount'", AppCompatTextView.class);
        target.mCheckBoxGroupLayout = Utils.findRequiredViewAsType(source, R.id.checkBoxGroupLayout, "field 'mCheckBoxGroupLayout'", RecyclerView.class);
        target.mAddAccessoriesLayout = Utils.findRequiredViewAsType(source, R.id.addAccessoriesLayout, "field 'mAddAccessoriesLayout'", LinearLayout.class);
        // The description names both the field and the method, so a missing view reports both
        // uses; castView then checks the same view against LinearLayout.
        view = Utils.findRequiredView(source, R.id.applyCouponCodeLayout, "field 'mApplyCouponCodeLayout' and method 'onViewClicked'");
        target.mApplyCouponCodeLayout = Utils.castView(view, R.id.applyCouponCodeLayout, "field 'mApplyCouponCodeLayout'", LinearLayout.class);
        applyCouponCodeLayoutView = view;
        // Butter Knife's DebouncingOnClickListener ignores further clicks until the main thread
        // has run its posted re-enable, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All five listeners call the same onViewClicked with the clicked view, which is
                // what lets the fragment tell which one fired.
                target.onViewClicked(clickedView);
            }
        });
        target.mTotalPayableAmountTv = Utils.findRequiredViewAsType(source, R.id.totalPayableAmount, "field 'mTotalPayableAmountTv'", AppRobotoBoldTextView.class);
        target.mTotalPayableAmountLayout = Utils.findRequiredViewAsType(source, R.id.totalPayableAmountLayout, "field 'mTotalPayableAmountLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.proceedBtn, "field 'mProceedBtn' and method 'onViewClicked'");
        // Same pattern as the coupon layout, but cast to the custom MyRaidProBoldButton type.
        target.mProceedBtn = Utils.castView(view, R.id.proceedBtn, "field 'mProceedBtn'", MyRaidProBoldButton.class);
        proceedBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTotalDiscountedAmount = Utils.findRequiredViewAsType(source, R.id.totalDiscountedAmount, "field 'mTotalDiscountedAmount'", AppRobotoRegularTextView.class);
        view = Utils.findRequiredView(source, R.id.carInfoLayout, "field 'mCarInfoLayout' and method 'onViewClicked'");
        // The car info layout is also both a fragment field and a click target, cast to
        // LinearLayout.
        target.mCarInfoLayout = Utils.castView(view, R.id.carInfoLayout, "field 'mCarInfoLayout'", LinearLayout.class);
        carInfoLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
        target.mTotalPaymentText = Utils.findRequiredViewAsType(source, R.id.totalPaymentText, "field 'mTotalPaymentText'", AppCompatTextView.class);
        target.mCollapsIcon = Utils.findRequiredViewAsType(source, R.id.collaps, "field 'mCollapsIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fareDetailLayout, "field 'mFareDetailLayout' and method 'onViewClicked'");
        // Unlike the LinearLayout click targets above, this view is cast to RelativeLayout. The
        // class must match the view in the layout, or binding throws.
        target.mFareDetailLayout = Utils.castView(view, R.id.fareDetailLayout, "field 'mFareDetailLayout'", RelativeLayout.class);
        fareDetailLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mPickUpLocationAlertLayout = Utils.findRequiredViewAsType(source, R.id.pickUpLocationAlertLayout, "field 'mPickUpLocationAlertLayout'", LinearLayout.class);
        target.mDropLocationAlertLayout = Utils.findRequiredViewAsType(source, R.id.dropLocationAlertLayout, "field 'mDropLocationAlertLayout'", LinearLayout.class);
        target.mPickUpAddressTextLimitText = Utils.findRequiredViewAsType(source, R.id.pickUpAddressTextLimitText, "field 'mPickUpAddressTextLimitText'", AppRobotoLightTextView.class);
        target.mDropoffAddressTextLimitText = Utils.findRequiredViewAsType(source, R.id.dropoffAddressTextLimitText, "field 'mDropoffAddressTextLimitText'", AppRobotoLightTextView.class);
        target.mApplyCouponCodeLabel = Utils.findRequiredViewAsType(source, R.id.applyCouponCodeLabel, "field 'mApplyCouponCodeLabel'", AppRobotoRegularTextView.class);
        target.mAppliedCouponCode = Utils.findRequiredViewAsType(source, R.id.appliedCouponCode, "field 'mAppliedCouponCode'", AppRobotoRegularTextView.class);
        target.mAppliedCouponCodeLayout = Utils.findRequiredViewAsType(source, R.id.appliedCouponCodeLayout, "field 'mAppliedCouponCodeLayout'", RelativeLayout.class);
        target.mCouponCodeArrow = Utils.findRequiredViewAsType(source, R.id.couponCodeArrow, "field 'mCouponCodeArrow'", RelativeLayout.class);
        // The retry button is bound only for its click and gets no fragment field, so the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.retryInternetBtn, "method 'onViewClicked'");
        retryInternetBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before any clearing starts. A
        // second unbind then throws below instead of touching a fragment whose views are already
        // released.
        FirstCheckOutFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the view hierarchy, so the views
        // can be collected while the fragment instance lives on. Fragment code that reads these
        // fields after unbind sees null.
        target.mCabName = null;
        target.mNoOfDays = null;
        target.mPickUpDate = null;
        target.mPickUpTime = null;
        target.mDropOffDate = null;
        target.mDropOffTime = null;
        target.mPickupLocationSpinner = null;
        target.mDropOffLocationSpinner = null;
        target.mPickUpLocEt = null;
        target.mPickupLayoutTruckImage = null;
        target.pickupLayoutAlertText = null;
        target.mDropOffLocEt = null;
        target.mDropLayoutTruckImage = null;
        target.mDropLayoutAlertText = null;
        target.mFareBreakUpLayout = null;
        target.mBottomPaymentLayout = null;
        target.timeLayout = null;
        target.topHeaderLeftLayout = null;
        target.mTotalAccessoryAmount = null;
        target.mCheckBoxGroupLayout = null;
        target.mAddAccessoriesLayout = null;
        target.mApplyCouponCodeLayout = null;
        target.mTotalPayableAmountTv = null;
        target.mTotalPayableAmountLayout = null;
        target.mProceedBtn = null;
        target.mTotalDiscountedAmount = null;
        target.mCarInfoLayout = null;
        target.mScrollView = null;
        target.mTotalPaymentText = null;
        target.mCollapsIcon = null;
        target.mFareDetailLayout = null;
        target.mPickUpLocationAlertLayout = null;
        target.mDropLocationAlertLayout = null;
        target.mPickUpAddressTextLimitText = null;
        target.mDropoffAddressTextLimitText = null;
        target.mApplyCouponCodeLabel = null;
        target.mAppliedCouponCode = null;
        target.mAppliedCouponCodeLayout = null;
        target.mCouponCodeArrow = null;

        // Listeners are removed through the saved views, not the fragment fields, because those
        // fields were just nulled. Removing each one also drops its anonymous listener's reference
        // to the fragment.
        applyCouponCodeLayoutView.setOnClickListener(null);
        applyCouponCodeLayoutView = null;
        proceedBtnView.setOnClickListener(null);
        proceedBtnView = null;
        carInfoLayoutView.setOnClickListener(null);
        carInfoLayoutView = null;
        fareDetailLayoutView.setOnClickListener(null);
        fareDetailLayoutView = null;
        retryInternetBtnView.setOnClickListener(null);
        retryInternetBtnView = null;

        // Runs last, mirroring the constructor, where the base binding ran first.
        super.unbind();
    }
}
