/*
 * Connects DeleteProfileActivity's annotated fields to views found under a source view and sends
 * taps on the delete button to onClickView. The one-argument constructor uses the window's decor
 * view as the source. unbind reverses this: it nulls the fields, removes the click listener and
 * then calls the base unbind.
 */
package com.elnozo.cars.ui.profile;

import android.view.View;
import android.widget.TextView;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.AppRobotoRegularEditText;
import com.elnozo.cars.customViews.MyRaidProBoldButton;

public class DeleteProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeleteProfileActivity activityTarget;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View deleteAccountView;

  public DeleteProfileActivity_ViewBinding(DeleteProfileActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    DeleteProfileActivity activityTarget = this.activityTarget;
    // activityTarget is nulled on the first unbind, so a second call ends here with
    // IllegalStateException.
    if (activityTarget == null) throw new IllegalStateException("Bindings already cleared.");
    this.activityTarget = null;
    activityTarget.deleteAccount = null;
    activityTarget.etEmail = null;
    activityTarget.etMobileNo = null;
    activityTarget.passwordEt = null;
    activityTarget.deleteContent = null;

    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
    super.unbind();
  }

  public DeleteProfileActivity_ViewBinding(final DeleteProfileActivity target, View source) {
    super(target, source);
    this.activityTarget = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing from the source view, and
    // the description string names the field and method in that message.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.deleteAccount, "field 'deleteAccount' and method 'onClickView'");
    target.deleteAccount = butterknife.internal.Utils.castView(view, R.id.deleteAccount, "field 'deleteAccount'", MyRaidProBoldButton.class);
    deleteAccountView = view;
    // DebouncingOnClickListener ignores a second tap that comes before the first one is released,
    // so a quick double tap calls onClickView once and shows one confirmation.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.etEmail = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.emailNameValueDL, "field 'etEmail'", AppRobotoLightTextView.class);
    target.etMobileNo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mobileNameValueDL, "field 'etMobileNo'", AppRobotoLightTextView.class);
    target.passwordEt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pwdEtDL, "field 'passwordEt'", AppRobotoRegularEditText.class);
    target.deleteContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.deleteContent, "field 'deleteContent'", TextView.class);
  }
}
