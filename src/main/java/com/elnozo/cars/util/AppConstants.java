/*
 * Fixed values such as booking time limits, picker labels, dialog texts and spinner entries sit
 * beside mutable static fields that carry the current search and payment choices from screen to
 * screen. The only logic is getSelectedCity: it rebuilds the city list from the JSON saved under
 * META_CITY_DATA and looks in it for the int saved under SELECTED_USER_CITY, so both values must
 * be stored before it can return a city. getCancelReasons builds its list afresh on each call.
 */
package com.elnozo.cars.util;

import com.elnozo.cars.model.cibil.stateResponse.StateResponse;
import com.elnozo.cars.model.localApiResponse.CityData;
import com.elnozo.cars.prefs.PreferenceStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * App-wide constants, and the values that screens hand to each other through static fields.
 */
public class AppConstants {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; the L suffix makes the whole product long arithmetic.
     */
    public static final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;
    /**
     * 90 × 86,400,000 = 7,776,000,000, which is above the int maximum of 2,147,483,647, so this
     * value must stay long.
     */
    public static final long NINETY_DAYS_MILLIS = 90L * ONE_DAY_MILLIS;
    /**
     * Booking length bounds in milliseconds: at least one day and at most ninety days.
     */
    public static final long MIN_BOOKING_MILLIS = ONE_DAY_MILLIS;
    public static final long MAX_BOOKING_MILLIS = NINETY_DAYS_MILLIS;

    // Sorted, so the time picker's Arrays.binarySearch finds each label.
    public static final String[] MERIDIEM_OPTIONS = {"AM", "PM"};
    /**
     * The zero-padding makes string order match month order ("09" sorts before "10"), so this
     * array is sorted too.
     */
    public static final String[] MONTH_NAMES = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
    /**
     * Quarter-hour steps, ascending both as strings and as numbers.
     */
    public static final String[] MINUTE_OPTIONS = {"00", "15", "30", "45"};

    public static final String offerNotApplicableMessage = "This offer is not applicable on the selected card.";
    public static final String travelProtectionTitle = "Travel Protection";
    public static final String tripProtectionTitle = "Trip Protection Plan";
    public static final String termsHtml = "<html><body><p>I agree to the rental terms and conditions, and I will carry my original driving licence and an ID proof at pick-up.</p></body></html>";

    /** Pick-up and drop-off date texts of the current search. */
    public static String selectedPickupDate;
    public static String selectedDropDate;
    /** The payment option chosen on the payment screen. */
    public static String selectedOptionKey;

    /** Amazon Pay wallet: linked flag and current balance. */
    public static Boolean defaultFalseFlag = false;
    public static String defaultCode = "0";

    /**
     * A plain static: it lasts as long as the process and starts false.
     */
    public static boolean booleanFlag;

    /** Car types from the app meta data (checkApp). */
    public static ArrayList<String> cancelReasons = new ArrayList<>();

    /** States from the statelist API; the state spinners list stateNameOptions in this order after their prompt. */
    public static ArrayList<StateResponse.States> statesList = new ArrayList<>();

    /**
     * Position 0 is the prompt, which the cancel dialog's caller rejects, and "Others" asks for a
     * comment.
     */
    public static ArrayList<String> getCancelReasons() {
        // Each call returns a new list, so a caller that edits its copy changes no other caller's
        // list.
        return new ArrayList<>(Arrays.asList("Select Reason", "Change of plans", "Booked by mistake",
                "Found a better price elsewhere", "Pick-up time or place does not suit me", "Others"));
    }

    /**
     * The meta data city (META_CITY_DATA) whose key is the selected city (SELECTED_USER_CITY), or
     * null when none matches or nothing is stored.
     */
    public static CityData getSelectedCity() {
        String stored = PreferenceStore.getString("META_CITY_DATA");
        if (stored == null || stored.isEmpty()) {
            return null;
        }
        // The anonymous TypeToken subclass keeps CityData as the element type, which a plain
        // ArrayList.class would lose to erasure.
        Type listType = new TypeToken<ArrayList<CityData>>() {
        }.getType();
        ArrayList<CityData> cityData = new Gson().fromJson(stored, listType);
        // The selected city is stored as an int and compared as text, so 12 matches a cityKey of
        // "12"; when nothing is stored the key is "0".
        String selectedKey = String.valueOf(PreferenceStore.getInt("SELECTED_USER_CITY", 0));
        for (CityData city : cityData) {
            if (selectedKey.equals(city.getCityKey())) {
                return city;
            }
        }
        return null;
    }

    public enum ScreenId {
        LOGIN, SIGNUP, FORGOT_PWD, RESET_PWD, VERIFY_OTP, SELECT_CITY, SELECT_OPTION,
        ALL_BOOKING, UPCOMING_BOOKING, CANCELLED_BOOKING
    }

    public enum ProfileAction {
        GET_PROFILE, UPDATE_PROFILE, DELETE_PROFILE
    }

    public enum PackageType {
        P_120, P_300, P_UNLTD
    }

    /**
     * Spinner entries. Position 0 is the prompt; a selected position is sent as the CIBIL code
     * (gender 1 female, 2 male, 3 transgender; address type 01 permanent, 02 residence, 03 office,
     * 04 not categorised; state i is statesList.get(i - 1)).
     */
    public static class FormOptions {
        public static final String[] genderOptions = {"Select Gender", "Female", "Male", "Transgender"};
        public static final String[] addressTypeOptions = {"Select Address Type", "Permanent", "Residence", "Office", "Not Categorized"};
        /**
         * There are 38 entries: the prompt and 37 names. Choosing "Jammu & Kashmir" (position 1)
         * sends code 1 and pairs it with statesList.get(0).
         */
        public static final String[] stateNameOptions = {"Select State", "Jammu & Kashmir", "Himachal Pradesh",
                "Punjab", "Chandigarh", "Uttarakhand", "Haryana", "Delhi", "Rajasthan", "Uttar Pradesh", "Bihar",
                "Sikkim", "Arunachal Pradesh", "Nagaland", "Manipur", "Mizoram", "Tripura", "Meghalaya", "Assam",
                "West Bengal", "Jharkhand", "Odisha", "Chhattisgarh", "Madhya Pradesh", "Gujarat", "Daman & Diu",
                "Dadra & Nagar Haveli", "Maharashtra", "Andhra Pradesh", "Karnataka", "Goa", "Lakshadweep",
                "Kerala", "Tamil Nadu", "Puducherry", "Andaman & Nicobar Islands", "Telangana", "Ladakh"};
    }
}
