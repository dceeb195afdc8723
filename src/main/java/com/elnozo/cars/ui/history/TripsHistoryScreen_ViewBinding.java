/*
 * Binds the history screen's tab views onto the activity after the base binding attaches its own
 * views. It finds each view by id under the given root, or under the window's decor view if no
 * root is given. unbind nulls the same fields before delegating to the base, and throws if
 * bindings were already cleared.
 */
package com.elnozo.cars.ui.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;

public class TripsHistoryScreen_ViewBinding extends BaseActivity_ViewBinding {
  private TripsHistoryScreen target;

  public TripsHistoryScreen_ViewBinding(TripsHistoryScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public TripsHistoryScreen_ViewBinding(TripsHistoryScreen target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view is not the stated class, so layout and field types
    // must agree.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", LinearLayout.class);
    target.txt_Upcoming = Utils.findRequiredViewAsType(source, R.id.txt_Upcoming, "field 'txt_Upcoming'", TextView.class);
    target.txt_completed = Utils.findRequiredViewAsType(source, R.id.txt_completed, "field 'txt_completed'", TextView.class);
  }

  @Override
  public void unbind() {
    TripsHistoryScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.txt_Upcoming = null;
    target.txt_completed = null;

    super.unbind();
  }
}
