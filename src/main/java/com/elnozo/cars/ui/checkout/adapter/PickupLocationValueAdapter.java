/*
 * Shows the pickup locations under one header as rows with a display name, charge and timing text,
 * and an enabled or disabled look taken from each item's flag. Binding a row also recounts
 * disabled items across the whole list and tells the listener to cancel when none can be picked.
 * Tapping an enabled, non-header row sends the item and its shown name to the listener's
 * onBranchSelected.
 */
package com.elnozo.cars.ui.checkout.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnozo.cars.R;
import com.elnozo.cars.model.checkout.response.BranchesPickupLocationList;
import com.elnozo.cars.ui.checkout.dates.BranchPickupListener;
import com.elnozo.cars.util.StringUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

public class PickupLocationValueAdapter
    extends RecyclerView.Adapter<PickupLocationValueAdapter.ViewHolderSimpleRow> {

  private final Context context;
  private final BranchPickupListener listener;

  /**
   * Number of disabled locations in the list. It is recounted over the whole list on each bind.
   */
  private int disabledCount;

  /**
   * Held by reference; the row count and the disabled recount both read it on each bind.
   */
  private final List<BranchesPickupLocationList> locations;

  public PickupLocationValueAdapter(Context context, List<BranchesPickupLocationList> locations,
      BranchPickupListener listener) {
    HashMap<String, Integer> deliveryChargeMapByLocation = new HashMap<>();
    this.locations = locations;
    this.context = context;
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(final ViewHolderSimpleRow holder, int position) {
    BranchesPickupLocationList branchesPickupLocationList = locations.get(position);

    String locationName = branchesPickupLocationList.getLocationName();
    // Only the exact "_Monthly" text is removed here; the lower-case form stays in the name.
    locationName = locationName.replace("_Monthly", "");

    String shiftFrom = branchesPickupLocationList.getShiftFrom();
    String shiftTo = branchesPickupLocationList.getShiftTo();
    String weekDays = branchesPickupLocationList.getWeekDays();
    String deliveryCharge = branchesPickupLocationList.getDeliveryCharge();

    // Both views are hidden here and nothing in this adapter shows them again, so the charge and
    // timing text set below stays out of view.
    holder.locSpinnerTimingValue.setVisibility(View.GONE);
    holder.locSpinnerchargesValue.setVisibility(View.GONE);
    String locatioName = StringUtils.toDisplayName(locationName);
    holder.locationValue.setText(locatioName);

    if (!TextUtils.isEmpty(deliveryCharge)) {
      try {
        // The original string, not the parsed number, is shown: "0250" parses to 250 and displays
        // as the Rs text followed by 0250. Zero or less shows Free, and a non-number leaves the
        // previous text in place.
        int totalDeliveryCharge = Integer.valueOf(deliveryCharge);
        if (totalDeliveryCharge > 0) {
          String totalDeliveryChargeStr =
              MessageFormat.format("{0} {1}", context.getString(R.string.Rs), deliveryCharge);
          if (totalDeliveryChargeStr.equalsIgnoreCase("0")) {
            holder.locSpinnerchargesValue.setText("Free");
          } else {
            holder.locSpinnerchargesValue.setText(totalDeliveryChargeStr);
          }
        } else {
          holder.locSpinnerchargesValue.setText("Free");
        }
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }

    if (!TextUtils.isEmpty(shiftFrom) && !TextUtils.isEmpty(shiftTo)) {

      // Midnight to 23:59, or midnight to midnight, counts as all day; another pair such as 09:00
      // and 18:00 shows "09:00 - 18:00". If either time is empty the text is not set.
      if (shiftFrom.equalsIgnoreCase("00:00") &&
          (shiftTo.equalsIgnoreCase("23:59") || shiftTo.equalsIgnoreCase("00:00"))) {
        holder.locSpinnerTimingValue.setText("24 Hours Available");
      } else {
        holder.locSpinnerTimingValue.setText(shiftFrom + " - " + shiftTo);
      }
    }

    final Integer enableFlag = branchesPickupLocationList.getEnableFlag();
    // A null flag, or any value other than 0 and 1, changes neither the enabled state, the colour
    // nor the click handler, so a reused holder keeps its previous look.
    if (enableFlag != null) {
      if (enableFlag == 0) {
        disabledCount++;
        holder.mRowView.setEnabled(false);
        holder.locationValue.setTextColor(
            ContextCompat.getColor(context, R.color.login_signup_et_hint_color));
      } else if (enableFlag == 1) {
        holder.mRowView.setEnabled(true);
        holder.locationValue.setTextColor(ContextCompat.getColor(context, R.color.dark_blue));
        holder.mRowView.setOnClickListener(view -> onRowClick(branchesPickupLocationList,
            enableFlag, holder, view));
      }
    }

    // The target is the list size, so onCancel fires only when every location is disabled.
    disabledCount = 0;
    for (BranchesPickupLocationList location : locations) {
      Integer flag = location.getEnableFlag();
      if (flag != null && flag == 0) {
        disabledCount++;
      }
    }
    // This check runs on every bind, so the listener can get onCancel once per bound row.
    if (disabledCount == locations.size()) {
      if (listener != null) {
        listener.onCancel();
      }
    }
    // The last row hides its divider.
    if (position == (locations.size() - 1)) {
      holder.dividerView.setVisibility(View.GONE);
    }
  }

  @Override
  public ViewHolderSimpleRow onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.location_spinner_layout, parent, false);
    return new ViewHolderSimpleRow(itemView);
  }

  @Override
  public int getItemCount() {
    return locations.size();
  }

  class ViewHolderSimpleRow extends RecyclerView.ViewHolder {

    @BindView(R.id.locSpinnerValue) AppCompatTextView locationValue;
    @BindView(R.id.locSpinnerTimingValue) AppCompatTextView locSpinnerTimingValue;
    @BindView(R.id.locSpinnerchargesValue) AppCompatTextView locSpinnerchargesValue;
    @BindView(R.id.rowView) LinearLayout mRowView;
    @BindView(R.id.loc_view) View dividerView;

    ViewHolderSimpleRow(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  private void onRowClick(BranchesPickupLocationList beans, Integer enableFlag, ViewHolderSimpleRow holder,
      View view) {
    // The name passed on is the displayed text after toDisplayName, not the raw location name.
    if (!beans.isHeader()) {
      if(enableFlag==1) {
        listener.onBranchSelected(beans, holder.locationValue.getText().toString());
      }
    }
  }
}
