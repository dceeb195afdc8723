/*
 * Binds BaseActivity's coordinator and no-internet views by id, and clears them again on unbind.
 * Utils.findRequiredViewAsType throws when a view is missing or has the wrong type, so both ids
 * must exist in the searched hierarchy. unbind nulls both fields once, and a second call throws
 * IllegalStateException.
 */
package com.elnozo.cars.common;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target) {
    // With no source view given, it searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mCordinatorLayout = Utils.findRequiredViewAsType(source, R.id.cordinatorLayout, "field 'mCordinatorLayout'", ConstraintLayout.class);
    target.mNoInternetLayout = Utils.findRequiredViewAsType(source, R.id.noInternetLayout, "field 'mNoInternetLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCordinatorLayout = null;
    target.mNoInternetLayout = null;
  }
}
