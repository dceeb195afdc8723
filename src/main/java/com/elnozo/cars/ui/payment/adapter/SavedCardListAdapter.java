/*
 * Shows saved payment cards in a RecyclerView and lets one row at a time expand to take a CVV and
 * pay. The hosting Context must implement CardListener, which gets the chosen card on pay and a
 * card's token on a confirmed delete. Tapping a card's number row stores its position in
 * selectedPosition and rebinds every row, so only that row shows its CVV field. Card brand and CVV
 * length gate the pay button, and a pending coupon in AppUtils can stop payment with a card whose
 * issuer or type it does not cover.
 */
package com.elnozo.cars.ui.payment.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnozo.cars.R;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.payment.listener.CardListener;
import com.elnozo.cars.model.payment.card.SavedCardDetail;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.DialogUtils;
import com.elnozo.cars.util.AppUtils;

import java.util.List;

public class SavedCardListAdapter extends RecyclerView.Adapter<SavedCardListAdapter.ViewHolder> {

    private final List<SavedCardDetail> cards;
    private final Context context;
    private final CardListener listener;
    /**
     * Position of the row whose CVV field is open, or -1 for none. Only one row can be open
     * because every bind compares its own position with this single value.
     */
    private int selectedPosition = -1;

    public SavedCardListAdapter(Context context, List<SavedCardDetail> cards) {
        this.cards = cards;
        this.context = context;
        // The Context is cast here, so one that does not implement CardListener throws
        // ClassCastException when the adapter is built.
        this.listener = (CardListener) context;
    }

    /**
     * Returns the adapter's own list rather than a copy, so setCards later refills this same
     * object.
     */
    public List<SavedCardDetail> getCards() {
        return this.cards;
    }

