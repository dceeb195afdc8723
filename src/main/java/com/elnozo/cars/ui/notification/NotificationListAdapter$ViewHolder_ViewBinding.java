/*
 * Finds the five views of one notification row by id, assigns them to the row holder's fields, and
 * clears those fields again in unbind. The driverName field is bound to the view whose id is
 * text_1. Because the first unbind sets target to null, a second call throws
 * IllegalStateException.
 */
package com.elnozo.cars.ui.notification;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class NotificationListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NotificationListAdapter.ViewHolder target;

    public NotificationListAdapter$ViewHolder_ViewBinding(NotificationListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in the message, if the row layout lacks that id, so
        // a layout change must keep all five ids.
        target.bookingText = Utils.findRequiredViewAsType(source, R.id.booking_id_text, "field 'bookingText'", AppCompatTextView.class);
        target.messageText = Utils.findRequiredViewAsType(source, R.id.booking_mesg_text, "field 'messageText'", AppCompatTextView.class);
        target.callBtnLayout = Utils.findRequiredViewAsType(source, R.id.call_btn_layout, "field 'callBtnLayout'", RelativeLayout.class);
        target.bookingTypeLabel = Utils.findRequiredViewAsType(source, R.id.booking_type_label, "field 'bookingTypeLabel'", AppCompatTextView.class);
        target.driverName = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'driverName'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        NotificationListAdapter.ViewHolder target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the holder's fields are cleared; no listeners were set here, so there is nothing
        // else to detach.
        target.bookingText = null;
        target.messageText = null;
        target.callBtnLayout = null;
        target.bookingTypeLabel = null;
        target.driverName = null;
    }
}
