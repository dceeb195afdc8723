/*
 * Shows available deals as coupon rows with apply and remove buttons. Each row's look comes from
 * two fields: the applied coupon code, matched against the deal's code, and a selected position. A
 * match on either shows the remove button in place of apply. Button clicks check the network,
 * reset both fields and the shared AppState title, then pass the deal and position to the
 * DealListener, which is the context itself. setSelectedPosition and setAppliedCoupon let the
 * caller change that state from outside.
 */
package com.elnozo.cars.ui.checkout.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnozo.cars.R;
import com.elnozo.cars.model.deals.response.DealModel;
import com.elnozo.cars.ui.checkout.dates.DealListener;
import com.elnozo.cars.util.AppState;
import com.elnozo.cars.util.DialogHelper;
import com.elnozo.cars.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CouponCodeListAdapter extends RecyclerView.Adapter<CouponCodeListAdapter.ViewHolder> {

    private final List<DealModel> deals;
    private final DealListener listener;
    private final Context context;
    /**
     * -1 means no row is selected; any other value is an adapter position.
     */
    private int selectedPosition = -1;
    private String appliedCouponCode = "";

    /**
     * The context must implement DealListener, or the cast throws ClassCastException.
     * appliedCouponCode is compared with equals on every bind, so a null value makes each bind
     * fail inside its catch.
     */
    public CouponCodeListAdapter(Context context, List<DealModel> models, String appliedCouponCode) {
        deals = models;
        this.context = context;
        listener = (DealListener) context;
        this.appliedCouponCode = appliedCouponCode;
    }

    /**
     * Formats epoch milliseconds as a two-digit day, an English short month name and a four-digit
     * year. Returns "xx" if formatting throws.
     */
    private String formatValidity(long value) {
        String result = "xx";
        try {
            SimpleDateFormat formatDt = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
            Date finalDate = new Date(value);
            result = formatDt.format(finalDate);
        } catch (Exception e) {
        }

        return result;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any exception while binding is printed, and the rest of that row is left as it was.
        try {
            final DealModel deal = deals.get(position);
            if (deal != null) {
                String attributeCouponCode = deal.getCouponCode();
                if (!TextUtils.isEmpty(attributeCouponCode)) {
                    holder.couponCodeText.setText(attributeCouponCode);
                } else
                    holder.couponCodeText.setText("");

                String desc = deal.getDescription();
                if (!TextUtils.isEmpty(desc)) {
                    holder.couponDescription.setText(desc);
                }

                // toDate is expected to hold epoch milliseconds as text. A non-numeric value fails
                // Long.parseLong, and the validity text is not changed.
                String date = deal.getToDate();
                if (!TextUtils.isEmpty(date)) {
                    try {
                        holder.couponCodeValidity.setText(String.format("Valid till - %s", formatValidity(Long.parseLong(date))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The applied code takes priority over the selected position. Applied and selected
                // rows look the same, but only the first branch marks the deal applied, and the
                // third branch clears the flag.
                if (appliedCouponCode.equals(deal.getCouponCode())) {
                    deal.setApplied(true);
                    holder.removeBtn.setVisibility(View.VISIBLE);
                    holder.couponCodeText.setEnabled(true);
                    holder.applyBtn.setVisibility(View.INVISIBLE);
                    holder.applyBtn.setClickable(false);
                } else if (selectedPosition == position) {
                    holder.removeBtn.setVisibility(View.VISIBLE);
                    holder.couponCodeText.setEnabled(true);
                    holder.applyBtn.setVisibility(View.INVISIBLE);
                    holder.applyBtn.setClickable(false);
                } else {
                    deal.setApplied(false);
                    holder.removeBtn.setVisibility(View.GONE);
                    holder.couponCodeText.setEnabled(false);
                    holder.applyBtn.setVisibility(View.VISIBLE);
                    holder.applyBtn.setClickable(true);
                }

                // Apply clears the selection and the applied code and redraws every row before the
                // listener runs. When offline, only an error dialog is shown and the state is
                // kept.
                holder.applyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                selectedPosition = -1;
                                appliedCouponCode = "";
                                AppState.getInstance().setTitle("");
                                notifyDataSetChanged();
                                listener.onDealSelected(deal, position);
                            } else {
                                DialogHelper.showMessageDialog(context.getString(R.string.error), context.getString(R.string.no_internet_layout_message), context);
                            }
                        }
                    }
                });
                // Remove resets the same state and calls onDealDetails, but does not redraw the
                // list itself. Rows change on the next refresh or setSelectedPosition.
                holder.removeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            if (NetworkUtils.isNetworkAvailable(context)) {
                                selectedPosition = -1;
                                appliedCouponCode = "";
                                AppState.getInstance().setTitle("");
                                listener.onDealDetails(deal, position);
                            } else {
                                DialogHelper.showMessageDialog(context.getString(R.string.error), context.getString(R.string.no_internet_layout_message), context);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_code_row, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Redraws every row so that the newly selected position shows the remove button.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; call refresh() afterwards for the rows to show the new coupon.
     */
    public void setAppliedCoupon(String selectedCoupon) {
        this.appliedCouponCode = selectedCoupon;
        selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.couponCodeText)
        AppCompatTextView couponCodeText;
        @BindView(R.id.couponCodeValidity)
        AppCompatTextView couponCodeValidity;
        @BindView(R.id.applyBtn)
        TextView applyBtn;
        @BindView(R.id.removeBtn)
        TextView removeBtn;
        @BindView(R.id.couponDescription)
        AppCompatTextView couponDescription;
        @BindView(R.id.bottomBorderLine)
        View bottomBorderLine;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
