/*
 * Shows one fleet's details and lets the user choose a booking mode, pickup and drop-off times and
 * a city before searching for cars. The fleet arrives as JSON in the launching intent, while
 * presenters fill the why-ride, features, testimonial and trending-offer sections through the view
 * callbacks. The date controls share the pickUpCalendar and dropCalendar fields and the
 * bookingType flag: switching mode resets the default dates, picker callbacks update the calendars
 * and enable Search, and a Search tap sends an availability check. Navigation to the search screen
 * happens in proceedToSearch, which is reached only through onSuccess2 and only after the span
 * passes validateBookingTimes. Preferences hold the preferred mode, the chosen city and the
 * validated booking times.
 */
package com.elnozo.cars.ui.fleets;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixvora.ixvora.IxvoRaApi;
import com.elnozo.cars.R;
import com.elnozo.cars.analytics.UserSessionHelper;
import com.elnozo.cars.callbacks.DateSelectionListener;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.common.LoginPresenter;
import com.elnozo.cars.common.ElnoZoApplication;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;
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
import com.elnozo.cars.model.fleets.responseModel.FleetsItemModel;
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
import com.elnozo.cars.ui.home.CitySelectionSheet;
import com.elnozo.cars.ui.home.EventPresenter;
import com.elnozo.cars.ui.home.EventView;
import com.elnozo.cars.ui.home.adapter.CommentPagerAdapter;
import com.elnozo.cars.ui.home.adapter.FeaturesBenefitsAdapter;
import com.elnozo.cars.ui.home.adapter.TrendingOffersAdapter;
import com.elnozo.cars.ui.home.adapter.WhyRideAdapter;
import com.elnozo.cars.ui.notification.NotificationScreen;
import com.elnozo.cars.ui.searchCar.SearchCabScreen;
import com.elnozo.cars.util.AlertHelper;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.AppStateHelper;
import com.elnozo.cars.util.DialogHelper;
import com.elnozo.cars.util.InputValidator;
import com.elnozo.cars.util.JsonUtils;
import com.elnozo.cars.util.NetworkUtils;
import com.elnozo.cars.util.StringUtils;

import java.lang.reflect.Type;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the callback target for the event, city-pick, date-selection and home-data interfaces,
 * so presenter results, sheet choices and picker choices all arrive as method calls on this one
 * screen.
 */
public class FleetDetailsActivity extends BaseActivity implements EventView, CityPickListener, DateSelectionListener, HomeView {

    /** Manual click debounce to avoid rapid taps (especially on Search button) */
    private long lastClickTime = 0;
    private Context context;
    /**
     * Handles metadata loading, sign-up, the availability check and stored-review submission; it
     * is created in onCreate before any of these calls are made.
     */
    private LoginPresenter apiPresenter;

    // Date/time holders
    private Calendar pickUpCalendar;
    /**
     * Both calendars are reassigned, not only mutated, by resetDefaultDates and the picker
     * callbacks; they are read for the availability request, for validation and for the search
     * extras.
     */
    private Calendar dropCalendar;

    // Flags indicating user has made a selection (used to gate Search enablement)
    private boolean pickUpSelected, dropDateSelected;

    /** Dialog for picking Pickup/Drop dates */
    private PickupDateTimeFragment calendarDialog;

    // Date field controllers
    private RentalDateTimePicker pickUpDatePicker;
    private RentalDateTimePicker dropDatePicker;
    /**
     * Minimum allowed span between pickup and drop in milliseconds: 2592000000 (30 days) for
     * subscription, the stored MINIMUM_HOUR_FOR_BOOKING value for self-drive, and one day as the
     * fallback in validateBookingTimes when it is zero or less.
     */
    private long minDurationMillis;

    private EventPresenter eventTracker;
    /**
     * Holds the reference id built by trackSearchEvent, which is also stored as EVENT_REFRENCE_ID.
     */
    String eventRefId = "";
    /**
     * Fleet parsed from the mData intent extra in onCreate; bindFleetDetails and proceedToSearch
     * read its name.
     */
    FleetsItemModel fleet;
    /**
     * Gates the rating dialog in onResume; onCreate clears it when the screen is launched with a
     * deal, rate-us, blog or in-app notification extra set to true.
     */
    private boolean isActive;
    /**
     * Kept so that applySelectedCity can dismiss the same sheet that showCityPicker opened.
     */
    BottomSheetDialogFragment citySheet;
    /**
     * 0 means self-drive and 1 subscription; it selects the default pickup offset, the minimum
     * span, the drop timestamp sent to search and the section content requested.
     */
    int bookingType = 0;
    /**
     * Makes the rating dialog appear at most once per activity instance, even across repeated
     * resumes.
     */
    private boolean rateScreenShown = false;

    FeaturesBenefitsAdapter featuresAdapter;
    TrendingOffersAdapter offersAdapter;

    CommentPagerAdapter commentsAdapter;
    @BindView(R.id.clUserComments)
    ConstraintLayout clUserComments;
    @BindView(R.id.clFeaturesBenefits)
    ConstraintLayout clFeaturesBenefits;
    @BindView(R.id.clWhyRide)
    ConstraintLayout clWhyRide;
    @BindView(R.id.clTrendingOffers)
    ConstraintLayout clTrendingOffers;

    @BindView(R.id.commentsPager)
    ViewPager2 commentsPager;
    @BindView(R.id.rvFeatures)
    RecyclerView rvFeatures;
    @BindView(R.id.rvWhyRide)
    RecyclerView rvWhyRide;
    @BindView(R.id.rgOffers)
    RadioGroup rgOffers;
    @BindView(R.id.offersViewPager)
    ViewPager2 offersViewPager;


    @BindView(R.id.whyRideTitle)
    TextView whyRideTitle;
    @BindView(R.id.whyRideDesc)
    TextView whyRideDesc;


    @BindView(R.id.featuresTitle)
    TextView featuresTitle;
    @BindView(R.id.featuresDesc)
    TextView featuresDesc;


    @BindView(R.id.userCommentsTitle)
    TextView userCommentsTitle;
    @BindView(R.id.userCommentsDesc)
    TextView userCommentsDesc;
    private HomePresenter sectionPresenter;
    private final List<DealModel> dealList = new ArrayList<>();
    /**
     * Deals keyed by the first word of their type name; rebuilt on every processDeals call and
     * read by the tab listener.
     */
    private HashMap<String, ArrayList<DealModel>> dealsByType;
    /**
     * Distinct first-word types that become offer tabs; as a HashSet it gives no fixed iteration
     * order, so tab order is not sorted.
     */
    private HashSet<String> dealTypes;
    // ---------- Views (ButterKnife) ----------

    // Location header row (tap to change city)
    @BindView(R.id.locationlayoutid)
    LinearLayout locationlayoutid;

    // Pick-up row: label + icon + value
    @BindView(R.id.picKUpLabel)
    AppRobotoLightTextView mpicKUpLabel;

    // Drop row: label + icon + value
    @BindView(R.id.dropOffdateLabel)
    AppRobotoLightTextView mDropOfLabel;

    @BindView(R.id.city_name) TextView cityName;

    // Values (tappable areas)
    @BindView(R.id.pickUpDate)  AppCompatTextView mPickUpDate;
    @BindView(R.id.dropOffDate) AppCompatTextView mDropOffDate;

