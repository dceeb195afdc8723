/*
 * Connects SignUpFragment's annotated fields and click handler to the views of its inflated
 * layout, using Butter Knife's helpers. The constructor finds each required view by id, casts it
 * into the matching field, and attaches click listeners to the sign-up button and login link that
 * forward to onViewClicked. unbind reverses all of this: it clears the fields, removes the
 * listeners and lets the base binding clean up, and it may run only once.
 */
package com.elnozo.cars.ui.loginAndSignUp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment_ViewBinding;
import com.elnozo.cars.customViews.countryCodePicker.CountryCodePicker;

public class SignUpFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the fragment until unbind; a null value marks the bindings as already cleared.
   */
  private SignUpFragment target;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View signUpButtonView;

  private View loginLinkView;

  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    super(target, source);

    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing from the layout or the
    // view has a different type; the quoted text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.loginSignUpTitle, "field 'mTitle'", TextView.class);
    target.mFNameEt = Utils.findRequiredViewAsType(source, R.id.fNameEt, "field 'mFNameEt'", AppCompatEditText.class);
    target.mFNameEtLayout = Utils.findRequiredViewAsType(source, R.id.fNameEtLayout, "field 'mFNameEtLayout'", TextView.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.emailNameEt, "field 'mEmailEt'", AppCompatEditText.class);
    target.mEmailEtLayout = Utils.findRequiredViewAsType(source, R.id.emailEtLayout, "field 'mEmailEtLayout'", TextView.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobileNameEt, "field 'mMobileEt'", AppCompatEditText.class);
    target.mMobileEtLayout = Utils.findRequiredViewAsType(source, R.id.mobileEtLayout, "field 'mMobileEtLayout'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the description names both for
    // any error.
    view = Utils.findRequiredView(source, R.id.signUpBtn, "field 'mSignUpBtn' and method 'onViewClicked'");
    target.mSignUpBtn = Utils.castView(view, R.id.signUpBtn, "field 'mSignUpBtn'", Button.class);
    signUpButtonView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not send two sign-ups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginLink, "field 'mLoginLink' and method 'onViewClicked'");
    target.mLoginLink = Utils.castView(view, R.id.loginLink, "field 'mLoginLink'", AppCompatTextView.class);
    loginLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLNameEt = Utils.findRequiredViewAsType(source, R.id.lNameEt, "field 'mLNameEt'", AppCompatEditText.class);
    target.mLNameEtLayout = Utils.findRequiredViewAsType(source, R.id.lNameEtLayout, "field 'mLNameEtLayout'", TextView.class);
    target.mCountryPicker = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'mCountryPicker'", CountryCodePicker.class);
  }

  @Override
  public void unbind() {
    SignUpFragment target = this.target;
    // Calling unbind a second time throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mFNameEt = null;
    target.mFNameEtLayout = null;
    target.mEmailEt = null;
    target.mEmailEtLayout = null;
    target.mMobileEt = null;
    target.mMobileEtLayout = null;
    target.mSignUpBtn = null;
    target.mLoginLink = null;
    target.mLNameEt = null;
    target.mLNameEtLayout = null;
    target.mCountryPicker = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbind.
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    loginLinkView.setOnClickListener(null);
    loginLinkView = null;

    super.unbind();
  }
}
