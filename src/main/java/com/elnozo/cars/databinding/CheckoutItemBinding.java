/*
 * Shows a CheckoutItem's title in titleText. setItem sets dirty bit 1, and forceRebind (run from
 * the constructor and invalidateAll) sets bit 2. executeBindings snapshots and clears the bits
 * under a lock and, when either bit is set, writes the title, using empty text for a null item or
 * a null title.
 */
package com.elnozo.cars.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.ui.checkout.adapter.CheckoutItem;

public class CheckoutItemBinding extends CheckoutItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views. Both slots, 0 for the root and 1 for the title, are found by the
     * layout's binding tags, so mapBindings is asked for 2 slots.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public CheckoutItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public void forceRebind() {
        synchronized (this) {
            // Overwrites any pending bit 1; bit 2 triggers the same title update as bit 1.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String item_title = null;
        long dirtyFlag;
        boolean titletxtortitle = false;
        synchronized (this) {
            dirtyFlag = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        CheckoutItem Item = this.item;

        if ((dirtyFlag & 3) != 0L) {
            if (null != Item) {
                item_title = Item.getTitle();
            }
            // A null item leaves the title null, so both a missing item and a missing title end as
            // empty text below.
            titletxtortitle = (null == item_title);
        }


        if ((dirtyFlag & 3) != 0L) {
            item_title = (titletxtortitle) ? "" : item_title;
        }

        if ((dirtyFlag & 3) != 0L) {
            TextViewBindingAdapter.setText(titleText, item_title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void setItem(CheckoutItem Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // The field is set before flagging, so the scheduled pass reads the new item.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    private CheckoutItemBinding(DataBindingComponent databinding, View root, Object[] bindings) {
        super(databinding, root, 0, (ConstraintLayout) bindings[0], (AppRobotoBoldTextView) bindings[1]);
        rootLayout.setTag((Object) null);
        titleText.setTag((Object) null);
        setRootTag(root);
        forceRebind();
    }

    @Override
    public void invalidateAll() {
        forceRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the item variable is handled; any other id returns false.
        if (com.elnozo.cars.BR.item == variableId) {
            setItem((CheckoutItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
