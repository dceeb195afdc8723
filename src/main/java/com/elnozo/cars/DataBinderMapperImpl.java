/*
 * Maps layout resource ids to the binding classes for this module's data-binding layouts. The
 * static block fills sLayoutIdCache, which both getDataBinder overloads and getLayoutId read. A
 * layout id missing from the cache yields null or 0, which lets the framework fall back to the
 * mappers returned by collectDependencies. For a listed layout, the inflated root must carry a tag
 * of the form "layout/<name>_0"; getDataBinder picks the binding class by layout and checks that
 * tag before constructing it. getLayoutId applies the same tag format in reverse, and
 * convertBrIdToString turns a variable index into its name.
 */
package com.elnozo.cars;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnozo.cars.databinding.BookingSummaryDialogBindingImpl;
import com.elnozo.cars.databinding.CarCardBindingImpl;
import com.elnozo.cars.databinding.CarDetailBinding;
import com.elnozo.cars.databinding.CheckoutItemBinding;
import com.elnozo.cars.databinding.CommunicationFragmentBindingImpl;
import com.elnozo.cars.databinding.DocumentVerificationBindingImpl;
import com.elnozo.cars.databinding.LoginSignUpBinding;
import com.elnozo.cars.databinding.PersonalDetailsBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
     * "not one of these layouts".
     */
    private static final int LAYOUT_BOOKINGSUMMARYDIALOGLAYOUT = 1;

    private static final int LAYOUT_COMMUNICATIONFRAGMENTLAYOUT = 2;

    private static final int LAYOUT_FAREDETAILDAILOGLAYOUT = 3;

    private static final int LAYOUT_FRAGMENTPERSONALDETAIL = 4;

    private static final int LAYOUT_FRAGMENTVALIDATEDOCBEFORECHECKOUT = 5;

    private static final int LAYOUT_SEARCHCABRESULTROW = 6;

    private static final int LAYOUT_SOLDOUTENQUIRYPOPUP = 7;

    private static final int LAYOUT_TENURELISTROW = 8;

    /**
     * Keys are R.layout ids and values are the local ids above. It is sized for the eight entries
     * the static block adds and is written nowhere else.
     */
    private static final SparseIntArray sLayoutIdCache = new SparseIntArray(8);

    static {
        sLayoutIdCache.put(R.layout.booking_summary_dialog_layout, LAYOUT_BOOKINGSUMMARYDIALOGLAYOUT);
        sLayoutIdCache.put(R.layout.communication_fragment_layout, LAYOUT_COMMUNICATIONFRAGMENTLAYOUT);
        sLayoutIdCache.put(R.layout.fare_detail_dailog_layout, LAYOUT_FAREDETAILDAILOGLAYOUT);
        sLayoutIdCache.put(R.layout.fragment_personal_detail, LAYOUT_FRAGMENTPERSONALDETAIL);
        sLayoutIdCache.put(R.layout.fragment_validate_doc_before_checkout, LAYOUT_FRAGMENTVALIDATEDOCBEFORECHECKOUT);
        sLayoutIdCache.put(R.layout.search_cab_result_row, LAYOUT_SEARCHCABRESULTROW);
        sLayoutIdCache.put(R.layout.sold_out_enquiry_popup, LAYOUT_SOLDOUTENQUIRYPOPUP);
        sLayoutIdCache.put(R.layout.tenure_list_row, LAYOUT_TENURELISTROW);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Adds the data-binding library's base-adapters mapper, so layouts and BR ids this class
        // does not know can still be resolved.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Turns the R.layout id into a local id; an unlisted layout gives 0 and goes straight to
        // the null return.
        int localizedLayoutId = sLayoutIdCache.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A listed layout whose root has no tag cannot be matched to a binding, so this throws
            // instead of returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the _0 tag of its own layout, and any other tag fails with
            // IllegalArgumentException naming the received tag. For example,
            // R.layout.tenure_list_row with the tag "layout/tenure_list_row_0" yields a
            // CheckoutItemBinding.
            switch(localizedLayoutId) {
                case  LAYOUT_BOOKINGSUMMARYDIALOGLAYOUT: {
                    if ("layout/booking_summary_dialog_layout_0".equals(tag)) {
                        return new BookingSummaryDialogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for booking_summary_dialog_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_COMMUNICATIONFRAGMENTLAYOUT: {
                    if ("layout/communication_fragment_layout_0".equals(tag)) {
                        return new CommunicationFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for communication_fragment_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_FAREDETAILDAILOGLAYOUT: {
                    // The binding class for each layout is fixed here: fare_detail_dailog_layout
                    // gives CarCardBindingImpl, search_cab_result_row gives CarDetailBinding and
                    // sold_out_enquiry_popup gives LoginSignUpBinding.
                    if ("layout/fare_detail_dailog_layout_0".equals(tag)) {
                        return new CarCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fare_detail_dailog_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPERSONALDETAIL: {
                    if ("layout/fragment_personal_detail_0".equals(tag)) {
                        return new PersonalDetailsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_personal_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTVALIDATEDOCBEFORECHECKOUT: {
                    if ("layout/fragment_validate_doc_before_checkout_0".equals(tag)) {
                        return new DocumentVerificationBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_validate_doc_before_checkout is invalid. Received: " + tag);
                }
                case  LAYOUT_SEARCHCABRESULTROW: {
                    if ("layout/search_cab_result_row_0".equals(tag)) {
                        return new CarDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for search_cab_result_row is invalid. Received: " + tag);
                }
                case  LAYOUT_SOLDOUTENQUIRYPOPUP: {
                    if ("layout/sold_out_enquiry_popup_0".equals(tag)) {
                        return new LoginSignUpBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for sold_out_enquiry_popup is invalid. Received: " + tag);
                }
                case  LAYOUT_TENURELISTROW: {
                    if ("layout/tenure_list_row_0".equals(tag)) {
                        return new CheckoutItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tenure_list_row is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layouts missing from sLayoutIdCache, because every listed layout either
        // returns a binding or throws above.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array has no first view to read a tag from, so this returns null before
        // the lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = sLayoutIdCache.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * The layout id for a root tag such as "layout/tenure_list_row_0", or 0 for a tag of no
     * layout listed here.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Scans every cached key and rebuilds its tag with layoutName, which costs one string
        // build per entry until a match. For example, "layout/sold_out_enquiry_popup_0" matches at
        // the key R.layout.sold_out_enquiry_popup.
        for (int i = 0; i < sLayoutIdCache.size(); i++) {
            int layoutId = sLayoutIdCache.keyAt(i);
            String name = "layout/" + layoutName(layoutId) + "_0";
            if (name.equals(tag)) {
                return layoutId;
            }
        }
        return 0;
    }

    /**
     * Maps a layout id back to its resource name through the local id. getLayoutId passes only
     * cached keys, so every call from there hits a named case; any other id gets an empty name.
     */
    private static String layoutName(int layoutId) {
        switch (sLayoutIdCache.get(layoutId)) {
            case LAYOUT_BOOKINGSUMMARYDIALOGLAYOUT: return "booking_summary_dialog_layout";
            case LAYOUT_COMMUNICATIONFRAGMENTLAYOUT: return "communication_fragment_layout";
            case LAYOUT_FAREDETAILDAILOGLAYOUT: return "fare_detail_dailog_layout";
            case LAYOUT_FRAGMENTPERSONALDETAIL: return "fragment_personal_detail";
            case LAYOUT_FRAGMENTVALIDATEDOCBEFORECHECKOUT: return "fragment_validate_doc_before_checkout";
            case LAYOUT_SEARCHCABRESULTROW: return "search_cab_result_row";
            case LAYOUT_SOLDOUTENQUIRYPOPUP: return "sold_out_enquiry_popup";
            case LAYOUT_TENURELISTROW: return "tenure_list_row";
            default: return "";
        }
    }

    /**
     * The index is the BR id: 0 is "_all", 2 is "displayText" and 3 is "bookingModel", which are
     * the ids BookingSummaryDialogBindingImpl passes to notifyPropertyChanged.
     */
    private static final String[] BR_NAMES = {"_all", "fareDetail", "displayText", "bookingModel", "item", "filter"};

    /**
     * The name of a BR id, or null for an id this module does not declare.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Checks both bounds, so -1 or 6 returns null instead of throwing.
        return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
    }
}
