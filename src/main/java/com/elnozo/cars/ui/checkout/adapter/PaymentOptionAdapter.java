/*
 * Shows payment options as rows with a check box and reports the picked option to the hosting
 * context. onBindViewHolder fills each row from its PaymentOptionModel. Tapping the row or
 * checking its box stores the position in selectedPosition and passes the model's payment mode
 * type to IndexListener.onIndexChanged. selectedPosition is read at bind time to decide which
 * row's box shows as checked.
 */
package com.elnozo.cars.ui.checkout.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnozo.cars.R;
import com.elnozo.cars.customViews.checkbox.SmoothCheckBox;
import com.elnozo.cars.model.PaymentOptionModel;
import com.elnozo.cars.ui.checkout.dates.IndexListener;

import java.util.List;

public class PaymentOptionAdapter extends RecyclerView.Adapter<PaymentOptionAdapter.ViewHolder> {

    private final List<PaymentOptionModel> options;
    private final IndexListener listener;
    /**
     * Position of the chosen option; -1 means none has been chosen yet, so no row matches and
     * every box binds unchecked.
     */
    private int selectedPosition = -1;

    public PaymentOptionAdapter(Context context, List<PaymentOptionModel> options) {
        this.options = options;
        // The context must implement IndexListener; any other context makes this cast throw
        // ClassCastException at construction.
        this.listener = (IndexListener) context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Any exception while binding is printed, and the row keeps whatever it showed before.
        try {
            PaymentOptionModel model = options.get(i);
            if (model != null) {
                final String text = model.getName();
                if (!TextUtils.isEmpty(text)) {
                    // A reused row may have hidden a nameless option before.
                    holder.paymentOptionRowLayout.setVisibility(View.VISIBLE);
                    holder.paymentOptionText.setText(text);
                    if (selectedPosition == i) {
                        holder.paymentOptionCheckBox.setChecked(true, true);
                    } else {
                        holder.paymentOptionCheckBox.setChecked(false);
                    }
                } else {
                    holder.paymentOptionRowLayout.setVisibility(View.GONE);
                }
                // The last row hides its bottom border; a reused row shows it again.
                if (i == options.size() - 1) {
                    holder.border.setVisibility(View.GONE);
                } else {
                    holder.border.setVisibility(View.VISIBLE);
                }

                // Both listeners capture the position and model from this bind, so a tap reports
                // the option that the row showed when it was last bound.
                holder.paymentOptionCheckBox
                        .setOnCheckedChangeListener((checkBox, isChecked) -> onOptionChecked(i, model, checkBox, isChecked));

                holder.paymentOptionRowLayout
                        .setOnClickListener(v -> onOptionClicked(i, model, v));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reacts only when the box becomes checked; unchecking reports nothing and keeps
     * selectedPosition.
     */
    private void onOptionChecked(int index, PaymentOptionModel model, SmoothCheckBox smoothCheckBox, boolean isChecked) {
        if (isChecked && listener != null) {
            selectedPosition = index;
            listener.onIndexChanged(model.getTypeOfPayamentMode());
        }
    }

    /**
     * Unlike onOptionChecked, a row tap reports even if the option is already selected, with no
     * check of the box state.
     */
    private void onOptionClicked(int index, PaymentOptionModel model, View view) {
        if (listener != null) {
            selectedPosition = index;
            listener.onIndexChanged(model.getTypeOfPayamentMode());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_option_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.paymentOptionText)
        AppCompatTextView paymentOptionText;
        @BindView(R.id.paymentOptionCheckBox)
        SmoothCheckBox paymentOptionCheckBox;
        @BindView(R.id.paymentOptionRowLayout)
        LinearLayout paymentOptionRowLayout;
        @BindView(R.id.border)
        RelativeLayout border;
        @BindView(R.id.appIcon)
        ImageView appIcon;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
