/*
 * Abstract base for the login and sign-up form binding, exposing the submit button as its one view
 * field.
 */
package com.elnozo.cars.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.elnozo.cars.customViews.AppPuristaTextView;
import com.elnozo.cars.customViews.AppRobotoLightEditText;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.MyRaidProBoldButton;

public abstract class LoginSignUpBaseBinding extends ViewDataBinding {
    /**
     * Filled from bindings slot 1; the subclass sets its text.
     */
    public final MyRaidProBoldButton submitButton;

    /**
     * Parameter order is fixed because LoginSignUpBinding passes bindings slots in exactly this
     * order, so reordering parameters here means changing that call too. localFieldCount is passed
     * on to ViewDataBinding as given.
     */
    protected LoginSignUpBaseBinding(Object object, View rootLoginSignUp, int localFieldCount, MyRaidProBoldButton submitButton, Spinner carType, RelativeLayout carTypeLayout, Spinner city, TextInputLayout emailEtLayout, AppRobotoLightEditText emailNameEt, AppRobotoLightEditText fNameEt, TextInputLayout fNameEtLayout, TextInputLayout lNameEtLayout, AppPuristaTextView loginSignUpTitle, AppRobotoLightEditText mobileNameEt, AppCompatCheckBox optfreecheck, AppRobotoLightTextView optfreetxt, LinearLayout otpfree, AppCompatCheckBox termAndConditionCheckbox, LinearLayout termAndConditionLayout, AppRobotoLightTextView termAndConditionText, LinearLayout traveldate, AppRobotoLightTextView traveldateText, AppCompatCheckBox traveldatecheck) {
        super(object, rootLoginSignUp, localFieldCount);

        this.submitButton = submitButton;
    }
}
