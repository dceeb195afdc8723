/*
 * Looks up ForgotPwdFragment's views by id in the source view, assigns them to its fields, and
 * routes clicks on the submit and go-to-login views to onViewClicked. unbind reverses this by
 * nulling the fields and removing both click listeners before calling the base unbind. Calling
 * unbind a second time throws.
 */
package com.elnozo.cars.ui.loginAndSignUp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment_ViewBinding;
import com.elnozo.cars.customViews.countryCodePicker.CountryCodePicker;

public class ForgotPwdFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ForgotPwdFragment target;

    /**
     * Kept so unbind can remove the click listener; the same holds for viewGoToLogin.
     */
    private View viewSubmitBtn;

    private View viewGoToLogin;

    public ForgotPwdFragment_ViewBinding(final ForgotPwdFragment target, View source) {
        super(target, source);

        this.target = target;

        // The required lookups throw when no view with the id exists or it has another type. The
        // quoted description is used in that error message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.loginSignUpTitle, "field 'mTitle'", TextView.class);
        target.mMobileNoEt = Utils.findRequiredViewAsType(source, R.id.mobileNoEt, "field 'mMobileNoEt'", AppCompatEditText.class);
        target.mMobileNoEtLayout = Utils.findRequiredViewAsType(source, R.id.mobileNoEtLayout, "field 'mMobileNoEtLayout'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.submitBtn, "field 'mSubmitBtn' and method 'onViewClicked'");
        target.mSubmitBtn = Utils.castView(view, R.id.submitBtn, "field 'mSubmitBtn'", Button.class);
        viewSubmitBtn = view;
        // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.goToLogin, "field 'mGoToLogin' and method 'onViewClicked'");
        target.mGoToLogin = Utils.castView(view, R.id.goToLogin, "field 'mGoToLogin'", TextView.class);
        viewGoToLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mCountryPicker = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'mCountryPicker'", CountryCodePicker.class);
    }

    @Override
    public void unbind() {
        ForgotPwdFragment target = this.target;
        // target is nulled before anything else, so a second call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mMobileNoEt = null;
        target.mMobileNoEtLayout = null;
        target.mSubmitBtn = null;
        target.mGoToLogin = null;
        target.mCountryPicker = null;

        viewSubmitBtn.setOnClickListener(null);
        viewSubmitBtn = null;
        viewGoToLogin.setOnClickListener(null);
        viewGoToLogin = null;

        // The base class unbinds last, after this class's own fields and listeners are cleared.
        super.unbind();
    }
}
