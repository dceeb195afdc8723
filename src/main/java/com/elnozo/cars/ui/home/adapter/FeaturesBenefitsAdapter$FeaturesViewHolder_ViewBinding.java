/*
 * Wires the feature row's text and icon views from its layout into the holder, and clears both
 * references in unbind. A second call to unbind throws.
 */
package com.elnozo.cars.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class FeaturesBenefitsAdapter$FeaturesViewHolder_ViewBinding implements Unbinder {
  private FeaturesBenefitsAdapter.FeaturesViewHolder target;

  public FeaturesBenefitsAdapter$FeaturesViewHolder_ViewBinding(
      FeaturesBenefitsAdapter.FeaturesViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its ID is missing from source or the view has another type, and it
    // names the field in the message.
    target.featureText = Utils.findRequiredViewAsType(source, R.id.features_benefits_text, "field 'featureText'", TextView.class);
    target.featureImage = Utils.findRequiredViewAsType(source, R.id.iv_feature, "field 'featureImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeaturesBenefitsAdapter.FeaturesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.featureText = null;
    target.featureImage = null;
  }
}
