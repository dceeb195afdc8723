/*
 * Binds FAQActivity's card field to the view with id faq_card, failing if the layout lacks it, and
 * clears that field on unbind. A second unbind throws IllegalStateException. The one-argument
 * constructor searches the activity window's decor view.
 */
package com.elnozo.cars.ui.settings;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;

public class FAQActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FAQActivity target;

  public FAQActivity_ViewBinding(FAQActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FAQActivity_ViewBinding(FAQActivity target, View source) {
    super(target, source);

    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.faq_card, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    FAQActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;

    super.unbind();
  }
}
