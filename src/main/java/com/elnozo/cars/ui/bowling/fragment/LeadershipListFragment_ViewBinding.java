/*
 * Connects LeadershipListFragment's five annotated view fields to the views found under a given
 * root view, on top of the bindings the base class makes. unbind clears those fields again.
 */
package com.elnozo.cars.ui.bowling.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment_ViewBinding;

public class LeadershipListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LeadershipListFragment target;

  /**
   * Every lookup fails at once if the id is missing under source or the view has another type. The
   * quoted text names the field in that failure message.
   */
  public LeadershipListFragment_ViewBinding(LeadershipListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mLeadershipRecyclerView = Utils.findRequiredViewAsType(source, R.id.leadership_recycler_view, "field 'mLeadershipRecyclerView'", RecyclerView.class);
    target.mNoResultFoundLayout = Utils.findRequiredViewAsType(source, R.id.no_result_found_layout, "field 'mNoResultFoundLayout'", RelativeLayout.class);
    target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'mPullToRefresh'", SwipeRefreshLayout.class);
    target.mHighScoreLabel = Utils.findRequiredViewAsType(source, R.id.high_score_label, "field 'mHighScoreLabel'", AppCompatTextView.class);
    target.mNameLabelTextView = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'mNameLabelTextView'", AppCompatTextView.class);
  }

  /**
   * This method may run once per instance, and it is what the fragment's onDestroyView reaches
   * through its Unbinder.
   */
  @Override
  public void unbind() {
    LeadershipListFragment target = this.target;
    // target doubles as a bound flag. It is cleared before the fields, so a second unbind throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeadershipRecyclerView = null;
    target.mNoResultFoundLayout = null;
    target.mPullToRefresh = null;
    target.mHighScoreLabel = null;
    target.mNameLabelTextView = null;

    // The base binding is released after this class has cleared its own fields.
    super.unbind();
  }
}
