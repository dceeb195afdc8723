/*
 * Connects HomeActivity's view fields to the views under a given root, routes the clicks of five
 * of those views to HomeActivity.onViewClicked, and undoes both on unbind. The two-argument
 * constructor calls the base binding first, then looks up each view by id and casts it to its
 * field's type. A missing or mistyped view makes the lookup throw, so the layout must contain
 * every id used here. The five clickable views are also kept in this object's own fields, because
 * unbind needs them to clear their listeners. unbind works once: it clears the target reference,
 * nulls every field it set, detaches the listeners and finally delegates to the base class.
 */
package com.elnozo.cars.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity_ViewBinding;
import com.elnozo.cars.customViews.MyRaidProBoldButton;
import com.synnapps.carouselview.CarouselView;

/**
 * The one-argument constructor binds against the window's decor view, so it can only run after the
 * activity has set its content view. unbind treats a null target21 as already unbound and throws;
 * it nulls the field right after the check, so a second call always throws.
 */
public class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {private HomeActivity target21;private View searchBtnView;private View dropDateLayoutView;private View pickUpLayoutView;private View prevButtonView;private View nextButtonView;public HomeActivity_ViewBinding(HomeActivity target) {this(target, target.getWindow().getDecorView());}@Override public void unbind() {HomeActivity target21=this.target21;if (target21 == null) {throw new IllegalStateException("Bindings already cleared.");}this.target21=null;
    // Nulling each field drops the activity's references to the old view hierarchy; HomeActivity
    // code that reads these fields after unbind gets null.
    target21.mPickUpDate=null;
    target21.mDropOffDate=null;
    target21.mSearchBtn=null;
    target21.mpicKUpLabel=null;
    target21.mDropOfLabel=null;
    target21.locationlayoutid=null;
    target21.mDropDateLayout=null;
    target21.recent_searches_view=null;
    target21.pickuplayout=null;
    target21.clTrendingOffers=null;
    target21.customCarouselView=null;
    target21.txt_daily=null;
    target21.txt_monthly=null;
    target21.location=null;
    target21.rvFeatures=null;
    target21.rvWhyRide=null;
    target21.offersViewPager=null;
    target21.rgOffers=null;
    target21.commentsPager=null;
    target21.btnPrev=null;
    target21.btnNext=null;
    target21.clWhyRide=null;
    target21.clFeaturesBenefits=null;
    target21.clUserComments=null;
    target21.whyRideDesc=null;
    target21.featuresDesc=null;
    target21.userCommentsDesc=null;
    target21.whyRideTitle=null;
    target21.featuresTitle=null;
    target21.userCommentsTitle=null;
    // Listeners are removed before the held views are dropped, so these views stop calling into
    // the unbound activity.
    searchBtnView.setOnClickListener(null);
    searchBtnView=null;
    dropDateLayoutView.setOnClickListener(null);
    dropDateLayoutView=null;
    pickUpLayoutView.setOnClickListener(null);
    pickUpLayoutView=null;
    prevButtonView.setOnClickListener(null);
    prevButtonView=null;
    nextButtonView.setOnClickListener(null);
    nextButtonView=null;
    // The base class unbinds last, after this subclass has cleared its own fields.
    super.unbind();
  }
/**
 * Calls the base binding first, then stores the target before any lookup. A description string
 * such as field 'mPickUpDate' only feeds the exception message thrown when that id is missing from
 * view or has another type.
 */
public HomeActivity_ViewBinding(HomeActivity target, View view) { super(target, view);target21=target;target.mPickUpDate=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.pickUpDate, "field 'mPickUpDate'",AppCompatTextView.class);target.mDropOffDate=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.dropOffDate, "field 'mDropOffDate'",AppCompatTextView.class);View searchButton=butterknife.internal.Utils.findRequiredView(view, R.id.searchBtn, "field 'mSearchBtn' and method 'onViewClicked'");
    // The search view is first found untyped so the same instance can get the listener below, and
    // is then cast to MyRaidProBoldButton; the cast fails with the field name in its message if
    // the layout holds another type.
    target.mSearchBtn=butterknife.internal.Utils.castView(searchButton, R.id.searchBtn, "field 'mSearchBtn'", MyRaidProBoldButton.class);
    // Kept so unbind can remove the listener later.
    searchBtnView = searchButton;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself through a
    // task posted to the view, so a rapid double tap reaches onViewClicked once; the activity
    // tells the views apart by the View passed in.
    searchButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Fields without a listener use findRequiredViewAsType, which looks up and casts in one
        // step. The drop-date layout then follows the same find, cast, store and listen sequence
        // as the search button.
        target.onViewClicked(v);}});target.mpicKUpLabel=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.picUpLabel, "field 'mpicKUpLabel'",AppCompatTextView.class);target.mDropOfLabel=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.dropOfLabel, "field 'mDropOfLabel'",AppCompatTextView.class);target.locationlayoutid=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.locationlayoutid, "field 'locationlayoutid'",LinearLayout.class);View dropDateLayout=butterknife.internal.Utils.findRequiredView(view, R.id.dropDateLayout, "field 'mDropDateLayout' and method 'onViewClicked'");
    target.mDropDateLayout=butterknife.internal.Utils.castView(dropDateLayout, R.id.dropDateLayout, "field 'mDropDateLayout'", LinearLayout.class);
    dropDateLayoutView = dropDateLayout;
    dropDateLayout.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The pick-up layout gets the same click wiring, also forwarding to the single
        // onViewClicked handler.
        target.onViewClicked(v);}});target.recent_searches_view=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.recent_searches_view, "field 'recent_searches_view'",RecyclerView.class);View pickUpLayout=butterknife.internal.Utils.findRequiredView(view, R.id.pickuplayout, "field 'pickuplayout' and method 'onViewClicked'");
    target.pickuplayout=butterknife.internal.Utils.castView(pickUpLayout, R.id.pickuplayout, "field 'pickuplayout'", LinearLayout.class);
    pickUpLayoutView = pickUpLayout;
    pickUpLayout.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // rv_trending_offers is bound as a ViewPager2, not a RecyclerView, so that layout element
        // must be a ViewPager2. The previous button then gets the shared click handling.
        target.onViewClicked(v);}});target.clTrendingOffers=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.cl_trending_offers, "field 'clTrendingOffers'",ConstraintLayout.class);target.customCarouselView=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.carouselView, "field 'customCarouselView'",CarouselView.class);target.txt_daily=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.txt_daily, "field 'txt_daily'",TextView.class);target.txt_monthly=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.txt_monthly, "field 'txt_monthly'",TextView.class);target.location=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.location, "field 'location'",TextView.class);target.rvFeatures=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_features_benefits, "field 'rvFeatures'",RecyclerView.class);target.rvWhyRide=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_why_ride, "field 'rvWhyRide'",RecyclerView.class);target.offersViewPager=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rv_trending_offers, "field 'offersViewPager'",ViewPager2.class);target.rgOffers=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.rg_trending_offers, "field 'rgOffers'",RadioGroup.class);target.commentsPager=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.comments_view, "field 'commentsPager'",ViewPager2.class);View prevButton=butterknife.internal.Utils.findRequiredView(view, R.id.btn_prev, "field 'btnPrev' and method 'onViewClicked'");
    target.btnPrev=butterknife.internal.Utils.castView(prevButton, R.id.btn_prev, "field 'btnPrev'", CardView.class);
    prevButtonView = prevButton;
    prevButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The next button is wired like the previous one; both are bound as CardView.
        target.onViewClicked(v);}});View nextButton=butterknife.internal.Utils.findRequiredView(view, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext=butterknife.internal.Utils.castView(nextButton, R.id.btn_next, "field 'btnNext'", CardView.class);
    nextButtonView = nextButton;
    nextButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The remaining containers, descriptions and titles are bound without listeners; this is
        // the final step, so every field is set when the constructor returns.
        target.onViewClicked(v);}});target.clWhyRide=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.cl_why_ride, "field 'clWhyRide'",ConstraintLayout.class);target.clFeaturesBenefits=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.cl_features_benefits, "field 'clFeaturesBenefits'",ConstraintLayout.class);target.clUserComments=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.cl_user_comments, "field 'clUserComments'",ConstraintLayout.class);target.whyRideDesc=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.why_ride_desc, "field 'whyRideDesc'",TextView.class);target.featuresDesc=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.feature_benefits_desc, "field 'featuresDesc'",TextView.class);target.userCommentsDesc=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_comment_desc, "field 'userCommentsDesc'",TextView.class);target.whyRideTitle=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_why_ride_title, "field 'whyRideTitle'",TextView.class);target.featuresTitle=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.feature_benefits_title, "field 'featuresTitle'",TextView.class);target.userCommentsTitle=butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_comment_title, "field 'userCommentsTitle'",TextView.class);}}
