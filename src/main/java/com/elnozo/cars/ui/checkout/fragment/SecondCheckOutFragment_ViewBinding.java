/*
 * Connects SecondCheckOutFragment's annotated fields and click handler to the views of an inflated
 * layout, and undoes that link in unbind. The constructor finds each view by id in the source
 * view, casts it to the field's type and assigns it to the target. For the five clickable views it
 * also installs a debouncing listener that forwards to onViewClicked. Those five views are kept in
 * their own fields so that unbind can remove their listeners after nulling every target field;
 * calling unbind a second time throws.
 */
package com.elnozo.cars.ui.checkout.fragment;

import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.AppCompatCheckBox;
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
import com.elnozo.cars.customViews.AppRobotoRegularTextView;
import com.elnozo.cars.customViews.MyRaidProBoldButton;

public class SecondCheckOutFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared to null by unbind, which is how a repeated unbind is detected.
   */
  private SecondCheckOutFragment target;

  /**
   * The clickable views are held here so unbind can detach their listeners even after the matching
   * target fields are nulled.
   */
  private View viewCarSummaryLayout;

  private View viewEditIcon1;

  private View viewProceedBtn;

  private View viewTermAndConditionText;

  private View viewEditIcon2;

  public SecondCheckOutFragment_ViewBinding(final SecondCheckOutFragment target, View source) {
    // The superclass binding runs before any of the fragment's own fields are assigned.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has the wrong type, so the layout and the field types must stay
    // in step.
    target.mCarName = Utils.findRequiredViewAsType(source, R.id.carName, "field 'mCarName'", AppRobotoRegularTextView.class);
    target.mNoOfDays = Utils.findRequiredViewAsType(source, R.id.noOfDays, "field 'mNoOfDays'", AppRobotoLightTextView.class);
    // For clickable views, the lookup and the cast are split so the same View reference can be
    // kept for removing its listener; the description names both the field and the method for
    // error messages.
    view = Utils.findRequiredView(source, R.id.carSummaryLayout, "field 'mCarSummaryLayout' and method 'onViewClicked'");
    target.mCarSummaryLayout = Utils.castView(view, R.id.carSummaryLayout, "field 'mCarSummaryLayout'", LinearLayout.class);
    viewCarSummaryLayout = view;
    // DebouncingOnClickListener drops a second tap that lands before the previous click has
    // finished dispatching, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTotalPaymentAmount = Utils.findRequiredViewAsType(source, R.id.totalPaymentAmount, "field 'mTotalPaymentAmount'", AppRobotoBoldTextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mUserName'", AppRobotoBoldTextView.class);
    target.mUserNameLayout = Utils.findRequiredViewAsType(source, R.id.userNameLayout, "field 'mUserNameLayout'", RelativeLayout.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobileEt, "field 'mMobileEt'", AppRobotoLightTextView.class);
    target.mMobileLayout = Utils.findRequiredViewAsType(source, R.id.mobileLayout, "field 'mMobileLayout'", RelativeLayout.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.emailEt, "field 'mEmailEt'", AppRobotoLightTextView.class);
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.emailLayout, "field 'mEmailLayout'", RelativeLayout.class);
    // The edit icons use the same listener pattern as the summary layout, and onViewClicked tells
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.editIcon1, "field 'editIcon1' and method 'onViewClicked'");
    target.editIcon1 = Utils.castView(view, R.id.editIcon1, "field 'editIcon1'", ImageView.class);
    viewEditIcon1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mPickupLocationText = Utils.findRequiredViewAsType(source, R.id.pickupLocationText, "field 'mPickupLocationText'", AppRobotoBoldTextView.class);
    target.mPickupDateTimeText = Utils.findRequiredViewAsType(source, R.id.pickupDateTimeText, "field 'mPickupDateTimeText'", AppRobotoLightTextView.class);
    target.mPickUpLocationLayout = Utils.findRequiredViewAsType(source, R.id.pickUpLocationLayout, "field 'mPickUpLocationLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.editIcon2, "field 'editIcon2' and method 'onViewClicked'");
    target.editIcon2 = Utils.castView(view, R.id.editIcon2, "field 'editIcon2'", ImageView.class);
    viewEditIcon2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mDropOffLocationText = Utils.findRequiredViewAsType(source, R.id.dropOffLocationText, "field 'mDropOffLocationText'", AppRobotoBoldTextView.class);
    target.mDropOffDateTimeText = Utils.findRequiredViewAsType(source, R.id.dropOffDateTimeText, "field 'mDropOffDateTimeText'", AppRobotoLightTextView.class);
    target.mDropOffLocationLayout = Utils.findRequiredViewAsType(source, R.id.dropOffLocationLayout, "field 'mDropOffLocationLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.proceedBtn, "field 'proceedBtn' and method 'onViewClicked'");
    target.proceedBtn = Utils.castView(view, R.id.proceedBtn, "field 'proceedBtn'", MyRaidProBoldButton.class);
    viewProceedBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.termAndConditionCheckbox = Utils.findRequiredViewAsType(source, R.id.termAndConditionCheckbox, "field 'termAndConditionCheckbox'", AppCompatCheckBox.class);
    // The terms text gets a click listener too, which makes the whole line a tap target for
    // opening the terms screen.
    view = Utils.findRequiredView(source, R.id.termAndConditionText, "field 'termAndConditionText' and method 'onViewClicked'");
    target.termAndConditionText = Utils.castView(view, R.id.termAndConditionText, "field 'termAndConditionText'", AppRobotoLightTextView.class);
    viewTermAndConditionText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The scroll view is what the proceed branch of onViewClicked scrolls when the checkbox is
    // unticked.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before the field is cleared so the steps below can still reach the
    // fragment.
    SecondCheckOutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the fragment's references to the old layout; any use of these
    // fields after unbind sees null.
    target.mCarName = null;
    target.mNoOfDays = null;
    target.mCarSummaryLayout = null;
    target.mTotalPaymentAmount = null;
    target.mUserName = null;
    target.mUserNameLayout = null;
    target.mMobileEt = null;
    target.mMobileLayout = null;
    target.mEmailEt = null;
    target.mEmailLayout = null;
    target.editIcon1 = null;
    target.mPickupLocationText = null;
    target.mPickupDateTimeText = null;
    target.mPickUpLocationLayout = null;
    target.editIcon2 = null;
    target.mDropOffLocationText = null;
    target.mDropOffDateTimeText = null;
    target.mDropOffLocationLayout = null;
    target.proceedBtn = null;
    target.termAndConditionCheckbox = null;
    target.termAndConditionText = null;
    target.mScrollView = null;

    // Listeners are removed through the saved views rather than the target fields, because those
    // fields were nulled above.
    viewCarSummaryLayout.setOnClickListener(null);
    viewCarSummaryLayout = null;
    viewEditIcon1.setOnClickListener(null);
    viewEditIcon1 = null;
    viewEditIcon2.setOnClickListener(null);
    viewEditIcon2 = null;
    viewProceedBtn.setOnClickListener(null);
    viewProceedBtn = null;
    viewTermAndConditionText.setOnClickListener(null);
    viewTermAndConditionText = null;

    // The superclass unbind runs last, the reverse of the constructor, where super ran first.
    super.unbind();
  }
}
