/*
 * Runs the home screen of a car rental app: a daily/monthly switch, pickup and drop-off date
 * fields, a search button, and sections of deals, features, reasons and user reviews that
 * HomePresenter fills through the HomeView callbacks. onCreate builds the date pickers and
 * restores the stored booking type. That restore resets the dates through applyBookingType,
 * resetDates, onPickupDateChanged, setDropOffDefault and onReturnDateChanged, and only then is
 * HomePresenter created and content requested. A debounced search tap calls checkAvailability, and
 * onSuccess2 continues into openSearchResults, which checks the span and starts the results
 * screen. The dates that screen returns are written back in onActivityResult. pickUpCalendar,
 * dropOffCalendar, bookingType and minBookingMillis are shared by all these paths, and much of the
 * state is mirrored in PreferenceStore.
 */
package com.elnozo.cars.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixvora.ixvora.IxvoRaApi;
import com.elnozo.cars.R;
import com.elnozo.cars.analytics.UserSessionHelper;
import com.elnozo.cars.common.BottomNavigationDrawerActivity;
import com.elnozo.cars.common.LoginPresenter;
import com.elnozo.cars.common.ElnoZoApplication;
import com.elnozo.cars.customViews.MyRaidProBoldButton;
import com.elnozo.cars.customViews.PickupDateTimeFragment;
import com.elnozo.cars.customViews.RentalDateTimePicker;
import com.elnozo.cars.customViews.pager.CommentPageTransformer;
import com.elnozo.cars.home.presenter.HomePresenter;
import com.elnozo.cars.home.view.HomeView;
import com.elnozo.cars.model.CityList;
import com.elnozo.cars.model.ReviewRequest;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.deals.response.DealModel;
import com.elnozo.cars.model.event.EventRequest;
import com.elnozo.cars.model.home.response.FeaturesDataList;
import com.elnozo.cars.model.home.response.TestimonialsResponse;
import com.elnozo.cars.model.home.response.UserCommentList;
import com.elnozo.cars.model.home.response.WhyRideDataList;
import com.elnozo.cars.model.localApiRequset.CheckTimeRequest;
import com.elnozo.cars.model.localApiRequset.LoginSignupRequest;
import com.elnozo.cars.model.settings.FAQData;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.prefs.UserKeys;
import com.elnozo.cars.ui.checkout.dates.CityPickListener;
import com.elnozo.cars.ui.home.adapter.CommentPagerAdapter;
import com.elnozo.cars.ui.home.adapter.FeaturesBenefitsAdapter;
import com.elnozo.cars.ui.home.adapter.RecentSearchesAdapter;
import com.elnozo.cars.ui.home.adapter.TrendingOffersAdapter;
import com.elnozo.cars.ui.home.adapter.WhyRideAdapter;
import com.elnozo.cars.ui.notification.NotificationScreen;
import com.elnozo.cars.ui.searchCar.SearchCabScreen;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.AppState;
import com.elnozo.cars.util.AppUtils;
import com.elnozo.cars.util.DialogHelper;
import com.elnozo.cars.util.AlertHelper;
import com.elnozo.cars.util.InputValidator;
import com.elnozo.cars.util.JsonUtils;
import com.elnozo.cars.util.ListUtils;
import com.elnozo.cars.util.NetworkUtils;
import com.synnapps.carouselview.CarouselView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the view for HomePresenter, EventPresenter and LoginPresenter, and takes date and city
 * picks from the picker widgets through the listener interfaces it implements. It takes both
 * DateSelectionListener types, so the date callbacks below come from two interfaces.
 */
public class HomeActivity extends BottomNavigationDrawerActivity implements HomeView, com.elnozo.cars.ui.home.DateSelectionListener, EventView, CityPickListener, com.elnozo.cars.callbacks.DateSelectionListener {

