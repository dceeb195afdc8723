/*
 * Wires HomeFragment's view fields to views in its inflated layout and routes clicks on five of
 * them, the search button, the pickup and drop-off date layouts and the previous and next cards,
 * to target.onViewClicked. The constructor runs the base binding first, then looks each field up
 * by id. unbind clears every field, detaches the five click listeners through the saved view
 * references and finally hands off to the base class. A missing id or wrong view type throws while
 * binding, so layout and field types must stay in step.
 */
package com.elnozo.cars.ui.MainDrawer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseFragment_ViewBinding;
import com.elnozo.cars.customViews.MyRaidProBoldButton;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * The bound fragment; nulled on unbind and checked there to reject a second call.
     */
    private HomeFragment target;

    /**
     * The five click views are kept apart from the fragment's fields so unbind can still remove
     * their listeners after those fields are nulled.
     */
    private View searchBtnView;

    private View dropDateLayoutView;

    private View pickupLayoutView;

    private View btnNextView;

    private View btnPrevView;

    /**
     * target is final so the anonymous listeners below can call back into it.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View view) {
        super(target, view);
        this.target = target;

        target.mPickUpDate = Utils.findRequiredViewAsType(view, R.id.pickUpDate, "field 'mPickUpDate'", AppCompatTextView.class);
        target.mDropOffDate = Utils.findRequiredViewAsType(view, R.id.dropOffDate, "field 'mDropOffDate'", AppCompatTextView.class);
        // Clickable views are found as plain Views first, then cast to the field type; the
        // description names both field and method for the error thrown when the id is missing.
        View view2 = Utils.findRequiredView(view, R.id.searchBtn, "field 'mSearchBtn' and method 'onViewClicked'");
        // castView throws if the view is not a MyRaidProBoldButton.
        target.mSearchBtn = Utils.castView(view2, R.id.searchBtn, "field 'mSearchBtn'", MyRaidProBoldButton.class);
        this.searchBtnView = view2;
        // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so
        // a fast double tap reaches onViewClicked once.
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                // All five listeners call the same method with the clicked view, so the target
                // must tell them apart from that argument.
                target.onViewClicked(clickedView);
            }
        });
        target.mpicKUpLabel = Utils.findRequiredViewAsType(view, R.id.picUpLabel, "field 'mpicKUpLabel'", AppCompatTextView.class);
        target.mDropOfLabel = Utils.findRequiredViewAsType(view, R.id.dropOfLabel, "field 'mDropOfLabel'", AppCompatTextView.class);
        target.locationlayoutid = Utils.findRequiredViewAsType(view, R.id.locationlayoutid, "field 'locationlayoutid'", LinearLayout.class);
        // Same pattern as the search button: the layout becomes both a field and a click source.
        View view3 = Utils.findRequiredView(view, R.id.dropDateLayout, "field 'mDropDateLayout' and method 'onViewClicked'");
        target.mDropDateLayout = Utils.castView(view3, R.id.dropDateLayout, "field 'mDropDateLayout'", LinearLayout.class);
        this.dropDateLayoutView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Plain lookups like this one only set a field and attach no listener.
        target.recent_searches_view = Utils.findRequiredViewAsType(view, R.id.recent_searches_view, "field 'recent_searches_view'", RecyclerView.class);
        View view4 = Utils.findRequiredView(view, R.id.pickuplayout, "field 'pickuplayout' and method 'onViewClicked'");
        target.pickuplayout = Utils.castView(view4, R.id.pickuplayout, "field 'pickuplayout'", LinearLayout.class);
        this.pickupLayoutView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Section containers, headers and lists follow; all are required, so each id must exist in
        // the layout.
        target.clTrendingOffers = Utils.findRequiredViewAsType(view, R.id.cl_trending_offers, "field 'clTrendingOffers'", ConstraintLayout.class);
        target.txt_daily = Utils.findRequiredViewAsType(view, R.id.txt_daily, "field 'txt_daily'", TextView.class);
        target.txt_monthly = Utils.findRequiredViewAsType(view, R.id.txt_monthly, "field 'txt_monthly'", TextView.class);
        target.location = Utils.findRequiredViewAsType(view, R.id.location, "field 'location'", TextView.class);
        target.rvFeatures = Utils.findRequiredViewAsType(view, R.id.rv_features_benefits, "field 'rvFeatures'", RecyclerView.class);
        target.rvWhyRide = Utils.findRequiredViewAsType(view, R.id.rv_why_ride, "field 'rvWhyRide'", RecyclerView.class);

        // Two ViewPager2 views and a RadioGroup; field and id names differ here, as
        // rv_trending_offers binds to offersViewPager.
        target.offersViewPager = Utils.findRequiredViewAsType(view, R.id.rv_trending_offers, "field 'offersViewPager'", ViewPager2.class);
        target.rgOffers = Utils.findRequiredViewAsType(view, R.id.rg_trending_offers, "field 'rgOffers'", RadioGroup.class);
        target.commentsPager = Utils.findRequiredViewAsType(view, R.id.comments_view, "field 'commentsPager'", ViewPager2.class);
        // The previous and next controls are CardViews, also routed to onViewClicked.
        View view5 = Utils.findRequiredView(view, R.id.btn_prev, "field 'btnPrev' and method 'onViewClicked'");
        target.btnPrev = Utils.castView(view5, R.id.btn_prev, "field 'btnPrev'", CardView.class);
        this.btnPrevView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view6, R.id.btn_next, "field 'btnNext'", CardView.class);
        this.btnNextView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // The remaining containers, descriptions and titles are bound without listeners.
        target.clWhyRide = Utils.findRequiredViewAsType(view, R.id.cl_why_ride, "field 'clWhyRide'", ConstraintLayout.class);
        target.clFeaturesBenefits = Utils.findRequiredViewAsType(view, R.id.cl_features_benefits, "field 'clFeaturesBenefits'", ConstraintLayout.class);
        target.clUserComments = Utils.findRequiredViewAsType(view, R.id.cl_user_comments, "field 'clUserComments'", ConstraintLayout.class);
        target.whyRideDesc = Utils.findRequiredViewAsType(view, R.id.why_ride_desc, "field 'whyRideDesc'", TextView.class);
        target.featuresDesc = Utils.findRequiredViewAsType(view, R.id.feature_benefits_desc, "field 'featuresDesc'", TextView.class);
        target.userCommentsDesc = Utils.findRequiredViewAsType(view, R.id.tv_comment_desc, "field 'userCommentsDesc'", TextView.class);
        target.whyRideTitle = Utils.findRequiredViewAsType(view, R.id.tv_why_ride_title, "field 'whyRideTitle'", TextView.class);
        target.featuresTitle = Utils.findRequiredViewAsType(view, R.id.feature_benefits_title, "field 'featuresTitle'", TextView.class);
        target.userCommentsTitle = Utils.findRequiredViewAsType(view, R.id.tv_comment_title, "field 'userCommentsTitle'", TextView.class);

    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A null target means unbind already ran; throwing stops a second pass from touching
        // cleared references.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Dropping the target reference first marks the binding as spent.
            this.target = null;
            target.mPickUpDate = null;
            target.mDropOffDate = null;
            target.mSearchBtn = null;
            target.mpicKUpLabel = null;
            target.mDropOfLabel = null;
            target.locationlayoutid = null;
            target.mDropDateLayout = null;
            target.recent_searches_view = null;
            target.pickuplayout = null;
            target.clTrendingOffers = null;
            target.txt_daily = null;
            target.txt_monthly = null;
            target.location = null;
            target.rvFeatures = null;
            target.rvWhyRide = null;

            target.offersViewPager = null;
            target.rgOffers = null;
            target.commentsPager = null;
            target.btnPrev = null;
            target.btnNext = null;
            target.clWhyRide = null;
            target.clFeaturesBenefits = null;
            target.clUserComments = null;
            target.whyRideDesc = null;
            target.featuresDesc = null;
            target.userCommentsDesc = null;
            target.whyRideTitle = null;
            target.featuresTitle = null;
            target.userCommentsTitle = null;

            // Listeners are removed from the saved views so those views no longer hold the
            // anonymous listeners and, through them, the fragment.
            this.searchBtnView.setOnClickListener(null);
            this.searchBtnView = null;
            this.dropDateLayoutView.setOnClickListener(null);
            this.dropDateLayoutView = null;
            this.pickupLayoutView.setOnClickListener(null);
            this.pickupLayoutView = null;
            this.btnPrevView.setOnClickListener(null);
            this.btnPrevView = null;
            this.btnNextView.setOnClickListener(null);
            this.btnNextView = null;

            // The base class unbinds its own fields last.
            super.unbind();
        }
    }
}
