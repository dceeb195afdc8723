/*
 * Abstract base for a checkout row binding that exposes its ConstraintLayout root and title view
 * and holds the CheckoutItem a subclass binds.
 */
package com.elnozo.cars.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.ui.checkout.adapter.CheckoutItem;

public abstract class CheckoutItemBaseBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final AppRobotoBoldTextView titleText;

    protected CheckoutItem item;

    protected CheckoutItemBaseBinding(Object object, View root, int localFieldCount, ConstraintLayout rootLayout, AppRobotoBoldTextView titletxt) {
        super(object, root, localFieldCount);

        this.rootLayout = rootLayout;
        this.titleText = titletxt;
    }

    /**
     * CheckoutItemBinding stores the item here and schedules a rebind of the title.
     */
    public abstract void setItem(CheckoutItem Item);
}
