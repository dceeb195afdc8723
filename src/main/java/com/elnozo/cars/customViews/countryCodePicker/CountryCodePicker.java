/*
 * Holds one selected region as an ISO name code and always shows its calling code. Every change of
 * selection, whether from code or from the dialog, goes through showSelectedCountry to refresh the
 * "+code" text. The libphonenumber utility is created once and shared by all instances. A tap
 * builds a list dialog of the utility's supported regions, sorted by English country name.
 */
package com.elnozo.cars.customViews.countryCodePicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

/**
 * Country code picker shown as "+code". A tap lists the countries libphonenumber knows; picking
 * one selects it and calls the OnCountryChangeListener. Codes and number checks come from
 * libphonenumber's metadata.
 */
public class CountryCodePicker extends AppCompatTextView {

    /** Called after the user picks another country. */
    public interface OnCountryChangeListener {
        void onCountrySelected();
    }

    /**
     * Shared by all pickers. phoneUtil() creates it on first use rather than when the class loads.
     */
    private static PhoneNumberUtil phoneNumberUtil;

    /**
     * The selection before any call to setDefaultCountryUsingNameCode; init shows it as "+91".
     */
    private String selectedNameCode = "IN";
    private OnCountryChangeListener onCountryChangeListener;

    public CountryCodePicker(Context context) {
        super(context);
        init();
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountryCodePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(v -> showCountryList());
        showSelectedCountry();
    }

    private PhoneNumberUtil phoneUtil() {
        if (phoneNumberUtil == null) {
            // Built from the application context, so the static field does not keep an activity
            // alive.
            phoneNumberUtil = PhoneNumberUtil.createInstance(getContext().getApplicationContext());
        }
        return phoneNumberUtil;
    }

    /** Selects a country by its ISO name code ("IN", "in"). An unknown code keeps the selection. */
    public void setDefaultCountryUsingNameCode(String nameCode) {
        if (nameCode == null) {
            return;
        }
        // Upper-cased in Locale.ENGLISH so that "in" matches "IN" whatever the device locale.
        String code = nameCode.toUpperCase(Locale.ENGLISH);
        // Only regions libphonenumber supports are accepted. Any other code leaves the selection
        // and the text unchanged, and no listener is called here in any case.
        if (phoneUtil().getSupportedRegions().contains(code)) {
            selectedNameCode = code;
            showSelectedCountry();
        }
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.onCountryChangeListener = listener;
    }

    /** The calling code of the selected country without "+", e.g. "91". */
    public String getSelectedCountryCode() {
        // selectedNameCode only ever holds a supported region, so a real code comes back: "IN"
        // gives "91".
        return String.valueOf(phoneUtil().getCountryCodeForRegion(selectedNameCode));
    }

    /** The ISO name code of the selected country, e.g. "IN". */
    public String getSelectedCountryNameCode() {
        return selectedNameCode;
    }

    /**
     * Whether number (without the country code) is a valid phone number of the country given by
     * its calling code and name code.
     */
    public boolean isValidNumber(String countryCode, String nameCode, String number) {
        if (number == null || nameCode == null) {
            return false;
        }
        try {
            // With the leading "+", the country code is read from the text itself and the name
            // code serves only as the default region. For example, "91" and "9876543210" are
            // parsed as "+919876543210".
            Phonenumber.PhoneNumber phoneNumber = phoneUtil().parse("+" + countryCode + number, nameCode.toUpperCase(Locale.ENGLISH));
            // Checking against the region as well means a calling code and name code that do not
            // belong together, such as "1" with "IN", fail.
            return phoneUtil().isValidNumberForRegion(phoneNumber, nameCode.toUpperCase(Locale.ENGLISH));
        } catch (NumberParseException e) {
            return false;
        }
    }

    private void showSelectedCountry() {
        // The layout editor shows a fixed "+91" without loading the phone metadata.
        if (isInEditMode()) {
            setText("+91");
            return;
        }
        setText("+" + getSelectedCountryCode());
    }

    private void showCountryList() {
        // Copied into a list so it can be sorted. It is final because the item click handler
        // indexes it later.
        final List<String> regions = new ArrayList<>(phoneUtil().getSupportedRegions());
        Collections.sort(regions, (a, b) -> countryName(a).compareToIgnoreCase(countryName(b)));
        CharSequence[] names = new CharSequence[regions.size()];
        for (int i = 0; i < regions.size(); i++) {
            names[i] = countryName(regions.get(i));
        }
        new AlertDialog.Builder(getContext())
                .setItems(names, (dialog, which) -> {
                    // which indexes names, which was built from regions in the same order, so it
                    // maps back to the chosen region.
                    selectedNameCode = regions.get(which);
                    showSelectedCountry();
                    if (onCountryChangeListener != null) {
                        // Only a pick in the dialog calls the listener;
                        // setDefaultCountryUsingNameCode never does.
                        onCountryChangeListener.onCountrySelected();
                    }
                })
                .show();
    }

    private static String countryName(String nameCode) {
        // A locale with only a country set gives that country's English name, for example "IN"
        // gives "India".
        return new Locale("", nameCode).getDisplayCountry(Locale.ENGLISH);
    }
}
