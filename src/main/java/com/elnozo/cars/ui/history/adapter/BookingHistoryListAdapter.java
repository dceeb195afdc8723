/*
 * Fills a RecyclerView with booking rows for one history tab. For each row it shows the formatted
 * pickup time, location, brand and a colour-coded status. It opens the detail screen when the row
 * is tapped. It also marks the booking model as a subscription booking when its id appears in the
 * map set through setSubsBookings. Dates arrive as text wrapping epoch milliseconds in parentheses
 * with an optional zone offset. bindPickDate and parseDateMillis strip that wrapper before turning
 * the text into numbers. The tab name chosen at construction decides which rows may get the cancel
 * handler and how isVisibleInTab answers.
 */
package com.elnozo.cars.ui.history.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnozo.cars.R;
import com.elnozo.cars.model.history.SubsBookingItem;
import com.elnozo.cars.model.history.response.BookingListModel;
import com.elnozo.cars.ui.history.BookingClickListener;
import com.elnozo.cars.ui.history.TripDetailActivity;
import com.elnozo.cars.ui.history.fragments.BookingHistoryFragment;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BookingHistoryListAdapter extends RecyclerView.Adapter<BookingHistoryListAdapter.ViewHolder> {

    private final List<BookingListModel> bookings;
    private final BookingClickListener clickListener;
    private final String bookingTab;
    private final Context activityContext;
    /**
     * Null until setSubsBookings is called, and onBindViewHolder reads it without a null check, so
     * it must be set before any row is bound.
     */
    private HashMap<Integer, SubsBookingItem> subsBookings;
    /**
     * Overwritten on each onCreateViewHolder with the parent's context; used only for the colour
     * lookup in the insurance span.
     */
    Context viewContext;

    /**
     * The fragment is stored as the click listener, so it has to implement BookingClickListener.
     */
    public BookingHistoryListAdapter(List<BookingListModel> bookings, String bookingTab,
                                     BookingHistoryFragment bookingClickListener,
                                     Context activityContext) {
        this.bookings = bookings;
        this.clickListener = bookingClickListener;
        this.bookingTab = bookingTab;
        this.activityContext = activityContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.booking_history_row_layout, parent, false);
        viewContext = parent.getContext();
        return new ViewHolder(view);
    }

    /**
     * Formats as two-digit day, short English month, hyphen, four-digit year, then 12-hour time
     * with AM or PM. It always uses the Asia/Kolkata zone, whatever the device zone is, and
     * returns "xx" if formatting throws.
     */
    private String formatDate(long time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd MMM-yyyy, hh:mm a", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            final Date date = new Date(time);
            return format.format(date);
        } catch (Exception ignored) {
        }
        return "xx";
    }

    private void onBookingClick(BookingListModel bookingModel, View view) {
        if (clickListener != null) {
            clickListener.onBookingClicked(bookingModel);
        }
    }

    /**
     * Empty input returns early and leaves the view's existing text as it is, which on a recycled
     * row is the previous booking's time.
     */
    private void bindPickDate(AppCompatTextView appCompatTextView, String str, int i) {
        if (TextUtils.isEmpty(str)) {
            return;
        }

        // Strip the "/Date(...)/" wrapper around the epoch millis
        str = str.replace("/Date(", "").replace(")/", "").replaceAll("(\\d)[+-]\\d{4}$", "$1");
        if (TextUtils.isEmpty(str)) {
            return;
        }

        // Text that is still not purely numeric makes parseLong throw, and nothing here catches
        // it.
        final long time = Long.parseLong(str);
        // Shift by (i - 1) periods of 30 days
        final long diff = (i > 1 ? time + ((i - 1) * 2592000000L) : time);
        final String formattedDate = formatDate(diff);
        if (!TextUtils.isEmpty(formattedDate)) {
            appCompatTextView.setText(formattedDate);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BookingListModel bookingModel = bookings.get(position);
        // A null entry is skipped entirely, so its holder keeps whatever a previous booking bound
        // into it.
        if (bookingModel != null) {

            final String picLocation = StringUtils.orEmpty(bookingModel.getPickModeDetails1());
            final String dropLocation = bookingModel.getDropModeDetails1();
            final String docNo = bookingModel.getDocumentNumber();
            final String city = StringUtils.orEmpty(bookingModel.getCity());
            final String brandDescription = StringUtils.orEmpty(bookingModel.getBrandDescription());

            // Tapping anywhere on the row opens the detail screen with the whole model under the
            // "BookingModel" extra, using CLEAR_TOP so an existing detail instance in the stack is
            // reused.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent intent = new Intent(activityContext,
                            TripDetailActivity.class);
                    intent.putExtra("BookingModel", bookingModel);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activityContext.startActivity(intent);
                }
            });

            bindPickDate(holder.pickUpTime, bookingModel.getPickDate(), 0);

            // Empty values skip setText, so a recycled row keeps the earlier text instead of being
            // cleared.
            if (!TextUtils.isEmpty(picLocation))
                holder.pickupLoc.setText(picLocation);

            if (!TextUtils.isEmpty(brandDescription))
                holder.brandDescription.setText(brandDescription);

            // Status codes are matched case-insensitively: P is Pending, X is Cancelled and C is
            // Confirmed. Any other code leaves the label and its styling as they were on the
            // recycled row.
            if (bookingModel.getStatus() != null && !TextUtils.isEmpty(bookingModel.getStatus())) {
                if (bookingModel.getStatus().equalsIgnoreCase("P")) {
                    holder.status.setText("Pending");
                    holder.status.setBackground(activityContext.getDrawable(R.drawable.pending_border_gradiant));
                    holder.status.setTextColor(activityContext.getColor(R.color.yellow));
                } else if (bookingModel.getStatus().equalsIgnoreCase("X")) {
                    holder.status.setText("Cancelled");
                    holder.status.setBackground(activityContext.getDrawable(R.drawable.cancelled_border_gradiant));
                    holder.status.setTextColor(activityContext.getColor(R.color.pink));
                } else if (bookingModel.getStatus().equalsIgnoreCase("C")) {
                    holder.status.setText("Confirmed");
                    holder.status.setBackground(activityContext.getDrawable(R.drawable.selected_border_gradiant));
                    holder.status.setTextColor(activityContext.getColor(R.color.verified_color));
                }
            }

            // Both branches hide the cancel control. Only rows in the upcoming tab or with pending
            // status get the listener that forwards the booking to the click listener.
            if (bookingTab.equals(AppConstants.ScreenId.UPCOMING_BOOKING.name())
                    || (bookingModel.getStatus() != null && bookingModel.getStatus().equalsIgnoreCase("P"))) {
                holder.cancelBtn.setVisibility(View.GONE);
                holder.cancelBtn.setOnClickListener(view -> onBookingClick(bookingModel, view));
            } else {
                holder.cancelBtn.setVisibility(View.GONE);
            }

            // The model's subscription flag is rewritten on every bind. A key hit sets it and
            // copies a non-empty tenure from the map entry; a miss clears it.
            if (subsBookings.containsKey(bookingModel.getId())) {
                final SubsBookingItem bookingItem = subsBookings.get(bookingModel.getId());
                bookingModel.setSubsBooking(true);
                if (bookingItem != null && !TextUtils.isEmpty(bookingItem.getTenure())) {
                    bookingModel.setTenure(bookingItem.getTenure());
                }
            } else {
                bookingModel.setSubsBooking(false);
            }

            // Only insured bookings with a non-empty insurance id reach the tab check, which is
            // given the time the holder was created.
            if (bookingModel.isInsurance() && bookingModel.getInsurance_id() != null && !bookingModel.getInsurance_id().isEmpty()) {
                if (isVisibleInTab(bookingModel, holder.createdAt)) {
                    final SpannableStringBuilder builder = new SpannableStringBuilder();
                    final String insuranceId = bookingModel.getInsurance_id();
                    final SpannableString bookingClaim = new SpannableString(insuranceId);
                    bookingClaim.setSpan(new ForegroundColorSpan(
                                    ContextCompat.getColor(viewContext,
                                            R.color.blue)), 0,
                            bookingClaim.length(), 0);
                    bookingClaim.setSpan(new UnderlineSpan(), 0, bookingClaim.length(), 0);
                    builder.append(bookingClaim);
                }
            }
        }
    }

    /**
     * In the all-bookings tab the creation time must lie strictly between pickup and drop: with
     * pickup 100 and drop 200, a creation time of 150 gives true and 100 gives false. The upcoming
     * tab always gives true, and any other tab gives false. A missing date parses as 0.
     */
    boolean isVisibleInTab(BookingListModel bookingModel, long createdAp) {
        final long pickDate = parseDateMillis(bookingModel.getPickDate());
        final long dropDate = parseDateMillis(bookingModel.getDropDate());
        if (bookingTab.equals(AppConstants.ScreenId.ALL_BOOKING.name())) {
            return (createdAp > pickDate && createdAp < dropDate);
        } else if (bookingTab.equals(AppConstants.ScreenId.UPCOMING_BOOKING.name())) {
            return true;
        }
        return false;
    }

    /**
     * Null or empty input gives 0.
     */
    long parseDateMillis(String date) {
        if (date == null || date.isEmpty()) {
            return 0;
        }

        // Takes the text between the first "(" and the first ")" and strips a trailing zone
        // offset, so "/Date(456-0500)/" gives 456. Input without both parentheses makes substring
        // throw.
        String timeStamp = date.substring(date.indexOf("(") + 1, date.indexOf(")")).replaceAll("(\\d)[+-]\\d{4}$", "$1");
        long timeInMilliseconds = Long.parseLong(timeStamp);
        return timeInMilliseconds;
    }

    /**
     * Copies the entries into a new map, so later changes to the caller's map are not seen by this
     * adapter.
     */
    public void setSubsBookings(HashMap<Integer, SubsBookingItem> map) {
        subsBookings = new HashMap<>();
        subsBookings.putAll(map);
    }

    @Override
    public int getItemCount() {
        return bookings.size();
    }

    /**
     * createdAt records when the holder was constructed, not when it was last bound. A recycled
     * holder therefore keeps its original timestamp across bookings.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pickupDateTimeText) AppCompatTextView pickUpTime;
        @BindView(R.id.pickupLocationText) AppCompatTextView pickupLoc;
        @BindView(R.id.brandDescription) AppCompatTextView brandDescription;
        @BindView(R.id.bookBtn) AppCompatTextView bookBtn;
        @BindView(R.id.cancelBtn) AppCompatTextView cancelBtn;
        @BindView(R.id.status) AppCompatTextView status;
        @BindView(R.id.mainLayout) ConstraintLayout mainLayout;

        long createdAt;
        Date now;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from the row's views before the timestamp is taken.
            ButterKnife.bind(this, itemView);
            now = new Date();
            createdAt = now.getTime();
        }
    }
}
