/*
 * Binds the login screen's views from the inflated layout into LoginFragment's fields. Taps on
 * five clickable views all go to the fragment's single onViewClicked, which receives the tapped
 * view. The constructor first lets the base binding bind shared fields, then binds this screen's
 * fields. unbind reverses the work: it clears the fragment's fields, detaches the click listeners
 * and finally lets the base binding unbind. It works once per binding; a second call throws.
 */
package com.elnozo.cars.ui.loginAndSignUp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment_ViewBinding;
import com.elnozo.cars.customViews.countryCodePicker.CountryCodePicker;

public class LoginFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private LoginFragment target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners after the
   * fragment's own fields have been nulled.
   */
  private View loginBtnView;

  private View forgotPwdLinkView;

  private View signupLinkView;

  private View loginBtn3View;

  private View resendOtpView;

  /**
   * source is the root view to search. Each required lookup throws if the id is missing or has the
   * wrong type, and the quoted description names the field in that error.
   */
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.loginSignUpTitle, "field 'mTitle'", TextView.class);
    target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.userNameEt, "field 'mUserNameEt'", AppCompatEditText.class);
    target.mUserNameEtLayout = Utils.findRequiredViewAsType(source, R.id.userNameEtLayout, "field 'mUserNameEtLayout'", TextView.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.pwdEt, "field 'mPwdEt'", AppCompatEditText.class);
    target.mPwdEtLayout = Utils.findRequiredViewAsType(source, R.id.pwdEtLayout, "field 'mPwdEtLayout'", TextView.class);
    View view;
    // The view is looked up once and then cast, so the same instance is both stored in the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.loginBtn, "field 'mLoginBtn' and method 'onViewClicked'");
    target.mLoginBtn = Utils.castView(view, R.id.loginBtn, "field 'mLoginBtn'", Button.class);
    loginBtnView = view;
    // The tapped view is passed on, so onViewClicked can tell by its id which of the five views
    // fired. The debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotPwdLink, "field 'mForgotPwdLink' and method 'onViewClicked'");
    target.mForgotPwdLink = Utils.castView(view, R.id.forgotPwdLink, "field 'mForgotPwdLink'", AppCompatTextView.class);
    forgotPwdLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signupLink, "field 'mSignupLink' and method 'onViewClicked'");
    target.mSignupLink = Utils.castView(view, R.id.signupLink, "field 'mSignupLink'", AppCompatTextView.class);
    signupLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the only optional binding here. If the layout has no ccp view, mCountryPicker is set
    // to null instead of throwing, so fragment code must null-check it.
    target.mCountryPicker = Utils.findOptionalViewAsType(source, R.id.ccp, "field 'mCountryPicker'", CountryCodePicker.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.mMobileNoEtLayout = Utils.findRequiredViewAsType(source, R.id.mMobileNoEtLayout, "field 'mMobileNoEtLayout'", LinearLayout.class);
    target.spTxt = Utils.findRequiredViewAsType(source, R.id.spTxt, "field 'spTxt'", TextView.class);
    target.mOtpEt = Utils.findRequiredViewAsType(source, R.id.otpEt, "field 'mOtpEt'", AppCompatEditText.class);
    target.mNewCountryPicker = Utils.findRequiredViewAsType(source, R.id.ccpnew, "field 'mNewCountryPicker'", CountryCodePicker.class);
    target.mMobileNoEt = Utils.findRequiredViewAsType(source, R.id.mMobileNoEt, "field 'mMobileNoEt'", AppCompatEditText.class);
    target.userNewNameEtLayout = Utils.findRequiredViewAsType(source, R.id.userNewNameEtLayout, "field 'userNewNameEtLayout'", TextView.class);
    target.mOtpEtLayout = Utils.findRequiredViewAsType(source, R.id.otpEtLayout, "field 'mOtpEtLayout'", TextView.class);
    target.otpLayout = Utils.findRequiredViewAsType(source, R.id.otpLayout, "field 'otpLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.loginBtn3, "field 'loginBtn3' and method 'onViewClicked'");
    target.loginBtn3 = Utils.castView(view, R.id.loginBtn3, "field 'loginBtn3'", Button.class);
    loginBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ResendOtp, "field 'ResendOtp' and method 'onViewClicked'");
    target.ResendOtp = Utils.castView(view, R.id.ResendOtp, "field 'ResendOtp'", TextView.class);
    resendOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The order matters. Fragment fields are cleared first, then listeners, then the base fields
   * through super.
   */
  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Guards against a second unbind; the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mUserNameEt = null;
    target.mUserNameEtLayout = null;
    target.mPwdEt = null;
    target.mPwdEtLayout = null;
    target.mLoginBtn = null;
    target.mForgotPwdLink = null;
    target.mSignupLink = null;
    target.mCountryPicker = null;
    target.ll1 = null;
    target.ll2 = null;
    target.mMobileNoEtLayout = null;
    target.spTxt = null;
    target.mOtpEt = null;
    target.mNewCountryPicker = null;
    target.mMobileNoEt = null;
    target.userNewNameEtLayout = null;
    target.mOtpEtLayout = null;
    target.otpLayout = null;
    target.loginBtn3 = null;
    target.ResendOtp = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // fragment reachable.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    forgotPwdLinkView.setOnClickListener(null);
    forgotPwdLinkView = null;
    signupLinkView.setOnClickListener(null);
    signupLinkView = null;
    loginBtn3View.setOnClickListener(null);
    loginBtn3View = null;
    resendOtpView.setOnClickListener(null);
    resendOtpView = null;

    // The base binding is cleared last, after this screen's fields and listeners.
    super.unbind();
  }
}
