/*
 * Connects DeleteProfileActivity's annotated fields to views found by id and routes clicks on the
 * delete and back views to onClickView. The one-argument constructor searches the activity
 * window's decor view, and the base binding handles the parent class's views. unbind clears the
 * fields and listeners and must run only once; a second call throws IllegalStateException.
 */
package com.elnozo.cars.ui.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;
import com.elnozo.cars.customViews.AppRobotoLightTextView;

public class DeleteProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeleteProfileActivity target;

  private View deleteAccountView;

  private View backButtonView;

  public DeleteProfileActivity_ViewBinding(DeleteProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeleteProfileActivity_ViewBinding(final DeleteProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The quoted text names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.deleteAccount, "field 'deleteAccount' and method 'onClickView'");
    target.deleteAccount = Utils.castView(view, R.id.deleteAccount, "field 'deleteAccount'", Button.class);
    // The view is kept so that unbind can detach its listener.
    deleteAccountView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before passing the view to
    // onClickView, where its id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.emailValueDeleteProfile, "field 'etEmail'", AppRobotoLightTextView.class);
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.mobileValueDeleteProfile, "field 'etMobileNo'", AppRobotoLightTextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'back_btn' and method 'onClickView'");
    target.back_btn = Utils.castView(view, R.id.back_btn, "field 'back_btn'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeleteProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteAccount = null;
    target.etEmail = null;
    target.etMobileNo = null;
    target.back_btn = null;

    // Listeners are removed so these views can no longer call back into the activity after
    // unbinding.
    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    super.unbind();
  }
}
