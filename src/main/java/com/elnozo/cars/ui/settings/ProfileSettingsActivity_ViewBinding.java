/*
 * Connects ProfileSettingsActivity's two @BindView TextViews to the views with matching ids, and
 * clears them on unbind, leaving the shared bindings to BaseActivity_ViewBinding. The one-argument
 * constructor binds against the window's decor view, so the activity's content must be set first.
 */
package com.elnozo.cars.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;

public class ProfileSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProfileSettingsActivity activity;

  public ProfileSettingsActivity_ViewBinding(ProfileSettingsActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public ProfileSettingsActivity_ViewBinding(ProfileSettingsActivity activity, View source) {
    super(activity, source);
    this.activity = activity;

    // findRequiredViewAsType throws if the id is missing from source or if the view it finds is
    // not a TextView.
    activity.profile_name = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'profile_name'", TextView.class);
    activity.profile_city = Utils.findRequiredViewAsType(source, R.id.profile_city, "field 'profile_city'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileSettingsActivity activity = this.activity;
    // The first unbind sets activity to null, so a second call throws instead of clearing the
    // fields twice.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.profile_name = null;
    activity.profile_city = null;

    super.unbind();
  }
}
