/*
 * Binds and releases the five row views of LeadershipListAdapter.ViewHolder. ButterKnife.bind
 * finds this class by the holder's binary class name plus _ViewBinding, so the name must keep the
 * $.
 */
package com.elnozo.cars.ui.bowling.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnozo.cars.R;

public class LeadershipListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LeadershipListAdapter.ViewHolder target;

    /**
     * Each lookup throws when the id is missing from the row or the view has another type, so
     * rank_row must contain all five views.
     */
    public LeadershipListAdapter$ViewHolder_ViewBinding(LeadershipListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.rank= Utils.findRequiredViewAsType(source, R.id.rank_text, "field 'rank'",
                AppCompatTextView.class);
        target.code= Utils.findRequiredViewAsType(source, R.id.code_text, "field 'code'",
                AppCompatTextView.class);
        target.name= Utils.findRequiredViewAsType(source, R.id.name_text, "field 'name'",
                AppCompatTextView.class);
        target.score= Utils.findRequiredViewAsType(source, R.id.score_text, "field 'score'",
                AppCompatTextView.class);
        target.mRankLayout  = Utils.findRequiredViewAsType(source, R.id.row_rank_main_layout, "field 'mRankLayout'",
                LinearLayout.class);
    }

    /**
     * Clears the holder's view fields; a second call throws because target is already null.
     */
    @Override
    public void unbind() {
        LeadershipListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rank= null;
        target.code= null;
        target.name= null;
        target.score= null;
        target.mRankLayout  = null;
    }
}
