/*
 * Concrete binding that maps 22 id-bearing views of the verification form plus its root into a
 * 23-slot array. It casts each one to its widget type and passes them to the
 * FragmentValidateDocBeforeCheckoutBinding constructor. With no variables or observed fields, its
 * only state is dirtyFlags. invalidateAll sets the flag and schedules a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is non-zero.
 */
package com.elnozo.cars.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.elnozo.cars.R;

public class DocumentVerificationBindingImpl extends FragmentValidateDocBeforeCheckoutBinding  {


    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are declared, so mapBindings receives null for them.
        sIncludes = null;
        // Slots 1 to 22 are assigned here. Slot 0 is the root, so mapBindings needs 22 + 1 = 23
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.viirgw, 2);
        sViewsWithIds.put(R.id.PanEtLayout, 3);
        sViewsWithIds.put(R.id.llpan, 4);
        sViewsWithIds.put(R.id.PanEt, 5);
        sViewsWithIds.put(R.id.next_pan, 6);
        sViewsWithIds.put(R.id.DlDobEtLayout, 7);
        sViewsWithIds.put(R.id.lldl, 8);
        sViewsWithIds.put(R.id.dl_no, 9);
        sViewsWithIds.put(R.id.next_dl, 10);
        sViewsWithIds.put(R.id.IvDlVerified, 11);
        sViewsWithIds.put(R.id.adharlayout, 12);
        sViewsWithIds.put(R.id.AdharEtLayout, 13);
        sViewsWithIds.put(R.id.lblAdhar, 14);
        sViewsWithIds.put(R.id.adhar_no, 15);
        sViewsWithIds.put(R.id.next_adhar, 16);
        sViewsWithIds.put(R.id.AdharOtpEtLayout, 17);
        sViewsWithIds.put(R.id.adhar_otp_no, 18);
        sViewsWithIds.put(R.id.validateotp, 19);
        sViewsWithIds.put(R.id.IvAdhaarOtpVerified, 20);
        sViewsWithIds.put(R.id.backBtn, 21);
        sViewsWithIds.put(R.id.ProceedBtn, 22);
    }
    // non-zero while bindings are pending
    private long dirtyFlags = -1L;

    public DocumentVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 23 must cover the highest slot, 22, which is used for ProceedBtn.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private DocumentVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is cast from its slot, for example bindings[13] is the first LinearLayout.
        // The root, bindings[0], is passed as the ConstraintLayout argument.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[22]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[18]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.Button) bindings[21]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[2]
            );
        // Clears the tag on the llKyc view before setRootTag ties this binding to root.
        this.llKyc.setTag(null);
        setRootTag(root);
        // Leaves the binding pending with dirtyFlags at 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Nothing is bound, so executing only marks the binding clean under the shared
                // lock.
                this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction (-1, then 1) until the first executeBindings sets the
            // flag to 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist for this layout, so every variableId is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields means no change notification applies.
        return false;
    }
}
