/*
 * Exposes the personal-details form's first name, last name, gender spinner and proceed button
 * under short field names on top of PersonalDetailsBinding. The constructor passes all views to
 * the base class and then stores four of the references.
 */
package com.elnozo.cars.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * The binding of fragment_personal_detail under the names its fragment uses for the views.
 */
public abstract class PersonalDetailFragmentBinding extends PersonalDetailsBinding {
    public final EditText firstNameEt;
    public final EditText lastNameEt;
    public final Spinner genderSpinner;
    public final Button proceedBtn;

    /**
     * The aliases point at tvFName, tvLastName, spGender and ProceedBtn themselves. The
     * date-of-birth text, the back button and the layout rows get no alias here.
     */
    protected PersonalDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount , Button ProceedBtn, Button backBtn, LinearLayout dateofbirthlayoutid, LinearLayout firstnamelayoutid , LinearLayout genderlayoutid, TextView header, LinearLayout lastnamelayoutid, Spinner spGender , EditText tvFName, EditText tvLastName, TextView tvdateofbirth , View viirgw) {
        super(_bindingComponent, _root, _localFieldCount, ProceedBtn, backBtn, dateofbirthlayoutid, firstnamelayoutid, genderlayoutid, header, lastnamelayoutid, spGender, tvFName, tvLastName, tvdateofbirth, viirgw);
        this.firstNameEt = tvFName;
        this.lastNameEt = tvLastName;
        this.genderSpinner = spGender;
        this.proceedBtn = ProceedBtn;
    }
}
