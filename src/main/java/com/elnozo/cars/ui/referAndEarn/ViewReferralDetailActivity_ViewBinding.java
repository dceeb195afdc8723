/*
 * Connects the referral detail screen's layout to its activity. Each required view is looked up by
 * id under the given root and stored in the activity's fields. The copy and share buttons both get
 * debounced click listeners that forward to the activity's single onViewClicked handler. unbind
 * reverses this, clearing fields and listeners, and can run only once per binding.
 */
package com.elnozo.cars.ui.referAndEarn;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;

public class ViewReferralDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind. Null afterwards marks the binding as cleared, so a second unbind throws.
   */
  private ViewReferralDetailActivity target;

  /**
   * Kept apart from the activity field so unbind can still detach the listener after that field
   * has been nulled.
   */
  private View viewTapToCopyBtn;

  private View viewShareBtn;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public ViewReferralDetailActivity_ViewBinding(ViewReferralDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ViewReferralDetailActivity_ViewBinding(final ViewReferralDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mReferralListRecyclerView = Utils.findRequiredViewAsType(source, R.id.referralListRecyclerView, "field 'mReferralListRecyclerView'", RecyclerView.class);
    target.mNoReferralAddedView = Utils.findRequiredViewAsType(source, R.id.noReferralAdded, "field 'mNoReferralAddedView'", LinearLayout.class);
    target.referralCodeTv = Utils.findRequiredViewAsType(source, R.id.referralCode, "field 'referralCodeTv'", AppCompatTextView.class);
    viewTapToCopyBtn = Utils.findRequiredView(source, R.id.tapToCopyBtn, "field 'tapToCopyBtn' and method 'onViewClicked'");
    target.tapToCopyBtn = Utils.castView(viewTapToCopyBtn, R.id.tapToCopyBtn, "field 'tapToCopyBtn'", AppCompatTextView.class);
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // fast double tap calls onViewClicked once.
    viewTapToCopyBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orText = Utils.findRequiredViewAsType(source, R.id.orText, "field 'orText'", AppCompatTextView.class);
    viewShareBtn = Utils.findRequiredView(source, R.id.shareBtn, "field 'shareBtn' and method 'onViewClicked'");
    target.shareBtn = Utils.castView(viewShareBtn, R.id.shareBtn, "field 'shareBtn'", AppCompatButton.class);
    // Share goes to the same handler as copy. The tapped view is passed through, and it is the
    // only thing that tells the two buttons apart.
    viewShareBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ViewReferralDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReferralListRecyclerView = null;
    target.mNoReferralAddedView = null;
    target.referralCodeTv = null;
    target.tapToCopyBtn = null;
    target.orText = null;
    target.shareBtn = null;

    viewTapToCopyBtn.setOnClickListener(null);
    viewTapToCopyBtn = null;
    viewShareBtn.setOnClickListener(null);
    viewShareBtn = null;

    // Runs last, so the base binding releases its own views after this class has cleared its
    // fields.
    super.unbind();
  }
}
