/*
 * Exposes the KYC document form's views under readable field names on top of
 * DocumentVerificationBinding. The constructor passes every view to the base class, then sets
 * fourteen final aliases. Twelve point at constructor arguments; the other two, the note text and
 * the PAN tick, are found by id in the root view once, at construction. Each alias refers to the
 * same view object as its source.
 */
package com.elnozo.cars.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The binding of fragment_validate_doc_before_checkout under the names its fragment uses for the views;
 * the note text and the PAN tick are looked up by id in the same layout.
 */
public abstract class FragmentValidateDocBeforeCheckoutBinding extends DocumentVerificationBinding {
    public final EditText aadhaarEt;
    public final TextView aadhaarLabel;
    public final ImageView aadhaarVerifiedIcon;
    public final ConstraintLayout contentLayout;
    public final EditText dlEt;
    public final TextView dlLabel;
    public final ImageView dlVerifiedIcon;
    /**
     * findViewById returns null when the layout has no view with this id, so code using this field
     * must allow for null.
     */
    public final TextView noteTv;
    public final EditText otpEt;
    public final LinearLayout otpLayout;
    public final EditText panEt;
    public final TextView panLabel;
    /**
     * Also looked up by id, and null if the id is absent. Unlike aadhaarVerifiedIcon and
     * dlVerifiedIcon, it is not a constructor argument.
     */
    public final ImageView panVerifiedIcon;
    public final Button proceedBtn;

    /**
     * The Aadhaar, DL and PAN inputs map to adharNo, dlNo and PanEt, and the OTP input and its row
     * map to adharOtpNo and AdharOtpEtLayout. The labels map to lblAdhar, lldl and llpan.
     * Arguments such as the next* texts and backBtn get no alias here.
     */
    protected FragmentValidateDocBeforeCheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount , LinearLayout AdharEtLayout, LinearLayout AdharOtpEtLayout, LinearLayout DlDobEtLayout , ImageView IvAdhaarOtpVerified, ImageView IvDlVerified, EditText PanEt, LinearLayout PanEtLayout , Button ProceedBtn, EditText adharNo, EditText adharOtpNo, LinearLayout adharlayout , Button backBtn, EditText dlNo, TextView header, TextView lblAdhar , ConstraintLayout llKyc, TextView lldl, TextView llpan, TextView nextAdhar , TextView nextDl, TextView nextPan, TextView validateotp , View viirgw) {
        super(_bindingComponent, _root, _localFieldCount, AdharEtLayout, AdharOtpEtLayout, DlDobEtLayout, IvAdhaarOtpVerified, IvDlVerified, PanEt, PanEtLayout, ProceedBtn, adharNo, adharOtpNo, adharlayout, backBtn, dlNo, header, lblAdhar, llKyc, lldl, llpan, nextAdhar, nextDl, nextPan, validateotp, viirgw);
        this.aadhaarEt = adharNo;
        this.aadhaarLabel = lblAdhar;
        this.aadhaarVerifiedIcon = IvAdhaarOtpVerified;
        this.contentLayout = llKyc;
        this.dlEt = dlNo;
        this.dlLabel = lldl;
        this.dlVerifiedIcon = IvDlVerified;
        this.noteTv = _root.findViewById(com.elnozo.cars.R.id.noteTv);
        this.otpEt = adharOtpNo;
        this.otpLayout = AdharOtpEtLayout;
        this.panEt = PanEt;
        this.panLabel = llpan;
        this.panVerifiedIcon = _root.findViewById(com.elnozo.cars.R.id.panVerifiedIcon);
        this.proceedBtn = ProceedBtn;
    }
}
