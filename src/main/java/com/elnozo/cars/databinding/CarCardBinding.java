/*
 * Abstract base binding for a car card layout. Its protected constructor takes a binding
 * component, the root view, a count of observed local fields and one argument for each view in the
 * card. It forwards only the first three to ViewDataBinding.
 */
package com.elnozo.cars.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;

public abstract class CarCardBinding extends ViewDataBinding {

    /**
     * Arguments are positional. CarCardBindingImpl casts each slot of its mapped bindings array
     * into the matching parameter here, so any parameter that is reordered or retyped must change
     * in both places. Two adjacent ImageView parameters that are swapped would still compile but
     * receive each other's views.
     */
    protected CarCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppRobotoRegularTextView Description, ConstraintLayout Exclusionlayout, AppRobotoBoldTextView ExclusionsTab
            , AppRobotoBoldTextView FacilitiesTab, ConstraintLayout Facilitieslayout, AppRobotoBoldTextView GroupName
            , ImageView IVDriverAllowance, ImageView IVFasttags, ImageView IVGst, ImageView IVInterstateCharges
            , ImageView IVLugggageCarrier, ImageView IVParking, ImageView IVRoadSideAssistance, ImageView IVTolls
            , ImageView IVpoint2, ImageView IVpoint3, ImageView IVpoint4, ImageView IVsaveTax
            , AppRobotoBoldTextView InclusionsTab, ImageView IvBaseFare, ImageView IvDoorStepLayout, ImageView IvFuel
            , ImageView Ivpoint1, LinearLayout TCLayout, AppRobotoBoldTextView TcTab, ImageView baggageImage
            , AppRobotoRegularTextView baggageText, ImageView cancelicon, LinearLayout carddescriptionlayout
            , ImageView fuelTypeImage, AppRobotoRegularTextView fuelTypeText, ImageView gearTypeImage
            , AppRobotoRegularTextView gearTypeText, ConstraintLayout inclusionLayout, LinearLayout llGropuname
            , ImageView payAtPickupImage, AppRobotoRegularTextView seatText, LinearLayout tabslayout
    ) {
        // _localFieldCount is the number of observable fields the binding watches, and
        // CarCardBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
    }
}
