/*
 * Binds SelectCityFragment's two RecyclerViews, next button, card layout and search field from the
 * inflated layout. Debounced taps on the next button go to the fragment's no-argument
 * onViewClicked. unbind clears those fields, detaches the listener and then hands off to the base
 * binding. A second call to unbind throws.
 */
package com.elnozo.cars.ui.loginAndSignUp.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment_ViewBinding;
import com.elnozo.cars.customViews.MyRaidProBoldButton;

public class SelectCityFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SelectCityFragment target;

  /**
   * Kept so that unbind can remove the listener from the button after the fragment's field is
   * cleared.
   */
  private View nextBtnView;

  public SelectCityFragment_ViewBinding(final SelectCityFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mGridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridview'", RecyclerView.class);
    target.anotherCitygridview = Utils.findRequiredViewAsType(source, R.id.anotherCitygridview, "field 'anotherCitygridview'", RecyclerView.class);
    View view;
    // A missing id or a view of the wrong type throws here, with the quoted text naming the field
    // and method.
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn' and method 'onViewClicked'");
    target.mNextBtn = Utils.castView(view, R.id.nextBtn, "field 'mNextBtn'", MyRaidProBoldButton.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.cardviewid = Utils.findRequiredViewAsType(source, R.id.cardviewid, "field 'cardviewid'", LinearLayout.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    SelectCityFragment target = this.target;
    // The first unbind nulled the target, so this guard stops a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridview = null;
    target.anotherCitygridview = null;
    target.mNextBtn = null;
    target.cardviewid = null;
    target.searchEt = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;

    super.unbind();
  }
}
