/*
 * Connects CheckoutScreen's view fields to the views in its layout, and routes clicks on nine
 * views to the activity's single onViewClicked handler. Plain fields are found and type-checked in
 * one call. Each clickable view is first found as a plain View, then cast into its field, kept in
 * a private field here, and given a debounced listener. unbind reverses this: it clears every
 * bound field, detaches each stored listener, drops the stored views and then lets the base
 * binding release its own. One instance serves one bind and one unbind.
 */
package com.elnozo.cars.ui.checkout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;
import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.AppRobotoRegularEditText;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;
import com.elnozo.cars.customViews.MyRaidProBoldButton;

import pl.droidsonroids.gif.GifImageView;

public class CheckoutScreen_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The constructor sets this and unbind clears it. Once it is null, any further unbind throws.
   */
  private CheckoutScreen target;

  /**
   * Kept only so unbind can remove the click listener the constructor attached. The same holds for
   * the other View fields below.
   */
  private View carNameView;

  private View noOfDaysView;

  private View applyCouponCodeLayoutView;

  private View proceedBtnView;

  private View pickupLocationBtnView;

  private View dropOffLocationBtnView;

  private View termAndConditionView;

  /**
   * retryInternetBtn and toolTip have no field on the activity. These references are the only
   * handle on them, and they exist just so the listeners can be removed.
   */
  private View retryInternetBtnView;

  private View toolTipView;

  /**
   * Uses the window's decor view as the root, so every id is searched through the activity's whole
   * window. The content view must already be set, or the first required lookup fails.
   */
  public CheckoutScreen_ViewBinding(CheckoutScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckoutScreen_ViewBinding(final CheckoutScreen target, View source) {
    // The base binding runs first, so its fields are in place before the lookups in this class.
    super(target, source);

    this.target = target;

    // Reused for each clickable view. It holds the uncast View long enough to cast it into the
    // field, store it and attach the listener.
    View view;
    // The id carName fills the field mCabName. Ids and field names do not always match in this
    // class, so trace a view by its R.id value. The quoted text names both the field and the
    // handler in the failure message.
    view = Utils.findRequiredView(source, R.id.carName, "field 'mCabName' and method 'onViewClicked'");
    // The type is checked against the field's declared class, here AppRobotoBoldTextView, and the
    // call fails if the layout holds another class at this id.
    target.mCabName = Utils.castView(view, R.id.carName, "field 'mCabName'", AppRobotoBoldTextView.class);
    carNameView = view;
    // The debounced listener ignores further taps until the first click has been handled, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view forwards to this same handler along with the clicked view, so
        // onViewClicked has to tell the sources apart from the view it receives.
        target.onViewClicked(clickedView);
      }
    });
    // Same find, cast, store and listen sequence as above. Every clickable view below follows it.
    view = Utils.findRequiredView(source, R.id.noOfDays, "field 'mNoOfDays' and method 'onViewClicked'");
    target.mNoOfDays = Utils.castView(view, R.id.noOfDays, "field 'mNoOfDays'", AppRobotoLightTextView.class);
    noOfDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views that need no listener are found and type-checked in one call. A missing id throws here
    // rather than leaving the field null.
    target.mPickUpDate = Utils.findRequiredViewAsType(source, R.id.pickUpDate, "field 'mPickUpDate'", AppRobotoBoldTextView.class);
    target.mPickUpTime = Utils.findRequiredViewAsType(source, R.id.pickUpTime, "field 'mPickUpTime'", AppRobotoBoldTextView.class);
    target.mDropOffDate = Utils.findRequiredViewAsType(source, R.id.dropOffDate, "field 'mDropOffDate'", AppRobotoBoldTextView.class);
    target.mDropOffTime = Utils.findRequiredViewAsType(source, R.id.dropOffTime, "field 'mDropOffTime'", AppRobotoBoldTextView.class);
    target.mPickupLayoutTruckImage = Utils.findRequiredViewAsType(source, R.id.pickupLayoutTruckImage, "field 'mPickupLayoutTruckImage'", ImageView.class);
    target.pickupLayoutAlertText = Utils.findRequiredViewAsType(source, R.id.pickupLayoutAlertText, "field 'pickupLayoutAlertText'", AppRobotoLightTextView.class);
    target.mDropLayoutTruckImage = Utils.findRequiredViewAsType(source, R.id.dropLayoutTruckImage, "field 'mDropLayoutTruckImage'", ImageView.class);
    target.mDropLayoutAlertText = Utils.findRequiredViewAsType(source, R.id.dropLayoutAlertText, "field 'mDropLayoutAlertText'", AppRobotoLightTextView.class);
    target.mFareBreakUpLayout = Utils.findRequiredViewAsType(source, R.id.fareBreakUpLayout, "field 'mFareBreakUpLayout'", LinearLayout.class);
    target.fareDetailRow2 = Utils.findRequiredViewAsType(source, R.id.fareDetailRow2, "field 'fareDetailRow2'", LinearLayout.class);
    target.mBottomPaymentLayout = Utils.findRequiredViewAsType(source, R.id.bottomPaymentLayout, "field 'mBottomPaymentLayout'", LinearLayout.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.timeLayout, "field 'timeLayout'", LinearLayout.class);
    target.topHeaderLeftLayout = Utils.findRequiredViewAsType(source, R.id.topHeaderLeftLayout, "field 'topHeaderLeftLayout'", ConstraintLayout.class);
    target.mTotalAccessoryAmount = Utils.findRequiredViewAsType(source, R.id.totalAccessoryAmount, "field 'mTotalAccessoryAmount'", AppCompatTextView.class);
    // The field is declared as a RecyclerView, so the layout's checkBoxGroupLayout must be a
    // RecyclerView or this cast fails.
    target.mCheckBoxGroupLayout = Utils.findRequiredViewAsType(source, R.id.checkBoxGroupLayout, "field 'mCheckBoxGroupLayout'", RecyclerView.class);
    target.mAddAccessoriesLayout = Utils.findRequiredViewAsType(source, R.id.addAccessoriesLayout, "field 'mAddAccessoriesLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.applyCouponCodeLayout, "field 'mApplyCouponCodeLayout' and method 'onViewClicked'");
    target.mApplyCouponCodeLayout = Utils.castView(view, R.id.applyCouponCodeLayout, "field 'mApplyCouponCodeLayout'", ConstraintLayout.class);
    applyCouponCodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The id totalPayableAmount fills mTotalPayableAmountTv, another case where the field name
    // differs from the id.
    target.mTotalPayableAmountTv = Utils.findRequiredViewAsType(source, R.id.totalPayableAmount, "field 'mTotalPayableAmountTv'", AppRobotoBoldTextView.class);
    target.mTotalPayableAmountLayout = Utils.findRequiredViewAsType(source, R.id.totalPayableAmountLayout, "field 'mTotalPayableAmountLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.proceedBtn, "field 'mProceedBtn' and method 'onViewClicked'");
    target.mProceedBtn = Utils.castView(view, R.id.proceedBtn, "field 'mProceedBtn'", MyRaidProBoldButton.class);
    proceedBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tvCouponPrice, "field 'tvCouponPrice'", AppRobotoRegularTextView.class);
    target.ivCoupon = Utils.findRequiredViewAsType(source, R.id.iv_coupon, "field 'ivCoupon'", ImageView.class);
    // The layout must use androidx's NestedScrollView at this id, matching the declared field
    // type.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mPickUpLocationAlertLayout = Utils.findRequiredViewAsType(source, R.id.pickUpLocationAlertLayout, "field 'mPickUpLocationAlertLayout'", LinearLayout.class);
    target.mDropLocationAlertLayout = Utils.findRequiredViewAsType(source, R.id.dropLocationAlertLayout, "field 'mDropLocationAlertLayout'", LinearLayout.class);
    target.mPickUpAddressTextLimitText = Utils.findRequiredViewAsType(source, R.id.pickUpAddressTextLimitText, "field 'mPickUpAddressTextLimitText'", AppRobotoLightTextView.class);
    target.mDropoffAddressTextLimitText = Utils.findRequiredViewAsType(source, R.id.dropoffAddressTextLimitText, "field 'mDropoffAddressTextLimitText'", AppRobotoLightTextView.class);
    target.mApplyCouponCodeLabel = Utils.findRequiredViewAsType(source, R.id.applyCouponCodeLabel, "field 'mApplyCouponCodeLabel'", AppRobotoBoldTextView.class);
    // The cast targets the custom AppRobotoRegularEditText class, so a plain EditText at this id
    // would fail the check.
    target.mJpMilesEt = Utils.findRequiredViewAsType(source, R.id.jpMilesEt, "field 'mJpMilesEt'", AppRobotoRegularEditText.class);
    target.mJpMilesError = Utils.findRequiredViewAsType(source, R.id.jpMilesError, "field 'mJpMilesError'", AppRobotoLightTextView.class);
    // Bound as an AppCompatTextView rather than a button type. Any view can carry the click
    // listener.
    view = Utils.findRequiredView(source, R.id.pickupLocationBtn, "field 'pickupLocationBtn' and method 'onViewClicked'");
    target.pickupLocationBtn = Utils.castView(view, R.id.pickupLocationBtn, "field 'pickupLocationBtn'", AppCompatTextView.class);
    pickupLocationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dropOffLocationBtn, "field 'dropOffLocationBtn' and method 'onViewClicked'");
    target.dropOffLocationBtn = Utils.castView(view, R.id.dropOffLocationBtn, "field 'dropOffLocationBtn'", AppCompatTextView.class);
    dropOffLocationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.EdtpickupLocation = Utils.findRequiredViewAsType(source, R.id.EdtpickupLocation, "field 'EdtpickupLocation'", AppCompatEditText.class);
    target.EdtdropOffLocation = Utils.findRequiredViewAsType(source, R.id.EdtdropOffLocation, "field 'EdtdropOffLocation'", AppCompatEditText.class);
    target.drop_location_label = Utils.findRequiredViewAsType(source, R.id.drop_location_label, "field 'drop_location_label'", AppCompatTextView.class);
    // Declared as the framework CheckBox, unlike the two AppCompatCheckBox fields just below, so
    // each widget in the layout must match its own declared type.
    target.cb_different_location = Utils.findRequiredViewAsType(source, R.id.cb_different_location, "field 'cb_different_location'", CheckBox.class);
    target.pickup_location_label = Utils.findRequiredViewAsType(source, R.id.pickup_location_label, "field 'pickup_location_label'", AppCompatTextView.class);
    target.insuranceLayout = Utils.findRequiredViewAsType(source, R.id.insuranceLayout, "field 'insuranceLayout'", RecyclerView.class);
    target.insuranceLayoutParent = Utils.findRequiredViewAsType(source, R.id.insuranceLayoutParent, "field 'insuranceLayoutParent'", ConstraintLayout.class);
    target.ins_view = Utils.findRequiredViewAsType(source, R.id.ins_view, "field 'ins_view'", LinearLayout.class);
    target.ins_checkbox = Utils.findRequiredViewAsType(source, R.id.ins_checkbox, "field 'ins_checkbox'", AppCompatCheckBox.class);
    target.ins_age_checkbox = Utils.findRequiredViewAsType(source, R.id.ins_age_checkbox, "field 'ins_age_checkbox'", AppCompatCheckBox.class);
    // The id termAndCondition fills the field termAndConditionText.
    view = Utils.findRequiredView(source, R.id.termAndCondition, "field 'termAndConditionText' and method 'onViewClicked'");
    target.termAndConditionText = Utils.castView(view, R.id.termAndCondition, "field 'termAndConditionText'", AppRobotoLightTextView.class);
    termAndConditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ins_error = Utils.findRequiredViewAsType(source, R.id.ins_error, "field 'ins_error'", TextView.class);
    target.scrollRecycler = Utils.findRequiredViewAsType(source, R.id.scrollRecycler, "field 'scrollRecycler'", ImageView.class);
    target.scrollRecyclerleft = Utils.findRequiredViewAsType(source, R.id.scrollRecyclerleft, "field 'scrollRecyclerleft'", ImageView.class);
    target.totalInsAmount = Utils.findRequiredViewAsType(source, R.id.totalInsAmount, "field 'totalInsAmount'", AppRobotoRegularTextView.class);
    target.orText = Utils.findRequiredViewAsType(source, R.id.orText, "field 'orText'", AppRobotoBoldTextView.class);
    // The id ll_insurance_confirmation_view fills the field insurance_confirm.
    target.insurance_confirm = Utils.findRequiredViewAsType(source, R.id.ll_insurance_confirmation_view, "field 'insurance_confirm'", LinearLayout.class);
    target.locationid = Utils.findRequiredViewAsType(source, R.id.locationid, "field 'locationid'", AppRobotoRegularTextView.class);
    target.mJpMilesLayout = Utils.findRequiredViewAsType(source, R.id.jpMilesLayout, "field 'mJpMilesLayout'", LinearLayout.class);
    target.mTenureLayout = Utils.findRequiredViewAsType(source, R.id.tenureLayout, "field 'mTenureLayout'", RelativeLayout.class);
    // The id tenureList fills the field mTenureRv.
    target.mTenureRv = Utils.findRequiredViewAsType(source, R.id.tenureList, "field 'mTenureRv'", RecyclerView.class);
    target.mOfferText = Utils.findRequiredViewAsType(source, R.id.offerText, "field 'mOfferText'", AppCompatTextView.class);
    target.mSubsTerm = Utils.findRequiredViewAsType(source, R.id.subsTerm, "field 'mSubsTerm'", AppCompatTextView.class);
    target.mTotalPaymentAmountLabel = Utils.findRequiredViewAsType(source, R.id.totalPaymentAmountLabel, "field 'mTotalPaymentAmountLabel'", AppRobotoBoldTextView.class);
    // view_plan and back_btn get no listener from this class, so any click handling for them has
    // to be set up by the activity itself.
    target.view_plan = Utils.findRequiredViewAsType(source, R.id.view_plan, "field 'view_plan'", AppCompatTextView.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    target.tvSuccessText = Utils.findRequiredViewAsType(source, R.id.tvSuccessText, "field 'tvSuccessText'", AppCompatTextView.class);
    target.tvRemoveCoupenbtn = Utils.findRequiredViewAsType(source, R.id.tvRemoveCoupenbtn, "field 'tvRemoveCoupenbtn'", AppCompatTextView.class);
    // The id add_access fills addAccessTxt, which is typed as a framework TextView.
    target.addAccessTxt = Utils.findRequiredViewAsType(source, R.id.add_access, "field 'addAccessTxt'", TextView.class);
    target.cabImage = Utils.findRequiredViewAsType(source, R.id.cabImage, "field 'cabImage'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // Typed as GifImageView from the pl.droidsonroids.gif package, so the layout must use that
    // class at this id.
    target.circular_progress = Utils.findRequiredViewAsType(source, R.id.circular_progress, "field 'circular_progress'", GifImageView.class);
    // Only a listener is attached here. The activity has no field for this view, and the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.retryInternetBtn, "method 'onViewClicked'");
    retryInternetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolTip, "method 'onViewClicked'");
    toolTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local before the field is cleared, so the activity's fields can still
    // be reached through the copy.
    CheckoutScreen target = this.target;
    // A second unbind finds target null and throws rather than touching state that was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views from the activity. Any CheckoutScreen code that runs
    // after unbind sees null for all of them.
    target.mCabName = null;
    target.mNoOfDays = null;
    target.mPickUpDate = null;
    target.mPickUpTime = null;
    target.mDropOffDate = null;
    target.mDropOffTime = null;
    target.mPickupLayoutTruckImage = null;
    target.pickupLayoutAlertText = null;
    target.mDropLayoutTruckImage = null;
    target.mDropLayoutAlertText = null;
    target.mFareBreakUpLayout = null;
    target.fareDetailRow2 = null;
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
    target.tvCouponPrice = null;
    target.ivCoupon = null;
    target.mScrollView = null;
    target.mPickUpLocationAlertLayout = null;
    target.mDropLocationAlertLayout = null;
    target.mPickUpAddressTextLimitText = null;
    target.mDropoffAddressTextLimitText = null;
    target.mApplyCouponCodeLabel = null;
    target.mJpMilesEt = null;
    target.mJpMilesError = null;
    target.pickupLocationBtn = null;
    target.dropOffLocationBtn = null;
    target.EdtpickupLocation = null;
    target.EdtdropOffLocation = null;
    target.drop_location_label = null;
    target.cb_different_location = null;
    target.pickup_location_label = null;
    target.insuranceLayout = null;
    target.insuranceLayoutParent = null;
    target.ins_view = null;
    target.ins_checkbox = null;
    target.ins_age_checkbox = null;
    target.termAndConditionText = null;
    target.ins_error = null;
    target.scrollRecycler = null;
    target.scrollRecyclerleft = null;
    target.totalInsAmount = null;
    target.orText = null;
    target.insurance_confirm = null;
    target.locationid = null;
    target.mJpMilesLayout = null;
    target.mTenureLayout = null;
    target.mTenureRv = null;
    target.mOfferText = null;
    target.mSubsTerm = null;
    target.mTotalPaymentAmountLabel = null;
    target.view_plan = null;
    target.back_btn = null;
    target.tvSuccessText = null;
    target.tvRemoveCoupenbtn = null;
    target.addAccessTxt = null;
    target.cabImage = null;
    target.progressBar = null;
    target.circular_progress = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls back
    // into the activity. All nine stored views are handled this way.
    carNameView.setOnClickListener(null);
    carNameView = null;
    noOfDaysView.setOnClickListener(null);
    noOfDaysView = null;
    applyCouponCodeLayoutView.setOnClickListener(null);
    applyCouponCodeLayoutView = null;
    proceedBtnView.setOnClickListener(null);
    proceedBtnView = null;
    pickupLocationBtnView.setOnClickListener(null);
    pickupLocationBtnView = null;
    dropOffLocationBtnView.setOnClickListener(null);
    dropOffLocationBtnView = null;
    termAndConditionView.setOnClickListener(null);
    termAndConditionView = null;
    // These two views have no activity field, so this is the only place their listeners are
    // removed.
    retryInternetBtnView.setOnClickListener(null);
    retryInternetBtnView = null;
    toolTipView.setOnClickListener(null);
    toolTipView = null;

    // The base binding is released last, the reverse of the constructor, where it was bound first.
    super.unbind();
  }
}
