/*
 * Lists pickup locations grouped under headers: each map entry becomes one row with a header line
 * and a nested list of that entry's locations. onBindViewHolder finds the entry for a position by
 * counting through the map's entry set, records the lowest delivery charge per header name in a
 * shared map, formats the header text from the name's parts with that charge, and hands the
 * locations to a new PickupLocationValueAdapter. Tapping the header shows or hides the nested list
 * and swaps the arrow icon. Row order is the map's iteration order, so the caller's map type
 * decides it.
 */
package com.elnozo.cars.ui.checkout.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.elnozo.cars.R;
import com.elnozo.cars.model.checkout.response.BranchesPickupLocationList;
import com.elnozo.cars.ui.checkout.dates.BranchPickupListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PickupLocationRecyclerViewAdapter
    extends RecyclerView.Adapter<PickupLocationRecyclerViewAdapter.ViewHolderHeaderRow> {

  private final Context context;
  private final BranchPickupListener listener;
  /**
   * Key is the header item, value is its locations; the row count is the map size and a row's
   * position is its index in iteration order.
   */
  private final Map<BranchesPickupLocationList, List<BranchesPickupLocationList>> groupedLocations;
  private int headerCount;
  /**
   * Lowest charge per header name, kept across binds and keyed by the first part of the name, so
   * two headers that share that part write to the same entry.
   */
  HashMap<String, Integer> minChargeByHeader = new HashMap<>();
  boolean expanded = false;

  public PickupLocationRecyclerViewAdapter(Context context,
      Map<BranchesPickupLocationList, List<BranchesPickupLocationList>> groupedLocations,
      BranchPickupListener listener) {
    this.groupedLocations = groupedLocations;
    this.context = context;
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(final ViewHolderHeaderRow holder, int position) {
    BranchesPickupLocationList mHeader;
    List<BranchesPickupLocationList> mLocations;
    int count = 0;
    Iterator<Map.Entry<BranchesPickupLocationList, List<BranchesPickupLocationList>>> iterator =
        groupedLocations.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<BranchesPickupLocationList, List<BranchesPickupLocationList>> entry = iterator.next();
      if (position == count) {
        mHeader = entry.getKey();
        String locationName = "";
        int deliveryCharge = 0;

        if (mHeader != null) {
          // Turning each pipe into a space makes " | " a run of three spaces, so splitting on
          // three spaces yields the parts: "Airport | Basic | Free" gives Airport here.
          locationName = mHeader.getHeaderName().replace("|", " ").split("   ")[0];
          mLocations = entry.getValue();
          if (!mLocations.isEmpty()) {
            // Lowest delivery charge per header name
            Iterator<BranchesPickupLocationList> itr = mLocations.iterator();
            while (itr.hasNext()) {
              BranchesPickupLocationList list = itr.next();

              // A header item inside the list stores the running minimum for the previous name, if
              // there is one, and starts a new minimum under its own first part.
              if (list.isHeader()) {
                if (!locationName.equals("")) {
                  minChargeByHeader.put(locationName, deliveryCharge);
                  deliveryCharge = 0;
                }
                locationName = list.getHeaderName().replace("|", " ").split("   ")[0];
                Log.e("locationNamePlrva", locationName);
              } else {
                // 0 also means "nothing seen yet", so the next item's charge replaces a stored 0.
                // A charge that is not a whole number is skipped.
                int charge;
                try {
                  charge = Integer.parseInt(list.getDeliveryCharge());
                } catch (NumberFormatException e) {
                  continue;
                }
                if (deliveryCharge == 0) {
                  deliveryCharge = charge;
                }
                if (deliveryCharge > charge) {
                  deliveryCharge = charge;
                }
              }
            }
            // Stores the minimum for the last name seen; a list with no whole-number charges
            // stores 0.
            minChargeByHeader.put(locationName, deliveryCharge);
            Log.e("picklocationRecAdt", new Gson().toJson(minChargeByHeader));
          }
          String locationName1 = mHeader.getHeaderName();
          try {
            String[] strings =
                mHeader.getHeaderName().replace("|", " ").split("   ");

            Log.e("tmpdevasam", new Gson().toJson(strings) + "  -->  " + locationName1.toLowerCase());
            // A name with fewer than three parts throws here, and the catch below leaves the
            // header text as the raw name.
            String type = strings[2];
            String planName = strings[1];
            // Spaces are removed before comparing, so "Airport | Basic | Free" shows Airport on
            // one line and "Basic | Free" below it.
            if(strings[2].toLowerCase().replace(" ","").replace("  ","").equals("free")){
              locationName1 = strings[0] + "\n" + strings[1] + " | " + strings[2];
            }else {
              // A paid header needs a fourth part, and its text before the first colon becomes the
              // label: "Airport | Basic | Paid | From: 100" shows "Basic | From: ₹" plus the
              // stored minimum for Airport. Three parts that are not free keep the raw name.
              if (strings.length > 3) {
                locationName1 = appendMinCharge(strings[0],
                    strings[0] + "\n" + strings[1] + " | " + strings[3].split(":")[0] + ": ₹");
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          Log.e("locafinaltmpdev", "" + locationName1);
          if (!TextUtils.isEmpty(locationName1)) {
            holder.locHeaderValue.setText(locationName1);
          }
          // The toggle reads the nested list's current visibility, not the expanded field, to
          // decide which way to switch.
          holder.locHeaderValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (holder.rvlist.getVisibility() != View.VISIBLE) {
                expanded = true;
                holder.locHeaderValue.setCompoundDrawablesWithIntrinsicBounds
                    (
                        null,
                        null,
                        holder.locHeaderValue.getResources().getDrawable(R.drawable.arrow_up),
                        null
                    );
                holder.rvlist.setVisibility(View.VISIBLE);
              } else {
                expanded = false;
                holder.locHeaderValue.setCompoundDrawablesWithIntrinsicBounds
                    (
                        null,
                        null,
                        holder.locHeaderValue.getResources().getDrawable(R.drawable.right_arrow),
                        null
                    );
                holder.rvlist.setVisibility(View.GONE);
              }
            }
          });
          headerCount++;
          // A new nested adapter is built on every bind, sharing this adapter's context and
          // listener.
          PickupLocationValueAdapter adapter =
              new PickupLocationValueAdapter(context, entry.getValue(), listener);
          holder.rvlist.setAdapter(adapter);
          holder.rvlist.setLayoutManager(new LinearLayoutManager(context));
        }
      }
      count++;
    }
  }

  private String appendMinCharge(String locationName, String locName) {
    String finalValuetoSet;
    // An empty map returns the text unchanged; otherwise the stored minimum for the header's first
    // part is appended as text.
    if (minChargeByHeader.isEmpty()) {
      finalValuetoSet = locName;
    } else {
      finalValuetoSet = locName + String.valueOf(minChargeByHeader.get(locationName));
    }
    return finalValuetoSet;
  }


  @Override
  public ViewHolderHeaderRow onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.location_row_header_view, parent, false);
    return new ViewHolderHeaderRow(itemView);
  }

  @Override
  public int getItemCount() {
    return groupedLocations.size();
  }

  class ViewHolderHeaderRow extends RecyclerView.ViewHolder {

    @BindView(R.id.locHeaderValue) AppCompatTextView locHeaderValue;
    @BindView(R.id.headerBg) LinearLayout headerBg;
    @BindView(R.id.rvlist) RecyclerView rvlist;


    ViewHolderHeaderRow(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
