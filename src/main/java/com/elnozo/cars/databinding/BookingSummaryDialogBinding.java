/*
 * Gives the booking summary dialog setters under the names its code calls, each forwarding one
 * value to the matching setter of BookingSummaryDialogBindingBase. No state is kept here: the
 * views and variables stay in the base class, and each call only renames the entry point.
 */
package com.elnozo.cars.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatTextView;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;
import com.elnozo.cars.model.searchCar.response.FareDetailResponse;
import com.elnozo.cars.model.searchCar.response.SearchBookingModel;

/**
 * The binding of booking_summary_dialog_layout with the setter names its dialog uses: the fare
 * detail, the booking model and the header text.
 */
public abstract class BookingSummaryDialogBinding extends BookingSummaryDialogBindingBase {

    /**
     * The view arguments go to the base constructor in the same order. They are matched by
     * position, so swapping two views of the same type would bind the wrong view without any
     * compile error.
     */
    protected BookingSummaryDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView baggageImage, AppRobotoLightTextView baggageText, ImageView brandImage, AppCompatTextView brandName, LinearLayout bookingTypeContainer, ImageView fuelTypeImage, AppRobotoLightTextView fuelTypeText, ImageView transmissionIcon, AppRobotoLightTextView transmissionText, AppRobotoLightTextView separatorText, ProgressBar progressBar, ImageView seatImage, AppRobotoLightTextView seatingText, AppRobotoRegularTextView wifiText) {
        super(_bindingComponent, _root, _localFieldCount, baggageImage, baggageText, brandImage, brandName, bookingTypeContainer, fuelTypeImage, fuelTypeText, transmissionIcon, transmissionText, separatorText, progressBar, seatImage, seatingText, wifiText);
    }

    public void setFareDetailResponse(FareDetailResponse fareDetailResponse) {
        // Forwards the value unchanged, so what a null does depends on setFareDetail.
        setFareDetail(fareDetailResponse);
    }

    public void setSearchBookingModel(SearchBookingModel searchBookingModel) {
        setBookingModel(searchBookingModel);
    }

    public void setHeader(String header) {
        // The header string becomes the base class's display text variable through setDisplayText.
        setDisplayText(header);
    }
}
