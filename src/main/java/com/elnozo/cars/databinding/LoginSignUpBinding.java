/*
 * Binds the login and sign-up form, whose only bound value is the submit button's text from
 * R.string.submit. There are no variables: setVariable rejects every id and onFieldChange reports
 * nothing. forceRebind, run by the constructor and invalidateAll, sets dirty bit 4.
 * executeBindings snapshots and clears the bits under a lock and sets the text when bit 4 is
 * present.
 */
package com.elnozo.cars.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;
import com.elnozo.cars.R;
import com.elnozo.cars.customViews.AppPuristaTextView;
import com.elnozo.cars.customViews.AppRobotoLightEditText;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.MyRaidProBoldButton;

public class LoginSignUpBinding extends LoginSignUpBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the form views found by id to slots 2 to 20. Slot 0 is the FrameLayout root and slot 1
     * the submit button, both found by binding tag, so 21 slots are mapped.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {

        sViewsWithIds.put(R.id.loginSignUpTitle, 2);
        sViewsWithIds.put(R.id.fNameEtLayout, 3);
        sViewsWithIds.put(R.id.fNameEt, 4);
        sViewsWithIds.put(R.id.lNameEtLayout, 5);
        sViewsWithIds.put(R.id.mobileNameEt, 6);
        sViewsWithIds.put(R.id.emailEtLayout, 7);
        sViewsWithIds.put(R.id.emailNameEt, 8);
        sViewsWithIds.put(R.id.city, 9);
        sViewsWithIds.put(R.id.car_type_layout, 10);
        sViewsWithIds.put(R.id.car_type, 11);
        sViewsWithIds.put(R.id.otpfree, 12);
        sViewsWithIds.put(R.id.optfreecheck, 13);
        sViewsWithIds.put(R.id.optfreetxt, 14);
        sViewsWithIds.put(R.id.traveldate, 15);
        sViewsWithIds.put(R.id.traveldatecheck, 16);
        sViewsWithIds.put(R.id.traveldateText, 17);
        sViewsWithIds.put(R.id.termAndConditionLayout, 18);
        sViewsWithIds.put(R.id.termAndConditionCheckbox, 19);
        sViewsWithIds.put(R.id.termAndConditionText, 20);
    }

    /**
     * Starts at -1 (every bit set), but the constructor's forceRebind sets it to 4 before any pass
     * runs.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout rootFrame;

    public LoginSignUpBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }


    @Override
    protected void executeBindings() {
        long pendingFlags;

        synchronized (this) {
            pendingFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Bit 4 is the only bit tested, and it is the only bit this class sets.
        long decode = (pendingFlags & 4L);
        if (decode != 0L) {
            TextViewBindingAdapter.setText(submitButton, submitButton.getResources().getString(R.string.submit));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void forceRebind() {
        synchronized (this) {
            // Uses bit 4 rather than 2, and executeBindings tests that same bit, so the two must
            // change together.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    private LoginSignUpBinding(DataBindingComponent databinding, View root, Object[] bindings) {
        // Slot order must match LoginSignUpBaseBinding's constructor parameters; a wrong index
        // throws ClassCastException or passes the wrong view.
        super(databinding, root, 0, (MyRaidProBoldButton) bindings[1], (Spinner) bindings[11], (RelativeLayout) bindings[10],
                (Spinner) bindings[9], (TextInputLayout) bindings[7], (AppRobotoLightEditText) bindings[8], (AppRobotoLightEditText) bindings[4],
                (TextInputLayout) bindings[3], (TextInputLayout) bindings[5], (AppPuristaTextView) bindings[2],
                (AppRobotoLightEditText) bindings[6], (AppCompatCheckBox) bindings[13], (AppRobotoLightTextView) bindings[14],
                (LinearLayout) bindings[12], (AppCompatCheckBox) bindings[19], (LinearLayout) bindings[18],
                (AppRobotoLightTextView) bindings[20], (LinearLayout) bindings[15], (AppRobotoLightTextView) bindings[17],
                (AppCompatCheckBox) bindings[16]);

        // Clears the tags of the two tag-located views, links the root to this binding, then
        // schedules the first pass that sets the button text.
        submitButton.setTag((Object) null);
        rootFrame = (FrameLayout) bindings[0];
        rootFrame.setTag((Object) null);
        setRootTag(root);
        forceRebind();
    }

    @Override
    public void invalidateAll() {
        forceRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This binding has no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
