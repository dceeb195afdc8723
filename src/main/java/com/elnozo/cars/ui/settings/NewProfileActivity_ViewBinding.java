/*
 * Wires NewProfileActivity's annotated fields to views found under a root view and routes clicks
 * on the save button and the date field to onClickView. The constructor performs every lookup and
 * listener setup; unbind reverses it, clearing each field and detaching both listeners before the
 * base class unbinds its own part.
 */
package com.elnozo.cars.ui.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;

public class NewProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set while bound and cleared on unbind, so a second unbind is detected.
     */
    private NewProfileActivity targetActivity;

    /**
     * The save and date views are kept so unbind can remove their click listeners.
     */
    private View saveButtonView;

    private View dobView;

    /**
     * Uses the window's decor view as the root, so lookups cover the whole activity layout.
     */
    public NewProfileActivity_ViewBinding(NewProfileActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        NewProfileActivity target = targetActivity;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        targetActivity = null;
        target.mSaveBtn = null;
        target.mFNameEt = null;
        target.mLNameEt = null;
        target.mEmailNameEt = null;
        target.mMobileNameEt = null;
        target.mAddressEt = null;
        target.gender = null;
        target.dob = null;
        target.panCard = null;
        target.addressType = null;
        target.state = null;
        target.pincode = null;
        target.back_btn = null;
        target.whatsappSwitch = null;
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        dobView.setOnClickListener(null);
        dobView = null;
        super.unbind();
    }

    public NewProfileActivity_ViewBinding(NewProfileActivity target, View source) {
        // The base binding binds its own views on the same source before this class's fields are
        // set.
        super(target, source);
        targetActivity = target;
        View view;
        // A missing id makes the lookup fail with this description, which names the field and the
        // method.
        view = Utils.findRequiredView(source, R.id.save, "field 'mSaveBtn' and method 'onClickView'");
        target.mSaveBtn = Utils.castView(view, R.id.save, "field 'mSaveBtn'", Button.class);
        saveButtonView = view;
        // Debouncing drops a rapid second click, which helps keep a double tap on save from
        // starting two save chains.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.mFNameEt = Utils.findRequiredViewAsType(source, R.id.fNameEt, "field 'mFNameEt'", AppCompatEditText.class);
        target.mLNameEt = Utils.findRequiredViewAsType(source, R.id.lNameEt, "field 'mLNameEt'", AppCompatEditText.class);
        target.mEmailNameEt = Utils.findRequiredViewAsType(source, R.id.emailNameEt, "field 'mEmailNameEt'", AppCompatEditText.class);
        target.mMobileNameEt = Utils.findRequiredViewAsType(source, R.id.mobileNameEt, "field 'mMobileNameEt'", AppCompatEditText.class);
        target.mAddressEt = Utils.findRequiredViewAsType(source, R.id.addressEt, "field 'mAddressEt'", AppCompatEditText.class);
        target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", AppCompatSpinner.class);
        view = Utils.findRequiredView(source, R.id.dob, "field 'dob' and method 'onClickView'");
        // The date field is both bound as a field and clickable; its clicks open the date picker
        // through onClickView.
        target.dob = Utils.castView(view, R.id.dob, "field 'dob'", AppCompatEditText.class);
        dobView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.panCard = Utils.findRequiredViewAsType(source, R.id.panCard, "field 'panCard'", AppCompatEditText.class);
        target.addressType = Utils.findRequiredViewAsType(source, R.id.addressType, "field 'addressType'", AppCompatSpinner.class);
        target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", AppCompatSpinner.class);
        target.pincode = Utils.findRequiredViewAsType(source, R.id.pincode, "field 'pincode'", AppCompatEditText.class);
        target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
        target.whatsappSwitch = Utils.findRequiredViewAsType(source, R.id.whatsapp_switch, "field 'whatsappSwitch'", SwitchCompat.class);
    }
}
