/*
 * Binds a SearchBookingModel and a display string to the booking summary dialog views. Each setter
 * stores its value, sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears the bits under the lock, derives texts, visibilities and a transmission drawable from
 * the model, and writes only the view groups whose bits were set. The constructor maps the views,
 * clears their tags and calls markDirty, so the first pass binds everything.
 */
package com.elnozo.cars.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elnozo.cars.R;
import com.elnozo.cars.adapters.ImageBindingAdapter;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;
import com.elnozo.cars.model.searchCar.response.FareDetailResponse;
import com.elnozo.cars.model.searchCar.response.SearchBookingModel;

public class BookingSummaryDialogBindingImpl extends BookingSummaryDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by binding tag, each with the slot it fills in the array
     * returned by mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.progressBar, 11);
        sViewsWithIds.put(R.id.baggageImage, 12);
        sViewsWithIds.put(R.id.seatImage, 13);
        sViewsWithIds.put(R.id.fuelTypeImage, 14);
    }
    private final FrameLayout rootLayout;

    // 0x1: displayText changed, 0x4: bookingModel changed, 0x8: everything invalidated
    private long mDirtyFlags = -1;

    public BookingSummaryDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 is the size of the slot array: slot 0 is the root, slots 1 to 10 are the bound views
        // and slots 11 to 14 are the id-only views above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private BookingSummaryDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: bindings[12] is
        // the baggage image and bindings[4] is the baggage text. Reordering these lines can
        // silently swap two views of the same type.
        super(bindingComponent, root, 0
                , (ImageView) bindings[12]
                , (AppRobotoLightTextView) bindings[4]
                , (ImageView) bindings[3]
                , (AppCompatTextView) bindings[1]
                , (LinearLayout) bindings[10]
                , (ImageView) bindings[14]
                , (AppRobotoLightTextView) bindings[6]
                , (ImageView) bindings[7]
                , (AppRobotoLightTextView) bindings[8]
                , (AppRobotoLightTextView) bindings[9]
                , (ProgressBar) bindings[11]
                , (ImageView) bindings[13]
                , (AppRobotoLightTextView) bindings[5]
                , (AppRobotoRegularTextView) bindings[2]
        );
        // Clears the tags on the root and on slots 1 to 10, the views located by tag; setRootTag
        // then stores this binding on the root view.
        this.baggageText.setTag(null);
        this.brandImage.setTag(null);
        this.brandName.setTag(null);
        this.bookingTypeContainer.setTag(null);
        this.fuelTypeText.setTag(null);
        this.transmissionIcon.setTag(null);
        this.transmissionText.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.separatorText.setTag(null);
        this.seatingText.setTag(null);
        this.wifiText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it the views keep their inflated state until a
        // setter runs.
        markDirty();
    }

    @Override
    public void setFareDetail(FareDetailResponse FareDetail) {

    }

    @Override
    public void setDisplayText(String DisplayText) {
        this.mDisplayText = DisplayText;
        synchronized (this) {
            // Only the flag update is locked. Bit 0x1 makes the next executeBindings refresh
            // separatorText and nothing else.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setBookingModel(SearchBookingModel BookingModel) {
        this.mBookingModel = BookingModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // 3 is the BR index of bookingModel. Bit 0x4 selects every view that depends on the model.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void markDirty() {
        synchronized (this) {
            // Assigns rather than ORs. 0x8 lies inside both the 0x9 mask and the 0xc mask, so it
            // forces both view groups to rebind.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after any setter
            // or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags in one locked step, so a setter called during binding
        // leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String displayText = mDisplayText;
        SearchBookingModel bookingModel = mBookingModel;
        // 0x9 means displayText changed (0x1) or everything was invalidated (0x8); 0xc below pairs
        // 0x4 with 0x8 in the same way.
        long displayTextDirty = dirtyFlags & 0x9L;
        boolean hasSeating = true;
        boolean displayTextIsNull;
        if (displayTextDirty != 0L) {
            displayTextIsNull = displayText == null;
            if (displayTextDirty != 0L) {
                // Bits from 0x10 upward record which branch each condition took. Only 0x200000 and
                // 0x800000 are read back later, to decide whether the seating and baggage strings
                // get built.
                dirtyFlags |= displayTextIsNull ? 0x20L : 0x10L;
            }
        } else {
            displayTextIsNull = false;
        }
        long bookingModelDirty = dirtyFlags & 0xcL;
        String transMissionType;
        String fuelType;
        String vehicleBrandImageName;
        String bookingBrandName;
        Integer seatingCapacity;
        boolean transMissionTypeIsNull;
        boolean hasBrandImage;
        boolean hasLuggage;
        Drawable transmissionDrawable;
        int bookingTypeVisibility;
        int luggageCount;
        int wifiVisibility;
        boolean brandNameIsNull;
        boolean fuelTypeIsNull;
        if (bookingModelDirty != 0L) {
            Integer luggageCapacity;
            boolean wifiEnable;
            int bookingType;
            // A null model reads as every property absent: null strings, wifi off and booking type
            // 0.
            if (bookingModel != null) {
                transMissionType = bookingModel.getTransMissionType();
                fuelType = bookingModel.getFuelType();
                luggageCapacity = bookingModel.getLuggageCapacity();
                vehicleBrandImageName = bookingModel.getVehicleBrandImageName();
                wifiEnable = bookingModel.isWifiEnable();
                bookingType = bookingModel.getBookingType();
                bookingBrandName = bookingModel.getBrandName();
                seatingCapacity = bookingModel.getSeatingCapacity();
            } else {
                seatingCapacity = null;
                transMissionType = null;
                fuelType = null;
                luggageCapacity = null;
                vehicleBrandImageName = null;
                bookingBrandName = null;
                wifiEnable = false;
                bookingType = 0;
            }
            boolean hasTransmission = transMissionType != null;
            transMissionTypeIsNull = transMissionType == null;
            // String.valueOf turns a null type into the text "null", which has no "auto";
            // hasTransmission also stops a null type from counting as automatic.
            String transmissionValue = String.valueOf(transMissionType);
            fuelTypeIsNull = fuelType == null;
            // safeUnbox maps a null Integer to 0, so a missing capacity counts as none.
            luggageCount = ViewDataBinding.safeUnbox(luggageCapacity);
            hasBrandImage = vehicleBrandImageName != null;
            boolean isWifiEnabled = ViewDataBinding.safeUnbox(wifiEnable);
            int bookingTypeValue = ViewDataBinding.safeUnbox(bookingType);
            brandNameIsNull = bookingBrandName == null;
            int seatingCount = ViewDataBinding.safeUnbox(seatingCapacity);
            if (bookingModelDirty != 0L) {
                dirtyFlags |= transMissionTypeIsNull ? 0x80000L : 0x40000L;
            }
            if ((dirtyFlags & 0xcL) != 0L) {
                dirtyFlags |= fuelTypeIsNull ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0xcL) != 0L) {
                dirtyFlags |= hasBrandImage ? 0x8000L : 0x4000L;
            }
            if ((dirtyFlags & 0xcL) != 0L) {
                dirtyFlags |= isWifiEnabled ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0xcL) != 0L) {
                dirtyFlags |= brandNameIsNull ? 0x80L : 0x40L;
            }
            String transmissionLowerCase;
            if (transmissionValue != null) {
                transmissionLowerCase = transmissionValue.toLowerCase();
            } else {
                transmissionLowerCase = null;
            }
            hasLuggage = luggageCount > 0;
            wifiVisibility = isWifiEnabled ? View.VISIBLE : View.GONE;
            boolean isBookingTypeOne = bookingTypeValue == 1;
            if (seatingCount <= 0) {
                hasSeating = false;
            }
            if ((dirtyFlags & 0xcL) != 0L) {
                dirtyFlags |= hasLuggage ? 0x800000L : 0x400000L;
            }
            if ((dirtyFlags & 0xcL) != 0L) {
                dirtyFlags |= isBookingTypeOne ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0xcL) != 0L) {
                dirtyFlags |= hasSeating ? 0x200000L : 0x100000L;
            }
            // Case-insensitive substring test: "Automatic" lowers to "automatic" and picks
            // R.drawable.automatic, while "Manual" or null picks R.drawable.menual.
            boolean isAutomatic = transmissionLowerCase != null ? transmissionLowerCase.contains("auto") : false;
            // Booking type 1 hides bookingTypeContainer; any other value, including the 0 from a
            // null model, shows it.
            bookingTypeVisibility = isBookingTypeOne ? View.GONE : View.VISIBLE;
            boolean showAutomatic = hasTransmission & isAutomatic;
            if ((dirtyFlags & 0xcL) != 0L) {
                dirtyFlags |= showAutomatic ? 0x20000L : 0x10000L;
            }
            Context context;
            int drawableRes;
            if (showAutomatic) {
                context = this.transmissionIcon.getContext();
                drawableRes = R.drawable.automatic;
            } else {
                context = this.transmissionIcon.getContext();
                drawableRes = R.drawable.menual;
            }
            transmissionDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableRes);
        } else {
            // Placeholders only: when the model bits are clear, none of these values reaches a
            // view.
            seatingCapacity = null;
            transmissionDrawable = null;
            transMissionType = null;
            fuelType = null;
            vehicleBrandImageName = null;
            bookingBrandName = null;
            hasSeating = false;
            brandNameIsNull = false;
            bookingTypeVisibility = 0;
            transMissionTypeIsNull = false;
            hasLuggage = false;
            hasBrandImage = false;
            fuelTypeIsNull = false;
            wifiVisibility = 0;
            luggageCount = 0;
        }
        long displayTextApply = 0x9L & dirtyFlags;
        if (displayTextApply != 0L) {
            if (displayTextIsNull) {
                // For example, setDisplayText(null) leaves separatorText showing a single space.
                displayText = " ";
            }
        } else {
            displayText = null;
        }
        long bookingModelApply = dirtyFlags & 0xcL;
        String transmissionLabel;
        String fuelTypeLabel;
        String brandImageName;
        String brandNameLabel;
        if (bookingModelApply != 0L) {
            // Null model strings become empty text rather than the word "null".
            transmissionLabel = transMissionTypeIsNull ? "" : transMissionType;
            fuelTypeLabel = fuelTypeIsNull ? "" : fuelType;
            brandImageName = !hasBrandImage ? "" : vehicleBrandImageName;
            brandNameLabel = brandNameIsNull ? "" : bookingBrandName;
        } else {
            transmissionLabel = null;
            fuelTypeLabel = null;
            brandImageName = null;
            brandNameLabel = null;
        }
        // Built only when the matching branch bit is set: a luggageCount of 2 gives "2 Baggage"
        // and a seatingCapacity of 5 gives "5 Seater".
        String baggageWithCount = (dirtyFlags & 0x800000L) != 0L ? luggageCount + " Baggage" : null;
        String seatingWithCount = (dirtyFlags & 0x200000L) != 0L ? seatingCapacity + " Seater" : null;
        String baggageLabel;
        String seatingLabel;
        if (bookingModelApply != 0L) {
            baggageLabel = hasLuggage ? baggageWithCount : " v";
            // A seating count that is zero, negative or null shows as empty text.
            seatingLabel = !hasSeating ? "" : seatingWithCount;
        } else {
            baggageLabel = null;
            seatingLabel = null;
        }
        if (bookingModelApply != 0L) {
            TextViewBindingAdapter.setText(this.baggageText, baggageLabel);
            // An empty brandImageName makes loadImage return without touching the view, so the
            // previous brand image stays on screen.
            ImageBindingAdapter.loadImage(this.brandImage, brandImageName, this.progressBar);
            TextViewBindingAdapter.setText(this.brandName, brandNameLabel);
            this.bookingTypeContainer.setVisibility(bookingTypeVisibility);
            TextViewBindingAdapter.setText(this.fuelTypeText, fuelTypeLabel);
            ImageViewBindingAdapter.setImageDrawable(this.transmissionIcon, transmissionDrawable);
            TextViewBindingAdapter.setText(this.transmissionText, transmissionLabel);
            TextViewBindingAdapter.setText(this.seatingText, seatingLabel);
            this.wifiText.setVisibility(wifiVisibility);
        }
        // Written only when bit 0x1 or 0x8 was set, so a model update on its own leaves
        // separatorText unchanged.
        if (displayTextApply != 0L) {
            TextViewBindingAdapter.setText(this.separatorText, displayText);
        }
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value of the wrong type fails the cast with ClassCastException. Any id other than
        // these three returns false, telling the caller the variable was not taken.
        if (com.elnozo.cars.BR.fareDetail == variableId) {
            setFareDetail((FareDetailResponse) variable);
            return true;
        }
        if (com.elnozo.cars.BR.displayText == variableId) {
            setDisplayText((String) variable);
            return true;
        }
        if (com.elnozo.cars.BR.bookingModel == variableId) {
            setBookingModel((SearchBookingModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never a
        // field change to handle.
        return false;
    }
}
