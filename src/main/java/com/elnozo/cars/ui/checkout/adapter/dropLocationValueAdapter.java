/*
 * Shows drop locations as rows with a display name and an enabled or disabled look taken from each
 * item's flag; charge and timing text is filled in, but those views are hidden at the end of every
 * bind. Two package-visible override strings, when set, replace the timing and charge text on
 * every row. After styling a row the bind counts disabled items across the list and calls onCancel
 * if all are disabled. Tapping an enabled, non-header row passes the item and its shown name to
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
import com.elnozo.cars.model.checkout.response.BranchesDropupLocationList;
import com.elnozo.cars.ui.checkout.dates.BranchDropupListener;
import com.elnozo.cars.util.StringUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

public class dropLocationValueAdapter
    extends RecyclerView.Adapter<dropLocationValueAdapter.ViewHolderSimpleRow> {

  private final Context context;
  private final BranchDropupListener listener;

  private int disabledCount;

  /**
   * Null keeps each row's own shift text; any other value replaces it on every row, because it is
   * applied after the computed text.
   */
  String timingOverride;
  /**
   * Same rule for the charge text: a non-null value wins over the computed charge on every row.
   */
  String chargesOverride;

  private final List<BranchesDropupLocationList> locations;

  public dropLocationValueAdapter(Context context, List<BranchesDropupLocationList> locations,
                                  BranchDropupListener listener) {
    HashMap<String, Integer> deliveryChargeMapByLocation = new HashMap<>();
    this.locations = locations;
    this.context = context;
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(final ViewHolderSimpleRow holder, int position) {
    try {
      BranchesDropupLocationList branchesPickupLocationList = locations.get(position);
      String deliveryCharge = "";
      String locationName = branchesPickupLocationList.getLocationName();
      locationName = locationName.replace("_Monthly", "");

      String shiftFrom = branchesPickupLocationList.getShiftFrom();
      String shiftTo = branchesPickupLocationList.getShiftTo();
      String weekDays = branchesPickupLocationList.getWeekDays();
      deliveryCharge = branchesPickupLocationList.getDeliveryCharge();

      StringBuilder locationNameStringBuilder = new StringBuilder();
      if (!TextUtils.isEmpty(locationName)) {
        locationNameStringBuilder.append(locationName);
      }
      if (!TextUtils.isEmpty(deliveryCharge)) {
        try {
          // As in the pickup list, the shown charge is the original string with the Rs text before
          // it; zero or less shows Free, and a non-number leaves the text as it was.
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

        if (shiftFrom.equalsIgnoreCase("00:00") &&
                (shiftTo.equalsIgnoreCase("23:59") || shiftTo.equalsIgnoreCase("00:00"))) {
          holder.locSpinnerTimingValue.setText("24 Hours Available");
        } else {
          holder.locSpinnerTimingValue.setText(shiftFrom + " - " + shiftTo);
        }
      }

      // Both the capitalised and the lower-case monthly suffixes are removed before formatting.
      holder.locationValue.setText(StringUtils.toDisplayName(locationNameStringBuilder.toString()
              .replace("_Monthly", "").replace("_monthly", "")));

      if (timingOverride != null) {
        holder.locSpinnerTimingValue.setText(timingOverride);
      }
      if (chargesOverride != null) {
        holder.locSpinnerchargesValue.setText(chargesOverride);
      }
      final Integer enableFlag = branchesPickupLocationList.getEnableFlag();
      if (enableFlag != null) {
        // Flag 0 rows are disabled and greyed, and flag 1 rows get the header text colour and a
        // click handler; a null or other flag leaves a reused holder as it was.
        if (enableFlag == 0) {
          holder.mRowView.setEnabled(false);
          disabledCount++;
          holder.locationValue.setTextColor(
                  ContextCompat.getColor(context, R.color.login_signup_et_hint_color));
        } else if (enableFlag == 1) {
          holder.mRowView.setEnabled(true);
          holder.locationValue.setTextColor(ContextCompat.getColor(context, R.color.header_text_color));
          holder.mRowView.setOnClickListener(view -> onRowClick(branchesPickupLocationList,
                  enableFlag, holder, view));
        }
      }

      // Fires when every location in the list is disabled.
      disabledCount = countDisabled();
      // This runs on each bind, so onCancel can be sent once per bound row while all rows stay
      // disabled.
      if (disabledCount == locations.size()) {
        if (listener != null) {
          listener.onCancel();
        }
      }
    }catch (NumberFormatException e){
      e.printStackTrace();
    }
    // Timing and charges rows are always hidden for drop locations
    holder.locSpinnerTimingValue.setVisibility(View.GONE);
    holder.locSpinnerchargesValue.setVisibility(View.GONE);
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

  /**
   * Counts only items whose flag is exactly 0; a null flag is not counted. For flags 0, null, 0 it
   * returns 2, which is below the size of 3, so no cancel is sent.
   */
  private int countDisabled() {
    int count = 0;
    for (BranchesDropupLocationList location : locations) {
      Integer flag = location.getEnableFlag();
      if (flag != null && flag == 0) {
        count++;
      }
    }
    return count;
  }

  class ViewHolderSimpleRow extends RecyclerView.ViewHolder {

    @BindView(R.id.locSpinnerValue) AppCompatTextView locationValue;
    @BindView(R.id.locSpinnerTimingValue) AppCompatTextView locSpinnerTimingValue;
    @BindView(R.id.locSpinnerchargesValue) AppCompatTextView locSpinnerchargesValue;
    @BindView(R.id.rowView) LinearLayout mRowView;


    ViewHolderSimpleRow(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  private void onRowClick(BranchesDropupLocationList beans, Integer enableFlag, dropLocationValueAdapter.ViewHolderSimpleRow holder,
                          View view) {
    // Header items are ignored; the name passed on is the displayed text after suffix removal and
    // toDisplayName.
    if (!beans.isHeader()) {
      if(enableFlag==1) {
        listener.onBranchSelected(beans, holder.locationValue.getText().toString());
      }
    }
  }
}
