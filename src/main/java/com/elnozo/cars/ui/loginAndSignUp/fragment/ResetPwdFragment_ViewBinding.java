/*
 * Connects ResetPwdFragment's fields to the views in its layout by id and routes submit-button
 * clicks to onViewClicked. The constructor first lets the base binding attach the shared views,
 * then looks up each view as a required view of the given type. unbind reverses this: it nulls
 * every field, detaches the click listener and then clears the base bindings. unbind is meant to
 * be called once; a second call throws.
 */
package com.elnozo.cars.ui.loginAndSignUp.fragment;

import com.google.android.material.textfield.TextInputLayout;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment_ViewBinding;
import com.elnozo.cars.customViews.AppPuristaTextView;
import com.elnozo.cars.customViews.AppRobotoLightEditText;
import com.elnozo.cars.customViews.MyRaidProBoldButton;

public class ResetPwdFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ResetPwdFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View submitBtnView;

    public ResetPwdFragment_ViewBinding(final ResetPwdFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.loginSignUpTitle, "field 'mTitle'", AppPuristaTextView.class);
        target.mOldPwdEt = Utils.findRequiredViewAsType(source, R.id.oldPwdEt, "field 'mOldPwdEt'", AppRobotoLightEditText.class);
        target.mOldPwdEtLayout = Utils.findRequiredViewAsType(source, R.id.oldPwdEtLayout, "field 'mOldPwdEtLayout'", TextInputLayout.class);
        target.mNewPwdEt = Utils.findRequiredViewAsType(source, R.id.newPwdEt, "field 'mNewPwdEt'", AppRobotoLightEditText.class);
        target.mNewPwdEtLayout = Utils.findRequiredViewAsType(source, R.id.newPwdEtLayout, "field 'mNewPwdEtLayout'", TextInputLayout.class);
        target.mConfPwdEt = Utils.findRequiredViewAsType(source, R.id.confPwdEt, "field 'mConfPwdEt'", AppRobotoLightEditText.class);
        target.mConfPwdEtLayout = Utils.findRequiredViewAsType(source, R.id.confPwdEtLayout, "field 'mConfPwdEtLayout'", TextInputLayout.class);
        // The button is fetched as a plain View first so the same object can become the field and
        // also get the click listener.
        view = Utils.findRequiredView(source, R.id.submitBtn, "field 'mSubmitBtn' and method 'onViewClicked'");
        target.mSubmitBtn = Utils.castView(view, R.id.submitBtn, "field 'mSubmitBtn'", MyRaidProBoldButton.class);
        submitBtnView = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap sends one
        // submit rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ResetPwdFragment target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mOldPwdEt = null;
        target.mOldPwdEtLayout = null;
        target.mNewPwdEt = null;
        target.mNewPwdEtLayout = null;
        target.mConfPwdEt = null;
        target.mConfPwdEtLayout = null;
        target.mSubmitBtn = null;

        // Removing the listener drops the button's reference to the fragment through the click
        // callback.
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;

        // The base bindings are cleared last, after this class's own fields.
        super.unbind();
    }
}
