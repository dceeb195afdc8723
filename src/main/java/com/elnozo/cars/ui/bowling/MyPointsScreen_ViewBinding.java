/*
 * Butter Knife binding that finds the rank text, rank layout, detail container, leaderboard button
 * and refresh icon in the root view and stores them in the activity's fields. The button and the
 * icon each get a debouncing click listener. Both listeners forward to the same onViewClicked,
 * which tells them apart by view id. Both clickable views are kept so unbind can remove their
 * listeners after clearing the activity fields. The base binding is released last, and a second
 * unbind throws.
 */
package com.elnozo.cars.ui.bowling;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;
import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.customViews.MyRaidProBoldButton;

/**
 * Provides easy access to view fields of a {@link MyPointsScreen}.
 */
public class MyPointsScreen_ViewBinding extends BaseActivity_ViewBinding {
    private MyPointsScreen target;
    /**
     * Holds the view found for get_leadership_board_btn so unbind can detach its click listener.
     */
    private View rankButtonView;
    private View refreshIconView;

    /**
     * @param target Activity to bind views for.
     * @see #MyPointsScreen_ViewBinding(MyPointsScreen, View)
     */
    public MyPointsScreen_ViewBinding(MyPointsScreen target) {
        // Uses the window's decor view as the root, so the activity's content must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * @param target Activity to bind views for.
     * @param view   Root view of the hierarchy.
     */
    public MyPointsScreen_ViewBinding(final MyPointsScreen target, View view) {
        super(target, view);

        this.target = target;

        View view1;
        // Each lookup throws if its id is absent or the view has another class, so the layout must
        // contain all five views.
        target.mRankTv = Utils.findRequiredViewAsType(view, R.id.rank, "field 'mRankTv'", AppRobotoBoldTextView.class);
        target.mRankLayout = Utils.findRequiredViewAsType(view, R.id.rank_layout, "field 'mRankLayout'", RelativeLayout.class);
        target.mPlayerDetailLayout = Utils.findRequiredViewAsType(view, R.id.player_detail_layout, "field 'mPlayerDetailLayout'", LinearLayout.class);
        view1 = Utils.findRequiredView(view, R.id.get_leadership_board_btn, "field 'mGetLeadershipBoardBtn' and method 'onViewClicked'");
        target.mGetLeadershipBoardBtn = Utils.castView(view1, R.id.get_leadership_board_btn, "field 'mGetLeadershipBoardBtn'", MyRaidProBoldButton.class);
        rankButtonView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // view1 is reused for the second clickable view. The first is already kept in
        // rankButtonView, so reassigning view1 loses nothing.
        view1 = Utils.findRequiredView(view, R.id.refreshIcon, "field 'refreshIcon' and method 'onViewClicked'");
        target.refreshIcon = Utils.castView(view1, R.id.refreshIcon, "field 'refreshIcon'", ImageView.class);
        refreshIconView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyPointsScreen target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRankTv = null;
        target.mRankLayout = null;
        target.mPlayerDetailLayout = null;
        target.mGetLeadershipBoardBtn = null;
        target.refreshIcon = null;

        // Listeners are removed from the kept views because the activity fields pointing to them
        // were already set to null above.
        rankButtonView.setOnClickListener(null);
        rankButtonView = null;
        refreshIconView.setOnClickListener(null);
        refreshIconView = null;

        super.unbind();
    }
}
