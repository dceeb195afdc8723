/*
 * Holds the views of the communication details form as public final fields. The constructor
 * receives every mapped view, including the LinearLayout wrappers. It keeps only the buttons,
 * header, spinners, edit texts and viirgw, several under new names, such as header as headerText
 * and spAddressType as addressTypeSpinner.
 */
package com.elnozo.cars.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

public abstract class CommunicationFragmentBindingBase extends ViewDataBinding {
  public final Button proceedButton;

  public final Button backButton;

  public final TextView headerText;

  public final AppCompatSpinner addressTypeSpinner;

  public final AppCompatSpinner stateSpinner;

  public final AppCompatEditText addressText;

  public final AppCompatEditText dobText;

  public final AppCompatEditText panText;

  public final AppCompatEditText pincodeText;

  public final View divider;

  protected CommunicationFragmentBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, Button proceedButton, LinearLayout addresslayoutid,
      LinearLayout addresstypelayoutid, Button backButton,
      LinearLayout dobLayout, TextView header, LinearLayout panLayout,
      LinearLayout pincodelayoutid, AppCompatSpinner spAddressType,
      AppCompatSpinner spState, LinearLayout statelayoutid,
      AppCompatEditText tvAddress, AppCompatEditText tvDob,
      AppCompatEditText tvPanCard, AppCompatEditText tvPincode,
      View viirgw) {
    // No observable fields or variables are declared here, so callers reach the form only through
    // these view fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.proceedButton = proceedButton;
    this.backButton = backButton;
    this.headerText = header;
    this.addressTypeSpinner = spAddressType;
    this.stateSpinner = spState;
    this.addressText = tvAddress;
    this.dobText = tvDob;
    this.panText = tvPanCard;
    this.pincodeText = tvPincode;
    this.divider = viirgw;
  }
}
