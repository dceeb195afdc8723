/*
 * Shows each referral as a row with the referred customer's name in bold and a three-step progress
 * track: joined, first rental completed, bonus transferred. The row layout is inflated once per
 * holder, and ButterKnife fills the holder's fields. onBindViewHolder resets every step before
 * lighting steps by the item's status, because recycled rows keep what the previous item left. The
 * list is held by reference, so changes to it appear only after the caller notifies the adapter.
 */
package com.elnozo.cars.ui.referAndEarn.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnozo.cars.R;
import com.elnozo.cars.customViews.HtmlListTagHandler;
import com.elnozo.cars.model.referral.GetReferralListItem;

import java.util.List;

public class ReferralListRecyclerViewAdapter extends RecyclerView.Adapter<ReferralListRecyclerViewAdapter.ViewHolder> {

    /**
     * The same list instance the caller passed. getItemCount and binding read it directly, so it
     * must not be null.
     */
    private final List<GetReferralListItem> items;


    public ReferralListRecyclerViewAdapter(Context context, List<GetReferralListItem> items) {
        this.items = items;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetReferralListItem item = items.get(position);
        if (item != null) {
            if (item.getCustomer() != null) {
                String firstName = item.getCustomer().getFirstName();
                String lastName =  item.getCustomer().getLastName();

                // Built from whichever name parts are present. First "Ann" and last "Lee" gives
                // "Ann Lee". First only gives "Ann " with a trailing space. Last only gives "Lee".
                StringBuilder userName = new StringBuilder();

                if (!TextUtils.isEmpty(firstName)) {
                    userName.append(firstName).append(" ");
                }

                // Each status level highlights its own step and all steps before it
                int status = item.getStatus();
                // Status 0 lights step 1, status 1 lights steps 1–2, and status 2 or more lights
                // all three. A negative status leaves every step unlit.
                resetSteps(holder);
                if (status == 0) {
                    highlightStep1(holder);

                } else if (status == 1) {
                    highlightStep1(holder);
                    highlightStep2(holder);
                } else if (status > 1) {
                    highlightStep1(holder);
                    highlightStep2(holder);
                    highlightStep3(holder);
                }
                // The three step labels are the same for every row. They pass through fromHtml, so
                // any markup in them is rendered.
                String joined = "Joined";
                String first_rental = "1st Rental Completed";
                String bonus = "Referral Bonus Transferred";
                // The fromHtml overload with flags exists only from API 24 (N). Older devices use
                // the form without flags, and both forms get the same tag handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.status1.setText(Html.fromHtml(joined, Html.FROM_HTML_MODE_LEGACY, null, new HtmlListTagHandler()));
                } else {
                    holder.status1.setText(Html.fromHtml(joined, null, new HtmlListTagHandler()));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.status2.setText(Html.fromHtml(first_rental, Html.FROM_HTML_MODE_LEGACY, null, new HtmlListTagHandler()));
                } else {
                    holder.status2.setText(Html.fromHtml(first_rental, null, new HtmlListTagHandler()));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    holder.status3.setText(Html.fromHtml(bonus, Html.FROM_HTML_MODE_LEGACY, null, new HtmlListTagHandler()));
                } else {
                    holder.status3.setText(Html.fromHtml(bonus, null, new HtmlListTagHandler()));
                }
                if (!TextUtils.isEmpty(lastName)) {
                     userName.append(lastName);
                }
                String userText;
                // Empty only when both parts are empty, since a present first name always adds
                // itself plus a space.
                if (!TextUtils.isEmpty(userName.toString())){
                    // Wraps the whole name in bold tags. Any markup characters inside the name are
                    // also parsed as HTML.
                    userText = "<b>" + userName + "</b>";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        holder.referralLabel.setText(Html.fromHtml(userText, Html.FROM_HTML_MODE_LEGACY, null, new HtmlListTagHandler()));
                    } else {
                        holder.referralLabel.setText(Html.fromHtml(userText, null, new HtmlListTagHandler()));
                    }
                }else {
                    holder.referralLabel.setText("");
                }
            } else {
                holder.referralLabel.setText("");
            }
        }
    }

    /**
     * Returns the track to its unlit state: dots unselected, each coloured connector hidden and
     * its grey twin shown. Holders are reused, so without this a row could show the previous
     * item's progress.
     */
    private void resetSteps(ViewHolder holder) {
        holder.dot1.setSelected(false);
        holder.dot2.setSelected(false);
        holder.dot3.setSelected(false);
        holder.line1.setVisibility(View.GONE);
        holder.lineGrey1.setVisibility(View.VISIBLE);
        holder.line2.setVisibility(View.GONE);
        holder.lineGrey2.setVisibility(View.VISIBLE);
    }

    /**
     * Step 1 has no incoming connector, so only its dot changes.
     */
    private void highlightStep1(ViewHolder holder) {
        holder.dot1.setSelected(true);
    }

    /**
     * Lights dot 2 and swaps the connector between steps 1 and 2 from grey to coloured. Exactly
     * one line of each pair is visible at a time.
     */
    private void highlightStep2(ViewHolder holder) {
        holder.dot2.setSelected(true);
        holder.line1.setVisibility(View.VISIBLE);
        holder.lineGrey1.setVisibility(View.GONE);
    }

    /**
     * Does the same as step 2, for the third dot and the connector from step 2 to step 3.
     */
    private void highlightStep3(ViewHolder holder) {
        holder.dot3.setSelected(true);
        holder.line2.setVisibility(View.VISIBLE);
        holder.lineGrey2.setVisibility(View.GONE);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refer_detail_row, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds one row's views. The fields are package-visible so the binding class in this package
     * can assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.referralLabel)
        AppCompatTextView referralLabel;
        @BindView(R.id.dot1)
        ImageView dot1;
        @BindView(R.id.status1)
        AppCompatTextView status1;
        @BindView(R.id.line1)
        View line1;
        @BindView(R.id.lineGrey1)
        View lineGrey1;
        @BindView(R.id.dot2)
        ImageView dot2;
        @BindView(R.id.status2)
        AppCompatTextView status2;
        @BindView(R.id.line2)
        View line2;
        @BindView(R.id.lineGrey2)
        View lineGrey2;
        @BindView(R.id.dot3)
        ImageView dot3;
        @BindView(R.id.status3)
        AppCompatTextView status3;


        ViewHolder(View itemView) {
            super(itemView);
            // Finds and runs the matching holder binding class. It fills every field, or throws if
            // a required view is missing from the row layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
