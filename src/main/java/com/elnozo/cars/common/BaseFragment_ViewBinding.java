/*
 * Fills BaseFragment's two container fields and its no-internet field from the given source view,
 * failing through Utils.findRequiredViewAsType if any id is missing or has the wrong type. unbind
 * clears all three and drops the target, so only the first unbind succeeds and later calls throw
 * IllegalStateException.
 */
package com.elnozo.cars.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

/**
 * BaseFragment view injector
 */
public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.mBaseFragmentContainer = Utils.findRequiredViewAsType(source, R.id.base_fragment_view_container, "field 'mBaseFragmentContainer'", ViewGroup.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_view_container, "field 'mContentContainer'", ViewGroup.class);
    target.mNoInternetLayout = Utils.findRequiredViewAsType(source, R.id.noInternetLayout, "field 'mNoInternetLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind fail at the null check above.
    this.target = null;

    target.mBaseFragmentContainer = null;
    target.mContentContainer = null;
    target.mNoInternetLayout = null;
  }
}
