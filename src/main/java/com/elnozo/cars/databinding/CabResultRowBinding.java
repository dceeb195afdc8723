/*
 * Turns a car tab into the filter model that the result row layout binds. setCarTabModel keeps the
 * tab and copies its three package results into a new SearchBookingFilterredModel. When the tab
 * has a car, it also builds a Key_for_filter from that car's fields, then hands the model to
 * setFilter from SearchBookingFilterBinding. Each call builds a fresh model, so nothing from an
 * earlier tab carries over when a row is bound again.
 */
package com.elnozo.cars.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;
import com.elnozo.cars.model.searchCar.response.SearchBookingFilterredModel;
import com.elnozo.cars.model.searchCar.model.CarTabModel;
import com.elnozo.cars.model.searchCar.response.Key_for_filter;
import com.elnozo.cars.model.searchCar.response.SearchBookingModel;

/**
 * The binding of search_cab_result_row with the car tab variable its adapter sets: the tab's
 * three package results and its car's details become the filter model the row binds.
 */
public abstract class CabResultRowBinding extends SearchBookingFilterBinding {

    /**
     * The last tab passed to setCarTabModel, kept as given so the row can read it back; it may be
     * null.
     */
    protected CarTabModel mCarTabModel;

    /**
     * Every view argument passes straight through to SearchBookingFilterBinding by position. Many
     * share a type, so the order must match the super constructor exactly, or views land in the
     * wrong slots without a compile error.
     */
    protected CabResultRowBinding(Object _bindingComponent, View _root, int _localFieldCount , LinearLayout firstLayout, ImageView firstImage, AppRobotoRegularTextView firstRegularText , TextView firstText, ImageView secondImage, AppRobotoBoldTextView firstBoldText, TextView secondText , LinearLayout secondLayout, LinearLayout thirdLayout, LinearLayout fourthLayout, LinearLayout fifthLayout , AppRobotoRegularTextView secondRegularText, AppRobotoRegularTextView thirdRegularText , AppRobotoRegularTextView fourthRegularText, AppRobotoRegularTextView fifthRegularText , ImageView thirdImage, AppRobotoRegularTextView sixthRegularText, ImageView fourthImage , AppRobotoRegularTextView seventhRegularText, RelativeLayout relativeLayout , AppRobotoRegularTextView eighthRegularText, AppRobotoRegularTextView ninthRegularText , AppRobotoRegularTextView tenthRegularText, AppRobotoRegularTextView eleventhRegularText , LinearLayout sixthLayout, LinearLayout seventhLayout, LinearLayout eighthLayout , LinearLayout ninthLayout, LinearLayout tenthLayout, ProgressBar progressBar , AppRobotoRegularTextView twelfthRegularText, ImageView fifthImage , AppRobotoRegularTextView thirteenthRegularText, AppRobotoBoldTextView secondBoldText , AppRobotoBoldTextView thirdBoldText, AppRobotoBoldTextView fourthBoldText , AppRobotoBoldTextView fifthBoldText) {
        super(_bindingComponent, _root, _localFieldCount, firstLayout, firstImage, firstRegularText, firstText, secondImage, firstBoldText, secondText, secondLayout, thirdLayout, fourthLayout, fifthLayout, secondRegularText, thirdRegularText, fourthRegularText, fifthRegularText, thirdImage, sixthRegularText, fourthImage, seventhRegularText, relativeLayout, eighthRegularText, ninthRegularText, tenthRegularText, eleventhRegularText, sixthLayout, seventhLayout, eighthLayout, ninthLayout, tenthLayout, progressBar, twelfthRegularText, fifthImage, thirteenthRegularText, secondBoldText, thirdBoldText, fourthBoldText, fifthBoldText);
    }

    public void setCarTabModel(CarTabModel carTabModel) {
        mCarTabModel = carTabModel;
        // Stays null for a null tab, so setFilter receives null in that case.
        SearchBookingFilterredModel model = null;
        if (carTabModel != null) {
            model = new SearchBookingFilterredModel();
            model.setCar_result_120(carTabModel.getCabResult120());
            model.setCar_result_300(carTabModel.getCabResult300());
            model.setCar_result_unlimited(carTabModel.getCabResultUnlimited());
            // A tab with no car still gets a model with its three results, but no Key_for_filter.
            SearchBookingModel car = carTabModel.getCabItem();
            if (car != null) {
                // Key_for_filter takes its sixteen values by position. The order here must follow
                // that constructor's parameter order; a swap between values of the same type
                // compiles but puts, for example, a fuel code where a group name belongs.
                model.setKey_for_filter(new Key_for_filter(car.getBrandKey(), car.getBrandLength(), car.getBrandName(),
                        car.getFuelType(), car.getFuelTypeCode(), car.getGroupKey(), car.getGroupName(), car.getLocationKey(),
                        car.getLuggageCapacity(), car.getSeatingCapacity(), car.getTransMissionType(),
                        car.getTransMissionTypeCode(), car.getVehicleBrandImageName(), car.isKmsRestricated(),
                        car.getTotalFreeKm(), car.isWifiEnable()));
            }
        }
        // Called in every case, including a null tab, so the binding always reflects the latest
        // call.
        setFilter(model);
    }
}
