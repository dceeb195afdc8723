/*
 * Turns a list of NotificationModel into RecyclerView rows, each showing a booking id, booking
 * type, message and a "Contact to" driver line, plus a tappable area that hands the driver number
 * to the hosting context. onCreateViewHolder inflates a row, and ViewHolder binds the row's views.
 * onBindViewHolder then fills those views for each position. The list is stored by reference, so
 * changes the caller makes to it show up at the next bind.
 */
package com.elnozo.cars.ui.notification;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnozo.cars.R;
import com.elnozo.cars.callbacks.LocationListener2;
import com.elnozo.cars.model.notification.NotificationModel;

import java.text.MessageFormat;
import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {

    private final LocationListener2 listener;
    private final List<NotificationModel> models;

    public NotificationListAdapter(Context context, List<NotificationModel> models) {
        this.models = models;
        // Throws ClassCastException if the context does not implement LocationListener2; a null
        // context casts to null, which is why the click handler checks listener.
        this.listener = (LocationListener2) context;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The list must hold an entry, possibly null, for every position below getItemCount.
        final NotificationModel model = models.get(position);
        // Null models skip setText, so the row keeps whatever text its views already held;
        // empty fields clear their views.
        if (model != null) {
            String bookingId = model.getBookingId();
            String message = model.getMessage();
            String bookingType = model.getBookingType();
            String driverName = model.getDriverName();
            if (!TextUtils.isEmpty(bookingId))
                holder.bookingText.setText(bookingId);
            else
                holder.bookingText.setText("");
            if (!TextUtils.isEmpty(bookingType))
                holder.bookingTypeLabel.setText(bookingType);
            else
                holder.bookingTypeLabel.setText("");
            if (!TextUtils.isEmpty(message))
                holder.messageText.setText(message);
            else
                holder.messageText.setText("");
            if (!TextUtils.isEmpty(driverName))
                holder.driverName.setText(MessageFormat.format("Contact to {0}", driverName));
            else
                holder.driverName.setText("");

            // Final so the click listener captures the number of the row being bound, not a later
            // one.
            final String driverNo = model.getDriverNo();
            // The call listener is attached only when the driver number is non-empty, and
            // cleared otherwise.
            if (!TextUtils.isEmpty(driverNo)) {
                holder.callBtnLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onLocationPicked(driverNo);
                        }
                    }
                });
            } else {
                // Recycled holders would otherwise keep an earlier row's listener and call that
                // row's driver.
                holder.callBtnLayout.setOnClickListener(null);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_list_row, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // models must be non-null; its size is the row count.
        return models.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.booking_id_text)
        AppCompatTextView bookingText;
        @BindView(R.id.booking_mesg_text)
        AppCompatTextView messageText;
        @BindView(R.id.booking_type_label)
        AppCompatTextView bookingTypeLabel;
        @BindView(R.id.text_1)
        AppCompatTextView driverName;
        @BindView(R.id.call_btn_layout)
        RelativeLayout callBtnLayout;

        /**
         * ButterKnife.bind fills the annotated fields from v, and it must run before
         * onBindViewHolder touches them.
         */
        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
