/*
 * Wires the views of ProfileActivity's layout into the activity's fields, routes clicks to its
 * onClickView method, and undoes all of it on unbind. The constructor looks up each id under the
 * given root view and casts it to the field's declared type. For twelve clickable views it also
 * attaches a debouncing listener that forwards the clicked view to target.onClickView. It keeps
 * its own reference to each clickable view so unbind can detach those listeners later. unbind may
 * be called once, after which neither the activity fields nor this object hold views.
 */
package com.elnozo.cars.ui.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;
import com.elnozo.cars.customViews.AppRobotoLightEditText;

public class ProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ProfileActivity target;

  /**
   * Each view* field keeps a clickable view only so unbind can remove the listener attached here;
   * the activity's matching field is nulled separately.
   */
  private View viewSave;

  private View viewFNamePencilIcon;

  private View viewLNamePencilIcon;

  private View viewAddressPencilIcon;

  private View viewGenderPencilIcon;

  private View viewDobPencilIcon;

  private View viewPanCardPencilIcon;

  private View viewPermAddressPencilIcon;

  private View viewStatePencilIcon;

  private View viewPinCodePencilIcon;

  private View viewRetryInternetBtn;

  private View viewDob;

  /**
   * Uses the window's decor view as the root, so every view in the activity's content can be
   * found; the activity's content must already be set, or the required lookups below fail.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The superclass constructor runs first with the same target and source. After that, each
   * required lookup throws an IllegalStateException naming the quoted field and method if its id
   * is missing under source or the view is not of the requested class, so a layout change fails
   * here rather than as a later null.
   */
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    // One local is reused for each clickable view: it is found as a plain View, cast into the
    // activity field, remembered in a view* field, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.save, "field 'mSaveBtn' and method 'onClickView'");
    target.mSaveBtn = Utils.castView(view, R.id.save, "field 'mSaveBtn'", AppCompatButton.class);
    viewSave = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // one it just forwarded, so a quick double tap on Save reaches onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Views without a click handler are found and cast in one call, and nothing beyond the
    // activity field is kept for unbind.
    target.mFNameEt = Utils.findRequiredViewAsType(source, R.id.fNameEt, "field 'mFNameEt'", AppCompatEditText.class);
    target.mLNameEt = Utils.findRequiredViewAsType(source, R.id.lNameEt, "field 'mLNameEt'", AppCompatEditText.class);
    target.mEmailNameEt = Utils.findRequiredViewAsType(source, R.id.emailNameEt, "field 'mEmailNameEt'", AppCompatEditText.class);
    target.emailEtLayout = Utils.findRequiredViewAsType(source, R.id.emailEtLayout, "field 'emailEtLayout'", TextInputLayout.class);
    target.mMobileNameEt = Utils.findRequiredViewAsType(source, R.id.mobileNameEt, "field 'mMobileNameEt'", AppCompatEditText.class);
    target.mAddressEt = Utils.findRequiredViewAsType(source, R.id.addressEt, "field 'mAddressEt'", AppCompatEditText.class);
    target.mFNameEtLayout = Utils.findRequiredViewAsType(source, R.id.fNameEtLayout, "field 'mFNameEtLayout'", TextInputLayout.class);
    target.mLNameEtLayout = Utils.findRequiredViewAsType(source, R.id.lNameEtLayout, "field 'mLNameEtLayout'", TextInputLayout.class);
    target.mobileEtLayout = Utils.findRequiredViewAsType(source, R.id.mobileEtLayout, "field 'mobileEtLayout'", TextInputLayout.class);
    target.mAddressEtLayout = Utils.findRequiredViewAsType(source, R.id.addressEtLayout, "field 'mAddressEtLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.fNamePencilIcon, "field 'mFNamePencilIcon' and method 'onClickView'");
    target.mFNamePencilIcon = Utils.castView(view, R.id.fNamePencilIcon, "field 'mFNamePencilIcon'", ImageView.class);
    viewFNamePencilIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lNamePencilIcon, "field 'mLNamePencilIcon' and method 'onClickView'");
    target.mLNamePencilIcon = Utils.castView(view, R.id.lNamePencilIcon, "field 'mLNamePencilIcon'", ImageView.class);
    viewLNamePencilIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressPencilIcon, "field 'mAddressPencilIcon' and method 'onClickView'");
    target.mAddressPencilIcon = Utils.castView(view, R.id.addressPencilIcon, "field 'mAddressPencilIcon'", ImageView.class);
    viewAddressPencilIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.genderPencilIcon, "field 'mGenderPencilIcon' and method 'onClickView'");
    target.mGenderPencilIcon = Utils.castView(view, R.id.genderPencilIcon, "field 'mGenderPencilIcon'", ImageView.class);
    viewGenderPencilIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dobPencilIcon, "field 'mDobPencilIcon' and method 'onClickView'");
    target.mDobPencilIcon = Utils.castView(view, R.id.dobPencilIcon, "field 'mDobPencilIcon'", ImageView.class);
    viewDobPencilIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.panCardPencilIcon, "field 'mPanCardPencilIcon' and method 'onClickView'");
    target.mPanCardPencilIcon = Utils.castView(view, R.id.panCardPencilIcon, "field 'mPanCardPencilIcon'", ImageView.class);
    viewPanCardPencilIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.permAddressPencilIcon, "field 'mPermAddressPencilIcon' and method 'onClickView'");
    target.mPermAddressPencilIcon = Utils.castView(view, R.id.permAddressPencilIcon, "field 'mPermAddressPencilIcon'", ImageView.class);
    viewPermAddressPencilIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.statePencilIcon, "field 'mStatePencilIcon' and method 'onClickView'");
    target.mStatePencilIcon = Utils.castView(view, R.id.statePencilIcon, "field 'mStatePencilIcon'", ImageView.class);
    viewStatePencilIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pinCodePencilIcon, "field 'mPinCodePencilIcon' and method 'onClickView'");
    target.mPinCodePencilIcon = Utils.castView(view, R.id.pinCodePencilIcon, "field 'mPinCodePencilIcon'", ImageView.class);
    viewPinCodePencilIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // The retry control under id retryInternetBtn is typed as AppCompatTextView, so the view with
    // that id must be that class or a subclass of it.
    view = Utils.findRequiredView(source, R.id.retryInternetBtn, "field 'mNoInternetRetry' and method 'onClickView'");
    target.mNoInternetRetry = Utils.castView(view, R.id.retryInternetBtn, "field 'mNoInternetRetry'", AppCompatTextView.class);
    viewRetryInternetBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mMainLayout'", NestedScrollView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", AppCompatSpinner.class);
    // The date field is clickable as well as its pencil icon, so onClickView receives either view,
    // with ids dob and dobPencilIcon.
    view = Utils.findRequiredView(source, R.id.dob, "field 'dob' and method 'onClickView'");
    target.dob = Utils.castView(view, R.id.dob, "field 'dob'", AppRobotoLightEditText.class);
    viewDob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // panCard and pincode use the app's AppRobotoLightEditText, so those ids must hold that custom
    // view; gender, addressType and state are AppCompatSpinner.
    target.panCard = Utils.findRequiredViewAsType(source, R.id.panCard, "field 'panCard'", AppRobotoLightEditText.class);
    target.addressType = Utils.findRequiredViewAsType(source, R.id.addressType, "field 'addressType'", AppCompatSpinner.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", AppCompatSpinner.class);
    target.pincode = Utils.findRequiredViewAsType(source, R.id.pincode, "field 'pincode'", AppRobotoLightEditText.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling this.target first means a second unbind finds null and
    // throws instead of touching views that were already cleared.
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field bound in the constructor so the activity no longer references
    // these views; this list has to stay in step with the constructor.
    target.mSaveBtn = null;
    target.mFNameEt = null;
    target.mLNameEt = null;
    target.mEmailNameEt = null;
    target.emailEtLayout = null;
    target.mMobileNameEt = null;
    target.mAddressEt = null;
    target.mFNameEtLayout = null;
    target.mLNameEtLayout = null;
    target.mobileEtLayout = null;
    target.mAddressEtLayout = null;
    target.mFNamePencilIcon = null;
    target.mLNamePencilIcon = null;
    target.mAddressPencilIcon = null;
    target.mGenderPencilIcon = null;
    target.mDobPencilIcon = null;
    target.mPanCardPencilIcon = null;
    target.mPermAddressPencilIcon = null;
    target.mStatePencilIcon = null;
    target.mPinCodePencilIcon = null;
    target.mNoInternetRetry = null;
    target.mMainLayout = null;
    target.gender = null;
    target.dob = null;
    target.panCard = null;
    target.addressType = null;
    target.state = null;
    target.pincode = null;

    // Each anonymous listener captures the final target, so removing it stops a view that outlives
    // this binding from keeping the activity reachable or calling onClickView.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewFNamePencilIcon.setOnClickListener(null);
    viewFNamePencilIcon = null;
    viewLNamePencilIcon.setOnClickListener(null);
    viewLNamePencilIcon = null;
    viewAddressPencilIcon.setOnClickListener(null);
    viewAddressPencilIcon = null;
    viewGenderPencilIcon.setOnClickListener(null);
    viewGenderPencilIcon = null;
    viewDobPencilIcon.setOnClickListener(null);
    viewDobPencilIcon = null;
    viewPanCardPencilIcon.setOnClickListener(null);
    viewPanCardPencilIcon = null;
    viewPermAddressPencilIcon.setOnClickListener(null);
    viewPermAddressPencilIcon = null;
    viewStatePencilIcon.setOnClickListener(null);
    viewStatePencilIcon = null;
    viewPinCodePencilIcon.setOnClickListener(null);
    viewPinCodePencilIcon = null;
    viewRetryInternetBtn.setOnClickListener(null);
    viewRetryInternetBtn = null;
    viewDob.setOnClickListener(null);
    viewDob = null;

    // The superclass unbind runs last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
