/*
 * Shows a list of insurance options in a RecyclerView, one row per list item with an image, a
 * header and a sub-header. onCreateViewHolder inflates the row layout and the holder finds its
 * three views once; onBindViewHolder then copies the item at the given position into them.
 */
package com.elnozo.cars.ui.checkout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnozo.cars.R;
import com.elnozo.cars.model.checkout.model.InsuranceViewModel;

import java.util.ArrayList;

public class InsuranceAdapter extends RecyclerView.Adapter<InsuranceAdapter.InsuranceViewHolder> {

    /**
     * Held by reference, so getItemCount reflects the list's current size; changes still need a
     * notify call on the adapter before rows redraw.
     */
    ArrayList<InsuranceViewModel> insuranceList;

    public InsuranceAdapter(ArrayList<InsuranceViewModel> insuranceList, int provider_id) {
        this.insuranceList = insuranceList;
    }

    @Override
    public void onBindViewHolder(InsuranceViewHolder holder, int position) {
        // getImgRes must return a drawable resource id, since setImageResource loads the image
        // from resources by id.
        holder.image.setImageResource(insuranceList.get(position).getImgRes());
        holder.header.setText(insuranceList.get(position).getHeader());
        holder.subHeader.setText(insuranceList.get(position).getSubHeader());
    }

    @Override
    public InsuranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.insurance_layout, parent, false);

        return new InsuranceViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return insuranceList.size();
    }

    public class InsuranceViewHolder extends RecyclerView.ViewHolder{

        ImageView image;
        TextView header;
        TextView subHeader;

        public InsuranceViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ins_image);
            header = itemView.findViewById(R.id.ins_header);
            subHeader = itemView.findViewById(R.id.ins_sub_header);
        }
    }
}
