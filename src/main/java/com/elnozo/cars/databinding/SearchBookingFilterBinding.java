package com.elnozo.cars.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;
import com.elnozo.cars.model.searchCar.response.SearchBookingFilterredModel;

/**
 * Base binding for the search booking filter layout. Its one variable is the filter model,
 * assigned through setFilter. Only some of the views passed in are exposed as public fields.
 */
public abstract class SearchBookingFilterBinding extends ViewDataBinding {

    public final AppRobotoRegularTextView firstRegularText;

    public final TextView firstText;

    public final TextView secondText;

    public final LinearLayout secondLayout;

    public final LinearLayout thirdLayout;

    public final LinearLayout fifthLayout;

    public final AppRobotoRegularTextView secondRegularText;

    public final AppRobotoRegularTextView thirdRegularText;

    public final AppRobotoRegularTextView fifthRegularText;

    public final AppRobotoRegularTextView sixthRegularText;

    public final ImageView fourthImage;

    public final AppRobotoRegularTextView seventhRegularText;

    public final AppRobotoRegularTextView thirteenthRegularText;

    public final AppRobotoBoldTextView secondBoldText;

    public final AppRobotoBoldTextView thirdBoldText;

    public final AppRobotoBoldTextView fourthBoldText;

    public final AppRobotoBoldTextView fifthBoldText;

    /**
     * Holds the filter variable for the implementing subclass. It is null until one is assigned.
     */
    protected SearchBookingFilterredModel mFilter;

    /**
     * Parameters are matched by position, in the order the subclass passes its bindings array.
     * Views such as the layouts, images and the progress bar that are not stored below are
     * accepted but not kept by this class.
     */
    protected SearchBookingFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout firstLayout, ImageView firstImage, AppRobotoRegularTextView firstRegularText
            , TextView firstText, ImageView secondImage, AppRobotoBoldTextView firstBoldText, TextView secondText
            , LinearLayout secondLayout, LinearLayout thirdLayout, LinearLayout fourthLayout, LinearLayout fifthLayout
            , AppRobotoRegularTextView secondRegularText, AppRobotoRegularTextView thirdRegularText
            , AppRobotoRegularTextView fourthRegularText, AppRobotoRegularTextView fifthRegularText
            , ImageView thirdImage, AppRobotoRegularTextView sixthRegularText, ImageView fourthImage
            , AppRobotoRegularTextView seventhRegularText, RelativeLayout relativeLayout
            , AppRobotoRegularTextView eighthRegularText, AppRobotoRegularTextView ninthRegularText
            , AppRobotoRegularTextView tenthRegularText, AppRobotoRegularTextView eleventhRegularText
            , LinearLayout sixthLayout, LinearLayout seventhLayout, LinearLayout eighthLayout
            , LinearLayout ninthLayout, LinearLayout tenthLayout, ProgressBar progressBar
            , AppRobotoRegularTextView twelfthRegularText, ImageView fifthImage
            , AppRobotoRegularTextView thirteenthRegularText, AppRobotoBoldTextView secondBoldText
            , AppRobotoBoldTextView thirdBoldText, AppRobotoBoldTextView fourthBoldText
            , AppRobotoBoldTextView fifthBoldText
    ) {
        // The local field count passed up is the number of observed fields the base class tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstRegularText = firstRegularText;
        this.firstText = firstText;
        this.secondText = secondText;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fifthLayout = fifthLayout;
        this.secondRegularText = secondRegularText;
        this.thirdRegularText = thirdRegularText;
        this.fifthRegularText = fifthRegularText;
        this.sixthRegularText = sixthRegularText;
        this.fourthImage = fourthImage;
        this.seventhRegularText = seventhRegularText;
        this.thirteenthRegularText = thirteenthRegularText;
        this.secondBoldText = secondBoldText;
        this.thirdBoldText = thirdBoldText;
        this.fourthBoldText = fourthBoldText;
        this.fifthBoldText = fifthBoldText;
    }

    /**
     * Assigns the filter variable. The implementing subclass decides how and when views are
     * refreshed from the new model.
     */
    public abstract void setFilter(SearchBookingFilterredModel Filter);
}
