/*
 * Concrete binding that maps 12 id-bearing views of the personal details form plus its root into a
 * 13-slot array and passes them, cast, to the PersonalDetailFragmentBinding constructor. It keeps
 * the root ConstraintLayout in its own field. It tracks only a dirty flag, set by invalidateAll
 * and cleared by executeBindings, because it has no variables or observed fields.
 */
package com.elnozo.cars.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elnozo.cars.R;

public class PersonalDetailsBindingImpl extends PersonalDetailFragmentBinding  {


    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 12 are mapped by id. Slot 0 is the root, which gives the 13 slots requested
        // from mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.viirgw, 2);
        sViewsWithIds.put(R.id.firstnamelayoutid, 3);
        sViewsWithIds.put(R.id.tvFName, 4);
        sViewsWithIds.put(R.id.lastnamelayoutid, 5);
        sViewsWithIds.put(R.id.tvLastName, 6);
        sViewsWithIds.put(R.id.dateofbirthlayoutid, 7);
        sViewsWithIds.put(R.id.tvdateofbirth, 8);
        sViewsWithIds.put(R.id.genderlayoutid, 9);
        sViewsWithIds.put(R.id.sp_gender, 10);
        sViewsWithIds.put(R.id.backBtn, 11);
        sViewsWithIds.put(R.id.ProceedBtn, 12);
    }
    // views
    private final ConstraintLayout rootLayout;
    // non-zero while bindings are pending
    private long dirtyFlags = -1L;

    public PersonalDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PersonalDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order. The buttons at slots 12 and 11 go first,
        // followed by bindings[7] and bindings[3] for the next two LinearLayouts.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[2]
            );
        // The root ConstraintLayout comes from slot 0, which has no entry in sViewsWithIds.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts pending with dirtyFlags at 1 and schedules executeBindings.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // No expressions are evaluated, so the rebind just marks the binding clean.
                this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // No layout variables exist, so any variableId returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