    // Drop-off container (hidden for Subscription mode)
    @BindView(R.id.dropOffDateLayout) LinearLayout mDropDateLayout;

    @BindView(R.id.cabImage) ImageView cabImage;
    @BindView(R.id.cardName) AppRobotoRegularTextView cardName;
    @BindView(R.id.cabbrand) AppRobotoRegularTextView cabbrand;
    @BindView(R.id.progressBar) ProgressBar progressBar;



    @BindView(R.id.btn_next)
    CardView btnNext;

    @BindView(R.id.btn_prev)
    CardView btnPrev;

    @BindView(R.id.bottomlayout)
    View bottomlayout;
    // Booking mode buttons
    @BindView(R.id.tvSelfDrive) TextView txt_daily;
    @BindView(R.id.tvSubscription) TextView txt_monthly;

    // CTA
    @BindView(R.id.searchBtn) Button mSearchBtn;

    /**
     * bookingType is assigned before applyOptionSettings because that call ends in
     * resetDefaultDates, which reads bookingType to choose the one- or two-day pickup offset. The
     * choice is also saved as USER_PREFERRED_OPTION, which setupOptionButtons and trackSearchEvent
     * read back.
     */
    private void applyBookingType(int type) {
        if (type == 0) {  // SELF DRIVE
            bookingType = 0;
            applyOptionSettings(0);
            updateDailyTab(true);
            updateMonthlyTab(false);
            PreferenceStore.setInt("USER_PREFERRED_OPTION", 0);
        } else {          // SUBSCRIPTION
            bookingType = 1;
            applyOptionSettings(1);
            updateDailyTab(false);
            updateMonthlyTab(true);
            PreferenceStore.setInt("USER_PREFERRED_OPTION", 1);
        }
    }
    /**
     * Sets pickup to 09:30:00.000 one day after today for self-drive, or two days after for
     * subscription, and lets onPickupDateChanged derive the drop time. Example: if today is day D
     * in self-drive mode, pickup becomes D+1 at 09:30, and setDropDateDefault then puts drop at
     * D+4 at 18:30.
     */
    private void resetDefaultDates() {
        dropCalendar = AppStateHelper.getCalendar();
        pickUpCalendar = AppStateHelper.getCalendar();

        pickUpCalendar.set(Calendar.MILLISECOND, 0);
        pickUpCalendar.set(Calendar.SECOND, 0);
        pickUpCalendar.set(Calendar.MINUTE, 30);
        pickUpCalendar.set(Calendar.HOUR_OF_DAY, 9);

        // Default start: +1 day (daily) or +2 days (subscription)
        if (bookingType == 0) {
            pickUpCalendar.add(Calendar.DAY_OF_YEAR, 1);
        } else {
            pickUpCalendar.add(Calendar.DAY_OF_YEAR, 2);
        }

        // Passing false keeps the drop dialog closed, so the drop default is computed by
        // setDropDateDefault instead.
        onPickupDateChanged(pickUpCalendar, false);
    }
    /**
     * Handles the comment pager arrows, the two date fields and Search. The date and Search cases
     * share one lastClickTime, so a tap on either date field blocks the other for two seconds, and
     * Search is blocked for 1.5 seconds after any of these taps.
     */
    @OnClick({R.id.btn_next, R.id.btn_prev,
             R.id.dropOffDate, R.id.pickUpDate, R.id.searchBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // ViewPager2 clamps the index to the adapter range, so next on the last comment or
                // previous on the first leaves the page unchanged.
                commentsPager.setCurrentItem(commentsPager.getCurrentItem() + 1, true);
                break;
            case R.id.btn_prev:
                commentsPager.setCurrentItem(commentsPager.getCurrentItem() -1, true);
                break;
            case R.id.pickUpDate:
                // Prevent rapid double-taps opening dialogs multiple times
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) return;
                lastClickTime = SystemClock.elapsedRealtime();
                showPickUpDatePicker();
                break;
            case R.id.dropOffDate:
                // Block drop click until pickup is selected
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                // Check on TEXT, not label
                String pickUpText = mPickUpDate.getText().toString().trim();
                // The default dates from resetDefaultDates already fill this text, so this branch
                // applies only while the field is empty or still shows the placeholder.
                if (TextUtils.isEmpty(pickUpText) ||
                        pickUpText.equals(getString(R.string.pick_up_date_time))) {
                    showSnackbar("Please select the pickup date first.");
                    return;
                }

                // showDropDatePicker opens a dialog only once a pickup dialog has been created;
                // otherwise it shows a toast.
                showDropDatePicker();
                break;
            case R.id.searchBtn:
                // Guard double searches on very quick taps
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();


                Log.e("timestamps",  "--> "+ mDropOffDate.getText() +"  "+dropCalendar.getTimeInMillis());
                // Only sends the availability request; navigation to search happens later through
                // onSuccess2 and proceedToSearch.
                checkAvailability();

                try {
                    // Stores the displayed texts produced by formatDateInto, not the timestamps,
                    // in shared static fields.
                    AppConstants.selectedPickupDate = mPickUpDate.getText().toString();
                    AppConstants.selectedDropDate = mDropOffDate.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }
    /**
     * Applies the mode's minimum span, drop-field visibility and hints, then resets the default
     * dates. Subscription hides and disables the drop field because its drop is derived from the
     * pickup, both in setDropDateDefault and in proceedToSearch.
     */
    private void applyOptionSettings(int option){
        if (option == 1) {

            minDurationMillis = 2592000000L;
            mDropDateLayout.setVisibility(View.GONE);
            mSearchBtn.setText("Book Now");
            mDropOffDate.setEnabled(false);

            mPickUpDate.setHint("Subscription Start Date");
            onTitleSet("Fleets");
        } else {
            // The self-drive minimum comes from preferences; if it reads as zero or less,
            // validateBookingTimes falls back to one day.
            minDurationMillis = PreferenceStore
                    .getLong("MINIMUM_HOUR_FOR_BOOKING");

            mDropDateLayout.setVisibility(View.VISIBLE);
            mDropOffDate.setEnabled(true);

            mDropOffDate.setHint(getString(R.string.drop_off_date_time));
            mPickUpDate.setHint(getString(R.string.pick_up_date_time));
            mSearchBtn.setText("Book Now");
            onTitleSet("Fleets");
        }
        // Runs after minDurationMillis is set, because the subscription drop default adds that
        // value to the pickup.
        resetDefaultDates();
    }
    /**
     * Binds one RentalDateTimePicker to each date text view; onDropOffDateSelected,
     * onPickUpDateSelected and onActivityResult push calendars into them, so they must exist
     * before those callbacks run.
     */
    private void createDatePickers() {
        pickUpDatePicker = new RentalDateTimePicker(this, mPickUpDate,
                getSupportFragmentManager(), false, AppStateHelper.getCalendar(), true);
        dropDatePicker = new RentalDateTimePicker(this, mDropOffDate,
                getSupportFragmentManager(), true, AppStateHelper.getCalendar(), false);
    }
    private void setupOptionButtons() {
        // The stored option defaults to 0, self-drive, when nothing has been saved yet.
        int option = PreferenceStore.getInt("USER_PREFERRED_OPTION", 0);
        // applyOptionSettings resets the dates with whatever bookingType currently holds;
        // applyBookingType then sets bookingType and resets them again, so the final defaults
        // match the stored option.
        applyOptionSettings(option);
        applyBookingType(option);
        updateOptionState(1);
        txt_daily.setOnClickListener(v -> applyBookingType(0));
        txt_monthly.setOnClickListener(v -> applyBookingType(1));
    }
    /**
     * Signs the user up with the local server only when no positive LOCAL_SERVER_USER_ID is
     * stored, since a missing value reads as 0. Mobile number, email and password come from
     * preferences; name and user code are added only when the stored USER_INFO JSON parses.
     */
    private void registerUserIfNeeded() {

        if (apiPresenter != null
                && PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 0) <= 0) {

            LoginSignupRequest req = new LoginSignupRequest();

            UserInfoResponse userMobileInfo = JsonUtils.fromJson(
                    PreferenceStore.getString("USER_INFO"),
                    UserInfoResponse.class
            );

            req.setMobileNo(PreferenceStore.getString("USER_MOBILE_NO"));

            if (userMobileInfo != null) {
                req.setUserName(userMobileInfo.getUserName());
                req.setUserCode(userMobileInfo.getUserCode());
            }

            req.setEmail(PreferenceStore.getString(UserKeys.userEmail));
            req.setPwd(PreferenceStore.getString(UserKeys.userPassword));

            apiPresenter.signUp(req);
        }
    }
    /**
     * Callers pass dropCalendar just after onPickupDateChanged copied the pickup time into it, so
     * the base is the pickup time. The drop becomes three days later at 18:30. In subscription
     * mode the drop is instead exactly minDurationMillis after the base, which replaces the
     * three-day value including its time of day.
     */
    private void setDropDateDefault(Calendar pickupCal) {
        Calendar dropCal = Calendar.getInstance();

        // Start from pickup date
        dropCal.setTimeInMillis(pickupCal.getTimeInMillis());

        // Default: +3 days
        dropCal.add(Calendar.DAY_OF_YEAR, 3);

        // Start time: 6:30 PM
        dropCal.set(Calendar.HOUR_OF_DAY, 18);
        dropCal.set(Calendar.MINUTE, 30);
        dropCal.set(Calendar.MILLISECOND, 0);

        // If booking type is Subscription (bookingType == 1)
        // then force drop = pickup + minimum duration
        if (bookingType == 1) {
            dropCal.setTimeInMillis(pickupCal.getTimeInMillis() + minDurationMillis);
        }

        // Update UI
        onReturnDateChanged(dropCal, false);
    }
    /**
     * Combines a 10 px gap between pages with a lift for pages near the centre. The side padding
     * and disabled clipping set in setupOffersView keep the neighbouring pages visible.
     * setPageTransformer replaces any earlier transformer, so repeated calls from populateOffers
     * don't stack effects.
     */
    private void setupOffersPager() {
        androidx.viewpager2.widget.CompositePageTransformer transformer = new androidx.viewpager2.widget.CompositePageTransformer();
        transformer.addTransformer(new androidx.viewpager2.widget.MarginPageTransformer(10));
        transformer.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                int pagerWidthPx = offersViewPager.getMeasuredWidth()
                        - offersViewPager.getPaddingLeft()
                        - offersViewPager.getPaddingRight();
                int pagerHeightPx = offersViewPager.getHeight();

                int padding = offersViewPager.getPaddingLeft();

                // Position relative to current scroll and padding
                float pageLeft = page.getLeft() - (offersViewPager.getScrollX() + padding);
                // v is the page's offset from the visible start, measured in content widths: 0 for
                // the centred page and about ±1 for its neighbours.
                float v = pageLeft / pagerWidthPx;
                // The integer division runs first, so the lift is a whole-pixel fifth of the pager
                // height, scaled down linearly with distance. Example: a height of 500 gives -100,
                // so v = 0 lifts by 100 px, v = 0.5 by 50 px, and |v| = 1 by 0.
                float verticalMargin = -pagerHeightPx / 5 * (1 - Math.abs(v));
                if (v < -1) {
                    // Far left: no shift
                    page.setTranslationY(0);
                } else if (v <= 1) {
                    // Lift pages near the center
                    page.setTranslationY(verticalMargin);
                } else {
                    // Far right: no shift
                    page.setTranslationY(0);
                }
            }
        });

        offersViewPager.setPageTransformer(transformer);
    }
    /**
     * The sheet reports the chosen city back through onCityPicked.
     */
    private void showCityPicker() {
        citySheet = new CitySelectionSheet(this);
        citySheet.show(getSupportFragmentManager(),
                citySheet.getTag());
    }
    /**
     * Moves the push topic subscription from the previous city key to the new one. The old key
     * must be read before SELECTED_USER_CITY is overwritten, and with no saved city the
     * unsubscribe uses topic "0". Afterwards the pickup picker opens and the sections are
     * requested again.
     */
    private void applySelectedCity(CityList city) {
        citySheet.dismiss();

        cityName.setText(StringUtils.toTitleCase(city.getCityDescription()));

        FirebaseMessaging.getInstance().unsubscribeFromTopic(
                String.valueOf(PreferenceStore.getInt("SELECTED_USER_CITY", 0)));

        FirebaseMessaging.getInstance().subscribeToTopic(
                String.valueOf(city.getCityKey()));

        PreferenceStore.setInt("SELECTED_USER_CITY", city.getCityKey());
        PreferenceStore.setString("SELECTED_USER_CITY_NAME", city.getCityDescription());
        AppLogger.logInfo("devlog", "selected city is  " + city.getCityDescription());

        showPickUpDatePicker();
        loadSections();
    }

    /**
     * Selected state is white text on the rounded gradient; deselected state is blue text on a
     * plain white background colour.
     */
    private void updateDailyTab(boolean selected) {
        if (selected) {
            txt_daily.setTextColor(getResources().getColor(R.color.white));
            txt_daily.setBackground(getResources().getDrawable(R.drawable.rounded_blue_gradient));
        } else {
            txt_daily.setTextColor(getResources().getColor(R.color.blue_text_color));
            txt_daily.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Unlike the daily tab, the deselected state removes the background drawable instead of
     * painting it white.
     */
    private void updateMonthlyTab(boolean selected) {
        if (selected) {
            txt_monthly.setTextColor(getResources().getColor(R.color.white));
            txt_monthly.setBackground(getResources().getDrawable(R.drawable.rounded_blue_gradient));
        } else {
            txt_monthly.setTextColor(getResources().getColor(R.color.blue_text_color));
            txt_monthly.setBackground(null);
        }
    }

    /**
     * Checks the chosen span before navigation: it must be at least minDurationMillis and at most
     * NINETY_DAYS_MILLIS, and an alert is shown with a false result otherwise. On success both
     * times are stored as PICKUP_DATETIME and DROPOFF_DATETIME, which clearBookingPrefs empties on
     * each resume.
     */
    private boolean validateBookingTimes() {
        if (minDurationMillis <= 0) {
            minDurationMillis = AppConstants.ONE_DAY_MILLIS;
        }

        // Whole hours for the error text; for example, 86400000 ms gives 24 and 2592000000 ms
        // gives 720.
        long hours = minDurationMillis / (60 * 60 * 1000);
        String msg = String.format(getString(R.string.pickup_drop_time_diff_error), hours);

        AppLogger.logInfo("devlog", msg);

        // DROP - PICKUP shouldn't be LESS
        if (dropCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis() < minDurationMillis) {
            AlertHelper.showSingleButtonDialog(
                    getString(R.string.alert),
                    msg,
                    this);
            return false;
        }

        // DROP - PICKUP should NOT EXCEED the maximum span
        if (dropCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis() > AppConstants.NINETY_DAYS_MILLIS) {
            AlertHelper.showSingleButtonDialog(
                    getString(R.string.alert),
                    getString(R.string.pickup_drop_time_diff_execed_error),
                    this);
            return false;
        }

        // Store selected timestamps
        PreferenceStore.setString("PICKUP_DATETIME",
                AppStateHelper.formatDateTime(pickUpCalendar));

        PreferenceStore.setString("DROPOFF_DATETIME",
                AppStateHelper.formatDateTime(dropCalendar));

        return true;
    }


    /**
     * Opens the drop dialog only when calendarDialog is non-null, which means showPickUpDatePicker
     * has run at least once in this activity. It then replaces that dialog with a new one in drop
     * mode. Exceptions from showing the dialog are printed and swallowed.
     */
    private void showDropDatePicker() {
        try {
            if (calendarDialog != null) {
                calendarDialog = new PickupDateTimeFragment(pickUpCalendar, dropCalendar, true, this);
                calendarDialog.show(getSupportFragmentManager(), "Dialog");
            } else {
                Toast.makeText(this, "Please select Pickup date first", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always builds a fresh pickup-mode dialog over the current calendars. Keeping it in
     * calendarDialog lets onPickupDateChanged call notifyDefaultTime on it and lets
     * showDropDatePicker proceed.
     */
    private void showPickUpDatePicker() {
        try {

            calendarDialog = new PickupDateTimeFragment(pickUpCalendar, dropCalendar, false, this);
            calendarDialog.show(getSupportFragmentManager(), "Dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the offer radio buttons from the tab names and checks the first one. A single
     * LayoutParams object with weight 1 and 16 px side margins is shared by all buttons, so they
     * split the row equally. A null or empty list leaves the group empty, and nothing is checked.
     */
    private void createOfferTabs(ArrayList<String> tabs) {

        // Clear previous views before adding new ones
        if (rgOffers != null) {
            rgOffers.removeAllViews();
        }

        // Layout parameters: equal width button with margin
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f // Weight 1 => equal space
        );

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (tabs != null && tabs.size() > 0) {
            for (String tabName : tabs) {

                RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.radio_button_layout, null);
                radioButton.setText(tabName);

                params.setMargins(16, 0, 16, 0);
                radioButton.setLayoutParams(params);

                rgOffers.addView(radioButton);
            }
        }

        // Select first RadioButton by default
        RadioButton firstButton = (RadioButton) rgOffers.getChildAt(0);
        if (firstButton != null) {
            firstButton.setChecked(true);
        }
    }

    /**
     * Sends pickup and drop epoch milliseconds with the stored city key (0 when none) to the
     * presenter; nothing is sent if the presenter is null.
     */
    private void checkAvailability() {
         if (apiPresenter != null) {
             int cityKey = PreferenceStore.getInt("SELECTED_USER_CITY", 0);

             CheckTimeRequest req = new CheckTimeRequest(pickUpCalendar.getTimeInMillis(), dropCalendar.getTimeInMillis(), cityKey);

             apiPresenter.checkTime(req);
         }


    }
    // ---------- Lifecycle ----------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_fleet_details);
        updateBottomNavIcons(R.id.car);
        // The presenters are created before fetchMetaData, submitStoredRate and the section and
        // deal loads below, which all go through them.
        apiPresenter = new LoginPresenter(this, this);
        sectionPresenter = new HomePresenter(this, this);
        eventTracker = new EventPresenter(this,this);
        this.context = this;
        IxvoRaApi.getInstance(this).showWelcomeMessage();

        isActive = true;
        if (apiPresenter != null) {
            apiPresenter.fetchMetaData();
        }
        AppLogger.logInfo("devlog45", "TimeStamp " + Calendar.getInstance().getTimeInMillis());
        AppLogger.logInfo("devlog45", "User Id " + PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1));

        // Keep the keyboard hidden on entry
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Time zone check: alert when it differs
        if (ElnoZoApplication.isOutsideIndia()) {
            AlertHelper.showSingleButtonDialog("Alert",
                    getString(R.string.diif_time_zone_message), this);
        }


        // Shows the last chosen city name when one is stored.
        if (PreferenceStore.getString("SELECTED_USER_CITY_NAME") != null){
            cityName.setText(StringUtils.toTitleCase(PreferenceStore.getString("SELECTED_USER_CITY_NAME")));

        }

        // Initialize pickers (UI-bound)
        createDatePickers();

        // Optional deep-links/notifications based on intent extras
        Intent intent = getIntent();
        // Only the first matching extra in this chain is handled. The deal, rate-us, blog and
        // in-app notification extras clear isActive so onResume won't show the rating dialog,
        // while the payment-success extra keeps it set and opens the booking view.
        if (intent != null) {
            if (intent.hasExtra("IS_FOR_CAR_DETAIL_NOTIFICATION")) {
                if (intent.getBooleanExtra("IS_FOR_CAR_DETAIL_NOTIFICATION", false)) {
                    openNotifications();
                }
            } else if (intent.hasExtra("IS_FROM_PAYMENT_SUCCESS_SCREEN")) {
                if (intent.getBooleanExtra("IS_FROM_PAYMENT_SUCCESS_SCREEN", false)) {
                    isActive = true;
                    openBookingFragment();
                }
            } else if (intent.hasExtra("IS_FOR_DEAL_FROM_NOTIFICATION")) {
                if (intent.getBooleanExtra("IS_FOR_DEAL_FROM_NOTIFICATION", false)) {
                  isActive=false;
                }


            } else if (intent.hasExtra("IS_FOR_RATE_US_NOTIFICATION")) {
                if (intent.getBooleanExtra("IS_FOR_RATE_US_NOTIFICATION", false)) {
                   isActive=false;
                }
            } else if (intent.hasExtra("IS_FOR_BLOG_NOTIFICATION")) {
                if (intent.getBooleanExtra("IS_FOR_BLOG_NOTIFICATION", false)) {
                   isActive=false;
                }
            } else if (intent.hasExtra("IS_FOR_IN_APP_NOTIFICATION")) {
                Log.e("inapplog", "banner called second");
                if (intent.getBooleanExtra("IS_FOR_IN_APP_NOTIFICATION", false)) {
                   isActive=false;
                    try {

                        Log.e("blogimages", "working");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                PreferenceStore.getBoolean("IS_FORGOT_PWD");
            }
            // The fleet is read from the mData JSON extra whatever notification extra was present,
            // and it is bound into the header before the date controls are set up.
            String getDatJson = intent.getStringExtra("mData");
            Log.e("nangaNach",""+getDatJson);

            Type type = new TypeToken<FleetsItemModel>() {}.getType();
             fleet = new Gson().fromJson(getDatJson, type);

            bindFleetDetails();

        }

        // Submit any pending rating
        submitStoredRate();

        // Bind header/location actions
        locationlayoutid.setOnClickListener(v -> {

            // Tapping the location row opens the city sheet.
            showCityPicker();
        });



        // Option chips (daily/monthly)
        setupOptionButtons();

        // Crashlytics identity (best-effort)
        try {
            // Attaches the stored user name, mobile number and email as Crashlytics custom keys;
            // any exception is printed and ignored.
            com.google.firebase.crashlytics.CustomKeysAndValues.Builder crashlyticsBuilder = new com.google.firebase.crashlytics.CustomKeysAndValues.Builder();
            crashlyticsBuilder.putString("UserName", PreferenceStore.getString("USER_NAME"));
            crashlyticsBuilder.putString("UserIdentifier", PreferenceStore.getString("USER_MOBILE_NO"));
            crashlyticsBuilder.putString("UserEmail", PreferenceStore.getString(UserKeys.userEmail));
            com.google.firebase.crashlytics.CustomKeysAndValues user = crashlyticsBuilder.build();
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKeys(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Testimonial sections are requested after setupOptionButtons, so they use the restored
        // bookingType; deals are then requested separately.
        loadSections();
        refreshHomeData();

    }

    @Override
    public void showFeatures(TestimonialsResponse<FeaturesDataList> data) {
        // Shows the section only when data exists and its list is non-empty, and hides it
        // otherwise; the why-ride and comments sections below follow the same rule.
        if (data != null && data.getData().size() > 0) {
            clFeaturesBenefits.setVisibility(View.VISIBLE);
            featuresTitle.setText(data.getTitle1());
            featuresDesc.setText(data.getDescription1());

            setupFeaturesList(data.getData());
        } else {
            clFeaturesBenefits.setVisibility(View.GONE);

        }
    }

    @Override
    public void showWhyRide(TestimonialsResponse<WhyRideDataList> data) {
        if (data != null && data.getData().size() > 0) {
            clWhyRide.setVisibility(View.VISIBLE);
            whyRideTitle.setText(data.getTitle1());
            whyRideDesc.setText(data.getDescription1());
            setupWhyRideList(data.getData());
        } else {
            clWhyRide.setVisibility(View.GONE);

        }
    }
    @Override
    public void showUserComments(TestimonialsResponse<UserCommentList> data) {
        if (data != null && data.getData().size() > 0) {
            clUserComments.setVisibility(View.VISIBLE);
            // Line breaks in the comments title are removed before display.
            userCommentsTitle.setText(data.getTitle1().replace("\n",""));
            userCommentsDesc.setText(data.getDescription1());
            setupUserComments(data.getData());
        } else {
            clUserComments.setVisibility(View.GONE);

        }
    }

    @Override
    public void showFaq(TestimonialsResponse<FAQData> data) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
    }
    @Override
    public void showTestimonialError(String msg, String sectionName) {
        // Section names match the keys passed to loadTestimonials, so a failure hides only that
        // section after the snackbar; an unknown name only shows the snackbar.
        showSnackbar(msg);
        switch (sectionName){
            case "choose_us":
                clFeaturesBenefits.setVisibility(View.GONE);

                break;
            case "testimonial":
                clUserComments.setVisibility(View.GONE);

                break;
            case "why_ride":

                clWhyRide.setVisibility(View.GONE);

                break;
        }
    }


    @Override
    public void showDeals(ArrayList<DealModel> deals) {

        processDeals(deals);

    }
    @Override
    public void showNoDeals() {

        // Both an empty result and a failed deal load hide the offers section.
        clTrendingOffers.setVisibility(View.GONE);
    }

    @Override
    public void showDealsError(String errorMessage) {


        clTrendingOffers.setVisibility(View.GONE);
    }

    /**
     * Groups unexpired deals by the first word of their type name, then builds the tabs and the
     * pager. Example: "Weekend Special" and "Weekend Saver" both go under the key "Weekend". A
     * deal with an empty or null type is stored under that key but gets no tab, so it is never
     * shown.
     */
    private void processDeals(ArrayList<DealModel> deals) {
        dealsByType = new HashMap<>(); // populated as you iterate deals
        dealTypes = new HashSet<>();
        ArrayList<DealModel> localTypeArrayData;

        if (deals != null && deals.size() > 0) {
            // Made visible for any non-empty input, even if every deal has expired; populateOffers
            // hides it again when no tab remains.
            clTrendingOffers.setVisibility(View.VISIBLE);

            for (DealModel deal : deals) {
                // Skip deals that have already expired
                if (!TextUtils.isEmpty(deal.getToDate()) && Long.parseLong(deal.getToDate()) >= AppStateHelper.getIstTimeMillis()) {
                    // A non-numeric toDate makes Long.parseLong throw
                    // NumberFormatException out of this method. toDate is compared as epoch
                    // milliseconds against IST time.
                    String type = deal.getType_name();
                    if (!TextUtils.isEmpty(type)) {
                        // Only the text before the first space is kept, so types that share a
                        // first word merge into one tab.
                        type = type.split(" ")[0];
                        dealTypes.add(type);
                    }

                    // Build/append per-type list
                    if (dealsByType.containsKey(type)) {
                        localTypeArrayData = dealsByType.get(type);
                        if (localTypeArrayData == null) {
                            localTypeArrayData = new ArrayList<>();
                        }
                    } else {
                        localTypeArrayData = new ArrayList<>();
                    }

                    localTypeArrayData.add(deal);
                    dealsByType.put(type, localTypeArrayData);
                }
            }
        } else {
            // No deals fetched from server: hide the section
            clTrendingOffers.setVisibility(View.GONE);

        }

        // Render UI
        Log.i("print", String.valueOf(dealsByType.toString()));
        populateOffers();
    }

    /**
     * Copies dealTypes into a list once, so the tabs and the first adapter page use the same
     * order; its first element is both the checked tab and the initial deal list.
     */
    private void populateOffers() {
        // Snapshot as List for adapters/tab views
        ArrayList<String> tabs = new ArrayList<>(dealTypes);

        // Build tabs
        createOfferTabs(tabs);

        // Nothing to show when no deal type is left
        if (tabs.isEmpty()) {
            clTrendingOffers.setVisibility(View.GONE);
            return;
        }

        // Initial data for first tab
        setupOffersView(tabs);

        // Configure ViewPager2 transform/behavior
        setupOffersPager();

        // Listen to tab/page changes to filter deals and sync page
        setupOffersListeners();
    }

    private void setupOffersListeners() {
        // Keeps the adapter's highlighted position in step with the centred page.
        offersViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                offersAdapter.setSelectedPosition(position);
            }
        });
        // The tab label is looked up directly in dealsByType, which works because the labels are
        // the first-word keys themselves. Each switch replaces the adapter data and moves to page
        // 1, the same page setupOffersView starts on.
        rgOffers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                // When a tab is selected: filter deals for that type and switch pager to second page
                String tabText = rb.getText().toString().trim();
                ArrayList<DealModel> localArrayList = dealsByType.get(tabText);

                offersAdapter.setDeals(localArrayList);
                offersViewPager.setCurrentItem(1, true);
            }
        });
    }

    /**
     * Creates the adapter with the first tab's deals. The 80 px side padding and 100 px top
     * padding, with clipping off, leave neighbouring pages visible and room for the lift from
     * setupOffersPager; three offscreen pages are kept built.
     */
    private void setupOffersView(ArrayList<String> tabs) {
        // Initialize adapter with first tab’s data
        offersAdapter = new TrendingOffersAdapter(dealsByType.get(tabs.get(0)), this);
        offersViewPager.setAdapter(offersAdapter);
        offersViewPager.setClipChildren(false);
        offersViewPager.setClipToPadding(false);
        offersViewPager.setOffscreenPageLimit(3);
        offersViewPager.setPadding(80, 100, 80, 20);
        // Posted so the jump to page 1 runs after the pager has been laid out with its adapter.
        offersViewPager.post(() -> offersViewPager.setCurrentItem(1, true));

        // The pager's first child is its internal RecyclerView; turning off its overscroll removes
        // the edge glow.
        offersViewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
    /**
     * Lays the feature cards out horizontally and, once the list has a width, scrolls so that item
     * 1 starts itemWidth pixels from the left edge. Example: a width of 1000 px, margin_10 of 30
     * px and padding_2 of 6 px give (1000 - 30 - 6) * 0.9 = 867 px after truncation.
     */
    private void setupFeaturesList(List<FeaturesDataList> items) {
        featuresAdapter = new FeaturesBenefitsAdapter(items,this);
        rvFeatures.setAdapter(featuresAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL,
                false
        );
        rvFeatures.setLayoutManager(layoutManager);

        rvFeatures.post(() -> {
            int spacing = getResources().getDimensionPixelSize(R.dimen.padding_2);
            int itemWidth = (int) (((rvFeatures.getWidth()-  getResources().getDimensionPixelSize(R.dimen.margin_10))- spacing) * 0.9);

            layoutManager.scrollToPositionWithOffset(
                    1,
                    itemWidth
            );

        });
    }
    /**
     * Keeps two pages built on each side for CommentPageTransformer and reports each selected page
     * to the adapter; the scroll callbacks only call through to the superclass. The prev and next
     * buttons in onViewClicked step this pager by one page.
     */
    private void setupUserComments(List<UserCommentList> commentsList) {
        commentsAdapter = new CommentPagerAdapter(this, commentsList);
        commentsPager.setAdapter(commentsAdapter);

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
     * Shows the why-ride items in a horizontal list with no initial scroll offset.
     */
    private void setupWhyRideList(List<WhyRideDataList> items) {
        WhyRideAdapter whyRideAdapter = new WhyRideAdapter(items,this);
        rvWhyRide.setAdapter(whyRideAdapter);

        LinearLayoutManager layoutManagerTwo = new LinearLayoutManager(
                this,
                RecyclerView.HORIZONTAL,
                false
        );


        rvWhyRide.setLayoutManager(layoutManagerTwo);
    }


    /**
     * Requests deals; an exception thrown while starting the request hides the offers section
     * through showDealsError.
     */
    private void refreshHomeData() {
        try {
            if (sectionPresenter != null) {
                sectionPresenter.loadDeals();
            }
        } catch (Exception e) {
            showDealsError(getString(R.string.genric_error));
        }
    }
    /**
     * Requests the three testimonial sections for the current bookingType; results arrive in
     * showWhyRide, showFeatures, showUserComments or showTestimonialError. Exceptions are
     * swallowed, which leaves the sections as they were.
     */
    private void loadSections() {
        try {
            if (sectionPresenter != null) {
                sectionPresenter.loadTestimonials("why_ride", bookingType);

                sectionPresenter.loadTestimonials("choose_us", bookingType);

                sectionPresenter.loadTestimonials("testimonial", bookingType);


            }
        } catch (Exception e) {
        }
    }
    @Override
    protected void onResume() {
        // Runs on every return, including from the search screen. It restores the minimum span for
        // the current mode, may show the rating dialog once, checks the notification checksum,
        // retries sign-up and finally clears the stored booking selections.
        super.onResume();

        // Booking duration rules based on booking type
        if (bookingType == 0) {
            // Self Drive → dynamic min booking hours from prefs
            minDurationMillis = PreferenceStore.getLong("MINIMUM_HOUR_FOR_BOOKING");
        } else {
            // Subscription → fixed minimum duration (30 days)
            minDurationMillis = 2592000000L;
        }



        // Rate Us dialog (non-blocking)
        if (PreferenceStore.getBoolean("IS_NEED_TO_SHOW_RATE_SCREEN")
                && isActive && !rateScreenShown) {

            // Set before the dialog is shown, so a later resume won't show it again.
            rateScreenShown = true;
            DialogHelper.showRatingDialog(this);
        }

        // Check notification checksum
        verifyNotificationChecksum();

        // Register user if logged in but server ID not available
        registerUserIfNeeded();



        // Clear old booking selections
        clearBookingPrefs();
    }

    /* -----------------------------------------------------------
     *                   RESUME HELPER FUNCTIONS
     * ----------------------------------------------------------- */



    private void verifyNotificationChecksum() {
        // Computes a digest of the stored notification data with AppStateHelper.hmacSha256Hex and
        // a resource key. The digest is saved as PREVIOUS_NOTIFICATION_CHECKSUM only when it
        // differs from the saved one; empty data or an empty digest leaves the saved value
        // unchanged.
        String notificationData = PreferenceStore.getString("NOTIFICATION_DATA");
        String previousChecksum = PreferenceStore.getString("PREVIOUS_NOTIFICATION_CHECKSUM");

        AppLogger.logInfo("devlog", "previous Checksum     :   " + previousChecksum);

        if (!TextUtils.isEmpty(notificationData)) {
            String newChecksum = AppStateHelper.hmacSha256Hex(
                    notificationData,
                    getString(R.string.secret_key_for_string_checksum));

            AppLogger.logInfo("devlog", "new Checksum     :   " + newChecksum);

            if (!TextUtils.isEmpty(newChecksum) && !newChecksum.equals(previousChecksum)) {
                PreferenceStore.setString("PREVIOUS_NOTIFICATION_CHECKSUM", newChecksum);
            }
        }
    }

    private void submitStoredRate() {
        // Resends a review saved earlier as RATE_DATA, but only when the device is online, the
        // availability flag is set and the JSON parses; the flag and the data are left in place
        // here.
        if (NetworkUtils.isOnline(this) &&
                PreferenceStore.getBoolean("IS_RATE_DATA_IS_AVAILABLE")) {

            String rateData = PreferenceStore.getString("RATE_DATA");

            if (!TextUtils.isEmpty(rateData)) {
                ReviewRequest request = JsonUtils.fromJson(rateData, ReviewRequest.class);

                if (request != null && apiPresenter != null) {
                    apiPresenter.submitReview(request);
                }
            }
        }
    }

    private void clearBookingPrefs() {
        // Empties every booking selection key, including the times that validateBookingTimes
        // stored, so each visit starts without stale values.
        PreferenceStore.setString("PICKUP_DATETIME", "");
        PreferenceStore.setString("DROPOFF_DATETIME", "");
        PreferenceStore.setString("VEHICLE_DETAILS", "");
        PreferenceStore.setString("PICKUP_LOC", "");
        PreferenceStore.setString("DROP_LOC", "");
        PreferenceStore.setString("COUPEN_CODE", "");
        PreferenceStore.setString("ACCESSORIES", "");
        PreferenceStore.setString("INTERMILE_MEMBERSHP", "");
    }

    @Override
    public void onSuccess2() {
        // The only path into proceedToSearch in this class.
        proceedToSearch();
    }
    // ---------- Pickers (range + change handlers) ----------

    /** Customer picked the Pick-up datetime; enable Search when valid */
    @Override
    public void onPickupDateChanged(Calendar pickupCal, boolean openDropOffPicker) {
        // Records the pickup and copies its time into dropCalendar, so the span is zero at the
        // enablement check and Search becomes enabled once both flags are set; the minimum span is
        // enforced only later, in validateBookingTimes. Afterwards the drop picker opens for
        // self-drive when requested and a dialog exists; otherwise setDropDateDefault overwrites
        // the drop.
        if (pickupCal != null) {
            pickUpSelected = true;
            mpicKUpLabel.setVisibility(View.VISIBLE);

            // Mirror pickup into drop by default (bookingType logic will adjust later)
            pickUpCalendar = pickupCal;
            if (dropCalendar != null) {
                dropCalendar.setTimeInMillis(pickupCal.getTimeInMillis());
            }

            // Enable Search when both chosen and the span is within the maximum
            if (dropDateSelected && pickUpSelected && dropCalendar != null) {
                if (dropCalendar.getTimeInMillis() - pickupCal.getTimeInMillis() >= AppConstants.NINETY_DAYS_MILLIS) {
                    showSnackbar(getString(R.string.pickup_drop_time_diff_execed_error));
                } else {
                    mSearchBtn.setEnabled(true);
                }
            }

            formatDateInto(pickupCal, mPickUpDate); // humanized text

            // For self-drive, immediately open drop-off picker
            if (openDropOffPicker && calendarDialog != null && bookingType == 0) {
                // notifyDefaultTime is called on the dialog still referenced here, before
                // showDropDatePicker replaces calendarDialog with a new drop-mode dialog.
                calendarDialog.notifyDefaultTime(dropCalendar, false);
                showDropDatePicker();
            } else {
                setDropDateDefault(dropCalendar);
            }
        }
    }

    /** Called by the Dropoff RentalDateTimePicker; enables Search upon valid range */
    @Override
    public void onPickUpDateSelected(Calendar dropCal) {
        // Receives the drop calendar as dropCal, stores it, re-checks the ninety-day limit, and
        // mirrors it into dropDatePicker.
        dropDateSelected = true;
        mDropOfLabel.setVisibility(View.VISIBLE);
        dropCalendar = dropCal;

        if (dropDateSelected && pickUpSelected && dropCal != null && pickUpCalendar != null) {
            if (dropCal.getTimeInMillis() - pickUpCalendar.getTimeInMillis() >= AppConstants.NINETY_DAYS_MILLIS) {
                showSnackbar(getString(R.string.pickup_drop_time_diff_execed_error));
            } else {
                mSearchBtn.setEnabled(true);
            }
        }

        dropDatePicker.setSelectedCalendar(dropCalendar); // reflect into its own UI handler
    }

    /** Pickup date picked; update Drop day relative to pickup & min duration */
    @Override
    public void onDropOffDateSelected(Calendar pickupCal) {
        // Receives the pickup as pickupCal. Both pickers are used, so nothing happens until
        // createDatePickers has run. The new drop is the pickup plus twice minDurationMillis when
        // InputValidator.isDateValid accepts the pickup, or plus once otherwise; for example, with
        // a 24-hour minimum that is 48 or 24 hours after pickup.
        if (dropDatePicker != null) {
            dropDatePicker.shiftCalendarTime(pickupCal, minDurationMillis);

            pickUpSelected = true;
            mpicKUpLabel.setVisibility(View.VISIBLE);

            pickUpCalendar = pickupCal;
            if (dropCalendar != null) {
                long base = InputValidator.isDateValid(pickupCal)
                        ? pickupCal.getTimeInMillis() + minDurationMillis + minDurationMillis
                        : pickupCal.getTimeInMillis() + minDurationMillis;

                dropCalendar.setTimeInMillis(base);
                dropDatePicker.setDefaultReturnDate(dropCalendar);
            }

            if (dropDateSelected && pickUpSelected && dropCalendar != null) {
                if (dropCalendar.getTimeInMillis() - pickupCal.getTimeInMillis() >= AppConstants.NINETY_DAYS_MILLIS) {
                    showSnackbar(getString(R.string.pickup_drop_time_diff_execed_error));
                } else {
                    mSearchBtn.setEnabled(true);
                }
            }

            pickUpDatePicker.setSelectedCalendar(pickUpCalendar);
        }
    }

    /** Drop date set; enable Search if within the allowed span */
    @Override
    public void onReturnDateChanged(Calendar dropCal, boolean openSearchPicker) {
        // Stores the drop, enables Search when a pickup is also set and the span is under
        // NINETY_DAYS_MILLIS, and renders the drop text; openSearchPicker is not read.
        if (dropCal != null) {
            dropDateSelected = true;
            mDropOfLabel.setVisibility(View.VISIBLE);

            dropCalendar = dropCal;

            if (dropDateSelected && pickUpSelected && pickUpCalendar != null) {
                if (dropCal.getTimeInMillis() - pickUpCalendar.getTimeInMillis() >= AppConstants.NINETY_DAYS_MILLIS) {
                    showSnackbar(getString(R.string.pickup_drop_time_diff_execed_error));
                } else {
                    mSearchBtn.setEnabled(true);
                }
            }

            formatDateInto(dropCal, mDropOffDate); // humanized text
        }
    }

    /** Utility: Render a Calendar into an AppCompatTextView with readable format */
    private void formatDateInto(Calendar src, AppCompatTextView target) {
        // Renders two lines: the day, the full month name and the year, then the 12-hour time. The
        // AM/PM strings are forced to "AM" and "PM" whatever markers the default locale uses.
        // Formatting uses the device time zone, and any exception leaves the text unchanged.
        try {
            Date d = new Date(src.getTimeInMillis());
            String pattern = "dd MMMM yyyy,\nhh:mm a";
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            DateFormatSymbols dfs = new DateFormatSymbols(Locale.getDefault());
            dfs.setAmPmStrings(new String[]{"AM", "PM"});
            df.setDateFormatSymbols(dfs);
            String dateString = df.format(d);
            target.setText(dateString);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // ---------- Search / Validation / Navigation ----------



    private void proceedToSearch() {
        // Proceeds only if validateBookingTimes passes, which also stores both times. It then
        // records the search event and the analytics bundle and opens SearchCabScreen with request
        // code 1038, which onActivityResult matches.
        if (validateBookingTimes()) {
            // analytics
            trackSearchEvent();

            // bundle track
            try {
                Bundle params = new Bundle();
                params.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
                params.putLong("DROP_DATE", dropCalendar.getTimeInMillis());
                UserSessionHelper.populateUserBundle(params, "SEARCH_BUTTON_CLICK");
            } catch (Exception e) {
                e.printStackTrace();
            }

            AppLogger.logInfo("devlog25", "pickup Timestamp   " + pickUpCalendar.getTimeInMillis());
            AppLogger.logInfo("devlog25", "drop Timestamp   " + dropCalendar.getTimeInMillis());
            AppLogger.logInfo("devlog25", "Timestamp   Diff" + (dropCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis()));
            AppLogger.logInfo("devlog25", "Timestamp   Diff86400000");

            // Navigate to search results
            Intent intent = new Intent(this, SearchCabScreen.class);
            intent.putExtra("PICK_UP_CALENDER_TIMESTAMP", pickUpCalendar.getTimeInMillis());
            intent.putExtra("SEARCH_TXT_FLEET", fleet.getName());

            // Build the datetime 30 days after pickup → used in Subscription mode
            // This creates a Calendar using pickup’s year/month/date + 30 days
            Calendar dropExtra = Calendar.getInstance();
            // Calendar is lenient by default, so a day-of-month plus 30 rolls into the next month;
            // for example, day 20 of a 30-day month becomes day 20 of the following month.
            dropExtra.set(
                    pickUpCalendar.get(Calendar.YEAR),
                    pickUpCalendar.get(Calendar.MONTH),
                    pickUpCalendar.get(Calendar.DAY_OF_MONTH) + 30,
                    pickUpCalendar.get(Calendar.HOUR_OF_DAY),
                    pickUpCalendar.get(Calendar.MINUTE),
                    0
            );

            long dropTimeInMillis = dropExtra.getTimeInMillis();
            // Select drop-off timestamp based on booking type:
            //   - Self Drive (bookingType == 0) → use selected drop calendar
            //   - Subscription (bookingType != 0) → use the +30 days drop time
            if (bookingType == 0) {
                intent.putExtra("DROP_OFF_CALENDER_TIMESTAMP", dropCalendar.getTimeInMillis());
            } else {
                intent.putExtra("DROP_OFF_CALENDER_TIMESTAMP", dropTimeInMillis);
            }
            intent.putExtra("BOOKING_TYPE", bookingType);

            startActivityForResult(intent, 1038);

        }
    }

    void trackSearchEvent() {
        // The reference id is the current time in milliseconds, an underscore, and the local user
        // id (1 when none is stored), for example T_42; it is saved as EVENT_REFRENCE_ID and sent
        // with the event.
        eventRefId = AppStateHelper.getCurrentTimeMillis() + "_"
                + PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1);
        PreferenceStore.setString("EVENT_REFRENCE_ID", eventRefId);
        String segment = "";
        // The segment follows the stored preferred option, which applyBookingType keeps equal to
        // bookingType.
        int option = PreferenceStore.getInt("USER_PREFERRED_OPTION", 0);
        if (option == 0) {
            segment = "Self drive";
        } else {
            segment = "Subscription";
        }
        EventRequest eventRequest = new EventRequest(segment,
                PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1) + "", "SearchCar",
                "", PreferenceStore.getString("SELECTED_USER_CITY_NAME"), "",
                AppStateHelper.formatDateTime(pickUpCalendar), AppStateHelper.formatDateTime(dropCalendar), "","", "", "",
               "", "", "", "", "", "",
                "", "",eventRefId);
        eventTracker.sendEvent(eventRequest);
    }

    private void openNotifications() {
        startActivity(new Intent(this, NotificationScreen.class));
    }

    private void updateOptionState(int option) {
    }

    /** Closes the screen. */
    @Override
    public void handleBack() {
        finish();
    }

    // ---------- OnActivityResult (search screen result passthrough) ----------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the search screen that carries data restores state;
        // missing timestamps default to 0.
        if (requestCode == 1038
                && resultCode == RESULT_OK && data != null) {
            try {
                cityName.setText(StringUtils.toTitleCase(PreferenceStore.getString("SELECTED_USER_CITY_NAME")));
                long pickTs = data.getLongExtra("PICK_UP_CALENDER_TIMESTAMP", 0);
                long dropTs = data.getLongExtra("DROP_OFF_CALENDER_TIMESTAMP", 0);

                bookingType = data.getIntExtra("BOOKING_TYPE", 0);
                applyBookingType(bookingType); // keep UI aligned with result screen

                // The timestamps are applied after applyBookingType because its resetDefaultDates
                // replaces both calendars with defaults; reversing the order would lose the
                // returned times.
                pickUpCalendar.setTimeInMillis(pickTs);
                dropCalendar.setTimeInMillis(dropTs);

                // Search is enabled without re-running the span checks used by the picker
                // callbacks.
                mSearchBtn.setEnabled(true);

                if (mPickUpDate != null) {
                    formatDateInto(pickUpCalendar, mPickUpDate);
                }
                if (pickUpDatePicker != null) {
                    pickUpDatePicker.setSelectedCalendar(pickUpCalendar);
                }
                if (mDropOffDate != null) {
                    formatDateInto(dropCalendar, mDropOffDate);
                }
                if (dropDatePicker != null) {
                    dropDatePicker.setSelectedCalendar(dropCalendar);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Fills the card title with the title-cased fleet name and the brand with the name's first
     * whitespace-separated word. It then loads the image while a progress spinner shows, and the
     * spinner is hidden on both success and failure.
     */
    public void bindFleetDetails() {

        cardName.setText(StringUtils.toTitleCase(fleet.getName()));
        String[] arr = fleet.getName().split("\\s+");
        if(arr!=null&&arr.length>0){
            cabbrand.setText(StringUtils.toTitleCase(arr[0]));
        }

        if (!TextUtils.isEmpty(fleet.getImage())) {
            progressBar.setVisibility(View.VISIBLE);
            // Tints the indeterminate spinner with the app's blue using MULTIPLY.
            progressBar.getIndeterminateDrawable().setColorFilter(
                    androidx.core.content.ContextCompat.getColor(context, R.color.blue_text_color),
                    PorterDuff.Mode.MULTIPLY
            );
            com.bumptech.glide.request.BaseRequestOptions<com.bumptech.glide.request.RequestOptions> options = new com.bumptech.glide.request.RequestOptions();
            com.bumptech.glide.request.RequestOptions.centerCropTransform();

            // Rounds the image corners with a 50 px radius.
            options.transform(new RoundedCorners(50));
            com.bumptech.glide.Glide
                    .with(context)
                    .load(fleet.getImage())

                    .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(GlideException e,
                                         Object model,
                                         com.bumptech.glide.request.target.Target<Drawable> target,
                                         boolean isFirstResource) {

                            progressBar.setVisibility(View.GONE);

                            // Returning false lets Glide continue its normal handling, so the
                            // target still receives the result or the error.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource,
                                         Object model,
                                         com.bumptech.glide.request.target.Target<Drawable> target,
                                         com.bumptech.glide.load.DataSource dataSource,
                                         boolean isFirstResource) {

                            progressBar.setVisibility(View.GONE);

                            return false;
                        }
                    })

                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .apply(options)

                    .skipMemoryCache(true)
                    .into(cabImage);
        } else {

            // With no image URL the spinner is hidden and the image view keeps its layout default.
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(String message) {

    }

    @Override
    public void onCityPicked(CityList city) {
        // Applies the city chosen in the sheet that showCityPicker opened.
        applySelectedCity(city);
    }
}