    /**
     * Set by the first back press and cleared 2000 ms later by resetBackPressed. A second press
     * while it is true exits the app.
     */
    boolean backPressed = false;
    @BindView(R.id.cl_trending_offers)
    ConstraintLayout clTrendingOffers;
    @BindView(R.id.rg_trending_offers)
    RadioGroup rgOffers;
    @BindView(R.id.rv_trending_offers)
    ViewPager2 offersViewPager;
    @BindView(R.id.comments_view)
    ViewPager2 commentsPager;
    @BindView(R.id.btn_next)
    CardView btnNext;
    @BindView(R.id.btn_prev)
    CardView btnPrev;
    @BindView(R.id.recent_searches_view)
    RecyclerView recent_searches_view;
    @BindView(R.id.rv_features_benefits)
    RecyclerView rvFeatures;
    @BindView(R.id.feature_benefits_title)
    TextView featuresTitle;
    @BindView(R.id.feature_benefits_desc)
    TextView featuresDesc;
    @BindView(R.id.tv_why_ride_title)
    TextView whyRideTitle;
    @BindView(R.id.why_ride_desc)
    TextView whyRideDesc;
    @BindView(R.id.rv_why_ride)
    RecyclerView rvWhyRide;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.tv_comment_title)
    TextView userCommentsTitle;
    @BindView(R.id.tv_comment_desc)
    TextView userCommentsDesc;
    BottomSheetDialogFragment citySheet;
    @BindView(R.id.locationlayoutid)
    LinearLayout locationlayoutid;

    @BindView(R.id.cl_why_ride)
    ConstraintLayout clWhyRide;

    @BindView(R.id.cl_user_comments)
    ConstraintLayout clUserComments;

    @BindView(R.id.cl_features_benefits)
    ConstraintLayout clFeaturesBenefits;

    @BindView(R.id.pickuplayout)
    LinearLayout pickuplayout;

    @BindView(R.id.dropDateLayout)
    LinearLayout mDropDateLayout;

    @BindView(R.id.picUpLabel)
    AppCompatTextView mpicKUpLabel;

    @BindView(R.id.dropOfLabel)
    AppCompatTextView mDropOfLabel;

    @BindView(R.id.pickUpDate)
    AppCompatTextView mPickUpDate;

    @BindView(R.id.dropOffDate)
    AppCompatTextView mDropOffDate;

    /**
     * Each flag turns true the first time its date is set and is never reset. The snackbar and
     * search-enable checks only run once both flags are true.
     */
    private boolean hasPickUpDate, hasDropOffDate;

    @BindView(R.id.searchBtn)
    MyRaidProBoldButton mSearchBtn;
    private HomePresenter homePresenter;
    /**
     * These are the working pickup and drop-off instants read by validation, search and event
     * code. Several callbacks replace these references outright instead of copying into them, so
     * the pickers and dialogs may hold the same objects.
     */
    private Calendar pickUpCalendar, dropOffCalendar;
    /**
     * Holds whichever PickupDateTimeFragment was shown last. onPickupDateChanged uses it to push a
     * default drop-off time before reopening the dialog.
     */
    private PickupDateTimeFragment dateDialog;
    private RentalDateTimePicker pickUpPicker, dropOffPicker;
    /**
     * One timestamp, taken from SystemClock.elapsedRealtime, is shared by all debounced taps. A
     * date-field tap therefore also blocks a search tap for the next 1500 ms.
     */
    private long lastClickTime = 0;
    FeaturesBenefitsAdapter featuresAdapter;
    TrendingOffersAdapter offersAdapter;
    CommentPagerAdapter commentsAdapter;
    private LoginPresenter apiPresenter;
    /**
     * Controls whether onResume may show the rating dialog. It starts true, and some notification
     * extras in the launch intent clear it.
     */
    private boolean rateScreenAllowed;
    private ArrayList<CityList> cities;
    /**
     * Makes sure the rating dialog is shown at most once per activity instance, even though
     * onResume runs many times.
     */
    private boolean rateScreenShown;
    private EventPresenter eventPresenter;
    private Context homeContext;
    /**
     * 0 means the daily mode and 1 the monthly mode. setBookingType maps any non-zero value to 1,
     * and the value is sent to SearchCabScreen as BOOKING_TYPE.
     */
    int bookingType;
    /**
     * This is the minimum gap between pickup and drop-off. It comes from the stored
     * MINIMUM_HOUR_FOR_BOOKING in daily mode, or the fixed 2592000000 in monthly mode. It also
     * feeds the default drop-off computation.
     */
    private long minBookingMillis;
    @BindView(R.id.txt_daily)
    TextView txt_daily;
    @BindView(R.id.txt_monthly)
    TextView txt_monthly;
    /**
     * Holds the tab labels, which double as the keys of dealsByType. The RadioGroup listener looks
     * deals up by the button text, so the two must match exactly.
     */
    private String[] durationLabels;
    /**
     * Maps each tab label to its unexpired deals. It is rebuilt from scratch on every setDeals
     * call.
     */
    private HashMap<String, ArrayList<DealModel>> dealsByType;
    /**
     * Rebuilt on each search as "<millis>_<userId>" and also saved to preferences, so later
     * screens can tie their events to this search.
     */
    String eventReferenceId = "";

    /**
     * Called when there are no deals to show. It hides the whole trending-offers block rather than
     * leaving an empty pager.
     */
    @Override
    public void showNoDeals() {
        clTrendingOffers.setVisibility(View.GONE);
    }

    /**
     * Runs from the Handler posted in handleBack, which ends the double-press window.
     */
    private void resetBackPressed() {
        backPressed = false;
    }


    @BindView(R.id.carouselView)
    CarouselView customCarouselView;

    /**
     * Both dialog helpers build a fresh PickupDateTimeFragment over the shared calendars. They
     * differ only in the boolean flag. An exception thrown by show() is printed and the dialog is
     * skipped.
     */
    private void showPickUpDialog() {
        try {
            dateDialog = new PickupDateTimeFragment(pickUpCalendar, dropOffCalendar, true, this);
            dateDialog.show(getSupportFragmentManager(), "Dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDropOffDialog() {
        try {
            dateDialog = new PickupDateTimeFragment(pickUpCalendar, dropOffCalendar, false, this);
            dateDialog.show(getSupportFragmentManager(), "Dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles every clicked view through one switch on its id. The comment pager arrows move one
     * page with animation. The three booking controls share the lastClickTime debounce.
     */
    @OnClick({R.id.btn_next, R.id.btn_prev, R.id.pickuplayout, R.id.searchBtn, R.id.dropDateLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                commentsPager.setCurrentItem(commentsPager.getCurrentItem() + 1, true);
                break;
            case R.id.btn_prev:
                commentsPager.setCurrentItem(commentsPager.getCurrentItem() - 1, true);
                break;
            case R.id.pickuplayout:
                // Debounce example: two taps at 10,000 ms and 11,500 ms differ by 1500, which is
                // under 2000, so the second tap returns without opening anything.
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                showDropOffDialog();
                break;
            case R.id.searchBtn:
                // The search button uses a shorter 1500 ms window against the same lastClickTime.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                Log.e("timestamps", "--> " + mDropOffDate.getText() + " " + " " + dropOffCalendar.getTimeInMillis());
                // Only sends the availability request here. Opening the results screen happens
                // later, in onSuccess2.
                checkAvailability();
                try {
                    // Copies the displayed date texts into static AppConstants fields so other
                    // screens can read them without extras.
                    AppConstants.selectedPickupDate = mPickUpDate.getText().toString();
                    AppConstants.selectedDropDate = mDropOffDate.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.dropDateLayout:
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                // The drop-off tap only opens its dialog once the pickup text is non-empty and is
                // no longer the placeholder string. Until then the user gets a snackbar asking for
                // the pickup date.
                String pickUpDate = mPickUpDate.getText().toString().trim();
                if (!TextUtils.isEmpty(pickUpDate) && !pickUpDate.equals(getString(R.string.pick_up_date_time))) {
                    showPickUpDialog();
                } else {
                    showSnackbar("Please select the pickup date first.");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs only when validateBookingDates passes. It then logs the search event and starts
     * SearchCabScreen for result code 1038, which onActivityResult matches.
     */
    private void openSearchResults() {
        if (validateBookingDates()) {
            sendSearchEvent();
             try{
               Bundle searchBundle = new Bundle();
              // This analytics bundle is built inside its own try, so a failure in
              // UserSessionHelper cannot stop the navigation that follows.
              searchBundle.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
            searchBundle.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());
         UserSessionHelper.populateUserBundle(searchBundle, "SEARCH_BUTTON_CLICK");
              }catch(Exception ignore1){
              ignore1.printStackTrace();
              }
            AppLogger.logInfo("anku25", "pickup Timestamp   " + pickUpCalendar.getTimeInMillis());
            AppLogger.logInfo("anku25", "drop Timestamp   " + dropOffCalendar.getTimeInMillis());


            AppLogger.logInfo("anku25", "Timestamp   Diff" + (dropOffCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis()));
            AppLogger.logInfo("anku25", "Timestamp   Diff86400000");

            Intent intent = new Intent(this, SearchCabScreen.class);
            intent.putExtra("PICK_UP_CALENDER_TIMESTAMP", pickUpCalendar.getTimeInMillis());
            // Builds an instant 30 calendar days after the pickup at the same hour and minute,
            // with seconds zeroed. Day overflow rolls into the next month. For example, a pickup
            // at 09:30 gives 09:30 thirty days later.
            Calendar monthCalendar = Calendar.getInstance();
            int nextMonth = pickUpCalendar.get(Calendar.MONTH);
            int nextDayOfMonth = pickUpCalendar.get(Calendar.DAY_OF_MONTH);

            int nextYear = pickUpCalendar.get(Calendar.YEAR);
            monthCalendar.set(nextYear, nextMonth, nextDayOfMonth + 30, pickUpCalendar.get(Calendar.HOUR_OF_DAY), pickUpCalendar.get(Calendar.MINUTE), 0);
            long monthRangeMillies = monthCalendar.getTimeInMillis();

            // Daily searches pass the chosen drop-off time. Monthly searches ignore
            // dropOffCalendar and pass the pickup-plus-30-days instant instead.
            if (bookingType == 0) {
                intent.putExtra("DROP_OFF_CALENDER_TIMESTAMP", dropOffCalendar.getTimeInMillis());
            } else {
                intent.putExtra("DROP_OFF_CALENDER_TIMESTAMP", monthRangeMillies);
            }
            intent.putExtra("BOOKING_TYPE", bookingType);
            // The request code 1038 must match the check in onActivityResult, or the returned
            // dates are never applied.
            startActivityForResult(intent, 1038);
        }


    }


    private void openNotifications() {
        startActivity(new Intent(this, NotificationScreen.class));
    }

    /**
     * All three testimonial callbacks share the same pattern. A non-empty list shows the section,
     * sets its title and description, and builds its list. A null response or an empty list hides
     * the section.
     */
    @Override
    public void showFeatures(TestimonialsResponse<FeaturesDataList> response) {
        if (response != null && response.getData().size() > 0) {
            clFeaturesBenefits.setVisibility(View.VISIBLE);
            featuresTitle.setText(response.getTitle1());
            featuresDesc.setText(response.getDescription1());
            setupFeatures(response.getData());
        } else {
            clFeaturesBenefits.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFaq(TestimonialsResponse<FAQData> response) {

    }


    @Override
    public void showUserComments(TestimonialsResponse<UserCommentList> response) {
        if (response != null && response.getData().size() > 0) {
            clUserComments.setVisibility(View.VISIBLE);
            // Newlines are removed from this title only, so the review header stays on one line.
            userCommentsTitle.setText(response.getTitle1().replace("\n", ""));
            userCommentsDesc.setText(response.getDescription1());
            setupComments(response.getData());
        } else {
            clUserComments.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWhyRide(TestimonialsResponse<WhyRideDataList> response) {
        if (response != null && response.getData().size() > 0) {
            clWhyRide.setVisibility(View.VISIBLE);
            whyRideTitle.setText(response.getTitle1());
            whyRideDesc.setText(response.getDescription1());
            setupWhyRide(response.getData());
        } else {
            clWhyRide.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the deals into the "Daily" and "Monthly" lists and then rebuilds the offers UI. The
     * section is shown whenever the input list is non-empty, even if every deal turns out to be
     * expired.
     */
    private void setDeals(ArrayList<DealModel> dealModelArrayList) {
        durationLabels = new String[]{"Daily", "Monthly"};

        ArrayList<DealModel> daily = new ArrayList<>();
        ArrayList<DealModel> monthly = new ArrayList<>();
        dealsByType = new HashMap<>();

        if (dealModelArrayList != null && dealModelArrayList.size() > 0) {
            clTrendingOffers.setVisibility(View.VISIBLE);
            for (DealModel deal : dealModelArrayList) {
                // A deal is kept only if its toDate, parsed as epoch milliseconds, is not earlier
                // than AppUtils.getIstTimeMillis(). A non-numeric toDate makes Long.parseLong
                // throw out of this method.
                if (!TextUtils.isEmpty(deal.getToDate()) && Long.parseLong(deal.getToDate()) >= AppUtils.getIstTimeMillis()) {
                    // couponFor == 1 puts the deal under Daily. Every other value, including 0,
                    // puts it under Monthly.
                    if (deal.getCouponFor() == 1) {
                        daily.add(deal);
                    } else {
                        monthly.add(deal);
                    }
                }

            }
        } else {
            clTrendingOffers.setVisibility(View.GONE);
        }

        // Both keys are always put, even with empty lists, so the tab listener's map lookup never
        // returns null for these labels.
        dealsByType.put(durationLabels[0], daily);
        dealsByType.put(durationLabels[1], monthly);
        Log.i("print", dealsByType.toString());

        // Runs even when the input was empty, so the tabs and pager are still rebuilt from the
        // empty lists.
        setupOffers();
    }

    @Override
    public void showDeals(ArrayList<DealModel> dealList) {
        setDeals(dealList);
    }

    @Override
    public void showDealsError(String message) {
        clTrendingOffers.setVisibility(View.GONE);
    }

    /**
     * The tag is one of the three strings passed to loadTestimonials in refreshBookingContent. It
     * decides which section to hide, and any other tag only shows the snackbar.
     */
    @Override
    public void showTestimonialError(String message, String tag) {
        showSnackbar(message);

        switch (tag) {
            case "why_ride": {
                clWhyRide.setVisibility(View.GONE);
                break;
            }
            case "choose_us": {
                clFeaturesBenefits.setVisibility(View.GONE);
                break;
            }
            case "testimonial": {
                clUserComments.setVisibility(View.GONE);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Exits on a second back press within 2000 ms. The first press only shows a toast and arms
     * backPressed.
     */
    @Override
    public void handleBack() {
        if (backPressed) {
            finishAffinity();
            return;
        }
        this.backPressed = true;
        Toast.makeText(this, R.string.app_exit_message, Toast.LENGTH_SHORT).show();
        // Handler() with no argument posts to the current thread's looper, which is the main
        // thread here.
        new Handler().postDelayed(() -> resetBackPressed(), 2000);
    }


    /**
     * Applies the mode, restyles the two tabs, and persists the choice under
     * USER_PREFERRED_OPTION, which restoreBookingType and sendSearchEvent read. Because
     * applyBookingType resets the dates, each mode switch puts both dates back to defaults.
     */
    private void setBookingType(int bookingType) {
        if (bookingType == 0) {
            this.bookingType = 0;
            applyBookingType(0);
            styleDailyTab(true);
            styleMonthlyTab(false);
            PreferenceStore.setInt("USER_PREFERRED_OPTION", 0);
        } else {
            this.bookingType = 1;
            applyBookingType(1);
            styleDailyTab(false);
            styleMonthlyTab(true);
            PreferenceStore.setInt("USER_PREFERRED_OPTION", 1);
        }

        // This reload is skipped while homePresenter is still null, which is the case during
        // onCreate's restoreBookingType call.
        refreshBookingContent();
    }

    /**
     * Stores the given calendar as the drop-off instant and marks the drop-off as set. If the gap
     * to the pickup reaches MAX_BOOKING_MILLIS, it shows a snackbar. Otherwise it enables search.
     */
    @Override
    public void onPickUpDateSelected(Calendar startCalendar) {

        hasDropOffDate = true;
        mDropOfLabel.setVisibility(View.VISIBLE);
        dropOffCalendar = startCalendar;

        // hasDropOffDate was set just above, so this check really depends on whether a pickup has
        // been chosen yet.
        if (hasDropOffDate && hasPickUpDate && dropOffCalendar != null && pickUpCalendar != null) {
            if (dropOffCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis() >= AppConstants.MAX_BOOKING_MILLIS) {
                showSnackbar(getString(R.string.pickup_drop_time_diff_execed_error));
            } else {
                mSearchBtn.setEnabled(true);
            }
        }
        // Keeps the drop-off picker's own selection in step with the new calendar.
        dropOffPicker.setSelectedCalendar(dropOffCalendar);
    }

    @Override
    public void showError(String error) {
        super.showError(error);
    }

    /**
     * Applies the dates returned from SearchCabScreen. Any exception, such as a null cities list,
     * is printed and the rest of the update is skipped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1038 && resultCode == RESULT_OK && data != null) {
            try {
                // Marks every city whose description equals the stored city name as selected.
                // Cities that were selected before are never cleared.
                for (int i = 0; i < cities.size(); i++) {
                    CityList city = cities.get(i);

                    if (city.getCityDescription().equals(PreferenceStore.getString("SELECTED_USER_CITY_NAME"))) {
                        city.setSelected(true);
                    }

                }
                long pickDate = data.getLongExtra("PICK_UP_CALENDER_TIMESTAMP", 0L);
                long dropOff = data.getLongExtra("DROP_OFF_CALENDER_TIMESTAMP", 0L);
                int type = data.getIntExtra("BOOKING_TYPE", 0);
                // Must run before the timestamps are applied, because setBookingType resets both
                // calendars. Setting them afterwards keeps the returned values. A missing extra
                // defaults to type 0 and to timestamp 0L, the epoch.
                setBookingType(type);
                pickUpCalendar.setTimeInMillis(pickDate);
                dropOffCalendar.setTimeInMillis(dropOff);
                mSearchBtn.setEnabled(true);
                if (mPickUpDate != null)

                {
                    showDate(pickUpCalendar, mPickUpDate);
                }
                if (pickUpPicker != null)

                {
                    pickUpPicker.setSelectedCalendar(pickUpCalendar);
                }
                if (mDropOffDate != null)

                {
                    showDate(dropOffCalendar, mDropOffDate);
                }
                if (dropOffPicker != null)

                {
                    dropOffPicker.setSelectedCalendar(dropOffCalendar);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Order matters here. The pickers are created before restoreBookingType, and
     * restoreBookingType sets the dates and the mode. homePresenter is created last, so the
     * content loads at the end run exactly once with the restored mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_home);
        // Both presenters take this activity as their context and as their view callback.
        apiPresenter = new LoginPresenter(this, this);
        eventPresenter = new EventPresenter(this, this);
        homeContext = this;
        bottomNavigation2.getMenu().getItem(0).setChecked(true);
        IxvoRaApi.getInstance(this).showWelcomeMessage();

        // Uses the cities cached in AppState. It falls back to AppUtils.loadCities when the cache
        // is empty or null.
        cities = (ArrayList<CityList>) AppState.getInstance().getCities();
        rateScreenAllowed = true;
        if (ListUtils.isEmpty(cities)) {
            cities = AppUtils.loadCities(this);
        }

        RecentSearchesAdapter searchesAdapter = new RecentSearchesAdapter();

        recent_searches_view.setAdapter(searchesAdapter);
        if (apiPresenter != null)

        {
            apiPresenter.fetchMetaData();
        }

        AppLogger.logInfo("anku45", "TimeStamp " + Calendar.getInstance().getTimeInMillis());
        AppLogger.logInfo("anku45", "User Id " + PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1));
        clearPendingState();
        onDataRefresh();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (ElnoZoApplication.isOutsideIndia()) {
            AlertHelper.showSingleButtonDialog("Alert", getString(R.string.diif_time_zone_message), this);
        }

        // Creates both date pickers on fresh calendars from AppUtils.getCalendar. They must exist
        // before the date callbacks that call setSelectedCalendar on them.
        initDatePickers();

        onRefresh();

        Intent incomingIntent = getIntent();

        // Only the first matching notification extra is handled. A car-detail notification opens
        // the notification screen. Deal, rate-us, blog and in-app notifications turn the rating
        // prompt off.
        if (incomingIntent != null) {

            if (incomingIntent.hasExtra("IS_FOR_CAR_DETAIL_NOTIFICATION")) {
                boolean fromNotification = incomingIntent.getBooleanExtra("IS_FOR_CAR_DETAIL_NOTIFICATION", false);

                if (fromNotification) {
                    openNotifications();
                }
            } else if (incomingIntent.hasExtra("IS_FROM_PAYMENT_SUCCESS_SCREEN")) {
                boolean fromNotification = incomingIntent.getBooleanExtra("IS_FROM_PAYMENT_SUCCESS_SCREEN", false);

                if (fromNotification) {
                    rateScreenAllowed = true;
                }
            } else if (incomingIntent.hasExtra("IS_FOR_DEAL_FROM_NOTIFICATION")) {
                boolean fromNotification = incomingIntent.getBooleanExtra("IS_FOR_DEAL_FROM_NOTIFICATION", false);

                if (fromNotification) {
                    rateScreenAllowed = false;
                }
            } else if (incomingIntent.hasExtra("IS_FOR_RATE_US_NOTIFICATION")) {
                boolean fromNotification = incomingIntent.getBooleanExtra("IS_FOR_RATE_US_NOTIFICATION", false);

                if (fromNotification) {
                    rateScreenAllowed = false;
                }
            } else if (incomingIntent.hasExtra("IS_FOR_BLOG_NOTIFICATION")) {
                boolean fromNotification = incomingIntent.getBooleanExtra("IS_FOR_BLOG_NOTIFICATION", false);

                if (fromNotification) {
                    rateScreenAllowed = false;
                }
            } else if (incomingIntent.hasExtra("IS_FOR_IN_APP_NOTIFICATION")) {
                Log.e("inapplog", "banner called second");
                boolean fromNotification = incomingIntent.getBooleanExtra("IS_FOR_IN_APP_NOTIFICATION", false);

                if (fromNotification) {
                    rateScreenAllowed = false;
                    try {
                        Log.e("blogimages", "working");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                PreferenceStore.getBoolean("IS_FORGOT_PWD");
            }
        }

        // Sends any rating stored while offline before the screen loads further.
        submitRateData();
        restoreBookingType();
        setupLocationClick();

        try {
            CustomKeysAndValues.Builder crashlytics = new CustomKeysAndValues.Builder();
            crashlytics.putString("UserName", PreferenceStore.getString("USER_NAME"));
            crashlytics.putString("UserIdentifier", PreferenceStore.getString("USER_MOBILE_NO"));
            crashlytics.putString("UserEmail", PreferenceStore.getString(UserKeys.userEmail));

            CustomKeysAndValues report = crashlytics.build();

            FirebaseCrashlytics.getInstance().setCustomKeys(report);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        // Created only here, after every earlier call to refreshBookingContent has already passed
        // its null check and done nothing.
        homePresenter = new HomePresenter(this, this);
        refreshBookingContent();
        refreshHomeContent();
    }

    /**
     * Runs on every return to the screen. It refreshes the city label and minBookingMillis, may
     * show the rating dialog once, and re-runs the checksum, signup and preference-clearing steps.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Shows the stored city name exactly as stored. setSelectedCity stores the raw
        // description, not the capitalised text it displays.
        if (PreferenceStore.getString("SELECTED_USER_CITY_NAME") != null) {
            int cityLength = PreferenceStore.getString("SELECTED_USER_CITY_NAME").length();
            String firstLetter = String.valueOf(PreferenceStore.getString("SELECTED_USER_CITY_NAME").charAt(0)).toUpperCase();
            String remainingLetters = PreferenceStore.getString("SELECTED_USER_CITY_NAME").substring(1, cityLength).toLowerCase();

            location.setText(PreferenceStore.getString("SELECTED_USER_CITY_NAME"));
        }
        // Recomputes the minimum span for the current mode, as applyBookingType does, in case
        // MINIMUM_HOUR_FOR_BOOKING changed while the screen was away.
        if (bookingType == 0) {
            minBookingMillis = PreferenceStore.getLong("MINIMUM_HOUR_FOR_BOOKING");
        } else {
            minBookingMillis = 2592000000L;
        }
        // The dialog needs both the stored flag and rateScreenAllowed. rateScreenShown then blocks
        // any repeat on later resumes.
        if (PreferenceStore.getBoolean("IS_NEED_TO_SHOW_RATE_SCREEN") && rateScreenAllowed) {
            if (!rateScreenShown) {
                rateScreenShown = true;

                DialogHelper.showRatingDialog(HomeActivity.this);
            }
        }

        // Clears the stored booking fields, including the PICKUP_DATETIME and DROPOFF_DATETIME
        // that validateBookingDates writes. Those values therefore only last until the user comes
        // back here.
        checkNotificationChecksum();
        registerLocalUser();
        clearBookingPrefs();
    }


    /**
     * Starts the pager with the Daily list, matching the first tab that populateOfferTabs checks.
     */
    private void setupTrendingOffers() {
        offersAdapter = new TrendingOffersAdapter(dealsByType.get(durationLabels[0]), this);

        offersViewPager.setAdapter(offersAdapter);

        offersViewPager.setClipChildren(false);   // allow side items to show
        offersViewPager.setClipToPadding(false);

        // Keeps three pages on each side attached, so the neighbouring cards that show through the
        // padding are already laid out.
        offersViewPager.setOffscreenPageLimit(3);

        // The pixel padding, with clipping turned off, lets the edges of the neighbouring cards
        // show beside the current one. The 80 px left and right padding is also taken out of the
        // page width in the transformer.
        offersViewPager.setPadding(80, 100, 80, 20);

        // Posted so the jump to the second card happens after the pager has its adapter laid out.
        offersViewPager.post(new Runnable() {
            @Override
            public void run() {
                offersViewPager.setCurrentItem(1, true);
            }

        });

        // A ViewPager2's first child is its internal RecyclerView, and this turns off that view's
        // overscroll effect.
        offersViewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Only asks the presenter for deals. The results arrive through showDeals or showDealsError. A
     * thrown exception is treated like a deals error, which hides the section.
     */
    private void refreshHomeContent() {
        try {
            if (homePresenter != null) {
                homePresenter.loadDeals();
            }
        } catch (Exception ignore) {
            showDealsError(getString(R.string.genric_error));
        }
    }

    /**
     * Requests the three testimonial sections for the current bookingType. The tags must match the
     * cases in showTestimonialError.
     */
    private void refreshBookingContent() {
        try {
            if (homePresenter != null) {
                homePresenter.loadTestimonials("why_ride", bookingType);
                homePresenter.loadTestimonials("choose_us", bookingType);
                homePresenter.loadTestimonials("testimonial", bookingType);
            }
        } catch (Exception ignore) {
        }

    }


    /**
     * The selected tab gets white text on the gradient background. The other tab gets purple text
     * and no background.
     */
    private void styleDailyTab(boolean selected) {
        if (selected) {
            txt_daily.setTextColor(getResources().getColor(R.color.white));
            txt_daily.setBackground(getResources().getDrawable(R.drawable.rounded_blue_gradient));
        } else {
            txt_daily.setTextColor(getResources().getColor(R.color.purple_color));
            txt_daily.setBackground(null);
        }
    }

    private void styleMonthlyTab(boolean selected) {
        if (selected) {
            txt_monthly.setTextColor(getResources().getColor(R.color.white));
            txt_monthly.setBackground(getResources().getDrawable(R.drawable.rounded_blue_gradient));
        } else {
            txt_monthly.setTextColor(getResources().getColor(R.color.purple_color));
            txt_monthly.setBackground(null);
        }
    }

    /**
     * Builds a drop-off two calendar days after the given calendar, at the same hour and minute,
     * with seconds and milliseconds zeroed. It then applies that through onReturnDateChanged. For
     * example, 17:30 on day 10 becomes 17:30 on day 12.
     */
    private void setDropOffDefault(Calendar calPick) {
        Calendar calReturn = Calendar.getInstance();
        calReturn.set(calPick.get(Calendar.YEAR), calPick.get(Calendar.MONTH), calPick.get(Calendar.DATE) + 2, calPick.get(Calendar.HOUR_OF_DAY), calPick.get(Calendar.MINUTE), 0);
        calReturn.set(Calendar.MILLISECOND, 0);
        onReturnDateChanged(calReturn, false);
    }

    /**
     * Renders a calendar as a two-line text, with the date and full month name on the first line
     * and the 12-hour time on the second. Formatting errors are printed and the text is left
     * unchanged.
     */
    private void showDate(Calendar cal, AppCompatTextView textView) {
        try {
            Date date = new Date(cal.getTimeInMillis());
            // Always show "AM"/"PM" markers, whatever the device locale
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM yyyy,\nhh:mm a");
            // The symbols are built for the default locale, so month names stay localised. Only
            // the AM/PM markers are replaced.
            DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());
            symbols.setAmPmStrings(new String[]{"AM", "PM"});
            simpleDateFormat.setDateFormatSymbols(symbols);
            String text = simpleDateFormat.format(date);
            textView.setText(text);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Runs only when the drop-off picker exists. It shifts the picked calendar by minBookingMillis
     * through the picker, stores it as the pickup instant, and recomputes the drop-off from it.
     */
    @Override
    public void onDropOffDateSelected(Calendar calendar) {
        if (dropOffPicker != null) {
            dropOffPicker.shiftCalendarTime(calendar, minBookingMillis);


            hasPickUpDate = true;
            mpicKUpLabel.setVisibility(View.VISIBLE);
            pickUpCalendar = calendar;


            // Worked case: a pickup at 10:00 with a 4-hour minimum, accepted by InputValidator,
            // moves the drop-off to 18:00. If the validator rejects it, the drop-off becomes
            // 14:00.
            if (dropOffCalendar != null) {

                // valid dates get the minimum booking duration added twice
                long millis = InputValidator.isDateValid(calendar) ? calendar.getTimeInMillis() + minBookingMillis : calendar.getTimeInMillis();
                dropOffCalendar.setTimeInMillis(millis + minBookingMillis);

                dropOffPicker.setDefaultReturnDate(dropOffCalendar);
            }


            // The same over-maximum check as the other date callbacks. Search is enabled only
            // while the span stays under MAX_BOOKING_MILLIS.
            if (hasDropOffDate && hasPickUpDate && dropOffCalendar != null && calendar != null) {
                if (dropOffCalendar.getTimeInMillis() - calendar.getTimeInMillis() >= AppConstants.MAX_BOOKING_MILLIS) {
                    showSnackbar(getString(R.string.pickup_drop_time_diff_execed_error));
                } else {
                    mSearchBtn.setEnabled(true);
                }
            }


            pickUpPicker.setSelectedCalendar(pickUpCalendar);
        }
    }

    /**
     * Stores the calendar as the drop-off, shows it, and enables search once both dates are known
     * and the span is under the maximum. The second parameter is not read. A null calendar is
     * ignored.
     */
    @Override
    public void onReturnDateChanged(Calendar calendar, boolean applyDurationConstraint) {
        if (calendar != null) {
            hasDropOffDate = true;
            mDropOfLabel.setVisibility(View.VISIBLE);
            dropOffCalendar = calendar;
            if (hasDropOffDate && hasPickUpDate && pickUpCalendar != null) {

                if (calendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis() >= AppConstants.MAX_BOOKING_MILLIS) {
                    showSnackbar(getString(R.string.pickup_drop_time_diff_execed_error));
                } else {
                    mSearchBtn.setEnabled(true);
                }
            }
            showDate(calendar, mDropOffDate);
        }
    }

    /**
     * Combines a 10 px page margin with a transformer that lifts the cards by how close they are
     * to the start of the visible content area.
     */
    private void setupOffersTransformer() {
        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        compositePageTransformer.addTransformer(new MarginPageTransformer(10)); // margin between pages
        compositePageTransformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // The page width excludes the horizontal padding, so viewCenter is counted in
                // whole page widths.
                int pageWidth = offersViewPager.getMeasuredWidth() - offersViewPager.getPaddingLeft() - offersViewPager.getPaddingRight();
                int pageHeight = offersViewPager.getHeight();
                int paddingLeft = offersViewPager.getPaddingLeft();

                // viewStart is the page's left edge relative to the scrolled, padded content
                // start. Dividing by the width gives 0 for the page aligned there, and -1 or +1
                // for one page away.
                float viewStart = page.getLeft() - (offersViewPager.getScrollX() + paddingLeft);
                float viewCenter = viewStart / pageWidth;

                // This is integer division, and the result is negative so the card moves up. With
                // a height of 500, maxY is -100. A card at viewCenter 0 is lifted 100 px, one at
                // 0.5 is lifted 50 px, and cards more than one page away are not lifted.
                float maxY = -pageHeight / 5;  // <-- controls how high side cards move up
                float offset = maxY * (1 - Math.abs(viewCenter));

                if (viewCenter < -1) {
                    page.setTranslationY(0f); // far left
                } else if (viewCenter <= 1) {
                    page.setTranslationY(offset); // center & visible ones
                } else {
                    page.setTranslationY(0f); // far right
                }
            }
        });
        offersViewPager.setPageTransformer(compositePageTransformer);
    }

    /**
     * Keeps the adapter's highlighted position in step with the pager. A tab change swaps the
     * adapter's list for the list stored under that tab's label and jumps back to the second card.
     */
    private void setupOffersListeners() {


        offersViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                offersAdapter.setSelectedPosition(position);

            }
        });
        rgOffers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's trimmed text is used as the map key. This only works
                // because populateOfferTabs sets each button's text to a durationLabels entry.
                RadioButton radioButton = findViewById(checkedId);
                String label = radioButton.getText().toString().trim();
                ArrayList<DealModel> deals = dealsByType.get(label);
                offersAdapter.setDeals(deals);
                offersViewPager.setCurrentItem(1, true);
            }
        });
    }

    /**
     * Order matters. The tabs are built first, then the adapter is attached before the transformer
     * and listeners that use offersViewPager and offersAdapter.
     */
    private void setupOffers() {
        populateOfferTabs();
        setupTrendingOffers();
        setupOffersTransformer();
        setupOffersListeners();

    }

    /**
     * Shows the features as a horizontal list and, once the list has been measured, scrolls item 1
     * into view at an offset.
     */
    private void setupFeatures(List<FeaturesDataList> items) {
        featuresAdapter = new FeaturesBenefitsAdapter(items, this);

        rvFeatures.setAdapter(featuresAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

        rvFeatures.setLayoutManager(layoutManager);
        rvFeatures.post(new Runnable() {
            @Override
            public void run() {

                int margin = getResources().getDimensionPixelSize(R.dimen.padding_2);
                int totalLeftRightPadding = getResources().getDimensionPixelSize(R.dimen.margin_10) + margin;
                // Posted so the width is known. With a width of 1000 px and 40 px of padding, the
                // card width is 864, so item 1 is placed 864 px from the start edge.
                int cardWidth = (int) ((rvFeatures.getWidth() - totalLeftRightPadding) * 0.90);

                layoutManager.scrollToPositionWithOffset(1, cardWidth);

            }
        });
    }

    /**
     * Each call creates a new adapter and registers one more page-change callback. The callback
     * tells the current adapter which position is selected.
     */
    private void setupComments(List<UserCommentList> items) {

        commentsAdapter = new CommentPagerAdapter(this, items);

        commentsPager.setAdapter(commentsAdapter);

        // Show neighbors
        commentsPager.setOffscreenPageLimit(2);

        commentsPager.setPageTransformer(new CommentPageTransformer(2));

        commentsPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {

                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                commentsAdapter.setSelectedPosition(position);
            }
        });
    }

    /**
     * Uses a plain horizontal list with no snapping or offset, unlike the features list.
     */
    private void setupWhyRide(List<WhyRideDataList> items) {
        WhyRideAdapter adapter = new WhyRideAdapter(items, this);
        rvWhyRide.setAdapter(adapter);
        rvWhyRide.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    /**
     * Tapping the location row opens the city picker, and the pick comes back through
     * onCityPicked.
     */
    private void setupLocationClick() {
        locationlayoutid.setOnClickListener(view -> {
            showCityPicker();
        });
    }

    @Override
    public void onCityPicked(CityList cityList) {
        setSelectedCity(cityList);
    }

    private void showCityPicker() {
        citySheet = new CitySelectionSheet(HomeActivity.this);
        citySheet.show(getSupportFragmentManager(), citySheet.getTag());
    }

    /**
     * Expects citySheet to have been created by showCityPicker. It dismisses the sheet before
     * applying the pick.
     */
    private void setSelectedCity(CityList city) {
        citySheet.dismiss();
        // Capitalises only the first letter for display. For example, "nEW yORK" is shown as "New
        // york". An empty description would make charAt(0) throw.
        int cityLength = city.getCityDescription().length();
        String firstLetter = String.valueOf(city.getCityDescription().charAt(0)).toUpperCase();
        String remainingLetters = city.getCityDescription().substring(1, cityLength).toLowerCase();

        location.setText(firstLetter + remainingLetters);

        // Moves the push-notification topic from the old city key to the new one, so city
        // notifications follow the selection. Topics are the city keys written as strings.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("" + PreferenceStore.getInt("SELECTED_USER_CITY", 0));
        FirebaseMessaging.getInstance().subscribeToTopic("" + city.getCityKey());

        PreferenceStore.setInt("SELECTED_USER_CITY", city.getCityKey());

        PreferenceStore.setString("SELECTED_USER_CITY_NAME", city.getCityDescription());
        AppLogger.logInfo("anku", "selected city is  " + city.getCityDescription());
        refreshBookingContent();
        refreshHomeContent();
    }

    /**
     * Restores the last mode, defaulting to daily, and wires the tabs. applyBookingType runs here
     * and again inside setBookingType, and each run resets the dates.
     */
    private void restoreBookingType() {
        int type = PreferenceStore.getInt("USER_PREFERRED_OPTION", 0);
        applyBookingType(type);
        setBookingType(type);
        txt_daily.setOnClickListener(v -> setBookingType(0));
        txt_monthly.setOnClickListener(v -> setBookingType(1));
    }

    /**
     * Resets the drop-off to a fresh calendar and the pickup to 09:30 on the next day in daily
     * mode, or two days ahead in monthly mode. It then lets onPickupDateChanged derive the real
     * drop-off.
     */
    private void resetDates() {
        dropOffCalendar = AppUtils.getCalendar();

        pickUpCalendar = AppUtils.getCalendar();
        pickUpCalendar.set(Calendar.MILLISECOND, 0);
        pickUpCalendar.set(Calendar.SECOND, 0);
        pickUpCalendar.set(Calendar.MINUTE, 30);
        pickUpCalendar.set(Calendar.HOUR_OF_DAY, 9); //reset to 9:30 AM

        // Adding to DAY_OF_MONTH relies on Calendar's default lenient mode. In daily mode, the
        // last day of a month rolls to the 1st of the next month.
        int preferredDateOffset = pickUpCalendar.get(Calendar.DAY_OF_MONTH) + (bookingType == 0 ? 1 : 2);
        pickUpCalendar.set(Calendar.DAY_OF_MONTH, preferredDateOffset);

        onPickupDateChanged(pickUpCalendar, false);
    }

    /**
     * The fourth and sixth arguments differ between the two pickers. Both start on a fresh
     * calendar from AppUtils.getCalendar.
     */
    private void initDatePickers() {
        pickUpPicker = new RentalDateTimePicker(this, mPickUpDate, getSupportFragmentManager(), false, AppUtils.getCalendar(), true);
        dropOffPicker = new RentalDateTimePicker(this, mDropOffDate, getSupportFragmentManager(), true, AppUtils.getCalendar(), false);
    }

    /**
     * Switches the form between the two modes. Monthly uses the fixed minimum and hides and
     * disables the drop-off field. Daily restores the stored minimum, the hints and the field.
     */
    private void applyBookingType(int type) {
        if (type == 1) {
            minBookingMillis = 2592000000L;
            mDropDateLayout.setVisibility(View.GONE);
            mSearchBtn.setText(R.string.search);
            mDropOffDate.setEnabled(false);
            mDropDateLayout.setEnabled(false);

            mPickUpDate.setHint("Subscription Start Date");
            showSnackbar("Subscribe a car for a month");
        } else {
            minBookingMillis = PreferenceStore.getLong("MINIMUM_HOUR_FOR_BOOKING");
            mDropDateLayout.setVisibility(View.VISIBLE);
            mDropOffDate.setEnabled(true);
            mDropDateLayout.setEnabled(true);
            mDropOffDate.setHint(getString(R.string.drop_off_date_time));
            mPickUpDate.setHint(getString(R.string.pick_up_date_time));
            mSearchBtn.setText(R.string.search);
            showSnackbar("Book car rentals in days and hours");
        }
        // Called last so the new minBookingMillis is already set when the default drop-off is
        // computed.
        resetDates();
    }

    /**
     * Returns true only if the gap is at least minBookingMillis and at most MAX_BOOKING_MILLIS. On
     * success it saves both formatted dates to preferences. On failure it shows an alert and
     * returns false.
     */
    private boolean validateBookingDates() {
        // A zero or negative stored minimum, for example an unset preference, falls back to
        // AppConstants.MIN_BOOKING_MILLIS.
        if (minBookingMillis <= 0) {
            minBookingMillis = AppConstants.MIN_BOOKING_MILLIS;
        }
        // Integer division rounds down. A 4.5-hour minimum is reported as 4, and the monthly
        // 2592000000 is reported as 720.
        long minHours = minBookingMillis / (1000 * 60 * 60);
        String message = String.format(getString(R.string.pickup_drop_time_diff_error), minHours);
        AppLogger.logInfo("anku", message);
        // The boundary cases pass. A gap exactly equal to the minimum or exactly equal to the
        // maximum is accepted.
        if (dropOffCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis() < minBookingMillis) {
            AlertHelper.showSingleButtonDialog(getString(R.string.alert),
                    message, HomeActivity.this);
            return false;
        } else if (dropOffCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis() > AppConstants.MAX_BOOKING_MILLIS) {
            AlertHelper.showSingleButtonDialog(getString(R.string.alert),
                    getString(R.string.pickup_drop_time_diff_execed_error), this);
            return false;
        } else {
            PreferenceStore.setString("PICKUP_DATETIME", AppUtils.formatDateTime(pickUpCalendar));
            PreferenceStore.setString("DROPOFF_DATETIME", AppUtils.formatDateTime(dropOffCalendar));
            return true;
        }
    }

    /**
     * Stores the pickup, derives the drop-off from it, shows the pickup text, and then either
     * reopens the dialog or applies the default drop-off. A null calendar is ignored.
     */
    @Override
    public void onPickupDateChanged(Calendar calendar, boolean fromDialog) {
        if (calendar != null) {
            hasPickUpDate = true;
            mpicKUpLabel.setVisibility(View.VISIBLE);
            pickUpCalendar = calendar;


            // The pickup sets the drop-off through setTimeInMillis on the existing drop-off
            // object, not by replacing the reference.
            if (dropOffCalendar != null) {

                // valid dates get the minimum booking duration added twice
                long millis = InputValidator.isDateValid(calendar) ? calendar.getTimeInMillis() + minBookingMillis : calendar.getTimeInMillis();
                dropOffCalendar.setTimeInMillis(millis + minBookingMillis);
            }

            if (hasDropOffDate && hasPickUpDate && dropOffCalendar != null) {
                if (dropOffCalendar.getTimeInMillis() - calendar.getTimeInMillis() >= AppConstants.MAX_BOOKING_MILLIS) {
                    showSnackbar(getString(R.string.pickup_drop_time_diff_execed_error));
                } else {
                    mSearchBtn.setEnabled(true);
                }
            }
            showDate(calendar, mPickUpDate);
            // From a dialog in daily mode, it sends the derived drop-off to the dialog and reopens
            // it, then returns early. setDropOffDefault is skipped in that case.
            if (fromDialog) {
                if (dateDialog != null && bookingType == 0) {
                    dateDialog.notifyDefaultTime(dropOffCalendar, false);
                    showPickUpDialog();
                    return;
                }
            }
            // Replaces the derived drop-off with one two days later at the same time of day. That
            // value comes from the dropOffCalendar just computed, not from the pickup.
            setDropOffDefault(dropOffCalendar);
        }
    }

    /**
     * Rebuilds one equal-weight radio button for each label and then checks the first one. With no
     * labels, the group stays empty and nothing is checked.
     */
    private void populateOfferTabs() {
        if (rgOffers != null) {
            rgOffers.removeAllViews();
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f // each button takes equal weight
        );
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (durationLabels != null && durationLabels.length > 0) {
            for (String label : durationLabels) {

                RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.radio_button_layout, null);
                radioButton.setText(label);
                // Apply spacing between buttons
                params.setMargins(16, 0, 16, 0); // left/right margin
                radioButton.setLayoutParams(params);
                rgOffers.addView(radioButton);

            }
        }

        // Checking the first button makes the Daily tab the default. On the first build, no change
        // listener has been registered yet.
        RadioButton defaultChecked = (RadioButton) rgOffers.getChildAt(0);
        if (defaultChecked != null) {
            defaultChecked.setChecked(true);
        }
    }

    /**
     * Sends the pickup and drop-off instants and the stored city key, where 0 means none stored,
     * to the availability check on LoginPresenter.
     */
    private void checkAvailability() {
        if (apiPresenter != null) {
            int cityKey = PreferenceStore.getInt("SELECTED_USER_CITY", 0);
            CheckTimeRequest checkTimeRequest = new CheckTimeRequest(pickUpCalendar.getTimeInMillis(), dropOffCalendar.getTimeInMillis(), cityKey);
            apiPresenter.checkTime(checkTimeRequest);
        }
    }

    /**
     * Runs on every resume until LOCAL_SERVER_USER_ID holds a positive id. It builds a signup
     * request from the stored mobile number, user info JSON, email and password.
     */
    private void registerLocalUser() {
        if (apiPresenter != null) {
            int localUserId = PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 0);

            // A missing id defaults to 0 here, while the logging and event code default it to 1.
            if (localUserId <= 0) {
                LoginSignupRequest request = new LoginSignupRequest();
                UserInfoResponse userInfo = JsonUtils.fromJson(PreferenceStore.getString("USER_INFO"), UserInfoResponse.class);

                request.setMobileNo(PreferenceStore.getString("USER_MOBILE_NO"));

                if (userInfo != null) {
                    request.setUserName(userInfo.getUserName());
                    request.setUserCode(userInfo.getUserCode());
                }

                request.setEmail(PreferenceStore.getString(UserKeys.userEmail));
                request.setPwd(PreferenceStore.getString(UserKeys.userPassword));

                if (apiPresenter != null) {
                    apiPresenter.signUp(request);
                }
            }
        }
    }

    /**
     * Blanks the stored booking fields, so a booking left part-way does not carry over.
     */
    private void clearBookingPrefs() {
        PreferenceStore.setString("PICKUP_DATETIME", "");
        PreferenceStore.setString("DROPOFF_DATETIME", "");
        PreferenceStore.setString("VEHICLE_DETAILS", "");
        PreferenceStore.setString("PICKUP_LOC", "");
        PreferenceStore.setString("DROP_LOC", "");
        PreferenceStore.setString("COUPEN_CODE", "");
        PreferenceStore.setString("ACCESSORIES", "");
        PreferenceStore.setString("INTERMILE_MEMBERSHP", "");
    }

    /**
     * Detects changed notification data by comparing an HMAC-SHA256 hex digest of it with the last
     * stored digest. When the stored data is empty, nothing happens.
     */
    private void checkNotificationChecksum() {

        String notificationData = PreferenceStore.getString("NOTIFICATION_DATA");
        String previousChecksum = PreferenceStore.getString("PREVIOUS_NOTIFICATION_CHECKSUM");

        AppLogger.logInfo("anku", "previous Checksum     :   " + previousChecksum);

        if (!TextUtils.isEmpty(notificationData)) {

            String currentChecksum = AppUtils.hmacSha256Hex(notificationData, getString(R.string.secret_key_for_string_checksum));

            AppLogger.logInfo("anku", "new Checksum     :   " + currentChecksum);

            // A new, non-empty digest is saved, so the next resume only counts as changed if the
            // data changes again.
            if (!TextUtils.isEmpty(currentChecksum) && !currentChecksum.equals(previousChecksum)) {
                PreferenceStore.setString("PREVIOUS_NOTIFICATION_CHECKSUM", currentChecksum);
                updateNotificationBadge(false);
            } else {
                updateNotificationBadge(true);
            }
        }
    }

    private void updateNotificationBadge(boolean loadFromStorage) {
    }

    /**
     * This is the step that opens the search results, after the availability check requested from
     * the search button.
     */
    @Override
    public void onSuccess2() {
        openSearchResults();
    }

    @Override
    public void onSuccess(String message) {
    }


    @Override
    public void onError() {

    }

    /**
     * Sends a stored rating only when the network is available, the availability flag is set, and
     * the RATE_DATA JSON parses into a ReviewRequest.
     */
    private void submitRateData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (PreferenceStore.getBoolean("IS_RATE_DATA_IS_AVAILABLE")) {
                String rateData = PreferenceStore.getString("RATE_DATA");
                if (!TextUtils.isEmpty(rateData)) {
                    ReviewRequest rateDataRequest = JsonUtils.fromJson(rateData, ReviewRequest.class);
                    if (rateDataRequest != null && apiPresenter != null) {
                        apiPresenter.submitReview(rateDataRequest);
                    }
                }

            }
        }
    }

    /**
     * Records the search with a fresh reference id. The type is taken from the stored preference,
     * which setBookingType keeps equal to bookingType.
     */
    void sendSearchEvent() {
        // For example, a time of 1700000000000 ms and user id 42 give "1700000000000_42". A
        // missing user id counts as 1.
        eventReferenceId = AppUtils.getCurrentTimeMillis() + "_" + PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1);
        PreferenceStore.setString("EVENT_REFRENCE_ID", eventReferenceId);
        String type = PreferenceStore.getInt("USER_PREFERRED_OPTION", 0) == 0 ? "Self drive" : "Subscription";
        // Most positional fields are empty strings. Only the type, user id, event name, city name,
        // the two formatted dates and the reference id are filled.
        EventRequest eventRequest = new EventRequest(type, "" + PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1), "SearchCar", "", PreferenceStore.getString("SELECTED_USER_CITY_NAME"), "", AppUtils.formatDateTime(pickUpCalendar), AppUtils.formatDateTime(dropOffCalendar), "", "", "", "", "", "", "", "", "", "", "", "", eventReferenceId);
        eventPresenter.sendEvent(eventRequest);
    }

    private void clearPendingState() {

    }


    List<String> pendingKeys = new ArrayList<>();


}
