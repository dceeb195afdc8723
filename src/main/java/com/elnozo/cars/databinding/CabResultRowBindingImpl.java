/*
 * Adds no behaviour of its own. Its constructor passes every argument unchanged to
 * CabResultRowBinding, which passes them on to SearchBookingFilterBinding, so the row's views and
 * the setCarTabModel path come from those two classes. Being abstract, it is created only through
 * a subclass, which must supply the same views in the same order. Code that holds a row by this
 * type can call setCarTabModel without knowing the concrete class.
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

/**
 * The class the search_cab_result_row binding is known by to its adapter; CarDetailBinding is the
 * concrete binding of that layout.
 */
public abstract class CabResultRowBindingImpl extends CabResultRowBinding {

    /**
     * The argument list must stay identical in order and type to CabResultRowBinding's
     * constructor, because views are matched by position. A change to the layout's views has to be
     * made in every constructor of the chain at once; otherwise a view is bound to the wrong slot,
     * and same-typed views give no compile error.
     */
    protected CabResultRowBindingImpl(Object _bindingComponent, View _root, int _localFieldCount , LinearLayout firstLayout, ImageView firstImage, AppRobotoRegularTextView firstRegularText , TextView firstText, ImageView secondImage, AppRobotoBoldTextView firstBoldText, TextView secondText , LinearLayout secondLayout, LinearLayout thirdLayout, LinearLayout fourthLayout, LinearLayout fifthLayout , AppRobotoRegularTextView secondRegularText, AppRobotoRegularTextView thirdRegularText , AppRobotoRegularTextView fourthRegularText, AppRobotoRegularTextView fifthRegularText , ImageView thirdImage, AppRobotoRegularTextView sixthRegularText, ImageView fourthImage , AppRobotoRegularTextView seventhRegularText, RelativeLayout relativeLayout , AppRobotoRegularTextView eighthRegularText, AppRobotoRegularTextView ninthRegularText , AppRobotoRegularTextView tenthRegularText, AppRobotoRegularTextView eleventhRegularText , LinearLayout sixthLayout, LinearLayout seventhLayout, LinearLayout eighthLayout , LinearLayout ninthLayout, LinearLayout tenthLayout, ProgressBar progressBar , AppRobotoRegularTextView twelfthRegularText, ImageView fifthImage , AppRobotoRegularTextView thirteenthRegularText, AppRobotoBoldTextView secondBoldText , AppRobotoBoldTextView thirdBoldText, AppRobotoBoldTextView fourthBoldText , AppRobotoBoldTextView fifthBoldText) {
        super(_bindingComponent, _root, _localFieldCount, firstLayout, firstImage, firstRegularText, firstText, secondImage, firstBoldText, secondText, secondLayout, thirdLayout, fourthLayout, fifthLayout, secondRegularText, thirdRegularText, fourthRegularText, fifthRegularText, thirdImage, sixthRegularText, fourthImage, seventhRegularText, relativeLayout, eighthRegularText, ninthRegularText, tenthRegularText, eleventhRegularText, sixthLayout, seventhLayout, eighthLayout, ninthLayout, tenthLayout, progressBar, twelfthRegularText, fifthImage, thirteenthRegularText, secondBoldText, thirdBoldText, fourthBoldText, fifthBoldText);
    }
}
