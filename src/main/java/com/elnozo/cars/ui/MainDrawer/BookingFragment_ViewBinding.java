/*
 * Connects BookingFragment's three view fields to views found by id in the inflated layout and
 * clears them on unbind, with the base binding handling the shared fragment views before and
 * after.
 */
package com.elnozo.cars.ui.MainDrawer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment_ViewBinding;

public class BookingFragment_ViewBinding extends BaseFragment_ViewBinding {
    private BookingFragment target;

    public BookingFragment_ViewBinding(BookingFragment target, View view) {
        super(target, view);
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.tablayout = Utils.findRequiredViewAsType(view,R.id.tablayout,"field 'tablayout'",LinearLayout.class);
        target.txt_Upcoming = Utils.findRequiredViewAsType(view, R.id.txt_Upcoming, "field 'txt_Upcoming'", TextView.class);
        target.txt_completed = Utils.findRequiredViewAsType(view, R.id.txt_completed, "field 'txt_completed'", TextView.class);



    }

    @Override
    public void unbind() {
        BookingFragment target = this.target;
        // A second unbind fails fast instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tablayout = null;
            target.txt_Upcoming = null;
            target.txt_completed = null;

            super.unbind();
        }
    }
}
