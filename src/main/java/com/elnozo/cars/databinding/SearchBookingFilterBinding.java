/*
 * Abstract binding that exposes 17 views as public final fields and holds a protected
 * SearchBookingFilterredModel, which subclasses receive through the abstract setFilter. The
 * constructor takes a binding component, the root, an observed-field count and 37 view arguments
 * with ordinal names. It forwards the first three to ViewDataBinding and assigns 17 of the views
 * to fields whose names differ from the parameters. The constructor body is therefore the only
 * place that shows which argument feeds which field.
 */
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

public abstract class SearchBookingFilterBinding extends ViewDataBinding {

    public final AppRobotoRegularTextView baggageText;

    public final TextView firstText;

    public final TextView secondText;

    public final LinearLayout freeKmsLayout120;

    public final LinearLayout freeKmsLayout300;

    public final LinearLayout freeKmsLayoutMonthly;

    public final AppRobotoRegularTextView freeKmsText120;

    public final AppRobotoRegularTextView freeKmsText300;

    public final AppRobotoRegularTextView freeKmsTextMonthly;

    public final AppRobotoRegularTextView fuelTypeText;

    public final ImageView transmissionImage;

    public final AppRobotoRegularTextView transmissionText;

    public final AppRobotoRegularTextView seaterText;

    public final AppRobotoBoldTextView fare120Text;

    public final AppRobotoBoldTextView fare300Text;

    public final AppRobotoBoldTextView fareUnlimitedText;

    public final AppRobotoBoldTextView fareMonthlyText;

    /**
     * Holds the model given to setFilter. It is protected and not final so the implementing
     * subclass can assign it after construction.
     */
    protected SearchBookingFilterredModel filter;

    /**
     * Arguments are positional with generic ordinal names, so a caller must follow this exact
     * order. The body maps them to fields, for example firstRegularText goes to baggageText.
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
        super(_bindingComponent, _root, _localFieldCount);
        this.baggageText = firstRegularText;
        this.firstText = firstText;
        this.secondText = secondText;
        this.freeKmsLayout120 = secondLayout;
        this.freeKmsLayout300 = thirdLayout;
        // The Monthly fields take fifthLayout and fifthRegularText rather than the fourth ones,
        // which are not assigned here.
        this.freeKmsLayoutMonthly = fifthLayout;
        this.freeKmsText120 = secondRegularText;
        this.freeKmsText300 = thirdRegularText;
        this.freeKmsTextMonthly = fifthRegularText;
        // fuelTypeText takes sixthRegularText, transmissionText takes seventhRegularText and
        // seaterText takes thirteenthRegularText.
        this.fuelTypeText = sixthRegularText;
        this.transmissionImage = fourthImage;
        this.transmissionText = seventhRegularText;
        this.seaterText = thirteenthRegularText;
        // The four bold-text fields take secondBoldText through fifthBoldText in order: 120, 300,
        // unlimited, then monthly.
        this.fare120Text = secondBoldText;
        this.fare300Text = thirdBoldText;
        this.fareUnlimitedText = fourthBoldText;
        this.fareMonthlyText = fifthBoldText;
    }

    /**
     * Declared abstract, so the concrete subclass decides how the given model reaches the filter
     * field and the views.
     */
    public abstract void setFilter(SearchBookingFilterredModel Filter);
}
