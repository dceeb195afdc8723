/*
 * Lists drop-off location groups as expandable header rows, each with a nested list of its
 * entries. The map's keys are the group headers and its values are the entries shown under them.
 * onBindViewHolder finds the entry for a position by walking the map in its iteration order, so
 * row order follows that order. While binding, it also records the lowest delivery charge under
 * each header name in minChargeByHeader, which appendMinCharge then reads to finish the header
 * text. Each row gets a fresh nested adapter built from its group's list and the shared listener.
 */
package com.elnozo.cars.ui.checkout.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.elnozo.cars.R;
import com.elnozo.cars.model.checkout.response.BranchesDropupLocationList;
import com.elnozo.cars.ui.checkout.dates.BranchDropupListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DropLocationRecyclerViewAdapter extends RecyclerView.Adapter<DropLocationRecyclerViewAdapter.ViewHolderHeaderRow> {


    private final Context context;
    private final BranchDropupListener listener;
    /**
     * The key is a group header and the value is the list under it, which can itself hold further
     * header entries that start sub-groups.
     */
    private final Map<BranchesDropupLocationList, List<BranchesDropupLocationList>> groups;
    private int headerCount;
    boolean expanded;
    /**
     * Lowest delivery charge per header name (the text before the first triple space). It is
     * filled during binding and kept across binds, so values from rows bound earlier stay in it.
     */
    HashMap<String, Integer> minChargeByHeader = new HashMap<>();

    public DropLocationRecyclerViewAdapter(
            Context context,
            Map<BranchesDropupLocationList, List<BranchesDropupLocationList>> groups,
            BranchDropupListener listener
    ) {
        this.groups = groups;
        this.context = context;
        this.listener = listener;

        Log.e("locationdc", new Gson().toJson(groups));
    }

    /**
     * Appends the stored charge for key to text; while nothing has been recorded yet, text comes
     * back unchanged.
     */
    private String appendMinCharge(String key, String text) {
        if (minChargeByHeader.isEmpty()) {
            return text;
        }
        return text+minChargeByHeader.get(key);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolderHeaderRow holder, int i) {


        // Positions are matched by counting entries, so each bind walks the whole map and uses
        // only the entry whose count equals i.
        int index = 0;
        Iterator<Map.Entry<BranchesDropupLocationList, List<BranchesDropupLocationList>>> iterator = groups.entrySet().iterator();
        while(iterator.hasNext())
        {
            Map.Entry<BranchesDropupLocationList, List<BranchesDropupLocationList>> iteratorNext = iterator.next();
            if (i == index) {

                // get the minimum delivery charge for each location header
                BranchesDropupLocationList locationList = iteratorNext.getKey();
                if (locationList != null) {
                    Integer minCharge = 0;
                    String locationName = "";
                    // The header's name part: every "|" becomes a space and the result is cut at
                    // the first run of three spaces, so "Area | 5 km | Free" becomes "Area   5 km
                    // Free" and yields "Area".
                    locationName = locationList.getHeaderName().replace("|", " ").split("   ")[0];

                    if (!iteratorNext.getValue().isEmpty()) {
                        for(Iterator chargeIterator = iteratorNext.getValue().iterator(); chargeIterator.hasNext();) {
                            BranchesDropupLocationList branchesDropupLocationList = (BranchesDropupLocationList)chargeIterator.next();
                            // A header entry inside the list closes the sub-group before it. The
                            // charge gathered so far is stored under the previous name, the
                            // running minimum restarts, and the new header's name takes over.
                            if (branchesDropupLocationList.isHeader()) {

                                if (!locationName.equals("")) {
                                    minChargeByHeader.put(locationName, minCharge);
                                    minCharge = 0;
                                }
                                locationName = branchesDropupLocationList.getHeaderName().replace("|", " ").split("   ")[0];
                                Log.e("locationNamePlrva", locationName);
                            }

                            else {
                                // 0 means no charge has been seen yet, so a charge of 0 is
                                // replaced by the next entry's charge. A charge that is not a
                                // whole number is skipped.
                                int charge;
                                try {
                                    charge = Integer.parseInt(branchesDropupLocationList.getDeliveryCharge());
                                } catch (NumberFormatException e) {
                                    continue;
                                }
                                if (minCharge == 0) {
                                    minCharge = charge;
                                }

                                // Example: the charges "150", "abc", "100" give 150, then a skip,
                                // then 100, leaving 100 for the name.
                                if (minCharge > charge) {
                                    minCharge = charge;
                                }
                            }
                        }

                        // Stores the minimum of the last sub-group, or of the whole list if it
                        // held no header entries, before the header text below reads it.
                        minChargeByHeader.put(locationName, minCharge);

                        Log.e("picklocationRecAdt", new Gson().toJson(minChargeByHeader));
                    }

                    String loc = locationList.getHeaderName();

                    // falls back to the raw header name when it cannot be split
                    String headerText = loc;
                    try {
                        String s = locationList.getHeaderName();
                        String[] parts = s.replace("|", " ").split("   ");
                        Log.e("headerparts", new Gson().toJson(parts) + "  -->  " + loc.toLowerCase());
                        // With the header split as above into ["Area", "5 km", "Free"], a third
                        // part of "free" (in any case, without spaces) gives "Area\n5 km | Free".
                        // Otherwise the text before ":" in the fourth part is followed by ": ₹"
                        // and the stored minimum for "Area". Too few parts throw, which leaves
                        // headerText as the raw header name.
                        if (parts[2].toLowerCase().replace(" ","").replace("  ","").equals("free")) {
                            headerText = parts[0]+"\n"+parts[1]+" | "+parts[2];
                        } else {
                            headerText = appendMinCharge(parts[0], parts[0]+"\n"+parts[1]+" | "+parts[3].split(":")[0]+": ₹");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    Log.e("locafinalheader", headerText+"");
                    if (!TextUtils.isEmpty(headerText)) {
                        holder.locHeaderValue.setText(headerText);
                    }

                    // Each tap checks this row's nested list visibility, swaps the arrow drawable
                    // and shows or hides the nested list.
                    holder.locHeaderValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.rvlist.getVisibility() != View.VISIBLE) {
                                // expanded only records the state of the row tapped last; a single
                                // value is shared by all rows.
                                expanded = true;
                                holder.locHeaderValue.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                        holder.locHeaderValue.getResources()
                                                .getDrawable(R.drawable.arrow_up), null);
                                holder.rvlist.setVisibility(View.VISIBLE);
                            } else {
                                expanded = false;
                                holder.locHeaderValue.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                        holder.locHeaderValue.getResources()
                                                .getDrawable(R.drawable.right_arrow), null);
                                holder.rvlist.setVisibility(View.GONE);
                            }
                        }
                    });
                    headerCount++;
                    // The nested adapter receives this group's whole list, header entries
                    // included, and the same listener passed to this adapter.
                    dropLocationValueAdapter locationValueAdapter = new dropLocationValueAdapter(
                            context,
                            iteratorNext.getValue(),
                            listener);

                    holder.rvlist.setAdapter(locationValueAdapter);
                    holder.rvlist.setLayoutManager(new LinearLayoutManager(context));
                }
            }
            index++;
        }

    }






    @NonNull
    @Override
    public ViewHolderHeaderRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_row_header_view, parent, false);
        return new ViewHolderHeaderRow(view);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    class ViewHolderHeaderRow extends RecyclerView.ViewHolder {

        @BindView(R.id.locHeaderValue)
        AppCompatTextView locHeaderValue;

        @BindView(R.id.headerBg)
        LinearLayout headerBg;

        @BindView(R.id.rvlist)
        RecyclerView rvlist;

        ViewHolderHeaderRow(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
