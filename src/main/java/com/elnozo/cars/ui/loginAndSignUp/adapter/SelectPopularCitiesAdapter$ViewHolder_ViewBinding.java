/*
 * Looks up the four views of a SelectPopularCitiesAdapter row by id and stores them in the
 * holder's fields, failing in the constructor if a required view is absent; unbind releases them.
 */
package com.elnozo.cars.ui.loginAndSignUp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class SelectPopularCitiesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectPopularCitiesAdapter.ViewHolder target;

  public SelectPopularCitiesAdapter$ViewHolder_ViewBinding(SelectPopularCitiesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cityImage = Utils.findRequiredViewAsType(source, R.id.cityImage, "field 'cityImage'", ImageView.class);
    target.rlbackground = Utils.findRequiredViewAsType(source, R.id.rlbackground, "field 'rlbackground'", RelativeLayout.class);
    target.cityText = Utils.findRequiredViewAsType(source, R.id.cityText, "field 'cityText'", TextView.class);
    target.layoutid = Utils.findRequiredViewAsType(source, R.id.layoutid, "field 'layoutid'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectPopularCitiesAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so a repeated unbind throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityImage = null;
    target.rlbackground = null;
    target.cityText = null;
    target.layoutid = null;
  }
}
