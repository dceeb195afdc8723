/*
 * Binds the views of a SearchCabScreen's layout to the screen's fields and routes clicks on four
 * of them to its onViewClicked method, then releases all of it in unbind. The superclass binding
 * runs first through super(target, source), and its unbind runs last. The four View fields keep
 * the clickable views so that unbind can detach their listeners. unbind may run only once, because
 * the second call finds target null and throws.
 */
package com.elnozo.cars.ui.searchCar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;
import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.customViews.MyRaidProBoldButton;

public class SearchCabScreen_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The screen whose fields are filled in. unbind sets it to null, and a null value means the
   * bindings have already been cleared.
   */
  private SearchCabScreen target;

  /**
   * This field and the next three keep the views that got click listeners, because unbind needs
   * them after the screen's own fields are nulled.
   */
  private View retryInternetBtnView;

  private View searchAgainView;

  private View retryBtnView;

  private View topHeaderLeftLayoutView;

  public SearchCabScreen_ViewBinding(SearchCabScreen target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public SearchCabScreen_ViewBinding(final SearchCabScreen target, View source) {
    // The base activity binding attaches its own views before this class binds the screen-specific
    // ones.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails at once if the id is absent under source or the view has another class.
    // The quoted text names the field in that error message.
    target.mCityText = Utils.findRequiredViewAsType(source, R.id.cityText, "field 'mCityText'", AppCompatTextView.class);
    target.locationLayout = Utils.findRequiredViewAsType(source, R.id.locationLayout, "field 'locationLayout'", LinearLayout.class);
    target.mPickUpDate = Utils.findRequiredViewAsType(source, R.id.pickUpDate, "field 'mPickUpDate'", AppCompatTextView.class);
    target.mDropOffDate = Utils.findRequiredViewAsType(source, R.id.dropOffDate, "field 'mDropOffDate'", AppCompatTextView.class);
    target.mCabRV = Utils.findRequiredViewAsType(source, R.id.cabList, "field 'mCabRV'", RecyclerView.class);
    target.mNoResultFoundLayout = Utils.findRequiredViewAsType(source, R.id.noResultFoundLayout, "field 'mNoResultFoundLayout'", RelativeLayout.class);
    target.timeLayout = Utils.findRequiredViewAsType(source, R.id.timeLayout, "field 'timeLayout'", LinearLayout.class);
    target.timeLayout2 = Utils.findRequiredViewAsType(source, R.id.timeLayout2, "field 'timeLayout2'", LinearLayout.class);
    // Clickable views are fetched as plain View first, so one reference serves both the cast into
    // the field and the listener registration.
    view = Utils.findRequiredView(source, R.id.topHeaderLeftLayout, "field 'topHeaderLeftLayout' and method 'onViewClicked'");
    target.topHeaderLeftLayout = Utils.castView(view, R.id.topHeaderLeftLayout, "field 'topHeaderLeftLayout'", LinearLayout.class);
    topHeaderLeftLayoutView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same method, which has to tell the views apart by v's id.
        target.onViewClicked(v);
      }
    });
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'mErrorText'", AppRobotoBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.retryBtn, "field 'mRetryBtn' and method 'onViewClicked'");
    target.mRetryBtn = Utils.castView(view, R.id.retryBtn, "field 'mRetryBtn'", MyRaidProBoldButton.class);
    retryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.errorLayout, "field 'mErrorLayout'", RelativeLayout.class);
    target.mNoResultFoundText = Utils.findRequiredViewAsType(source, R.id.noResultFoundText, "field 'mNoResultFoundText'", AppRobotoBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.searchAgain, "field 'mSearchAgain' and method 'onViewClicked'");
    target.mSearchAgain = Utils.castView(view, R.id.searchAgain, "field 'mSearchAgain'", Button.class);
    searchAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.retryInternetBtn, "field 'mNoInternetRetry' and method 'onViewClicked'");
    target.mNoInternetRetry = Utils.castView(view, R.id.retryInternetBtn, "field 'mNoInternetRetry'", AppCompatTextView.class);
    retryInternetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.subsPickUpDate = Utils.findRequiredViewAsType(source, R.id.subsPickUpDate, "field 'subsPickUpDate'", AppCompatTextView.class);
    target.subsPickUpTime = Utils.findRequiredViewAsType(source, R.id.subsPickUpTime, "field 'subsPickUpTime'", AppCompatTextView.class);
    target.subsDateLayout = Utils.findRequiredViewAsType(source, R.id.subsDateLayout, "field 'subsDateLayout'", LinearLayout.class);
    target.animLoader = Utils.findRequiredViewAsType(source, R.id.animLoader, "field 'animLoader'", ImageView.class);
    target.filterBtn = Utils.findRequiredViewAsType(source, R.id.filterBtn, "field 'filterBtn'", AppCompatSpinner.class);
    target.llFilters = Utils.findRequiredViewAsType(source, R.id.llFilters, "field 'llFilters'", LinearLayout.class);
    target.filterlayout = Utils.findRequiredViewAsType(source, R.id.filterlayout, "field 'filterlayout'", LinearLayout.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.clearFilter = Utils.findRequiredViewAsType(source, R.id.clear_all_filter, "field 'clearFilter'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    SearchCabScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later call hit the guard above.
    this.target = null;

    // Nulling every bound field stops the screen from keeping references to views of a layout that
    // is being torn down.
    target.mCityText = null;
    target.locationLayout = null;
    target.mPickUpDate = null;
    target.mDropOffDate = null;
    target.mCabRV = null;
    target.mNoResultFoundLayout = null;
    target.timeLayout = null;
    target.timeLayout2 = null;
    target.topHeaderLeftLayout = null;
    target.mErrorText = null;
    target.mRetryBtn = null;
    target.mErrorLayout = null;
    target.mNoResultFoundText = null;
    target.mSearchAgain = null;
    target.mNoInternetRetry = null;
    target.subsPickUpDate = null;
    target.subsPickUpTime = null;
    target.subsDateLayout = null;
    target.animLoader = null;
    target.filterBtn = null;
    target.llFilters = null;
    target.filterlayout = null;
    target.back_btn = null;
    target.llFilter = null;
    target.clearFilter = null;

    // The anonymous listeners capture the screen, so removing them breaks the view-to-screen
    // reference.
    topHeaderLeftLayoutView.setOnClickListener(null);
    topHeaderLeftLayoutView = null;
    retryBtnView.setOnClickListener(null);
    retryBtnView = null;
    searchAgainView.setOnClickListener(null);
    searchAgainView = null;
    retryInternetBtnView.setOnClickListener(null);
    retryInternetBtnView = null;

    // The base binding is released last, in reverse of the order the constructor bound them.
    super.unbind();
  }
}