    @Override
    public SavedCardListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.save_card_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SavedCardDetail detail = cards.get(position);
        if (detail != null) {
            String cardNo = detail.getCardNumber();
            String nameOfCard = detail.getNameOnCard();

            if (!TextUtils.isEmpty(cardNo)) {
                holder.cardNo.setText(cardNo);
            }

            if (!TextUtils.isEmpty(nameOfCard)) {
                holder.nameOfCardHolder.setText(nameOfCard);
            } else {
                holder.nameOfCardHolder.setVisibility(View.GONE);
            }
            // Rows are recycled, so the watcher from the previous bind must be detached first;
            // otherwise it would keep judging CVV input by another card's brand.
            if (holder.cvvWatcher != null) {
                holder.mCvv.removeTextChangedListener(holder.cvvWatcher);
            }
            // The CVV text is cleared in both branches, so any rebind wipes typed digits,
            // including the rebind that toggling triggers. Only the open row shows the CVV layout
            // and the checked icon.
            if (selectedPosition != position) {
                holder.mCvv.setText("");
                holder.cvvLayout.setVisibility(View.GONE);
                holder.selectCardImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ok_un_selected));
            } else {
                holder.mCvv.setText("");
                holder.cvvLayout.setVisibility(View.VISIBLE);
                holder.selectCardImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.check_new));
            }

            final String cardBrand = detail.getCardBrand();

            // Starts disabled. A brand containing "maestro" in any letter case, such as "Maestro"
            // or "MAESTRO", enables it at once, without any CVV typed.
            holder.payBtn.setEnabled(false);
            if (!TextUtils.isEmpty(cardBrand)) {
                if (cardBrand.toLowerCase().contains("maestro")) {
                    holder.payBtn.setEnabled(true);
                }
            }

            // A new watcher is made on each bind so it captures this card's brand. It is attached
            // only after the setText("") above, so that clearing does not run the check.
            holder.cvvWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Maestro cards can always pay; other cards need at least three CVV characters.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(cardBrand)) {
                        if (cardBrand.toLowerCase().contains("maestro")) {
                            holder.payBtn.setEnabled(true);
                        } else {
                            // Only length is checked: "12" keeps pay disabled, while "123" or
                            // "1234" enables it.
                            holder.payBtn.setEnabled(s != null && s.length() >= 3);
                        }
                    } else {
                        holder.payBtn.setEnabled(s != null && s.length() >= 3);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.mCvv.addTextChangedListener(holder.cvvWatcher);

            // The check icon only mirrors selection; taps are handled by cardNoRow.
            holder.selectCardImage.setClickable(false);

            // These lambdas capture this bind's detail and position, so each bind replaces them
            // and a recycled row acts on its current card.
            holder.cardMenu.setOnClickListener(__ -> confirmDelete(detail, __));

            holder.cardNoRow.setOnClickListener(__ -> toggleCvvRow(holder, position, __));

            holder.payBtn.setOnClickListener(__ -> onPayClicked(holder, detail, __));

        }
    }

    /**
     * Asks for confirmation, then passes the card's token to onCardError. The adapter removes
     * nothing itself, so the list changes only through setCards.
     */
    private void confirmDelete(SavedCardDetail detail, View __) {
        if (context != null) {
            DialogUtils.showDoubleButtonDialog("Alert", "Do you want to delete this card?", "Delete", "Cancel",
                    context, true, new ConfirmationListener() {
                        @Override
                        public void onConfirm() {
                            if (listener != null) {
                                listener.onCardError(detail.getCardToken());
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    /**
     * Chooses by the row's current visibility. Tapping the open row sets -1 and closes it. Tapping
     * a closed row opens it, and the full rebind closes any other.
     */
    private void toggleCvvRow(ViewHolder holder, int position, View __) {
        if (holder.cvvLayout.getVisibility() == View.VISIBLE) {
            selectedPosition = -1;
        } else {
            selectedPosition = position;
        }
        notifyDataSetChanged();
    }

    private void onPayClicked(ViewHolder holder, SavedCardDetail detail, View __) {
        // With no pending coupon any card may pay. The trimmed CVV is written into the card model
        // before the model goes to the listener.
        if (AppUtils.pendingCoupon == null) {
            detail.setCvv(holder.mCvv.getText().toString().trim());
            if (listener != null) {
                listener.onSavedCardSelected(detail);
            }
        } else {
            // A pending coupon only applies to cards of its bank and payment method.
            if (detail.cardIssuer.contains(AppUtils.pendingCoupon.bank_code)
                    && AppUtils.pendingCoupon.payment_method_apply.contains(detail.cardType)) {
                detail.setCvv(holder.mCvv.getText().toString().trim());
                if (listener != null) {
                    listener.onSavedCardSelected(detail);
                }
            } else {
                // The card does not match the coupon, so the listener is not called and the user
                // sees only the not-applicable message.
                DialogUtils.showSingleButtonDialog("Alert", AppConstants.offerNotApplicableMessage,
                        context);

            }
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Clears and refills the existing list instead of swapping references, so the list given to
     * the constructor and returned by getCards changes in place.
     */
    public void setCards(List<SavedCardDetail> cards) {
        this.cards.clear();
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields through the matching
     * ViewBinding class. cvvWatcher is not a view: it holds the watcher attached at the last bind
     * so the next bind can remove it.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener {

        @BindView(R.id.selectionCardImage)
        AppCompatImageView selectCardImage;

        @BindView(R.id.cardMenu)
        AppCompatImageView cardMenu;

        @BindView(R.id.nameOfCardHolder)
        AppCompatTextView nameOfCardHolder;

        @BindView(R.id.cardNo)
        AppCompatTextView cardNo;

        @BindView(R.id.cvvEt)
        AppCompatEditText mCvv;

        @BindView(R.id.cvvLayout)
        LinearLayout cvvLayout;

        @BindView(R.id.payBtn)
        AppCompatButton payBtn;

        @BindView(R.id.cardNoRow)
        RelativeLayout cardNoRow;

        TextWatcher cvvWatcher;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v,
                                        ContextMenu.ContextMenuInfo menuInfo) {

        }
    }
}
