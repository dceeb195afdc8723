/*
 * Feeds leaderboard rows to a RecyclerView: each MyBowlingDetailResponse fills one rank_row with
 * its rank, uid, name and score. replaceItems swaps the whole list and redraws it.
 */
package com.elnozo.cars.ui.bowling.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elnozo.cars.R;
import com.elnozo.cars.model.bowling.MyBowlingDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class LeadershipListAdapter extends RecyclerView.Adapter<LeadershipListAdapter.ViewHolder> {
    /**
     * Holds the caller's own list rather than a copy, so replaceItems also changes the list passed
     * to the constructor.
     */
    private final List<MyBowlingDetailResponse> items;

    public LeadershipListAdapter(Context context, final List<MyBowlingDetailResponse> items) {
        this.items = items;
    }

    /**
     * Clears before adding, so passing the same list object that backs the adapter leaves it
     * empty. notifyDataSetChanged redraws every row, since no finer change is reported.
     */
    public void replaceItems(final ArrayList<MyBowlingDetailResponse> bowlList,int rank) {
        this.items.clear();
        this.items.addAll(bowlList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MyBowlingDetailResponse myBowlingDetailResponse = items.get(position);
        // A null entry skips binding, so a recycled row keeps the text from the position it showed
        // before.
        if (myBowlingDetailResponse != null) {
            String rank = myBowlingDetailResponse.getRank();
            String uid = myBowlingDetailResponse.getUid();
            String name = myBowlingDetailResponse.getName();
            String score = myBowlingDetailResponse.getScore();

            // Null or empty fields are set to an empty string rather than skipped, so a recycled
            // holder never shows an earlier row's value.
            if (!TextUtils.isEmpty(rank)) {
                holder.rank.setText(rank);
            } else {
                holder.rank.setText("");
            }
            if (!TextUtils.isEmpty(uid)) {
                holder.code.setText(uid);
            } else {
                holder.code.setText("");
            }
            if (!TextUtils.isEmpty(name)) {
                holder.name.setText(name);
            } else {
                holder.name.setText("");
            }
            if (!TextUtils.isEmpty(score)) {
                holder.score.setText(score);
            } else {
                holder.score.setText("");
            }
        }
    }

    @Override
    public LeadershipListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params and leaves
        // attaching it to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rank_row, parent, false);
        return new LeadershipListAdapter.ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rank_text)
        AppCompatTextView rank;
        @BindView(R.id.code_text)
        AppCompatTextView code;
        @BindView(R.id.name_text)
        AppCompatTextView name;
        @BindView(R.id.score_text)
        AppCompatTextView score;
        @BindView(R.id.row_rank_main_layout)
        LinearLayout mRankLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
