/*
 * Binds the views of PaymentOptionActivity from a root view into the activity's fields and
 * attaches click handlers to the tappable ones, each forwarding to the activity's single
 * onViewClicked(View). Every view that gets a listener is also kept in a private field here, so
 * unbind can detach those listeners after nulling the activity's fields. The constructor has to
 * run before the activity reads any bound field, and unbind may run only once.
 */
package com.elnozo.cars.ui.payment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;
import com.elnozo.cars.customViews.AppRobotoBoldTextView;

public class PaymentOptionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PaymentOptionActivity target;

  /**
   * Views that carry a click listener, held so unbind can remove it; these ten are the only views
   * this binding keeps itself.
   */
  private View addBtnIconView;
  private View moreBankLayoutView;
  private View paypalCardLayoutView;
  private View gpayCardLayoutView;
  private View zestCardViewLayoutView;
  private View moreWalletLayoutView;
  private View upiCardLayoutView;
  private View payViaUpiAppsView;
  private View payViaUpiIdView;
  private View addCardVLayoutView;

  /**
   * Uses the window's decor view as the root, so every required id must already be in the
   * activity's inflated content.
   */
  public PaymentOptionActivity_ViewBinding(PaymentOptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    // target is cleared before anything else, so a repeated unbind fails fast with
    // IllegalStateException instead of touching released views.
    PaymentOptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the activity, so code that reads them after unbind sees null
    // rather than a detached view.
    target.progresstxt = null;
    target.mAddBtnIcon = null;
    target.mAddCardView = null;
    target.mNetBankingRecyclerView = null;
    target.mMoreBankLayout = null;
    target.mPaypalCardLayout = null;
    target.mGpayCardLayout = null;
    target.zestCardViewLayout = null;
    target.mWalletRecyclerView = null;
    target.mMoreWalletLayout = null;
    target.mUpiCardLayout = null;
    target.mGpayLayout = null;
    target.paypalLabel = null;
    target.walletIcon = null;
    target.walletName = null;
    target.mScrollView = null;
    target.mUpiName = null;
    target.mRootView = null;
    target.mSaveCardRecyclerView = null;
    target.mPayViaNetBankingLabel = null;
    target.mNetBankingCardView = null;
    target.mWalletListLabel = null;
    target.mPayViaUpiApps = null;
    target.mPayViaUpiId = null;
    target.mPayViaPaytmUpi = null;
    target.mMoreUpiOptionLayout = null;
    target.progressBar = null;
    target.back_btn = null;
    target.paypalCardViewLayout = null;
    target.upiCardViewLayout = null;
    target.walletcardlayout = null;
    target.cardlabel = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // anonymous listener, and the stored view is then dropped too; each view field must still be
    // set when setOnClickListener(null) is called on it.
    addBtnIconView.setOnClickListener(null);
    addBtnIconView = null;
    moreBankLayoutView.setOnClickListener(null);
    moreBankLayoutView = null;
    paypalCardLayoutView.setOnClickListener(null);
    paypalCardLayoutView = null;
    gpayCardLayoutView.setOnClickListener(null);
    gpayCardLayoutView = null;
    zestCardViewLayoutView.setOnClickListener(null);
    zestCardViewLayoutView = null;
    moreWalletLayoutView.setOnClickListener(null);
    moreWalletLayoutView = null;
    upiCardLayoutView.setOnClickListener(null);
    upiCardLayoutView = null;
    payViaUpiAppsView.setOnClickListener(null);
    payViaUpiAppsView = null;
    payViaUpiIdView.setOnClickListener(null);
    payViaUpiIdView = null;
    addCardVLayoutView.setOnClickListener(null);
    addCardVLayoutView = null;
    // Runs last, after this class has released everything it holds.
    super.unbind();
  }

  /**
   * target is final because the anonymous click listeners capture it. A missing id or a view of
   * the wrong class throws during construction, so the layout and the field types must match these
   * ids.
   */
  public PaymentOptionActivity_ViewBinding(final PaymentOptionActivity target, View source) {
    super(target, source);

    this.target = target;

    // Plain fields are fetched and cast in one step with findRequiredViewAsType.
    target.progresstxt = Utils.findRequiredViewAsType(source, R.id.progresstxt, "field 'progresstxt'", TextView.class);
    // Holds the uncast result of the latest clickable lookup, so one object can be cast into the
    // activity field, stored here and given a listener.
    View view;
    // The view is found first and cast separately so the raw View stays available for the
    // listener; the description names both the field and onViewClicked for the error message.
    target.mAddBtnIcon = Utils.castView(view = Utils.findRequiredView(source, R.id.addBtnIcon, "field 'mAddBtnIcon' and method 'onViewClicked'"), R.id.addBtnIcon, "field 'mAddBtnIcon'", AppCompatImageView.class);
    addBtnIconView = view;
    // DebouncingOnClickListener drops clicks that arrive, on any view using it, before it
    // re-enables itself on the next main-thread pass, so a quick double tap yields one
    // onViewClicked call; the clicked view is passed on so the activity can tell which one was
    // tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mAddCardView = Utils.findRequiredViewAsType(source, R.id.addCardView, "field 'mAddCardView'", CardView.class);
    target.mNetBankingRecyclerView = Utils.findRequiredViewAsType(source, R.id.netBankingRecyclerView, "field 'mNetBankingRecyclerView'", RecyclerView.class);
    // Same find, cast, store and listen pattern as above; every clickable binding below repeats it
    // with its own stored view field.
    target.mMoreBankLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.moreBankLayout, "field 'mMoreBankLayout' and method 'onViewClicked'"), R.id.moreBankLayout, "field 'mMoreBankLayout'", RelativeLayout.class);
    moreBankLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mPaypalCardLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.paypalCardLayout, "field 'mPaypalCardLayout' and method 'onViewClicked'"), R.id.paypalCardLayout, "field 'mPaypalCardLayout'", LinearLayout.class);
    paypalCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mGpayCardLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.gpayCardLayout, "field 'mGpayCardLayout' and method 'onViewClicked'"), R.id.gpayCardLayout, "field 'mGpayCardLayout'", LinearLayout.class);
    gpayCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.zestCardViewLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.zestCardViewLayout, "field 'zestCardViewLayout' and method 'onViewClicked'"), R.id.zestCardViewLayout, "field 'zestCardViewLayout'", CardView.class);
    zestCardViewLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mWalletRecyclerView = Utils.findRequiredViewAsType(source, R.id.walletRecyclerView, "field 'mWalletRecyclerView'", RecyclerView.class);
    target.mMoreWalletLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.moreWalletLayout, "field 'mMoreWalletLayout' and method 'onViewClicked'"), R.id.moreWalletLayout, "field 'mMoreWalletLayout'", RelativeLayout.class);
    moreWalletLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mUpiCardLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.upiCardLayout, "field 'mUpiCardLayout' and method 'onViewClicked'"), R.id.upiCardLayout, "field 'mUpiCardLayout'", LinearLayout.class);
    upiCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The field name differs from the id here: GpayCardViewLayout feeds mGpayLayout, while
    // gpayCardLayout above feeds mGpayCardLayout.
    target.mGpayLayout = Utils.findRequiredViewAsType(source, R.id.GpayCardViewLayout, "field 'mGpayLayout'", CardView.class);
    // Views from here down to mWalletListLabel are only looked up and cast; this binding attaches
    // no listener to them.
    target.paypalLabel = Utils.findRequiredViewAsType(source, R.id.paypalLabel, "field 'paypalLabel'", AppCompatTextView.class);
    target.walletIcon = Utils.findRequiredViewAsType(source, R.id.walletIcon, "field 'walletIcon'", AppCompatImageView.class);
    target.walletName = Utils.findRequiredViewAsType(source, R.id.walletName, "field 'walletName'", AppRobotoBoldTextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mUpiName = Utils.findRequiredViewAsType(source, R.id.upiName, "field 'mUpiName'", AppCompatTextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", LinearLayout.class);
    target.mSaveCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.saveCardRecyclerView, "field 'mSaveCardRecyclerView'", RecyclerView.class);
    target.mPayViaNetBankingLabel = Utils.findRequiredViewAsType(source, R.id.payViaNetBankingLabel, "field 'mPayViaNetBankingLabel'", AppCompatTextView.class);
    target.mNetBankingCardView = Utils.findRequiredViewAsType(source, R.id.netBankingCardView, "field 'mNetBankingCardView'", CardView.class);
    target.mWalletListLabel = Utils.findRequiredViewAsType(source, R.id.walletListLabel, "field 'mWalletListLabel'", AppCompatTextView.class);
    target.mPayViaUpiApps = Utils.castView(view = Utils.findRequiredView(source, R.id.payViaUpiApps, "field 'mPayViaUpiApps' and method 'onViewClicked'"), R.id.payViaUpiApps, "field 'mPayViaUpiApps'", RelativeLayout.class);
    payViaUpiAppsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mPayViaUpiId = Utils.castView(view = Utils.findRequiredView(source, R.id.payViaUpiId, "field 'mPayViaUpiId' and method 'onViewClicked'"), R.id.payViaUpiId, "field 'mPayViaUpiId'", RelativeLayout.class);
    payViaUpiIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // mPayViaPaytmUpi and the fields after it are likewise bound without a listener.
    target.mPayViaPaytmUpi = Utils.findRequiredViewAsType(source, R.id.payViaPaytmUpi, "field 'mPayViaPaytmUpi'", RelativeLayout.class);
    target.mMoreUpiOptionLayout = Utils.findRequiredViewAsType(source, R.id.moreUpiOptionLayout, "field 'mMoreUpiOptionLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", TextRoundCornerProgressBar.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    target.paypalCardViewLayout = Utils.findRequiredViewAsType(source, R.id.paypalCardViewLayout, "field 'paypalCardViewLayout'", CardView.class);
    target.upiCardViewLayout = Utils.findRequiredViewAsType(source, R.id.upiCardViewLayout, "field 'upiCardViewLayout'", CardView.class);
    target.walletcardlayout = Utils.findRequiredViewAsType(source, R.id.walletcardlayout, "field 'walletcardlayout'", CardView.class);
    target.cardlabel = Utils.findRequiredViewAsType(source, R.id.cardlabel, "field 'cardlabel'", AppCompatTextView.class);
    // addCardVLayout is bound only for its click: no activity field receives it, so the stored
    // addCardVLayoutView is the only reference this binding keeps to it.
    view = Utils.findRequiredView(source, R.id.addCardVLayout, "method 'onViewClicked'");
    addCardVLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }
}
