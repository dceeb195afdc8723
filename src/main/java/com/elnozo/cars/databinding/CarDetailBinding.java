/*
 * Fills one car search-result row from a SearchBookingFilterredModel: the unlimited, 120 and 300
 * fare results, free-km labels, fuel, transmission, seats and baggage. setFilter stores the model
 * and sets dirty bit 1, while forceRebind (run by the constructor and invalidateAll) sets bit 2,
 * and either one then requests a rebind. executeBindings takes and clears the dirty bits under a
 * lock and derives every text and visibility when bit 1 or 2 is set. It also adds selector bits
 * that decide which fare and capacity strings get built, then writes the results to the views
 * inherited from CabResultRowBindingImpl.
 */
package com.elnozo.cars.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elnozo.cars.R;
import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;
import com.elnozo.cars.model.searchCar.response.Key_for_filter;
import com.elnozo.cars.model.searchCar.response.SearchBookingFilterredModel;
import com.elnozo.cars.model.searchCar.response.SearchBookingModel;
import com.elnozo.cars.util.AppUtils;

/**
 * Holds no view field of its own except rootLayout. Every bound view and the filter field come
 * from the superclass, which the private constructor fills from the mapped bindings array.
 */
public class CarDetailBinding extends CabResultRowBindingImpl  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views found by id to their slots in the bindings array, covering
     * slots 16 to 37. Slot 0 is the root, and slots 1 to 15 are absent here because mapBindings
     * finds them by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.CarDetailLayout, 16);
        sViewsWithIds.put(R.id.imagelayout, 17);
        sViewsWithIds.put(R.id.progressBar, 18);
        sViewsWithIds.put(R.id.cabImage, 19);
        sViewsWithIds.put(R.id.cabNameText, 20);
        sViewsWithIds.put(R.id.fuelTypeImage, 21);
        sViewsWithIds.put(R.id.baggageImage, 22);
        sViewsWithIds.put(R.id.ratingimg, 23);
        sViewsWithIds.put(R.id.ratingText, 24);
        sViewsWithIds.put(R.id.layoutkm, 25);
        sViewsWithIds.put(R.id.layoutmonthly, 26);
        sViewsWithIds.put(R.id.kmmonthly, 27);
        sViewsWithIds.put(R.id.layout120km, 28);
        sViewsWithIds.put(R.id.km120, 29);
        sViewsWithIds.put(R.id.layout300km, 30);
        sViewsWithIds.put(R.id.km300, 31);
        sViewsWithIds.put(R.id.layoutUnlimitedKm, 32);
        sViewsWithIds.put(R.id.kmunlimited, 33);
        sViewsWithIds.put(R.id.freeKmsLayoutUnlimited, 34);
        sViewsWithIds.put(R.id.freeKmsTextUnlimited, 35);
        sViewsWithIds.put(R.id.fareDetailText, 36);
        sViewsWithIds.put(R.id.bookBtn, 37);
    }

    /**
     * Root view from bindings slot 0; the constructor clears its tag.
     */
    private final LinearLayout rootLayout;
    /**
     * Pending-change bits: 1 means a new filter and 2 a full rebind. Higher bits are added inside
     * executeBindings to pick which strings to build. The field starts at -1 (every bit set), but
     * the constructor's forceRebind replaces that with 2.
     */
    private long mDirtyFlags = -1L;

    public CarDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 38 slots, indices 0 to 37. That count must cover the highest index
        // in sViewsWithIds and every index the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    /**
     * Overwrites the pending bits with 2 instead of ORing them in. A pending bit 1 is dropped, but
     * bit 2 drives the same full pass. requestRebind is called outside the lock.
     */
    public void forceRebind() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlag;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setFilter arriving while bindings run sets
            // bit 1 again and schedules another pass instead of being lost.
            dirtyFlag = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Read once, so every value derived in this pass comes from the same model.
        SearchBookingFilterredModel filterredModel = this.filter;
        Integer luggage_capacity = null;
        Integer seating_capacity = null;
        String fuel_type = null;
        String transMission_type = null;
        SearchBookingModel carResultUnlimited = null;
        SearchBookingModel carResultK120 = null;
        SearchBookingModel carResult300 = null;

        String km120FreeKms = null;
        String km300FreeKms = null;

        boolean unlimitedFareVisible = false;
        boolean km120FareVisible = false;
        boolean km300FareVisible = false;

        int km120FreekmVisibility = 0;
        int km300FreekmVisibility = 0;

        boolean hasLuggageCapacity = false;
        boolean hasSeatingCapacity = false;
        boolean isEmptyfuelType = false;
        boolean isEmptytransMissionType = false;

        Drawable transitionTypeIconDrawable = null;

        // All derivation runs only when the filter changed (bit 1) or a full rebind was asked for
        // (bit 2). A null filter leaves every result and key null, so fares fall back to N/A and
        // free kms to 0.
        if ((dirtyFlag & 3L) != 0L) {
            Key_for_filter key_for_filter = null;
            if (filterredModel != null) {
                carResultUnlimited = filterredModel.getCar_result_unlimited();
                carResultK120 = filterredModel.getCar_result_120();
                carResult300 = filterredModel.getCar_result_300();
                key_for_filter = filterredModel.getKey_for_filter();
            }

            Long unlimitedTotalCharge = null;
            if (carResultUnlimited != null) {
                unlimitedTotalCharge = carResultUnlimited.getTotalExpCharge();
            }
            // Free kms default to 0 when that result is absent, which later makes its free-km
            // layout INVISIBLE.
            long km120FreeKm = 0L;
            Long km120TotalCharge = null;
            if (carResultK120 != null) {
                km120FreeKm = carResultK120.getTotalFreeKm();
                km120TotalCharge = carResultK120.getTotalExpCharge();
            }
            long km300FreeKm = 0L;
            Long km300TotalCharge = null;
            if (carResult300 != null) {
                km300FreeKm = carResult300.getTotalFreeKm();
                km300TotalCharge = carResult300.getTotalExpCharge();
            }
            if (key_for_filter != null) {
                luggage_capacity = key_for_filter.getLuggageCapacity();
                transMission_type = key_for_filter.getTransMissionType();
                seating_capacity = key_for_filter.getSeatingCapacity();
                fuel_type = key_for_filter.getFuelType();
            }

            // Example: 250 free kms gives "250  Free kms" with two spaces, one from the pattern
            // and one leading the literal. A missing 120 result gives "0  Free kms", which is set
            // on a layout that stays invisible.
            km120FreeKms = String.format("%s %s", km120FreeKm, " Free kms");
            km300FreeKms = String.format("%s %s", km300FreeKm, " Free kms");

            // String.valueOf turns a null type into the text "null", which has no "auto" after
            // lower-casing. A null type therefore still picks the manual icon, and
            // hasTransMissionType guards that case as well.
            String transmissionTypeValue = String.valueOf(transMission_type);
            boolean hasTransMissionType = transMission_type != null;
            isEmptytransMissionType = transMission_type == null;
            isEmptyfuelType = fuel_type == null;

            // The bits above 0x3 select which of the texts below get computed
            if ((dirtyFlag & 3L) != 0L) {
                dirtyFlag |= isEmptytransMissionType ? 2097152L : 1048576L;
            }
            if ((dirtyFlag & 3L) != 0L) {
                dirtyFlag |= isEmptyfuelType ? 128L : 64L;
            }

            // Free-km layouts show only for a positive count. A count of 0 makes them INVISIBLE,
            // which keeps their space in the row.
            boolean k120freeKmLayoutVisible = ViewDataBinding.safeUnbox(km120FreeKm > 0L);
            boolean k300freeKmLayoutVisible = ViewDataBinding.safeUnbox(km300FreeKm > 0L);
            // safeUnbox maps a null capacity to 0, so a missing capacity and a zero capacity are
            // treated alike as absent.
            hasLuggageCapacity = ViewDataBinding.safeUnbox(luggage_capacity) > 0;
            hasSeatingCapacity = ViewDataBinding.safeUnbox(seating_capacity) > 0;

            if ((dirtyFlag & 3L) != 0L) {
                dirtyFlag |= k120freeKmLayoutVisible ? 131072L : 65536L;
            }
            if ((dirtyFlag & 3L) != 0L) {
                dirtyFlag |= k300freeKmLayoutVisible ? 8L : 4L;
            }
            if ((dirtyFlag & 3L) != 0L) {
                dirtyFlag |= hasLuggageCapacity ? 0x8000L : 0x4000L;
            }
            if ((dirtyFlag & 3L) != 0L) {
                dirtyFlag |= hasSeatingCapacity ? 0x20L : 0x10L;
            }

            String transmissionTypeLower = transmissionTypeValue != null ? transmissionTypeValue.toLowerCase() : null;

            // A fare counts as available when its total expected charge is present and not
            // negative. safeUnbox turns null into 0, but the null test already makes the result
            // false. Example: a charge of 0 is shown, while -1 or null gives N/A for the 120, 300
            // and unlimited texts.
            unlimitedFareVisible = (unlimitedTotalCharge != null) & (ViewDataBinding.safeUnbox(unlimitedTotalCharge) >= 0L);
            km120FreekmVisibility = k120freeKmLayoutVisible ? View.VISIBLE : View.INVISIBLE;
            km120FareVisible = (km120TotalCharge != null) & (ViewDataBinding.safeUnbox(km120TotalCharge) >= 0L);
            km300FreekmVisibility = k300freeKmLayoutVisible ? View.VISIBLE : View.INVISIBLE;
            km300FareVisible = (km300TotalCharge != null) & (ViewDataBinding.safeUnbox(km300TotalCharge) >= 0L);

            if ((dirtyFlag & 3L) != 0L) {
                dirtyFlag |= unlimitedFareVisible ? 0x2000L : 0x1000L;
            }
            // Both 0x800 and 0x80000 follow km120FareVisible because the same 120 charge feeds two
            // texts, the monthly fare and the 120 fare.
            if ((dirtyFlag & 3L) != 0L) {
                if (km120FareVisible) {
                    dirtyFlag |= 0x800L | 0x80000L;
                } else {
                    dirtyFlag |= 0x400L | 0x40000L;
                }
            }
            if ((dirtyFlag & 3L) != 0L) {
                dirtyFlag |= km300FareVisible ? 0x800000L : 0x400000L;
            }

            // Case-insensitive substring test. "Automatic" or "AUTO" give the automatic icon; any
            // other value, or null, gives the manual icon.
            boolean isAutomatic = hasTransMissionType & (transmissionTypeLower != null ? transmissionTypeLower.contains("auto") : false);
            if ((dirtyFlag & 3L) != 0L) {
                dirtyFlag |= isAutomatic ? 512L : 256L;
            }
            // AppCompatResources loads the icon through the image view's context, which also lets
            // vector drawables load on older platform versions.
            Context context = transmissionImage.getContext();
            int TransMissionTypeIconResId = isAutomatic ? R.drawable.automatic : R.drawable.manualicon;
            transitionTypeIconDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, TransMissionTypeIconResId);
        }

        String fuel_Type_text = null;
        String transmission_Type_text = null;
        if ((dirtyFlag & 3L) != 0L) {
            // A null fuel or transmission type is shown as empty text rather than null.
            fuel_Type_text = isEmptyfuelType ? "" : fuel_type;
            transmission_Type_text = isEmptytransMissionType ? "" : transMission_type;
        }

        String seatingCapacityText = null;
        // Built only when selector bit 0x20 was set, that is, when seating capacity is above 0.
        // Example: 5 gives "5 Seater".
        if ((dirtyFlag & 0x20L) != 0L) {
            seatingCapacityText = seating_capacity + " Seater";
        }

        String km120FareCharges = null;
        String km120Fare = null;
        // 0x80800 tests both 120 selector bits at once. The charge is formatted once and shared by
        // the two texts below.
        if ((dirtyFlag & 0x80800L) != 0L) {
            String km120Charges = AppUtils.formatPrice(carResultK120 != null ? carResultK120.getCharges() : null);

            if ((dirtyFlag & 0x800L) != 0L) {
                Object[] km120FareChorgeObjArr = new Object[2];
                // Each text takes the currency prefix from R.string.Rs through its own view's
                // resources, then appends the formatted charge with no separator.
                km120FareChorgeObjArr[0] = fareMonthlyText.getResources().getString(R.string.Rs);
                km120FareChorgeObjArr[1] = km120Charges;
                km120FareCharges = String.format("%s%s", km120FareChorgeObjArr);
            }
            if ((dirtyFlag & 0x80000L) != 0L) {
                Object[] km120FareObjArr = new Object[2];
                km120FareObjArr[0] = fare120Text.getResources().getString(R.string.Rs);
                km120FareObjArr[1] = km120Charges;
                km120Fare = String.format("%s%s", km120FareObjArr);
            }
        }

        String luggageCapacity = null;
        // Example: luggage capacity 3 gives "3 Baggage | ", with a trailing separator.
        if ((dirtyFlag & 0x8000L) != 0L) {
            luggageCapacity = luggage_capacity + " Baggage | ";
        }

        String unlimitedFare = null;
        if ((dirtyFlag & 0x2000L) != 0L) {
            String unlimitedCharges = AppUtils.formatPrice(carResultUnlimited != null ? carResultUnlimited.getCharges() : null);

            Object[] unlimitedFareObjArr = new Object[2];
            unlimitedFareObjArr[0] = fareUnlimitedText.getResources().getString(R.string.Rs);
            unlimitedFareObjArr[1] = unlimitedCharges;
            unlimitedFare = String.format("%s%s", unlimitedFareObjArr);
        }

        String km300FareCharges = null;
        // Follows the same prefix-plus-charge pattern as the unlimited fare, written as a single
        // String.format varargs call.
        if ((dirtyFlag & 0x800000L) != 0L) {
            String km300Charges = AppUtils.formatPrice(carResult300 != null ? carResult300.getCharges() : null);
            km300FareCharges = String.format("%s%s", fare300Text.getResources().getString(R.string.Rs), km300Charges);
        }

        String luggageCapacityText = null;
        // Substitutes fallbacks for anything not built above. Unavailable 120, 300 and unlimited
        // fares read N/A, the monthly fare and seat text become empty, and baggage without a
        // capacity gets the fixed fallback string.
        if ((dirtyFlag & 3L) != 0L) {
            luggageCapacityText = hasLuggageCapacity ? luggageCapacity : " v";
            km300FareCharges = km300FareVisible ? km300FareCharges : "N/A";
            unlimitedFare = unlimitedFareVisible ? unlimitedFare : "N/A";
            km120FareCharges = km120FareVisible ? km120FareCharges : "";
            km120Fare = km120FareVisible ? km120Fare : "N/A";
            seatingCapacityText = hasSeatingCapacity ? seatingCapacityText : "";
        }

        // Writes all views in one block. The monthly free-km layout and text reuse the 120 values,
        // so they show and hide together with the 120 ones.
        if ((dirtyFlag & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.baggageText, luggageCapacityText);
            freeKmsLayout120.setVisibility(km120FreekmVisibility);
            freeKmsLayout300.setVisibility(km300FreekmVisibility);
            freeKmsLayoutMonthly.setVisibility(km120FreekmVisibility);
            TextViewBindingAdapter.setText(freeKmsText120, km120FreeKms);
            TextViewBindingAdapter.setText(this.freeKmsText300, km300FreeKms);
            TextViewBindingAdapter.setText(freeKmsTextMonthly, km120FreeKms);
            TextViewBindingAdapter.setText(fuelTypeText, fuel_Type_text);
            ImageViewBindingAdapter.setImageDrawable(transmissionImage, transitionTypeIconDrawable);
            TextViewBindingAdapter.setText(transmissionText, transmission_Type_text);
            TextViewBindingAdapter.setText(seaterText, seatingCapacityText);
            TextViewBindingAdapter.setText(fare120Text, km120Fare);
            TextViewBindingAdapter.setText(fare300Text, km300FareCharges);
            TextViewBindingAdapter.setText(fareUnlimitedText, unlimitedFare);
            TextViewBindingAdapter.setText(fareMonthlyText, km120FareCharges);
        }
    }

    /**
     * Returns true while any bit is set, including right after construction until the first
     * executeBindings has run.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * The field is assigned before the dirty bit is set, so the pass scheduled by requestRebind
     * reads the new model.
     */
    @Override
    public void setFilter(SearchBookingFilterredModel Filter) {
        filter = Filter;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Casts each bindings slot to the superclass view fields in constructor order. The slot
     * numbers must match sViewsWithIds and the layout's tags, or a cast throws ClassCastException
     * or a field receives the wrong view.
     */
    private CarDetailBinding(DataBindingComponent databinding, View root, Object[] bindings) {
        super(databinding, root, 0, (LinearLayout) bindings[16], (ImageView) bindings[22], (AppRobotoRegularTextView) bindings[4], (TextView) bindings[37],
                (ImageView) bindings[19], (AppRobotoBoldTextView) bindings[20], (TextView) bindings[36], (LinearLayout) bindings[10],
                (LinearLayout) bindings[13], (LinearLayout) bindings[34], (LinearLayout) bindings[7], (AppRobotoRegularTextView) bindings[11],
                (AppRobotoRegularTextView) bindings[14], (AppRobotoRegularTextView) bindings[35], (AppRobotoRegularTextView) bindings[8],
                (ImageView) bindings[21], (AppRobotoRegularTextView) bindings[3], (ImageView) bindings[1], (AppRobotoRegularTextView) bindings[2],
                (RelativeLayout) bindings[17], (AppRobotoRegularTextView) bindings[29], (AppRobotoRegularTextView) bindings[31],
                (AppRobotoRegularTextView) bindings[27], (AppRobotoRegularTextView) bindings[33], (LinearLayout) bindings[28],
                (LinearLayout) bindings[30], (LinearLayout) bindings[32], (LinearLayout) bindings[25], (LinearLayout) bindings[26],
                (ProgressBar) bindings[18], (AppRobotoRegularTextView) bindings[24], (ImageView) bindings[23],
                (AppRobotoRegularTextView) bindings[5], (AppRobotoBoldTextView) bindings[9],
                (AppRobotoBoldTextView) bindings[12], (AppRobotoBoldTextView) bindings[15],
                (AppRobotoBoldTextView) bindings[6]);
        // Clears the tags mapBindings used to find these views. setRootTag then links the root to
        // this binding, and forceRebind schedules the first full pass.
        baggageText.setTag((Object) null);
        freeKmsLayout120.setTag((Object) null);
        freeKmsLayout300.setTag((Object) null);
        freeKmsLayoutMonthly.setTag((Object) null);
        freeKmsText120.setTag((Object) null);
        freeKmsText300.setTag((Object) null);
        freeKmsTextMonthly.setTag((Object) null);
        fuelTypeText.setTag((Object) null);
        transmissionImage.setTag((Object) null);
        transmissionText.setTag((Object) null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag((Object) null);
        seaterText.setTag((Object) null);
        fare120Text.setTag((Object) null);
        fare300Text.setTag((Object) null);
        fareUnlimitedText.setTag((Object) null);
        fareMonthlyText.setTag((Object) null);
        setRootTag(root);
        forceRebind();
    }

    @Override
    public void invalidateAll() {
        forceRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the filter variable is accepted, and its value must be a
        // SearchBookingFilterredModel or null or the cast throws. Other ids return false, so the
        // caller knows they were not handled.
        if (com.elnozo.cars.BR.filter == variableId) {
            setFilter((SearchBookingFilterredModel) variable);
            return true;
        }
        return false;
    }

    /**
     * No observable fields are registered (the local field count is 0), so there is no field
     * change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
