/*
 * Abstract binding for a document verification form that exposes 17 of its views as public final
 * fields for callers to use directly. The constructor takes a binding component, the root, an
 * observed-field count and 23 view arguments in a fixed order. It forwards the first three to
 * ViewDataBinding and copies selected views into the fields.
 */
package com.elnozo.cars.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DocumentVerificationBinding extends ViewDataBinding {

    public final LinearLayout AdharOtpEtLayout;

    public final EditText PanEt;

    public final Button ProceedBtn;

    public final EditText adharNo;

    public final EditText adharOtpNo;

    public final Button backBtn;

    public final EditText dlNo;

    public final TextView header;

    public final TextView lblAdhar;

    public final ConstraintLayout llKyc;

    public final TextView lldl;

    public final TextView llpan;

    public final TextView nextAdhar;

    public final TextView nextDl;

    public final TextView nextPan;

    public final TextView validateotp;

    public final View viirgw;

    /**
     * Parameters are positional, so a caller must pass views in exactly this order. Same-typed
     * neighbours such as the EditTexts adharNo and adharOtpNo would compile if swapped but would
     * land in each other's fields.
     */
    protected DocumentVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout AdharEtLayout, LinearLayout AdharOtpEtLayout, LinearLayout DlDobEtLayout
            , ImageView IvAdhaarOtpVerified, ImageView IvDlVerified, EditText PanEt, LinearLayout PanEtLayout
            , Button ProceedBtn, EditText adharNo, EditText adharOtpNo, LinearLayout adharlayout
            , Button backBtn, EditText dlNo, TextView header, TextView lblAdhar
            , ConstraintLayout llKyc, TextView lldl, TextView llpan, TextView nextAdhar
            , TextView nextDl, TextView nextPan, TextView validateotp
            , View viirgw
    ) {
        // Java requires the super call first. Each final field below is then assigned exactly
        // once.
        super(_bindingComponent, _root, _localFieldCount);
        this.AdharOtpEtLayout = AdharOtpEtLayout;
        this.PanEt = PanEt;
        this.ProceedBtn = ProceedBtn;
        this.adharNo = adharNo;
        this.adharOtpNo = adharOtpNo;
        this.backBtn = backBtn;
        this.dlNo = dlNo;
        this.header = header;
        this.lblAdhar = lblAdhar;
        this.llKyc = llKyc;
        this.lldl = lldl;
        this.llpan = llpan;
        this.nextAdhar = nextAdhar;
        this.nextDl = nextDl;
        this.nextPan = nextPan;
        this.validateotp = validateotp;
        this.viirgw = viirgw;
    }
}
