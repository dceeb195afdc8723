/*
 * Binds the views of the ReferAndEarnActivity layout to the activity's fields and sends taps on
 * six of them to its single onViewClicked handler. The one-argument constructor uses the window's
 * decor view as the search root and passes it to the two-argument constructor. That constructor
 * lets the base binding run first, then looks up each view by id. Views that get a click listener
 * are also kept in private fields here, so unbind can later detach those listeners, clear every
 * bound field on the activity and finally hand over to the base unbind.
 */
package com.elnozo.cars.ui.referAndEarn;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;

public class ReferAndEarnActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ReferAndEarnActivity target;

  /**
   * Kept only so unbind can remove the click listener from it; the other View fields below follow
   * the same pattern.
   */
  private View shareBtnView;

  private View tapToCopyBtnView;

  private View viewReferralBtnView;

  private View howItWorkLayoutView;

  private View termAndConditionLayoutView;

  private View selectEarningBtnView;

  public ReferAndEarnActivity_ViewBinding(ReferAndEarnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReferAndEarnActivity_ViewBinding(ReferAndEarnActivity target, View source) {
    super(target, source);
    this.target = target;
    // Each findRequired lookup throws an IllegalStateException naming the field when the id is
    // missing from the layout or the view has another type, so a layout change fails here at bind
    // time rather than as a null later.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mReferralCode = Utils.findRequiredViewAsType(source, R.id.referralCode, "field 'mReferralCode'", AppCompatTextView.class);
    View mShareBtn;
    // Lookup and cast are split for clickable views: the untyped view receives the listener and is
    // saved for unbind, the cast one goes to the activity field, and the description text names
    // both field and handler for the error message.
    mShareBtn = Utils.findRequiredView(source, R.id.shareBtn, "field 'mShareBtn' and method 'onViewClicked'");
    target.mShareBtn = Utils.castView(mShareBtn, R.id.shareBtn, "field 'mShareBtn'", AppCompatButton.class);
    // Taps are debounced so that quick repeated taps are not all dispatched; every clickable view
    // here passes the tapped View itself, and onViewClicked must tell them apart by its id.
    shareBtnView = mShareBtn; mShareBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View mTapToCopyBtn;
    mTapToCopyBtn = Utils.findRequiredView(source, R.id.tapToCopyBtn, "field 'mTapToCopyBtn' and method 'onViewClicked'");
    target.mTapToCopyBtn = Utils.castView(mTapToCopyBtn, R.id.tapToCopyBtn, "field 'mTapToCopyBtn'", AppCompatTextView.class);
    tapToCopyBtnView = mTapToCopyBtn; mTapToCopyBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View mViewReferralBtn;
    mViewReferralBtn = Utils.findRequiredView(source, R.id.viewReferralBtn, "field 'mViewReferralBtn' and method 'onViewClicked'");
    target.mViewReferralBtn = Utils.castView(mViewReferralBtn, R.id.viewReferralBtn, "field 'mViewReferralBtn'", AppCompatButton.class);
    viewReferralBtnView = mViewReferralBtn; mViewReferralBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orText = Utils.findRequiredViewAsType(source, R.id.orText, "field 'orText'", AppCompatTextView.class);
    View mHowItWorkLayout;
    mHowItWorkLayout = Utils.findRequiredView(source, R.id.howItWorkLayout, "field 'mHowItWorkLayout' and method 'onViewClicked'");
    target.mHowItWorkLayout = Utils.castView(mHowItWorkLayout, R.id.howItWorkLayout, "field 'mHowItWorkLayout'", RelativeLayout.class);
    howItWorkLayoutView = mHowItWorkLayout; mHowItWorkLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHowItWorkText = Utils.findRequiredViewAsType(source, R.id.howItWorkText, "field 'mHowItWorkText'", AppCompatTextView.class);
    View mTermAndConditionLayout;
    mTermAndConditionLayout = Utils.findRequiredView(source, R.id.termAndConditionLayout, "field 'mTermAndConditionLayout' and method 'onViewClicked'");
    target.mTermAndConditionLayout = Utils.castView(mTermAndConditionLayout, R.id.termAndConditionLayout, "field 'mTermAndConditionLayout'", RelativeLayout.class);
    termAndConditionLayoutView = mTermAndConditionLayout; mTermAndConditionLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTermAndConditionText = Utils.findRequiredViewAsType(source, R.id.termAndConditionText, "field 'mTermAndConditionText'", AppCompatTextView.class);
    // The collaps and collaps1 ids fill the how-it-works and terms-and-conditions arrow images
    // respectively; swapping the ids in the layout would swap which arrow each section's code
    // changes.
    target.mHowItWorkCollaps = Utils.findRequiredViewAsType(source, R.id.collaps, "field 'mHowItWorkCollaps'", AppCompatImageView.class);
    target.mTermAndConditionCollaps = Utils.findRequiredViewAsType(source, R.id.collaps1, "field 'mTermAndConditionCollaps'", AppCompatImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mOfferText = Utils.findRequiredViewAsType(source, R.id.offerText, "field 'mOfferText'", AppRobotoRegularTextView.class);
    target.mHeaderText2Tv = Utils.findRequiredViewAsType(source, R.id.headerText2, "field 'mHeaderText2Tv'", AppRobotoRegularTextView.class);
    View selectEarningBtn;
    // This view gets a listener but no activity field, so the description names only the method,
    // and selectEarningBtnView is the only reference that lets unbind remove its listener.
    selectEarningBtn = Utils.findRequiredView(source, R.id.selectEarningBtn, "method 'onViewClicked'");
    selectEarningBtnView = selectEarningBtn; selectEarningBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReferAndEarnActivity target = this.target;
    // Unbinding twice throws; the target reference is cleared right after the check so the guard
    // holds from then on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // After these assignments the activity holds no references into the released view tree.
    target.mImageView = null;
    target.mReferralCode = null;
    target.mShareBtn = null;
    target.mTapToCopyBtn = null;
    target.mViewReferralBtn = null;
    target.orText = null;
    target.mHowItWorkLayout = null;
    target.mHowItWorkText = null;
    target.mTermAndConditionLayout = null;
    target.mTermAndConditionText = null;
    target.mHowItWorkCollaps = null;
    target.mTermAndConditionCollaps = null;
    target.mScrollView = null;
    target.mOfferText = null;
    target.mHeaderText2Tv = null;

    // Each listener captures the activity as its target, so listeners are removed before the saved
    // views are dropped.
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    tapToCopyBtnView.setOnClickListener(null);
    tapToCopyBtnView = null;
    viewReferralBtnView.setOnClickListener(null);
    viewReferralBtnView = null;
    howItWorkLayoutView.setOnClickListener(null);
    howItWorkLayoutView = null;
    termAndConditionLayoutView.setOnClickListener(null);
    termAndConditionLayoutView = null;
    selectEarningBtnView.setOnClickListener(null);
    selectEarningBtnView = null;

    // Base class cleanup runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
