/*
 * Declares the view fields and variable setters of the booking summary dialog binding. The
 * constructor takes the inflated views in a fixed parameter order and keeps some of them as public
 * final fields, so a subclass must pass them in exactly that order. setFareDetail, setDisplayText
 * and setBookingModel are abstract; a subclass stores the values in the protected mDisplayText and
 * mBookingModel and reads them when it binds.
 */
package com.elnozo.cars.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;
import com.elnozo.cars.model.searchCar.response.FareDetailResponse;
import com.elnozo.cars.model.searchCar.response.SearchBookingModel;

public abstract class BookingSummaryDialogBindingBase extends ViewDataBinding {
  public final AppRobotoLightTextView baggageText;

  public final ImageView brandImage;

  public final AppCompatTextView brandName;

  public final LinearLayout bookingTypeContainer;

  public final AppRobotoLightTextView fuelTypeText;

  public final ImageView transmissionIcon;

  public final AppRobotoLightTextView transmissionText;

  public final AppRobotoLightTextView separatorText;

  public final ProgressBar progressBar;

  public final AppRobotoLightTextView seatingText;

  public final AppRobotoRegularTextView wifiText;

  /**
   * Written by setDisplayText and read during binding, where BookingSummaryDialogBindingImpl shows
   * a null value as a single space.
   */
  protected String mDisplayText;

  /**
   * May be null, in which case the binding treats every model property as absent.
   */
  protected SearchBookingModel mBookingModel;

  protected BookingSummaryDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView baggageImage, AppRobotoLightTextView baggageText,
      ImageView brandImage, AppCompatTextView brandName,
      LinearLayout bookingTypeContainer, ImageView fuelTypeImage,
      AppRobotoLightTextView fuelTypeText, ImageView transmissionIcon,
      AppRobotoLightTextView transmissionText,
      AppRobotoLightTextView separatorText, ProgressBar progressBar,
      ImageView seatImage, AppRobotoLightTextView seatingText,
      AppRobotoRegularTextView wifiText) {
    // _localFieldCount is the number of observable fields the binding watches; the shown subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.baggageText = baggageText;
    this.brandImage = brandImage;
    this.brandName = brandName;
    this.bookingTypeContainer = bookingTypeContainer;
    this.fuelTypeText = fuelTypeText;
    this.transmissionIcon = transmissionIcon;
    this.transmissionText = transmissionText;
    this.separatorText = separatorText;
    this.progressBar = progressBar;
    this.seatingText = seatingText;
    this.wifiText = wifiText;
  }

  public abstract void setFareDetail(FareDetailResponse fareDetail);

  public abstract void setDisplayText(String displayText);

  public abstract void setBookingModel(SearchBookingModel bookingModel);
}
