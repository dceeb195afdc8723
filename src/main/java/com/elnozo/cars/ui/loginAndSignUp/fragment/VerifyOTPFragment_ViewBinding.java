/*
 * Binds views from the VerifyOTPFragment layout onto the fragment's fields and sends clicks on
 * three views to its single onViewClicked handler, then undoes all of it in unbind. The
 * constructor lets the base binding run first, then finds each required view by id, checks its
 * type and stores it on the target. The three clickable views are also kept in fields here,
 * because unbind must reach them to detach their listeners. unbind may run only once: the first
 * call nulls target, so a second call throws IllegalStateException.
 */
package com.elnozo.cars.ui.loginAndSignUp.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment_ViewBinding;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;

public class VerifyOTPFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Non-null from construction until the first unbind; its nullness is how a repeated unbind is
     * detected.
     */
    private VerifyOTPFragment target;

    /**
     * These three click views are held only so unbind can clear their listeners; loginLink and
     * resend_otp have no field on the fragment at all.
     */
    private View loginLinkView;

    private View resendOtpView;

    private View verifyBtnView;

    public VerifyOTPFragment_ViewBinding(final VerifyOTPFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.loginSignUpTitle, "field 'mTitle'", AppCompatTextView.class);
        target.mOtpEt = Utils.findRequiredViewAsType(source, R.id.otpEt, "field 'mOtpEt'", AppCompatEditText.class);
        target.mOtpEtLayout = Utils.findRequiredViewAsType(source, R.id.otpEtLayout, "field 'mOtpEtLayout'", LinearLayout.class);
        View view;
        // Looked up as a plain View because it serves as both a field and a click source; castView
        // then checks the type for verifyBtn. The description string names the field and method in
        // the error raised when the id is absent.
        view = Utils.findRequiredView(source, R.id.verifyBtn, "field 'verifyBtn' and method 'onViewClicked'");
        target.verifyBtn = Utils.castView(view, R.id.verifyBtn, "field 'verifyBtn'", Button.class);
        verifyBtnView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three click views share this handler, so onViewClicked has to tell them
                // apart by the passed view's id.
                target.onViewClicked(v);
            }
        });
        target.mProgressBarHeader = Utils.findRequiredViewAsType(source, R.id.progressBarHeader, "field 'mProgressBarHeader'", AppRobotoRegularTextView.class);
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
        target.mProgressBarTimerText = Utils.findRequiredViewAsType(source, R.id.progressBarTimerText, "field 'mProgressBarTimerText'", AppRobotoRegularTextView.class);
        target.fNameEt = Utils.findRequiredViewAsType(source, R.id.fNameEt, "field 'fNameEt'", AppCompatEditText.class);
        target.mobileNameEt = Utils.findRequiredViewAsType(source, R.id.mobileNameEt, "field 'mobileNameEt'", AppCompatEditText.class);
        // Only a click source, not a fragment field, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.loginLink, "method 'onViewClicked'");
        loginLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.resend_otp, "method 'onViewClicked'");
        resendOtpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        VerifyOTPFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to the view hierarchy once the views
        // are gone.
        target.mTitle = null;
        target.mOtpEt = null;
        target.mOtpEtLayout = null;
        target.verifyBtn = null;
        target.mProgressBarHeader = null;
        target.mProgressbar = null;
        target.mProgressBarTimerText = null;
        target.fNameEt = null;
        target.mobileNameEt = null;

        // The anonymous listeners capture target, so removing them stops the views from keeping
        // the fragment reachable.
        verifyBtnView.setOnClickListener(null);
        verifyBtnView = null;
        loginLinkView.setOnClickListener(null);
        loginLinkView = null;
        resendOtpView.setOnClickListener(null);
        resendOtpView = null;

        // The base fields are cleared last, the reverse of the constructor, where super ran first.
        super.unbind();
    }
}
