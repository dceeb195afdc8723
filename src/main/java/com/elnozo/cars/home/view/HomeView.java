/*
 * Callbacks that HomePresenter drives on the home screen: a deal list, an empty-deals state or a
 * deals error, plus one typed method per section key. Section failures go to a shared error method
 * whose type argument is that key. The loading and retry calls the presenter also makes come from
 * LoginView.
 */
package com.elnozo.cars.home.view;

import com.elnozo.cars.common.LoginView;
import com.elnozo.cars.model.deals.response.DealModel;
import com.elnozo.cars.model.home.response.FeaturesDataList;
import com.elnozo.cars.model.home.response.TestimonialsResponse;
import com.elnozo.cars.model.home.response.UserCommentList;
import com.elnozo.cars.model.home.response.WhyRideDataList;
import com.elnozo.cars.model.settings.FAQData;

import java.util.ArrayList;

public interface HomeView extends LoginView {
    void showDeals(ArrayList<DealModel> deals);
    void showNoDeals();
    void showDealsError(String message);
    void showTestimonialError(String errorMessage, String type);
    void showUserComments(TestimonialsResponse<UserCommentList> response);
    void showFaq(TestimonialsResponse<FAQData> response);
    void showFeatures(TestimonialsResponse<FeaturesDataList> response);
    void showWhyRide(TestimonialsResponse<WhyRideDataList> response);
}
