/*
 * Lets the user pick a city, a rental mode and a pick-up/drop-off time range, checks availability
 * for that range, and hands the chosen range back to the caller as an activity result. onCreate
 * builds the city pager and resets both calendars through setupRentalTabs. It may then preload a
 * range from the launching intent, and only after that does it create the two date pickers over
 * those calendars. The picker callbacks update pickUpCalendar and dropOffCalendar and enable the
 * search button. The search button sends a CheckTimeRequest through the presenter, and onSuccess2
 * validates the span before returning the timestamps.
 */
package com.elnozo.cars.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.common.LoginPresenter;
import com.elnozo.cars.customViews.MyLinearLayout;
import com.elnozo.cars.customViews.MyRaidProBoldButton;
import com.elnozo.cars.customViews.RentalDateTimePicker;
import com.elnozo.cars.model.CityList;
import com.elnozo.cars.model.localApiRequset.CheckTimeRequest;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.home.adapter.FragmentTabAdapter;
import com.elnozo.cars.util.AlertHelper;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.AppStateHelper;
import com.elnozo.cars.util.AppState;
import com.elnozo.cars.util.InputValidator;
import com.elnozo.cars.util.ListUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ModifySearchScreen extends BaseActivity implements DateSelectionListener {

    @BindView(R.id.location)
    TextView location;

    @BindView(R.id.searchBtn)
    MyRaidProBoldButton mSearchBtn;

    @BindView(R.id.pickUpDate)
    AppCompatTextView mPickUpDate;
    @BindView(R.id.dropOffDate)
    AppCompatTextView mDropOffDate;
    @BindView(R.id.picUpLabel)
    AppCompatTextView mpicKUpLabel;
    @BindView(R.id.dropOfLabel)
    AppCompatTextView mDropOfLabel;
    @BindView(R.id.locationlayoutid)
    LinearLayout locationlayoutid;
    @BindView(R.id.dropDateLayout)
    LinearLayout mDropDateLayout;


    /**
     * Each flag is set once its calendar holds a chosen or restored value; the selection handlers
     * check the span only when both flags are set.
     */
    private boolean hasDropOffDate;
    private boolean hasPickUpDate;
    /**
     * Replaced with fresh calendars whenever setBookingType runs, so a tab switch discards both
     * chosen times.
     */
    private Calendar pickUpCalendar, dropOffCalendar;
    private LoginPresenter availabilityPresenter;
    /**
     * Shortest allowed span between pick-up and drop-off: 2592000000 ms for monthly, otherwise the
     * stored MINIMUM_HOUR_FOR_BOOKING. validateDates substitutes ONE_DAY_MILLIS when the value is
     * zero or negative.
     */
    private long minDurationMillis;
    //0- daily, 1- monthly
    private int bookingType;

    @BindView(R.id.viewPager)
    ViewPager mPager;
    private FragmentTabAdapter cityAdapter;
    private ArrayList<CityList> cityList;
    @BindView(R.id.txt_daily)
    TextView txt_daily;
    @BindView(R.id.txt_monthly)
    TextView txt_monthly;
    int scrollCount = 0;
    private RentalDateTimePicker pickUpPicker, dropOffPicker;
    /**
     * Index of the city whose name matches the stored SELECTED_USER_CITY_NAME; stays 0 when no
     * city matches.
     */
    private int selectedCityIndex = 0;
    /**
     * Reassigned by onPageScrolled on every scroll callback, for the page being left and the page
     * being entered.
     */
    private MyLinearLayout currentPageLayout = null, nextPageLayout = null;

    int subscriptionFlag = 0;

    /**
     * Pick-up and drop-off taps only pass a starting time to their picker through setCurrentDate;
     * the chosen times come back through the DateSelectionListener callbacks below.
     */
    @OnClick({R.id.pickUpDate, R.id.dropOffDate, R.id.searchBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pickUpDate:
                updatePickUpRange();
                break;
            case R.id.dropOffDate:
                updateDropOffRange();
                break;
            case R.id.searchBtn:
                checkAvailability();
        }
    }

    /**
     * Stores the given calendar as the drop-off value and shows the drop-off label. When a pick-up
     * is also set, a span of NINETY_DAYS_MILLIS or more shows a snackbar and leaves the search
     * button as it was, while a shorter span enables it. The calendar is then handed to
     * dropOffPicker as its selection.
     */
    @Override
    public void onPickUpDateSelected(Calendar calendar) {
        hasDropOffDate = true;
        mDropOfLabel.setVisibility(View.VISIBLE);
        dropOffCalendar = calendar;
        if (hasDropOffDate && hasPickUpDate && calendar != null && pickUpCalendar != null) {
            long diff = calendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis();
            if (diff >= AppConstants.NINETY_DAYS_MILLIS) {
                showSnackbar(getString(R.string.pickup_drop_time_diff_execed_error));
            } else {
                mSearchBtn.setEnabled(true);
            }
        }
        dropOffPicker.setSelectedCalendar(dropOffCalendar);
    }

    @Override
    public void showError(String msg) {
        AlertHelper.showSingleButtonDialog(getString(R.string.error), msg, this);
    }

    /**
     * Does nothing while dropOffPicker is null. Otherwise dropOffPicker.shiftCalendarTime adjusts
     * the given calendar by minDurationMillis, and the result is stored as the pick-up value.
     */
    @Override
    public void onDropOffDateSelected(Calendar calendar) {
        if (dropOffPicker != null) {
            dropOffPicker.shiftCalendarTime(calendar, minDurationMillis);
            hasPickUpDate = true;
            mpicKUpLabel.setVisibility(View.VISIBLE);
            pickUpCalendar = calendar;
            // An existing drop-off is moved to pick-up plus the minimum span, doubled when
            // InputValidator.isDateValid accepts the pick-up. With a 4-hour minimum and a 10:00
            // pick-up this gives 18:00, or else 14:00. dropOffCalendar is changed in place and
            // then passed to setDefaultReturnDate.
            if (hasDropOffDate && dropOffCalendar != null) {
                Long diff;
                if (InputValidator.isDateValid(calendar)) {
                    diff = calendar.getTimeInMillis() + minDurationMillis + minDurationMillis;
                } else {
                    diff = calendar.getTimeInMillis() + minDurationMillis;
                }
                dropOffCalendar.setTimeInMillis(diff);
                dropOffPicker.setDefaultReturnDate(dropOffCalendar);
            }

            // Same 90-day check as onPickUpDateSelected, now against the moved drop-off.
            if (hasDropOffDate && hasPickUpDate && dropOffCalendar != null && calendar != null) {

                long diff = dropOffCalendar.getTimeInMillis() - calendar.getTimeInMillis();
                if (diff >= AppConstants.NINETY_DAYS_MILLIS) {
                    showSnackbar(getString(R.string.pickup_drop_time_diff_execed_error));
                } else {
                    mSearchBtn.setEnabled(true);
                }
            }
            pickUpPicker.setSelectedCalendar(pickUpCalendar);
        }
    }

    /**
     * check availability for the selected time range
     */
    private void checkAvailability() {
        // Does nothing until onCreate has created the presenter. The city key is the one
        // onCitySelected stores, and the span itself is validated only later, in validateDates.
        if (availabilityPresenter != null) {

            int city = PreferenceStore.getInt("SELECTED_USER_CITY", 0);
            CheckTimeRequest request = new CheckTimeRequest(pickUpCalendar.getTimeInMillis(), dropOffCalendar.getTimeInMillis(), city);
            availabilityPresenter.checkTime(request);
        }
    }

    /**
     * Returns null for a position at or past the adapter's count, for example the page after the
     * last city while scrolling on the final one.
     */
    private MyLinearLayout getPageLayout(int position) {

        if (cityAdapter.getCount() > position) {
            return ((CityImageFragment) cityAdapter.getItem(position)).getRootLayout();
        }

        return null;
    }

    /**
     * Value 1 selects monthly mode and any other value daily mode; each sets the minimum span, the
     * drop-off row, the hints and the title. Both modes then clear the date texts, disable search
     * and replace both calendars. A caller restoring a range must therefore set the calendars
     * after this call, as onCreate does.
     */
    private void setBookingType(int i) {
        this.bookingType = i;
        if (bookingType == 1) {
            // 30 days, since 30 × 86400000 ms = 2592000000 ms.
            minDurationMillis = 2592000000L;
            mDropDateLayout.setVisibility(View.GONE);
            mSearchBtn.setText("Search Now");
            mDropOffDate.setEnabled(false);
            mPickUpDate.setHint("Subscription Start Date");
            onTitleSet("Find Cars For Subscription");
        } else {
            minDurationMillis = PreferenceStore.getLong("MINIMUM_HOUR_FOR_BOOKING");
            mDropDateLayout.setVisibility(View.VISIBLE);
            mDropOffDate.setEnabled(true);
            mDropOffDate.setHint(getString(R.string.drop_off_date_time));
            mPickUpDate.setHint(getString(R.string.pick_up_date_time));
            mSearchBtn.setText("Search Now");
            onTitleSet("Find Car For Daily Rental");
        }
        mDropOffDate.setText("");
        mPickUpDate.setText("");
        mSearchBtn.setEnabled(false);
        pickUpCalendar = AppStateHelper.getCalendar();
        dropOffCalendar = AppStateHelper.getCalendar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_home);
        cityList = (ArrayList<CityList>) AppState.getInstance().getCities();
        availabilityPresenter = new LoginPresenter(this, this);


        // Loads the cities here when AppState holds none; setupCityPager below builds one page per
        // city in this list.
        if (ListUtils.isEmpty(cityList)) {
            cityList = AppStateHelper.loadCities(this);
        }
        setupCityPager();
        dropOffCalendar = AppStateHelper.getCalendar();
        pickUpCalendar = AppStateHelper.getCalendar();
        // setupRentalTabs calls setBookingType(0), which replaces the two calendars just created,
        // so daily mode is the starting state.
        setupRentalTabs();

        //get modify search intent
        Intent intent = getIntent();
        // Only a launch carrying IS_FOR_MODIFY_SEARCH restores a previous range; these extra keys
        // match the ones submitResult returns.
        if (intent != null && intent.getBooleanExtra("IS_FOR_MODIFY_SEARCH", false)) {
            showHomeUp();
            //is for modify search get data
            Long pickUpTimestamp = intent.getLongExtra("PICK_UP_CALENDER_TIMESTAMP", 0L);
            Long dropOffTimestamp = intent.getLongExtra("DROP_OFF_CALENDER_TIMESTAMP", 0L);
            Calendar tempPickUpDate = AppStateHelper.getCalendar();
            // setBookingType runs before the timestamps are applied because it resets both
            // calendars. The modify_search label is set after it because setBookingType writes its
            // own button text.
            bookingType = intent.getIntExtra("BOOKING_TYPE", 0);
            setBookingType(bookingType);
            styleDailyTab(bookingType != 1);
            styleMonthlyTab(bookingType == 1);
            Calendar tempDropOffDate = AppStateHelper.getCalendar();
            mSearchBtn.setText(R.string.modify_search);
            // A timestamp of 0 means the extra was absent, so that calendar keeps the fresh value
            // from setBookingType.
            if (pickUpTimestamp != 0) {
                pickUpCalendar.setTimeInMillis(pickUpTimestamp);
                tempPickUpDate.setTimeInMillis(pickUpTimestamp);
                hasPickUpDate = true;
            }
            if (dropOffTimestamp != 0) {
                dropOffCalendar.setTimeInMillis(dropOffTimestamp);
                tempDropOffDate.setTimeInMillis(dropOffTimestamp);
                hasDropOffDate = true;
            }
            updateDateLabels();

        }

        //Now set the date range picker for pick up and drop off..
        createDatePickers();
        // Search is enabled here regardless of what setBookingType set, and this title replaces
        // the one setBookingType chose.
        mSearchBtn.setEnabled(true);
        onTitleSet("Find Your Self Drive Car");
    }

    /**
     * Must run after the calendars are final, because each picker receives the calendar object
     * current at this moment; later setBookingType calls assign new calendar objects to this
     * activity's fields.
     */
    private void createDatePickers() {
        pickUpPicker = new RentalDateTimePicker(this, mPickUpDate, this.getSupportFragmentManager(), false, pickUpCalendar, true);

        dropOffPicker = new RentalDateTimePicker(this, mDropOffDate, this.getSupportFragmentManager(), true, dropOffCalendar, false);
    }

    /**
     * Applies daily mode first, then routes the two tabs to selectRentalOption.
     */
    private void setupRentalTabs() {
        setBookingType(0);
        txt_daily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectRentalOption(0);
            }
        });
        txt_monthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectRentalOption(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on every resume, so minDurationMillis follows bookingType here as
        // well.
        if (bookingType != 1)
            minDurationMillis = PreferenceStore.getLong("MINIMUM_HOUR_FOR_BOOKING");
        else minDurationMillis = 2592000000L;
    }

    /**
     * Gives the drop-off picker a start of pick-up plus the minimum span, doubled when
     * InputValidator.isDateValid accepts the pick-up, as in onDropOffDateSelected. Any exception
     * is printed and the tap otherwise has no effect.
     */
    private void updateDropOffRange() {
        try {
            if (dropOffPicker != null) {
                Calendar calendar = AppStateHelper.getCalendar();
                Long pickUpstamp = pickUpCalendar.getTimeInMillis();
                Long diff;
                if (InputValidator.isDateValid(pickUpCalendar)) {
                    diff = pickUpCalendar.getTimeInMillis() + minDurationMillis + minDurationMillis;
                } else {
                    diff = pickUpCalendar.getTimeInMillis() + minDurationMillis;
                }
                calendar.setTimeInMillis(diff);
                dropOffPicker.setCurrentDate(calendar);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the pick-up picker a start three hours after the next half hour. For example, 14:10
     * rounds to 14:30 and gives 17:30, while 14:45 rounds to 15:00 and gives 18:00.
     */
    private void updatePickUpRange() {
        try {
            if (pickUpPicker != null) {
                Calendar calendar = AppStateHelper.getCalendar();
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.set(Calendar.SECOND, 0);
                if (calendar.get(Calendar.MINUTE) > 29) {
                    calendar.set(Calendar.MINUTE, 0);
                    // At 23:30 or later, HOUR_OF_DAY becomes 24, and Calendar's default leniency
                    // rolls this over to midnight of the next day.
                    calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 1);
                } else {
                    calendar.set(Calendar.MINUTE, 30);
                }
                calendar.setTimeInMillis(calendar.getTimeInMillis() + (DateUtils.HOUR_IN_MILLIS * 3));
                pickUpPicker.setCurrentDate(calendar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Continues the search by validating the range and returning it to the caller.
     */
    @Override
    public void onSuccess2() {
        submitResult();
    }

    /**
     * The result carries the same three extras that onCreate reads for a modify search, and the
     * activity then finishes; if validation fails, the activity stays open with the alert shown.
     */
    private void submitResult() {
        AppLogger.logDebug("jdoe25", "pickup Timestamp   " + pickUpCalendar.getTimeInMillis());
        AppLogger.logDebug("jdoe25", "drop Timestamp   " + dropOffCalendar.getTimeInMillis());
        if (validateDates()) {
            Intent intent = new Intent();
            intent.putExtra("PICK_UP_CALENDER_TIMESTAMP", pickUpCalendar.getTimeInMillis())
                    .putExtra("DROP_OFF_CALENDER_TIMESTAMP", dropOffCalendar.getTimeInMillis())
                    .putExtra("BOOKING_TYPE", bookingType);
            setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    /**
     * A span below the minimum, or above NINETY_DAYS_MILLIS, shows an alert and returns false. A
     * span exactly equal to NINETY_DAYS_MILLIS passes here, whereas the selection handlers show
     * the snackbar for it. In monthly mode the message reports 2592000000 / 3600000 = 720 hours.
     */
    private boolean validateDates() {
        // Overwrites the field itself, so the fallback stays until setBookingType or onResume sets
        // the value again.
        if (minDurationMillis <= 0) {
            minDurationMillis = AppConstants.ONE_DAY_MILLIS;
        }
        long hours = minDurationMillis / DateUtils.HOUR_IN_MILLIS;
        String msg = String.format(getString(R.string.pickup_drop_time_diff_error), hours);
        AppLogger.logDebug("jdoe", msg);
        if ((dropOffCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis()) < minDurationMillis) {
            AlertHelper.showSingleButtonDialog(getString(R.string.alert), msg, this);
            return false;
        } else if ((dropOffCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis()) > AppConstants.NINETY_DAYS_MILLIS) {
            AlertHelper.showSingleButtonDialog(getString(R.string.alert), getString(R.string.pickup_drop_time_diff_execed_error), this);
            return false;
        }
        return true;
    }

    @Override
    public void handleBack() {
        finish();
    }

    /**
     * select daily or monthly tab
     *
     * @param i 0- daily, 1- monthly
     */
    private void selectRentalOption(int i) {
        // Any value other than 0 selects monthly. The choice is stored as USER_PREFERRED_OPTION,
        // and switching tabs clears the chosen dates through setBookingType.
        if (i == 0) {
            setBookingType(0);
            styleDailyTab(true);
            styleMonthlyTab(false);
            PreferenceStore.setInt("USER_PREFERRED_OPTION", 0);
        } else {

            setBookingType(1);
            styleDailyTab(false);
            styleMonthlyTab(true);
            PreferenceStore.setInt("USER_PREFERRED_OPTION", 1);
        }
    }

    /**
     * set selected or unselected
     *
     * @param position selected position
     */
    private void onCitySelected(int position) {

        ((CityImageFragment) cityAdapter.getItem(position))
                .updateSelectionState(true, 1f);
        // The selected page is shown at full scale and every other page at 0.6, the same scales
        // that setupCityPager and onPageScrolled use.
        for (int i = 0; i < cityAdapter.getCount(); i++) {
            if (i != position) {
                ((CityImageFragment) cityAdapter.getItem(i))
                        .updateSelectionState(false, .6f);
            }
        }
        //put into the cache
        PreferenceStore.setInt("SELECTED_USER_CITY", cityList.get(position).getCityKey());
        // setupCityPager matches this stored name on a later launch to preselect the city;
        // checkAvailability reads the stored key.
        PreferenceStore.setString("SELECTED_USER_CITY_NAME", cityList.get(position).getCityDescription());
        AppLogger.logDebug("jdoe", "currently " + mPager.getCurrentItem());
        AppLogger.logDebug("jdoe", "selected city is  " + (cityList.get(position)).getCityDescription());
    }

    private void setupCityPager() {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For a 1080 px wide display, 1080 / 2.8 × 2 ≈ 771, so the margin is -771 and the
        // neighbouring pages overlap into the current one.
        int w = (int) (metrics.widthPixels / 2.8 * 2);

        mPager.setPageMargin(-(int) (w));

        cityAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        for (int i = 0; i < cityList.size(); i++) {
            CityList cityTab = cityList.get(i);
            // When several cities match the stored name, the last match becomes selectedCityIndex.
            if (cityTab.getCityDescription().equals(PreferenceStore.getString("SELECTED_USER_CITY_NAME"))) {
                cityTab.setSelected(true);
                selectedCityIndex = i;
                CityImageFragment fragment = CityImageFragment.newInstance(cityTab, i, 1f);
                cityAdapter.addFragment(fragment, "");
            } else {
                CityImageFragment fragment = CityImageFragment.newInstance(cityTab, i, .6f);
                cityAdapter.addFragment(fragment, "");
            }
        }
        mPager.setAdapter(cityAdapter);

        try {
            mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int mCurrentPageIndex, float mPositionOffset, int mPositionOffsetPixels) {

                    // Offsets outside 0 to 1 are ignored.
                    if (!(mPositionOffset >= 0f && mPositionOffset <= 1f)) {
                        return;
                    }
                    {
                        // shrink the current page and grow the next one while scrolling
                        try {
                            // Across one page, the current layout shrinks from 1 to about 0.6
                            // while the next grows from 0.6 to about 1; at offset 0.5 both are at
                            // 0.8. A null current layout throws, and the exception is caught and
                            // printed.
                            currentPageLayout = getPageLayout(mCurrentPageIndex);

                            nextPageLayout = getPageLayout(mCurrentPageIndex + 1);
                            currentPageLayout.
                                    setScaleBoth(1f - (float) (mPositionOffset * 0.39999998f));
                            if (nextPageLayout != null) {
                                nextPageLayout.setScaleBoth((float) (.6f + mPositionOffset * 0.39999998f));
                            }
                            scrollCount++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }


                @Override
                public void onPageScrollStateChanged(int i) {

                }

                @Override
                public void onPageSelected(int position) {
                    onCitySelected(position);
                }
            });
            // The listener is registered before this jump, so a change of page runs
            // onCitySelected.
            mPager.setCurrentItem(selectedCityIndex);
            // A limit equal to the city count keeps every city page retained instead of destroyed
            // when it scrolls off screen.
            mPager.setOffscreenPageLimit(cityList.size());
        } catch (Exception e) {
            AppLogger.logException("Exception at home screen ", e.getCause());
            AppLogger.logError("Exception at home screen " + e.getMessage());
            e.printStackTrace();
        }


    }

    /**
     * When unselected, the daily tab gets a white background, whereas the monthly tab has its
     * background removed.
     */
    private void styleDailyTab(boolean value) {
        if (value == true) {
            txt_daily.setTextColor(getResources().getColor(R.color.white));
            txt_daily.setBackground(getResources().getDrawable(R.drawable.rounded_blue_gradient));
        } else {
            txt_daily.setTextColor(getResources().getColor(R.color.purple_color));
            txt_daily.setBackgroundColor(getResources().getColor(R.color.white));
        }

    }

    private void styleMonthlyTab(boolean value) {
        if (value == true) {
            txt_monthly.setTextColor(getResources().getColor(R.color.white));
            txt_monthly.setBackground(getResources().getDrawable(R.drawable.rounded_blue_gradient));
        } else {
            txt_monthly.setTextColor(getResources().getColor(R.color.purple_color));
            txt_monthly.setBackground(null);
        }

    }

    /**
     * update date labels on modify search
     */
    private void updateDateLabels() {
        // Formats as dd-MM-yyyy, then three spaces, then HH:mm. MONTH is zero-based, hence the +1,
        // and Locale.ENGLISH keeps the digits ASCII. For example, day 5 of the third month at 9:07
        // shows 05-03-, the year, then 09:07.
        mPickUpDate.setText(String.format(Locale.ENGLISH, "%02d", pickUpCalendar.get(Calendar.DAY_OF_MONTH)) + "-" + String.format(Locale.ENGLISH, "%02d", (pickUpCalendar.get(Calendar.MONTH) + 1)) + "-"
                + pickUpCalendar.get(Calendar.YEAR) + "   " + String.format(Locale.ENGLISH, "%02d", pickUpCalendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.format(Locale.ENGLISH, "%02d", pickUpCalendar.get(Calendar.MINUTE)));
        mDropOffDate.setText(String.format(Locale.ENGLISH, "%02d", dropOffCalendar.get(Calendar.DAY_OF_MONTH)) + "-" + String.format(Locale.ENGLISH, "%02d", (dropOffCalendar.get(Calendar.MONTH) + 1)) + "-"
                + dropOffCalendar.get(Calendar.YEAR) + "   " + String.format(Locale.ENGLISH, "%02d", dropOffCalendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.format(Locale.ENGLISH, "%02d", dropOffCalendar.get(Calendar.MINUTE)));
    }

}
