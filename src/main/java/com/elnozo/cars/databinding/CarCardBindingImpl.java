/*
 * Concrete car card binding that maps 38 id-bearing views plus the root layout into one array and
 * hands the cast views to CarCardBinding. It binds no variables and observes no fields, so its
 * only state is dirtyFlags. The constructor calls invalidateAll, which marks the binding dirty and
 * schedules a rebind. executeBindings then just clears the flag, and hasPendingBindings reports
 * whether it is still non-zero.
 */
package com.elnozo.cars.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.elnozo.cars.R;

public class CarCardBindingImpl extends CarCardBinding  {


    /**
     * Stays null because mapBindings is given no included layouts to resolve for this card.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. Slots run 1 to 38 and slot
        // 0 is left for the root layout, which is why mapBindings is asked for 39 slots. Giving
        // two ids the same slot would make one view overwrite the other.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llGropuname, 1);
        sViewsWithIds.put(R.id.GroupName, 2);
        sViewsWithIds.put(R.id.cancelicon, 3);
        sViewsWithIds.put(R.id.Description, 4);
        sViewsWithIds.put(R.id.carddescriptionlayout, 5);
        sViewsWithIds.put(R.id.gearTypeImage, 6);
        sViewsWithIds.put(R.id.gearTypeText, 7);
        sViewsWithIds.put(R.id.baggageImage, 8);
        sViewsWithIds.put(R.id.baggageText, 9);
        sViewsWithIds.put(R.id.fuelTypeImage, 10);
        sViewsWithIds.put(R.id.fuelTypeText, 11);
        sViewsWithIds.put(R.id.pay_at_pickupImage, 12);
        sViewsWithIds.put(R.id.seatText, 13);
        sViewsWithIds.put(R.id.tabslayout, 14);
        sViewsWithIds.put(R.id.InclusionsTab, 15);
        sViewsWithIds.put(R.id.ExclusionsTab, 16);
        sViewsWithIds.put(R.id.FacilitiesTab, 17);
        sViewsWithIds.put(R.id.TcTab, 18);
        sViewsWithIds.put(R.id.inclusion_layout, 19);
        sViewsWithIds.put(R.id.IvBaseFare, 20);
        sViewsWithIds.put(R.id.IVDriverAllowance, 21);
        sViewsWithIds.put(R.id.IVsave_tax, 22);
        sViewsWithIds.put(R.id.IVGst, 23);
        sViewsWithIds.put(R.id.Exclusion_layout, 24);
        sViewsWithIds.put(R.id.IvFuel, 25);
        sViewsWithIds.put(R.id.IVTolls, 26);
        sViewsWithIds.put(R.id.IVParking, 27);
        sViewsWithIds.put(R.id.IVInterstateCharges, 28);
        sViewsWithIds.put(R.id.Faclities_layout, 29);
        sViewsWithIds.put(R.id.IvDoorStepLayout, 30);
        sViewsWithIds.put(R.id.IVRoadSideAssistance, 31);
        sViewsWithIds.put(R.id.IVLugggageCarrier, 32);
        sViewsWithIds.put(R.id.IVFasttags, 33);
        sViewsWithIds.put(R.id.TC_layout, 34);
        sViewsWithIds.put(R.id.Ivpoint1, 35);
        sViewsWithIds.put(R.id.IVpoint2, 36);
        sViewsWithIds.put(R.id.IVpoint3, 37);
        sViewsWithIds.put(R.id.IVpoint4, 38);
    }
    // views
    private final LinearLayout rootLayout;
    // non-zero while bindings are pending
    private long dirtyFlags = -1L;

    public CarCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root once and returns 39 entries indexed by the
        // slot numbers above. For example, the GroupName view lands at index 2 and the Ivpoint1
        // view at index 35.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private CarCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed local fields. Each cast pairs a slot with a constructor parameter, for
        // example bindings[4] goes to Description and bindings[24] to Exclusionlayout. The slot
        // numbers must agree with sViewsWithIds, or the cast fails or a different view is passed.
        super(bindingComponent, root, 0
            , (com.elnozo.cars.customViews.AppRobotoRegularTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (com.elnozo.cars.customViews.AppRobotoBoldTextView) bindings[16]
            , (com.elnozo.cars.customViews.AppRobotoBoldTextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (com.elnozo.cars.customViews.AppRobotoBoldTextView) bindings[2]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[22]
            , (com.elnozo.cars.customViews.AppRobotoBoldTextView) bindings[15]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.LinearLayout) bindings[34]
            , (com.elnozo.cars.customViews.AppRobotoBoldTextView) bindings[18]
            , (android.widget.ImageView) bindings[8]
            , (com.elnozo.cars.customViews.AppRobotoRegularTextView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (com.elnozo.cars.customViews.AppRobotoRegularTextView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (com.elnozo.cars.customViews.AppRobotoRegularTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (com.elnozo.cars.customViews.AppRobotoRegularTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            );
        // Slot 0 holds the root LinearLayout, which mapBindings fills without any entry in
        // sViewsWithIds.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has read it.
        this.rootLayout.setTag(null);
        // Tags root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind, so hasPendingBindings reports
        // true until executeBindings runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a rebind only resets dirtyFlags to 0. It does
        // so under the same lock that invalidateAll and hasPendingBindings use.
        synchronized(this) {
                this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // dirtyFlags starts at -1 and invalidateAll sets it to 4, so the result is true from
            // construction until the first executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 4 serves only as a non-zero marker, because no code in this class tests individual
            // bits.
            dirtyFlags = 4;
        }
        // Runs after the synchronized block, so scheduling happens without holding the lock.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every variableId is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed local fields there is never a field change to react to.
        return false;
    }
}
