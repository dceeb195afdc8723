/*
 * Binds the three views of a deal row to the holder's fields and releases them again. The
 * constructor looks each view up by id in the row view and casts it to the field's type. unbind
 * clears the fields and may run only once per binding.
 */
package com.elnozo.cars.ui.checkout.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class DealListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DealListAdapter.ViewHolder target;

  @UiThread
  public DealListAdapter$ViewHolder_ViewBinding(DealListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the constructor throw,
    // naming the field in the message.
    target.dealValidity = Utils.findRequiredViewAsType(source, R.id.dealValidity, "field 'dealValidity'", AppCompatTextView.class);
    target.dealDescription = Utils.findRequiredViewAsType(source, R.id.dealDescription, "field 'dealDescription'", AppCompatTextView.class);
    target.dealImage = Utils.findRequiredViewAsType(source, R.id.dealImage, "field 'dealImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dealValidity = null;
    target.dealDescription = null;
    target.dealImage = null;
  }
}
