/*
 * Connects FleetDetailsActivity to its layout. The constructor looks up each view by id, casts it
 * to the field's type and stores it on the activity. Five views get a debouncing click listener
 * that forwards to the one onViewClicked handler: the pick-up and drop-off date fields, the search
 * button and the previous and next cards. unbind clears every field and listener and only then
 * calls the base binding; a second unbind throws because target is already null.
 */
package com.elnozo.cars.ui.fleets;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.elnozo.cars.common.BaseActivity_ViewBinding;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;

public class FleetDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held only between construction and unbind; unbind reads it once and nulls it to detect
     * repeated calls.
     */
    private FleetDetailsActivity target;

    /**
     * These five views keep a reference so that unbind can detach the listeners set on them; the
     * matching fields on the activity are nulled separately.
     */
    private View pickUpDateView;

    private View dropOffDateView;

    private View searchBtnView;

    private View btnPrevView;

    private View btnNextView;

    public FleetDetailsActivity_ViewBinding(FleetDetailsActivity target) {
        // The decor view is the lookup root, so the activity's content layout must already be
        // inflated; otherwise the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public FleetDetailsActivity_ViewBinding(final FleetDetailsActivity target, View source) {
        // The base binding runs first and binds the views the base activity declares, before these
        // detail-screen views.
        super(target, source);

        this.target = target;

        // Each required lookup fails if the id is absent or the view is not of the given class,
        // and the quoted text names the field in that error. Some ids differ from field names,
        // e.g. picUpLabel feeds mpicKUpLabel and location feeds cityName.
        target.mpicKUpLabel = Utils.findRequiredViewAsType(source, R.id.picUpLabel, "field 'mpicKUpLabel'", AppRobotoLightTextView.class);
        target.mDropOfLabel = Utils.findRequiredViewAsType(source, R.id.dropOfLabel, "field 'mDropOfLabel'", AppRobotoLightTextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.cabImage = Utils.findRequiredViewAsType(source, R.id.cabImage, "field 'cabImage'", ImageView.class);
        target.cabbrand = Utils.findRequiredViewAsType(source, R.id.cabbrand, "field 'cabbrand'", AppRobotoRegularTextView.class);
        target.cardName = Utils.findRequiredViewAsType(source, R.id.cardName, "field 'cardName'", AppRobotoRegularTextView.class);
        target.mDropDateLayout = Utils.findRequiredViewAsType(source, R.id.dropDateLayout, "field 'mDropDateLayout'", LinearLayout.class);
        target.txt_daily = Utils.findRequiredViewAsType(source, R.id.txt_daily, "field 'txt_daily'", TextView.class);
        target.txt_monthly = Utils.findRequiredViewAsType(source, R.id.txt_monthly, "field 'txt_monthly'", TextView.class);
        target.cityName = Utils.findRequiredViewAsType(source, R.id.location, "field 'cityName'", TextView.class);
        View view;
        // For a clickable view, the view is found once, cast for the field, remembered for unbind
        // and given a listener. The description names both the field and the method, so a missing
        // id reports both.
        view = Utils.findRequiredView(source, R.id.pickUpDate, "field 'mPickUpDate' and method 'onViewClicked'");
        target.mPickUpDate = Utils.castView(view, R.id.pickUpDate, "field 'mPickUpDate'", AppCompatTextView.class);
        pickUpDateView = view;
        // Every listener calls the same onViewClicked and passes the clicked view, which is how
        // that method can tell the five controls apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dropOffDate, "field 'mDropOffDate' and method 'onViewClicked'");
        target.mDropOffDate = Utils.castView(view, R.id.dropOffDate, "field 'mDropOffDate'", AppCompatTextView.class);
        dropOffDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.searchBtn, "field 'mSearchBtn' and method 'onViewClicked'");
        target.mSearchBtn = Utils.castView(view, R.id.searchBtn, "field 'mSearchBtn'", Button.class);
        searchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.locationlayoutid = Utils.findRequiredViewAsType(source, R.id.locationlayoutid, "field 'locationlayoutid'", LinearLayout.class);
        // bottomlayout is bound as a plain View, so only View methods can be used on it without a
        // cast.
        target.bottomlayout = Utils.findRequiredView(source, R.id.bottomlayout, "field 'bottomlayout'");
        target.rvFeatures = Utils.findRequiredViewAsType(source, R.id.rv_features_benefits, "field 'rvFeatures'", RecyclerView.class);
        target.rvWhyRide = Utils.findRequiredViewAsType(source, R.id.rv_why_ride, "field 'rvWhyRide'", RecyclerView.class);
        // offersViewPager and commentsPager are both ViewPager2 pagers; the offers one is bound
        // from an id with an rv_ prefix.
        target.offersViewPager = Utils.findRequiredViewAsType(source, R.id.rv_trending_offers, "field 'offersViewPager'", ViewPager2.class);
        target.rgOffers = Utils.findRequiredViewAsType(source, R.id.rg_trending_offers, "field 'rgOffers'", RadioGroup.class);
        target.commentsPager = Utils.findRequiredViewAsType(source, R.id.comments_view, "field 'commentsPager'", ViewPager2.class);
        // btnPrev and btnNext are CardViews used as buttons; like the date fields, they report
        // clicks to onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_prev, "field 'btnPrev' and method 'onViewClicked'");
        target.btnPrev = Utils.castView(view, R.id.btn_prev, "field 'btnPrev'", CardView.class);
        btnPrevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", CardView.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The four section containers and their title and description texts are bound without
        // listeners, so unbind only has to clear their fields.
        target.clWhyRide = Utils.findRequiredViewAsType(source, R.id.cl_why_ride, "field 'clWhyRide'", ConstraintLayout.class);
        target.clFeaturesBenefits = Utils.findRequiredViewAsType(source, R.id.cl_features_benefits, "field 'clFeaturesBenefits'", ConstraintLayout.class);
        target.clUserComments = Utils.findRequiredViewAsType(source, R.id.cl_user_comments, "field 'clUserComments'", ConstraintLayout.class);
        target.clTrendingOffers = Utils.findRequiredViewAsType(source, R.id.cl_trending_offers, "field 'clTrendingOffers'", ConstraintLayout.class);
        target.whyRideDesc = Utils.findRequiredViewAsType(source, R.id.why_ride_desc, "field 'whyRideDesc'", TextView.class);
        target.featuresDesc = Utils.findRequiredViewAsType(source, R.id.feature_benefits_desc, "field 'featuresDesc'", TextView.class);
        target.userCommentsDesc = Utils.findRequiredViewAsType(source, R.id.tv_comment_desc, "field 'userCommentsDesc'", TextView.class);
        target.whyRideTitle = Utils.findRequiredViewAsType(source, R.id.tv_why_ride_title, "field 'whyRideTitle'", TextView.class);
        target.featuresTitle = Utils.findRequiredViewAsType(source, R.id.feature_benefits_title, "field 'featuresTitle'", TextView.class);
        target.userCommentsTitle = Utils.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'userCommentsTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        FleetDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the views; it does not change the
        // views themselves.
        target.mpicKUpLabel = null;
        target.mDropOfLabel = null;
        target.progressBar = null;
        target.cabImage = null;
        target.cabbrand = null;
        target.cardName = null;
        target.mDropDateLayout = null;
        target.txt_daily = null;
        target.txt_monthly = null;
        target.cityName = null;
        target.mPickUpDate = null;
        target.mDropOffDate = null;
        target.mSearchBtn = null;
        target.locationlayoutid = null;
        target.bottomlayout = null;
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
        target.clTrendingOffers = null;
        target.whyRideDesc = null;
        target.featuresDesc = null;
        target.userCommentsDesc = null;
        target.whyRideTitle = null;
        target.featuresTitle = null;
        target.userCommentsTitle = null;

        // Listeners are removed before the stored views are dropped, so these views no longer call
        // back into the activity after unbind.
        pickUpDateView.setOnClickListener(null);
        pickUpDateView = null;
        dropOffDateView.setOnClickListener(null);
        dropOffDateView = null;
        searchBtnView.setOnClickListener(null);
        searchBtnView = null;
        btnPrevView.setOnClickListener(null);
        btnPrevView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;

        // The base binding is released last, after this class's own views and listeners.
        super.unbind();
    }
}
