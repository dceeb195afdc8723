/*
 * Screen that loads FAQ entries through HomePresenter and lists them in a card, hiding the card
 * when none arrive or the load fails. onCreate builds the presenter and calls loadFaqs, which
 * shows the loading indicator. The presenter answers through showFaq or showTestimonialError, and
 * both hide the indicator. The other HomeView callbacks are left empty here.
 */
package com.elnozo.cars.ui.settings;

import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.home.presenter.HomePresenter;
import com.elnozo.cars.home.view.HomeView;
import com.elnozo.cars.model.deals.response.DealModel;
import com.elnozo.cars.model.home.response.FeaturesDataList;
import com.elnozo.cars.model.home.response.TestimonialsResponse;
import com.elnozo.cars.model.home.response.UserCommentList;
import com.elnozo.cars.model.home.response.WhyRideDataList;
import com.elnozo.cars.model.settings.FAQData;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.settings.adapter.FaqAdapter;

import java.util.ArrayList;
import java.util.List;

public class FAQActivity extends BaseActivity implements HomeView {

    @BindView(R.id.faq_card)
    CardView cardView;
    private HomePresenter faqPresenter;
    private RecyclerView faqRecyclerView;
    private FaqAdapter faqAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_faqactivity);
        updateBottomNavIcons(R.id.profile);
        // The presenter must be created before loadFaqs, which skips the request when it is null.
        this.faqPresenter = new HomePresenter(this, this);
        onTitleSet("FAQ");
        loadFaqs();


    }

    /**
     * Builds a new adapter on each call. The RecyclerView is looked up here rather than in
     * onCreate.
     */
    private void setupFaqList(List<FAQData> faqData) {
        faqRecyclerView = findViewById(R.id.rv_faq);
        faqAdapter = new FaqAdapter(this, faqData);
        faqRecyclerView.setLayoutManager(new LinearLayoutManager(FAQActivity.this));
        faqRecyclerView.setAdapter(faqAdapter);
    }

    private void loadFaqs() {
        // The stored preferred option, 0 when unset, is sent along with the "faq" type.
        int USER_PREFERRED_OPTION = PreferenceStore.getInt("USER_PREFERRED_OPTION", 0);
        try {
            if (this.faqPresenter != null) {
                showLoading();
                faqPresenter.loadTestimonials("faq", USER_PREFERRED_OPTION);
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void handleBack() {
        FAQActivity.this.finish();
    }

    @Override
    public void showTestimonialError(String title, String body) {
        hideLoading();
        cardView.setVisibility(View.GONE);
    }

    @Override
    public void showDeals(ArrayList<DealModel> deals) {

    }

    @Override
    public void showNoDeals() {

    }

    @Override
    public void showDealsError(String body) {

    }

    @Override
    public void showWhyRide(TestimonialsResponse<WhyRideDataList> testimonials) {
    }

    @Override
    public void showFaq(TestimonialsResponse<FAQData> testimonials) {
        hideLoading();
        // The card is shown only for a non-null response with a non-empty data list. A null or
        // empty list hides it, just as an error does.
        if (testimonials != null && testimonials.getData() != null && testimonials.getData().size() > 0) {
            cardView.setVisibility(View.VISIBLE);
            setupFaqList(testimonials.getData());
        } else {
            cardView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFeatures(TestimonialsResponse<FeaturesDataList> testimonials) {

    }

    @Override
    public void showUserComments(TestimonialsResponse<UserCommentList> testimonials) {

    }
}
