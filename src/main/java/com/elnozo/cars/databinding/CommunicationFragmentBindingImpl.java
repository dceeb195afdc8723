/*
 * Binding for the communication details form that maps views but binds no data. The constructor
 * finds all sixteen views by id, passes them to the base constructor, stores this binding on the
 * root and marks itself dirty. executeBindings only clears that flag, because this class has no
 * variables or expressions to apply.
 */
package com.elnozo.cars.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnozo.cars.R;

public class CommunicationFragmentBindingImpl extends CommunicationFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every view here is found by id; the number is its slot in the array returned by mapBindings,
     * with slot 0 reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.viirgw, 2);
        sViewsWithIds.put(R.id.pincodelayoutid, 3);
        sViewsWithIds.put(R.id.tvPincode, 4);
        sViewsWithIds.put(R.id.dob_layout, 5);
        sViewsWithIds.put(R.id.tvDob, 6);
        sViewsWithIds.put(R.id.panLayout, 7);
        sViewsWithIds.put(R.id.tvPanCard, 8);
        sViewsWithIds.put(R.id.addresstypelayoutid, 9);
        sViewsWithIds.put(R.id.sp_address_type, 10);
        sViewsWithIds.put(R.id.addresslayoutid, 11);
        sViewsWithIds.put(R.id.tvAddress, 12);
        sViewsWithIds.put(R.id.statelayoutid, 13);
        sViewsWithIds.put(R.id.sp_state, 14);
        sViewsWithIds.put(R.id.backBtn, 15);
        sViewsWithIds.put(R.id.ProceedBtn, 16);
    }
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1;

    public CommunicationFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 slots: the root at 0 plus the sixteen ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private CommunicationFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, so bindings[16] is the proceed button and
        // bindings[15] is the back button. Both are Buttons, so swapping the two lines would still
        // compile but bind the wrong views.
        super(bindingComponent, root, 0
                , (Button) bindings[16]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[9]
                , (Button) bindings[15]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[3]
                , (AppCompatSpinner) bindings[10]
                , (AppCompatSpinner) bindings[14]
                , (LinearLayout) bindings[13]
                , (AppCompatEditText) bindings[12]
                , (AppCompatEditText) bindings[6]
                , (AppCompatEditText) bindings[8]
                , (AppCompatEditText) bindings[4]
                , (View) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses; its sole effect is keeping
            // hasPendingBindings true until the next executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write to the views, so clearing the flag is what ends the
            // pending state.
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id because this binding declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
