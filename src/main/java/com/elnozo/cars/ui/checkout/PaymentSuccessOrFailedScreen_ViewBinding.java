/*
 * Binds the payment result screen's views into PaymentSuccessOrFailedScreen: status image and
 * texts, booking details, insurance fields and a form of spinners and edit texts. Seven views
 * forward their clicks to the single onViewClicked(View), so the target must tell them apart by
 * view id. Each of those seven is also kept in its own field so unbind can detach its listener.
 * All other views are only assigned to target fields.
 */
package com.elnozo.cars.ui.checkout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;
import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.customViews.AppRobotoLightEditText;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;
import com.elnozo.cars.customViews.MyRaidProBoldButton;

public class PaymentSuccessOrFailedScreen_ViewBinding extends BaseActivity_ViewBinding {
  private PaymentSuccessOrFailedScreen target;

  /**
   * Each holds a clickable view only so unbind can remove its listener; all are set in the
   * constructor and nulled in unbind.
   */
  private View callButtonView;
  private View dobView;
  private View uploadCibilBtnView;
  private View searchAgainBtnView;
  private View showMoreDetailView;
  private View uploadDocumentBtnView;
  private View viewbookingBtnView;

  public PaymentSuccessOrFailedScreen_ViewBinding(PaymentSuccessOrFailedScreen target) {
    // With only the activity given, the window's decor view is the lookup root, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentSuccessOrFailedScreen_ViewBinding(final PaymentSuccessOrFailedScreen target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field, so a layout missing any of these ids fails here.
    target.mPaymentStatusImage = Utils.findRequiredViewAsType(source, R.id.paymentStatusImage, "field 'mPaymentStatusImage'", ImageView.class);
    target.mPaymentStatusText = Utils.findRequiredViewAsType(source, R.id.paymentStatusText, "field 'mPaymentStatusText'", AppRobotoBoldTextView.class);
    target.mPaymentStatusDesText = Utils.findRequiredViewAsType(source, R.id.paymentStatusDesText, "field 'mPaymentStatusDesText'", AppRobotoBoldTextView.class);
    target.mQueryText = Utils.findRequiredViewAsType(source, R.id.queryText, "field 'mQueryText'", AppRobotoRegularTextView.class);
    // view is reused for every clickable lookup; each result goes into its own field before the
    // next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.callButton, "field 'mCallButton' and method 'onViewClicked'");
    target.mCallButton = Utils.castView(view, R.id.callButton, "field 'mCallButton'", FloatingActionButton.class);
    callButtonView = view;
    // The debouncing listener suppresses repeat clicks that come in quick succession, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the call button: one lookup fills the field, and the same view gets the
    // shared click handler.
    view = Utils.findRequiredView(source, R.id.searchAgainBtn, "field 'mSearchAgainBtn' and method 'onViewClicked'");
    target.mSearchAgainBtn = Utils.castView(view, R.id.searchAgainBtn, "field 'mSearchAgainBtn'", MyRaidProBoldButton.class);
    searchAgainBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPaymentStatusLayout = Utils.findRequiredViewAsType(source, R.id.paymentStatusLayout, "field 'mPaymentStatusLayout'", LinearLayout.class);
    target.mBookingRef = Utils.findRequiredViewAsType(source, R.id.bookingRef, "field 'mBookingRef'", AppRobotoBoldTextView.class);
    target.txt_AmountPaid = Utils.findRequiredViewAsType(source, R.id.txt_AmountPaid, "field 'txt_AmountPaid'", AppRobotoBoldTextView.class);
    target.txt_Email = Utils.findRequiredViewAsType(source, R.id.txt_Email, "field 'txt_Email'", AppRobotoBoldTextView.class);
    target.txt_Mobile = Utils.findRequiredViewAsType(source, R.id.txt_Mobile, "field 'txt_Mobile'", AppRobotoBoldTextView.class);
    target.txt_Bank = Utils.findRequiredViewAsType(source, R.id.txt_Bank, "field 'txt_Bank'", AppRobotoBoldTextView.class);
    target.txt_payment_type = Utils.findRequiredViewAsType(source, R.id.txt_payment_type, "field 'txt_payment_type'", AppRobotoBoldTextView.class);
    target.mBookingDate = Utils.findRequiredViewAsType(source, R.id.bookingDate, "field 'mBookingDate'", AppRobotoRegularTextView.class);
    // The detail toggle is a text view; any view with an id can carry the click handler.
    view = Utils.findRequiredView(source, R.id.showMoreDetail, "field 'mShowMoreDetail' and method 'onViewClicked'");
    target.mShowMoreDetail = Utils.castView(view, R.id.showMoreDetail, "field 'mShowMoreDetail'", AppRobotoBoldTextView.class);
    showMoreDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSuccessfulLayout = Utils.findRequiredViewAsType(source, R.id.successfulLayout, "field 'mSuccessfulLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.uploadDocumentBtn, "field 'mUploadDocumentBtn' and method 'onViewClicked'");
    target.mUploadDocumentBtn = Utils.castView(view, R.id.uploadDocumentBtn, "field 'mUploadDocumentBtn'", AppRobotoRegularTextView.class);
    uploadDocumentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewbookingBtn, "field 'viewbookingBtn' and method 'onViewClicked'");
    target.viewbookingBtn = Utils.castView(view, R.id.viewbookingBtn, "field 'viewbookingBtn'", AppRobotoRegularTextView.class);
    viewbookingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.insuranceNumber = Utils.findRequiredViewAsType(source, R.id.insuranceNumber, "field 'insuranceNumber'", AppRobotoRegularTextView.class);
    target.insuranceLabel = Utils.findRequiredViewAsType(source, R.id.insuranceLabel, "field 'insuranceLabel'", AppRobotoRegularTextView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", AppCompatSpinner.class);
    // The date of birth field is an edit text but is wired for clicks, so taps on it go to
    // onViewClicked like the buttons.
    view = Utils.findRequiredView(source, R.id.dob, "field 'dob' and method 'onViewClicked'");
    target.dob = Utils.castView(view, R.id.dob, "field 'dob'", AppRobotoLightEditText.class);
    dobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.panCard = Utils.findRequiredViewAsType(source, R.id.panCard, "field 'panCard'", AppRobotoLightEditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", AppRobotoLightEditText.class);
    target.addressType = Utils.findRequiredViewAsType(source, R.id.addressType, "field 'addressType'", AppCompatSpinner.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", AppCompatSpinner.class);
    target.pincode = Utils.findRequiredViewAsType(source, R.id.pincode, "field 'pincode'", AppRobotoLightEditText.class);
    // Last clickable view; its clicks also go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.uploadCibilBtn, "field 'uploadCibilBtn' and method 'onViewClicked'");
    target.uploadCibilBtn = Utils.castView(view, R.id.uploadCibilBtn, "field 'uploadCibilBtn'", AppRobotoRegularTextView.class);
    uploadCibilBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentSuccessOrFailedScreen target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds none of the views, and any later access to these
    // fields sees null.
    target.mPaymentStatusImage = null;
    target.mPaymentStatusText = null;
    target.mPaymentStatusDesText = null;
    target.mQueryText = null;
    target.mCallButton = null;
    target.mSearchAgainBtn = null;
    target.mPaymentStatusLayout = null;
    target.mBookingRef = null;
    target.txt_AmountPaid = null;
    target.txt_Email = null;
    target.txt_Mobile = null;
    target.txt_Bank = null;
    target.txt_payment_type = null;
    target.mBookingDate = null;
    target.mShowMoreDetail = null;
    target.mSuccessfulLayout = null;
    target.mUploadDocumentBtn = null;
    target.viewbookingBtn = null;
    target.insuranceNumber = null;
    target.insuranceLabel = null;
    target.gender = null;
    target.dob = null;
    target.panCard = null;
    target.address = null;
    target.addressType = null;
    target.state = null;
    target.pincode = null;
    target.uploadCibilBtn = null;

    // Listeners are removed so the views no longer keep the anonymous listeners, each of which
    // captured the target.
    callButtonView.setOnClickListener(null);
    callButtonView = null;
    searchAgainBtnView.setOnClickListener(null);
    searchAgainBtnView = null;
    showMoreDetailView.setOnClickListener(null);
    showMoreDetailView = null;
    uploadDocumentBtnView.setOnClickListener(null);
    uploadDocumentBtnView = null;
    viewbookingBtnView.setOnClickListener(null);
    viewbookingBtnView = null;
    dobView.setOnClickListener(null);
    dobView = null;
    uploadCibilBtnView.setOnClickListener(null);
    uploadCibilBtnView = null;

    // The base unbind runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
