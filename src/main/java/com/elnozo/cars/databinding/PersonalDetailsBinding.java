/*
 * Abstract binding for a personal details form that exposes 8 of its views as public final fields:
 * two buttons, a header, a spinner, two EditTexts, a date text and a plain View. Its constructor
 * takes a binding component, the root, an observed-field count and 12 views in a fixed order, and
 * forwards the first three to ViewDataBinding.
 */
package com.elnozo.cars.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PersonalDetailsBinding extends ViewDataBinding {

    public final Button ProceedBtn;

    public final Button backBtn;

    public final TextView header;

    public final Spinner spGender;

    public final EditText tvFName;

    public final EditText tvLastName;

    public final TextView tvdateofbirth;

    public final View viirgw;

    /**
     * Arguments are positional, with the two Buttons first. Swapping two arguments of the same
     * type, such as tvFName and tvLastName, would compile but bind the wrong view to each field.
     */
    protected PersonalDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button ProceedBtn, Button backBtn, LinearLayout dateofbirthlayoutid, LinearLayout firstnamelayoutid
            , LinearLayout genderlayoutid, TextView header, LinearLayout lastnamelayoutid, Spinner spGender
            , EditText tvFName, EditText tvLastName, TextView tvdateofbirth
            , View viirgw
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ProceedBtn = ProceedBtn;
        this.backBtn = backBtn;
        this.header = header;
        this.spGender = spGender;
        this.tvFName = tvFName;
        this.tvLastName = tvLastName;
        this.tvdateofbirth = tvdateofbirth;
        this.viirgw = viirgw;
    }
}
