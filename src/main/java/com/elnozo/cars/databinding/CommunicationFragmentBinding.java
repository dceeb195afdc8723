/*
 * Exposes the communication form's views under short field names on top of
 * CommunicationFragmentBindingBase. The constructor first hands every view to the base class, then
 * stores six references in final fields. The aliases are references, not copies, so changes
 * through an alias affect the same view objects.
 */
package com.elnozo.cars.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The binding of communication_fragment_layout under the names its fragment uses for the views.
 */
public abstract class CommunicationFragmentBinding extends CommunicationFragmentBindingBase {
    public final AppCompatEditText addressEt;
    public final Button backBtn;
    public final AppCompatEditText dobTv;
    public final AppCompatEditText panEt;
    public final AppCompatEditText pincodeEt;
    public final Button proceedBtn;

    /**
     * addressEt, dobTv, panEt and pincodeEt take their values from members named addressText,
     * dobText, panText and pincodeText, not from the tv* arguments. backBtn and proceedBtn come
     * straight from the arguments.
     */
    protected CommunicationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button proceedButton, LinearLayout addresslayoutid, LinearLayout addresstypelayoutid, Button backButton, LinearLayout dobLayout, TextView header, LinearLayout panLayout, LinearLayout pincodelayoutid, AppCompatSpinner spAddressType, AppCompatSpinner spState, LinearLayout statelayoutid, AppCompatEditText tvAddress, AppCompatEditText tvDob, AppCompatEditText tvPanCard, AppCompatEditText tvPincode, View viirgw) {
        super(_bindingComponent, _root, _localFieldCount, proceedButton, addresslayoutid, addresstypelayoutid, backButton, dobLayout, header, panLayout, pincodelayoutid, spAddressType, spState, statelayoutid, tvAddress, tvDob, tvPanCard, tvPincode, viirgw);
        this.addressEt = addressText;
        this.backBtn = backButton;
        this.dobTv = dobText;
        this.panEt = panText;
        this.pincodeEt = pincodeText;
        this.proceedBtn = proceedButton;
    }
}
