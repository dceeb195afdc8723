/*
 * Shows the cars available for a chosen pick-up time, drop-off time and city, and leads the user
 * from a chosen car to fare details or checkout. onCreate reads the timestamps and booking type
 * from the launching intent, builds the list adapter and starts a search through
 * SearchCabViewModel, whose LiveData results arrive in onSearchSuccess or onSearchFailure. The raw
 * results are kept in searchResults, while filteredResults holds grouped rows built by
 * buildResultList and is cleared and refilled in place on every search, filter or clear. Date
 * pickers, the city sheet, the filter sheet and FareDetailPresenter report back through listener
 * callbacks. The bookingPending flag links sendPickupTime to the later onSuccess2 that opens
 * CheckoutScreen.
 */
package com.elnozo.cars.ui.searchCar;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.analytics.UserSessionHelper;
import com.elnozo.cars.adapter.StringAdapter;
import com.elnozo.cars.callbacks.BookingListener;
import com.elnozo.cars.callbacks.DateSelectionListener;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.common.ElnoZoApplication;
import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.customViews.MyRaidProBoldButton;
import com.elnozo.cars.customViews.PickupDateTimeFragment;
import com.elnozo.cars.filter.FilterStore;
import com.elnozo.cars.model.CityList;
import com.elnozo.cars.model.event.EventRequest;
import com.elnozo.cars.model.localApiRequset.CheckTimeRequest;
import com.elnozo.cars.model.localApiRequset.ViewUserLogRequest;
import com.elnozo.cars.model.localApiResponse.CityData;
import com.elnozo.cars.model.priceUpdate.PriceUpdateResponse;
import com.elnozo.cars.model.searchCar.BookingModelInfo;
import com.elnozo.cars.model.searchCar.request.FareDetailRequest;
import com.elnozo.cars.model.searchCar.request.SearchCabRequest;
import com.elnozo.cars.model.searchCar.response.FareDetailResponse;
import com.elnozo.cars.model.searchCar.response.Key_for_filter;
import com.elnozo.cars.model.searchCar.response.SearchBookingFilterredModel;
import com.elnozo.cars.model.searchCar.response.SearchBookingModel;
import com.elnozo.cars.model.searchCar.response.SearchCabResponse;
import com.elnozo.cars.model.soldInventory.SoldInventoryRequest;
import com.elnozo.cars.model.soldInventory.SoldoutInventoryOutRequest;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.checkout.CheckoutScreen;
import com.elnozo.cars.ui.checkout.dates.CityPickListener;
import com.elnozo.cars.ui.home.CitySelectionSheet;
import com.elnozo.cars.ui.home.EventPresenter;
import com.elnozo.cars.ui.home.EventView;
import com.elnozo.cars.ui.searchCar.adapter.CabListAdapter;
import com.elnozo.cars.ui.searchCar.farepresenter.FareDetailPresenter;
import com.elnozo.cars.ui.searchCar.fareview.FareDetailView;
import com.elnozo.cars.ui.searchCar.filterlistener.FilterApplyListener;
import com.elnozo.cars.ui.searchCar.filtersheet.FilterBottomSheetFragment;
import com.elnozo.cars.ui.searchCar.searchcabviewmodel.SearchCabViewModel;
import com.elnozo.cars.ui.searchCar.searchcabviewmodel.SearchCabViewModelFactory;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.AppState;
import com.elnozo.cars.util.AppUtils;
import com.elnozo.cars.util.DialogHelper;
import com.elnozo.cars.util.AlertHelper;
import com.elnozo.cars.util.ListUtils;
import com.elnozo.cars.util.NetworkUtils;
import com.elnozo.cars.util.StringUtils;

import java.lang.reflect.Type;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Is the listener for the filter sheet, fare presenter, list adapter, event presenter, city sheet
 * and date picker, because each of them is constructed with this activity. Most methods below are
 * therefore callbacks that those collaborators invoke.
 */
public class SearchCabScreen extends BaseActivity implements FilterApplyListener, FareDetailView,
        BookingListener, EventView, CityPickListener, DateSelectionListener {

    /**
     * Created in onCreate through the factory. Its two LiveData streams are observed once, by
     * observeViewModel.
     */
    private SearchCabViewModel viewModel;

    @BindView(R.id.animLoader)
    ImageView animLoader;
    @BindView(R.id.retryBtn)
    MyRaidProBoldButton mRetryBtn;
    @BindView(R.id.subsDate_layout)
    LinearLayout subsDateLayout;
    @BindView(R.id.mErrorText)
    AppRobotoBoldTextView mErrorText;
    private EventPresenter eventPresenter;
    /**
     * Set only by showCityPicker. onCityChosen dismisses it, so a city callback expects the sheet
     * to have been opened from this screen.
     */
    BottomSheetDialogFragment cityPicker;
    @BindView(R.id.mErrorLayout)
    RelativeLayout mErrorLayout;
    @BindView(R.id.backTv)
    ImageView back_btn;
    @BindView(R.id.subsPickUpDate)
    AppCompatTextView subsPickUpDate;
    @BindView(R.id.subsPickUpTime)
    AppCompatTextView subsPickUpTime;
    @BindView(R.id.sortBySpinner)
    AppCompatSpinner filterBtn;
    @BindView(R.id.topHeaderLeftLayout)
    LinearLayout topHeaderLeftLayout;
    /**
     * Stored together with selectedModel by each adapter callback and passed unchanged to
     * CheckoutScreen.
     */
    private BookingModelInfo bookingInfo;
    @BindView(R.id.tx_clear_filter)
    AppCompatTextView clearFilter;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.llfilter)
    LinearLayout llFilters;
    @BindView(R.id.tx_pickup_date)
    androidx.appcompat.widget.AppCompatTextView mPickUpDate;
    @BindView(R.id.txtCSTParams)
    AppCompatTextView mCityText;
    @BindView(R.id.tx_return_date)
    androidx.appcompat.widget.AppCompatTextView mDropOffDate;
    @BindView(R.id.mCabRV)
    RecyclerView mCabRV;
    @BindView(R.id.mnoResultFoundLayout)
    RelativeLayout mNoResultFoundLayout;
    @BindView(R.id.mNoResultFoundText)
    AppRobotoBoldTextView mNoResultFoundText;
    @BindView(R.id.searchAgain)
    Button mSearchAgain;
    @BindView(R.id.retryInternetBtn)
    AppCompatTextView mNoInternetRetry;
    @BindView(R.id.rl_locations)
    LinearLayout locationLayout;
    @BindView(R.id.rl_pickup_time2)
    LinearLayout timeLayout2;
    @BindView(R.id.rl_pickup_time)
    LinearLayout timeLayout;
    @BindView(R.id.filter_record)
    LinearLayout filterlayout;
    /**
     * Holds whichever picker was opened last. onPickupDateChanged uses it to push the drop-off
     * default back into the picker.
     */
    private PickupDateTimeFragment dialogFragment;
    /**
     * The pattern depends on the API level, with the year included from N onward. Both
     * updateDateLabels and setFormattedDate use this formatter and change its zone and symbols.
     */
    private SimpleDateFormat dateFormat;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
    /**
     * Minimum span between pick-up and drop-off that isTimeRangeValid enforces. For booking type 0
     * it is the stored preference. For any other type it is 2592000000 ms, which is 30 ×
     * 86,400,000, or thirty days.
     */
    private long minDurationMillis;
    /**
     * searchCabs sets this to "search", and retryCurrentSearch repeats a search only when it holds
     * that value.
     */
    private String searchMode;
    /**
     * Each flag becomes true once the user picks that date. The ninety-day warning in either date
     * callback runs only after both dates have been chosen.
     */
    private boolean pickUpChosen;
    private boolean dropOffChosen;
    private Calendar pickUpCalendar;
    private Calendar dropOffCalendar;
    private FareDetailPresenter searchPresenter;
    private SearchBookingModel selectedModel;
    /**
     * Ungrouped vehicles from the last successful search. filterModels and clearFilters rebuild
     * the grouped rows from this list.
     */
    private List<SearchBookingModel> searchResults;
    /**
     * Set by the last searchCabs call and stamped onto the selected model in openCheckout.
     */
    private String rentalType;
    /**
     * Refreshed from preferences by updateDateLabels and onActivityResult, and set directly by
     * onCityChosen. searchCabs sends it as the request's city key.
     */
    private int cityKey;
    private CabListAdapter cabAdapter;
    /**
     * 0 selects the normal flow. Any other value takes the subscription paths: a thirty-day search
     * window, rows built per rate basis, and a hidden second time field.
     */
    private int bookingType;
    /**
     * Set by sendPickupTime. It is cleared either by showError or by the onSuccess2 call that acts
     * on it, which tells that call to open checkout instead of searching.
     */
    boolean bookingPending = false;
    /**
     * Read from the SEARCH_TXT_FLEET extra, so it is null when the extra is absent. It is passed
     * to the adapter on every unfiltered refresh.
     */
    public String fleetSearchText = "";
    /**
     * buildResultList sets this to "MP" for booking type 0 and "MLK" otherwise before the adapter
     * is refreshed.
     */
    private String sortOrder;
    /**
     * Never assigned in this class, so the adapter always receives false.
     */
    private boolean sortFlag;
    private Context context;
    /**
     * Assigned by filterModels and loadFilterOptions. clearFilters uses it without assigning it
     * first. That holds because a non-empty searchResults means showSearchResults has already run
     * loadFilterOptions.
     */
    private FilterStore filterStore;
    /**
     * Grouped rows for the list. setupCabList hands this same object to the adapter. Later changes
     * clear and refill it rather than replacing it, then call updateFilter.
     */
    List<SearchBookingFilterredModel> filteredResults = new ArrayList<>();

    /**
     * Orders rows by the total charge in their 120 slot, ascending. If either side lacks the slot
     * or the charge, or if any exception occurs, the result is 0, so such rows compare equal to
     * everything.
     */
    Comparator<SearchBookingFilterredModel> priceComparator = new Comparator<SearchBookingFilterredModel>() {
        @Override
        public int compare(SearchBookingFilterredModel bookingModel, SearchBookingFilterredModel t1) {
            try {
                if (bookingModel.getCar_result_120() == null) {
                    return 0;
                } else if (t1.getCar_result_120() == null) {
                    return 0;
                } else {
                    if (bookingModel.getCar_result_120().getTotalExpCharge() == null) {
                        return 0;
                    } else if (t1.getCar_result_120().getTotalExpCharge() == null) {
                        return 0;
                    } else {
                        return bookingModel.getCar_result_120().getTotalExpCharge().compareTo(t1.getCar_result_120().getTotalExpCharge());
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return 0;
        }


    };


    /**
     * Called once in onCreate, before the first search. It routes both results and error messages
     * from SearchCabViewModel into this screen.
     */
    private void observeViewModel() {
        viewModel.getCabResults().observe(this, this::onSearchSuccess);
        viewModel.getErrorMessage().observe(this, this::onSearchFailure);
    }


    /**
     * The results are shown before the loader is hidden, because showSearchResults itself also
     * hides and stops the loader.
     */
    private void onSearchSuccess(SearchCabResponse response) {
        showSearchResults(response);
        hideLoading();
    }

    /**
     * onFareRequestStarted hides the no-result layout first. showGenericError then replaces the
     * list with the error layout and message.
     */
    private void onSearchFailure(String errorMsg) {
        onFareRequestStarted();
        hideLoading();
        showGenericError(errorMsg);
    }

    private void closeScreen() {
        finish();
    }


    /**
     * Sets up formatters, the ViewModel and the presenters, reads the intent, then builds the list
     * and runs the first search. Calendar-dependent setup sits inside one try block; any exception
     * there shows the generic error and restarts to main.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.search_cab_screen);
        setupBottomNavigation(true);
        context = this;
        // From API level N onward the date label includes the year, for example "05 Mar 2024";
        // earlier versions show only "05 Mar".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        } else
            dateFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);


        showHomeUp();
        SearchCabViewModelFactory factory = new SearchCabViewModelFactory(
                ElnoZoApplication.getInstance(),
                this
        );
        viewModel = new ViewModelProvider(this, factory)
                .get(SearchCabViewModel.class);

        eventPresenter = new EventPresenter(this, this);
        onTitleSet("Select your car");

        searchPresenter = new FareDetailPresenter(this, this);

        try {
            Intent intent = getIntent();
            // Both calendars start from AppUtils.getCalendar(). A timestamp extra of 0 leaves that
            // default in place.
            pickUpCalendar = AppUtils.getCalendar();
            dropOffCalendar = AppUtils.getCalendar();
            Log.e("pickTiming", "" + pickUpCalendar);
            Log.e("pickTiming", "" + dropOffCalendar);
            if (intent != null) {
                long pickupMillis = intent.getLongExtra("PICK_UP_CALENDER_TIMESTAMP", 0L);
                long dropoffMillis = intent.getLongExtra("DROP_OFF_CALENDER_TIMESTAMP", 0L);
                fleetSearchText = intent.getStringExtra("SEARCH_TXT_FLEET");
                bookingType = intent.getIntExtra("BOOKING_TYPE", 0);


                // Only booking type 0 shows the second time field and takes its minimum span from
                // preferences. Every other type is fixed to thirty days.
                if (bookingType == 0) {
                    timeLayout2.setVisibility(View.VISIBLE);
                    minDurationMillis = PreferenceStore.getLong("MINIMUM_HOUR_FOR_BOOKING");
                } else {
                    timeLayout2.setVisibility(View.GONE);
                    minDurationMillis = 2592000000L;
                }

                if (pickupMillis != 0L) {
                    pickUpCalendar.setTimeInMillis(pickupMillis);
                    AppLogger.logInfo("searchdbg45", "Pickup time  " + pickupMillis);
                }
                if (dropoffMillis != 0L) {
                    dropOffCalendar.setTimeInMillis(dropoffMillis);
                }
                if (pickupMillis == 0L || dropoffMillis == 0L) {
                    restartToMain(false);
                }

                // Without both timestamps there is nothing valid to search. The screen restarts to
                // main and returns before any observer, adapter or search is set up.
                if (pickupMillis == 0L || dropoffMillis == 0L) {
                    showSnackbar("Session Timeout");
                    restartToMain(false);
                    return;
                }
            }


            // Labels, observers and the adapter are prepared before searchCabs. showSearchResults
            // calls cabAdapter, so the adapter must exist by the time the first result arrives.
            updateDateLabels();


            observeViewModel();


            setupCabList();

            searchCabs();

            setupClickListeners();

        } catch (Exception e) {
            e.printStackTrace();
            showSnackbar(getString(R.string.genric_error));
            restartToMain(false);
        }
        // Parses the stored city list (JSON under META_CITY_DATA) and looks for the entry whose
        // key string equals the selected city key. The match is only logged, and any parse failure
        // is swallowed.
        try {
            ArrayList<CityData> cityData = new ArrayList<>();
            if (!PreferenceStore.getString("META_CITY_DATA").isEmpty()) {
                Type listType = new TypeToken<ArrayList<CityData>>() {
                }.getType();
                cityData = new Gson().fromJson(PreferenceStore.getString("META_CITY_DATA"), listType);
            }

            CityData cityData1 = null;

            for (int pos = 0; pos < cityData.size(); pos++) {
                if (cityData.get(pos).getCityKey().equals(String.valueOf(PreferenceStore.getInt("SELECTED_USER_CITY", 0)))) {
                    cityData1 = cityData.get(pos);
                    break;
                }
            }


            Log.e("kismatkihawa", new Gson().toJson(cityData1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Position 0 is a heading, and positions 1 and 2 are the two sort directions. The position
        // itself is passed to the adapter through applySortOrder. A spinner also reports its
        // initial selection, so applySortOrder runs once with 0 after layout.
        List<String> items = new ArrayList<>();
        items.add("Sort By Price");
        items.add("Low to High");
        items.add("High to Low");
        StringAdapter adapter = new StringAdapter(this, android.R.layout.simple_spinner_item, items);
        filterBtn.setAdapter(adapter);
        filterBtn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                applySortOrder(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * FilterStore is a shared singleton, so its selections would otherwise carry over into the
     * next search screen.
     */
    @Override
    protected void onDestroy() {
        FilterStore.getInstance().clearSelections();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.getInstance().setTitle("");
    }


    /**
     * Retry buttons repeat the current search. The other two views only finish this screen.
     */
    @OnClick(value = {R.id.retryBtn, R.id.retryInternetBtn, R.id.searchAgain,
            R.id.topHeaderLeftLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retryBtn:
                // hideResults hides both the list and the error layout before the retry, so a
                // second failure can show the error again cleanly.
                hideResults();
                retryCurrentSearch();
                break;
            case R.id.retryInternetBtn:
                // onDataUnavailable is a base-class helper that fetchCabs also calls before
                // searching. It resets the offline state before the retry.
                onDataUnavailable();
                retryCurrentSearch();
                break;
            case R.id.searchAgain:
                String searchAgain = mSearchAgain.getText().toString();

                try {
                    closeScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                    closeScreen();
                }

                break;
            case R.id.topHeaderLeftLayout:
                closeScreen();
                break;
        }
    }


    /**
     * Sends the pick-up time to the presenter and marks a booking as pending. The next onSuccess2
     * then takes the checkout branch instead of searching again.
     */
    private void sendPickupTime() {

        if (searchPresenter != null) {
            if (pickUpCalendar != null) {
                searchPresenter.sendTimestamp(pickUpCalendar.getTimeInMillis());
                bookingPending = true;
            }
        }

    }


    /**
     * The two picker methods differ only in the boolean they pass. Both replace dialogFragment,
     * use the tag "Dialog" and report back through onPickupDateChanged or onReturnDateChanged.
     * Failures while showing are logged and ignored.
     */
    private void showPickUpPicker() {
        try {
            dialogFragment = new PickupDateTimeFragment(pickUpCalendar, dropOffCalendar, true, this);
            dialogFragment.show(getSupportFragmentManager(), "Dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    private void showDropOffPicker() {
        try {
            dialogFragment = new PickupDateTimeFragment(pickUpCalendar, dropOffCalendar, false, this);
            dialogFragment.show(getSupportFragmentManager(), "Dialog");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Repeats a search only after searchCabs has set the mode. If searchMode is still unset, this
     * method is not safe to call.
     */
    private void retryCurrentSearch() {
        if (!searchMode.equals("rate") && searchMode.equals("search")) {
            searchCabs();
        }
    }

    /**
     * Searches only when the span passes isTimeRangeValid. Otherwise that method has already shown
     * an alert.
     */
    private void searchIfValidTime() {
        if (isTimeRangeValid()) {
            searchCabs();
        }
    }


    /**
     * The sheet calls onFilterApplied on this activity once the user applies a selection.
     */
    private void showFilterDialog() {
        FilterBottomSheetFragment sheet = new FilterBottomSheetFragment(this);
        sheet.show(getSupportFragmentManager(), "Dialog");
    }


    /**
     * Writes the pick-up and drop-off labels in the Asia/Kolkata zone, whatever the device zone
     * is. The zone is set on the shared formatters, so setFormattedDate later formats in that zone
     * too.
     */
    private void updateDateLabels() {
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        timeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        String pickDate = dateFormat.format(pickUpCalendar.getTime());
        String dropDate = dateFormat.format(dropOffCalendar.getTime());
        String pickTime = timeFormat.format(pickUpCalendar.getTime());
        String dropTime = timeFormat.format(dropOffCalendar.getTime());

        // This label uses a new formatter with no zone set, so it follows the device zone, unlike
        // the two shared formatters above.
        String formattedTime = new SimpleDateFormat("dd-MMM-yy,  hh:mm a", Locale.ENGLISH).format(pickUpCalendar.getTime());

        if (!TextUtils.isEmpty(pickDate)) {
            mPickUpDate.setText(pickDate);
        }
        if (!TextUtils.isEmpty(formattedTime)) {
            subsPickUpTime.setText(formattedTime);
        }

        if (!TextUtils.isEmpty(dropDate)) {
            mDropOffDate.setText(dropDate);
        }

        // Also reloads cityKey from preferences. Calling this after a city change therefore hands
        // the new key to the next searchCabs.
        cityKey = PreferenceStore.getInt("SELECTED_USER_CITY", 0);
        mCityText.setText(StringUtils.formatName(PreferenceStore.getString("SELECTED_USER_CITY_NAME")));
    }


    /**
     * Stores the new pick-up time and updates its label. It then either reopens the picker for
     * booking type 0 or defaults drop-off to thirty days later and checks availability.
     */
    @Override
    public void onPickupDateChanged(Calendar pickup, boolean openDropOff) {
        if (pickup != null) {
            pickUpChosen = true;
            pickUpCalendar = pickup;
            if (dropOffChosen && dropOffCalendar != null) {
                long diffMillis = dropOffCalendar.getTimeInMillis() - pickup.getTimeInMillis();
                // The comparison is >=, so a span of exactly the ninety-day constant already
                // triggers the warning. The warning does not stop the flow.
                if (diffMillis >= AppConstants.NINETY_DAYS_MILLIS) {
                    showSnackbar(getString(R.string.pickup_drop_time_diff_execed_error));
                }
            }


            setFormattedDate(pickup, mPickUpDate);
            // Reopening happens only when the picker asks for it, a picker exists and the booking
            // type is 0. The current drop-off is pushed into the old picker first as its default.
            if (openDropOff && dialogFragment != null && bookingType == 0) {

                dialogFragment.notifyDefaultTime(dropOffCalendar, true);
                showPickUpPicker();
            } else {
                // Drop-off becomes pick-up plus 30 calendar days. The value is written into the
                // existing dropOffCalendar object rather than replacing it, and the server check
                // follows.
                Calendar defaultDropOff = Calendar.getInstance();
                defaultDropOff.setTimeInMillis(pickUpCalendar.getTimeInMillis());
                defaultDropOff.add(Calendar.DAY_OF_YEAR, 30);
                dropOffCalendar.setTimeInMillis(defaultDropOff.getTimeInMillis());
                checkTimeAvailability();
            }

        }

    }

    /**
     * Builds a CheckTimeRequest from both calendars and the city key stored in preferences, not
     * the cityKey field, and passes it to the presenter.
     */
    private void checkTimeAvailability() {

        if (searchPresenter != null) {
            int cityKey = PreferenceStore.getInt("SELECTED_USER_CITY", 0);
            CheckTimeRequest timeRequest = new CheckTimeRequest(pickUpCalendar.getTimeInMillis(), dropOffCalendar.getTimeInMillis(), cityKey);
            searchPresenter.checkTime(timeRequest);
        }
    }


    /**
     * Replaces dropOffCalendar with the given object, whereas the pick-up callback's default
     * mutates the existing one. Availability is checked only when the change comes from the time
     * sheet; otherwise only the label changes.
     */
    @Override
    public void onReturnDateChanged(Calendar dropoff, boolean fromTimeSheet) {
        if (dropoff != null) {
            dropOffChosen = true;
            dropOffCalendar = dropoff;

            if (dropOffChosen && pickUpChosen && pickUpCalendar != null) {
                long diffMillis = dropoff.getTimeInMillis() - pickUpCalendar.getTimeInMillis();
                if (diffMillis >= AppConstants.NINETY_DAYS_MILLIS) {
                    showSnackbar(getString(R.string.pickup_drop_time_diff_execed_error));
                }
            }

            setFormattedDate(dropoff, mDropOffDate);
            if (fromTimeSheet) {
                checkTimeAvailability();
            }


        }

    }

    @Override
    public void onCityPicked(CityList city) {
        onCityChosen(city);
    }


    /**
     * Dismisses the sheet, shows the city name with only its first letter capitalised ("nEW york"
     * becomes "New york"), and stores the key and the raw name in preferences. It then opens the
     * drop-off picker. An empty description makes charAt(0) throw.
     */
    private void onCityChosen(CityList city) {
        cityPicker.dismiss();
        int v = city.getCityDescription().length();
        String capitalizedString =
                String.valueOf(city.getCityDescription().charAt(0)).toUpperCase() + city.getCityDescription().substring(1, v).toLowerCase();

        mCityText.setText(capitalizedString);
        cityKey = city.getCityKey();
        PreferenceStore.setInt("SELECTED_USER_CITY", city.getCityKey());
        PreferenceStore.setString("SELECTED_USER_CITY_NAME", city.getCityDescription());
        AppLogger.logInfo("searchdbg", "selected city is  " + city.getCityDescription());
        showDropOffPicker();
    }


    /**
     * Creates a fresh filteredResults and builds the adapter around it, with stable ids. This runs
     * once, so the adapter keeps the span computed from the intent's dates.
     */
    private void setupCabList() {
        filteredResults = new ArrayList<>();
        // Hours between the two times, multiplied by 5 and rounded, the same formula
        // calculateFreeKm uses for package 120. A 48-hour span gives 240, and 2.5 hours gives
        // 12.5, which rounds to 13.
        long diffHrs = Math.round((dropOffCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis()) / 3600000.0 * 5);

        Log.e("cablistaas", "is called " + new Gson().toJson(filteredResults));
        try {
            cabAdapter = new CabListAdapter(this, filteredResults, diffHrs, pickUpCalendar, dropOffCalendar);
            cabAdapter.setHasStableIds(true);
            mCabRV.setAdapter(cabAdapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mCabRV.setLayoutManager(layoutManager);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sheet calls onCityPicked with the chosen city, and onCityChosen then dismisses it
     * through this field.
     */
    private void showCityPicker() {
        cityPicker = new CitySelectionSheet(this);
        cityPicker.show(getSupportFragmentManager(), cityPicker.getTag());
    }

    /**
     * Hides the list and shows the error layout with the given text. Callers first hide the
     * no-result layout.
     */
    private void showError8(String errorMsg) {
        mCabRV.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorText.setText(errorMsg);
    }

    /**
     * Posts the sold-out entries asynchronously through Retrofit. The response and any failure are
     * both ignored, so the screen never waits on this call.
     */
    private void uploadSoldOutInventory(SoldoutInventoryOutRequest request) {
        CarsApiService service = RetrofitClient.createService(CarsApiService.class, "https://www.rentals.example/apis/");
        Call<PriceUpdateResponse> call = service.saveInventorySoldOut(request);
        call.enqueue(new Callback<PriceUpdateResponse>() {
            @Override
            public void onResponse(Call<PriceUpdateResponse> call, Response<PriceUpdateResponse> response) {
            }

            @Override
            public void onFailure(Call<PriceUpdateResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Stable partition: entries with at least one vehicle and a positive charge come first, in
     * their original order, then all others. For example, [A (0 cars), B (2 cars, 500), C (1 car,
     * 0)] becomes [B, A, C].
     */
    private List<SearchBookingModel> sortAvailableFirst(List<SearchBookingModel> list) {
        List<SearchBookingModel> listWithAvail = new ArrayList<>();
        List<SearchBookingModel> listWithoutAvail = new ArrayList<>();
        int cnt = 0;

        while (cnt < list.size()) {
            if (list.get(cnt).getTotalAvailableVehicle().intValue() > 0 && list.get(cnt).getTotalExpCharge() > 0L) {
                listWithAvail.add(list.get(cnt));
            } else {
                listWithoutAvail.add(list.get(cnt));
            }

            cnt++;
        }

        listWithAvail.addAll(listWithoutAvail);
        return listWithAvail;
    }

    private void hideResults() {
        mCabRV.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Offline, this calls the base class's onSuccess2, not this class's override. Online, it
     * empties the rows, hides the list and error views, starts the loader and asks the ViewModel
     * to search.
     */
    private void fetchCabs(SearchCabRequest request) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            filteredResults.clear();
            onDataUnavailable();
            hideResults();
            animLoader.setVisibility(View.VISIBLE);
            startLoadingAnimation(animLoader);
            viewModel.searchCabs(request);
        } else {
            super.onSuccess2();
        }
    }

    /**
     * Derives the rental type from the span and booking type, builds a SearchCabRequest for page
     * 1, sends it through fetchCabs, then logs the view for the stored user.
     */
    private void searchCabs() {
        searchMode = "search";
        Log.e("mycabdropdata", "" + dropOffCalendar.getTimeInMillis());
        // The API takes dates in the /Date(millis+0530)/ form
        String pickDate = "/Date(" + pickUpCalendar.getTimeInMillis() + "+0530)/";
        String dropDate = "/Date(" + dropOffCalendar.getTimeInMillis() + "+0530)/";
        rentalType = "H";
        long diff = dropOffCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis();
        // TimeUnit truncates to whole days. 6 days 23 hours counts as 6 and gives "D", 29.9 days
        // gives "W", and 20 hours counts as 0 and gives "H".
        long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        if (bookingType == 0) {
            if (days >= 30L) {
                rentalType = "M";
            } else if (days >= 7L) {
                rentalType = "W";
            } else if (days > 0L) {
                rentalType = "D";
            } else {
                rentalType = "H";
            }
        } else {
            // Subscriptions always search for 30 days from the pickup time
            rentalType = "M";
            // Adding 30 to the day of month relies on Calendar's lenient rollover, so the 20th of
            // a 31-day month becomes the 19th of the next month. Seconds are zeroed, and
            // dropOffCalendar itself is left untouched.
            Calendar subscriptionEnd = Calendar.getInstance();
            subscriptionEnd.set(pickUpCalendar.get(Calendar.YEAR), pickUpCalendar.get(Calendar.MONTH),
                    pickUpCalendar.get(Calendar.DAY_OF_MONTH) + 30, pickUpCalendar.get(Calendar.HOUR_OF_DAY),
                    pickUpCalendar.get(Calendar.MINUTE), 0);
            long endMillis = subscriptionEnd.getTimeInMillis();
            Log.e("pddiff", dropOffCalendar.get(Calendar.HOUR_OF_DAY) + "--" + pickUpCalendar.get(Calendar.HOUR_OF_DAY));
            dropDate = "/Date(" + endMillis + "+0530)/";
        }
        SearchCabRequest request = new SearchCabRequest();
        request.setCityKey(cityKey);
        request.setPickDate(pickDate);
        request.setDropDate(dropDate);
        request.setRentalType(rentalType);
        // Only page 1 is requested, with a page size of 50. This class never fetches further
        // pages.
        request.setPageSize(50);
        request.setPageNo(1);
        request.setSecurityToken(PreferenceStore.getString("SECURITY_TOKEN"));
        request.setVehcileType("");
        request.setGearType("");
        request.setFuelType("");
        request.setLocationKey(0);
        fetchCabs(request);
        // Logs the search for the stored user id, which defaults to 1 when unset; an id of 0 skips
        // it. hideResults runs again while the loader is showing, and failures here are swallowed
        // so the search already under way is unaffected.
        try {
            int userId = PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1);
            if (userId != 0) {
                ViewUserLogRequest logRequest = new ViewUserLogRequest();
                logRequest.setId(userId);
                logRequest.setCityKey(cityKey);
                logRequest.setPickUpDate(String.valueOf(pickUpCalendar.getTimeInMillis()));
                logRequest.setDropDate(String.valueOf(dropOffCalendar.getTimeInMillis()));
                if (searchPresenter != null) {
                    hideResults();
                    searchPresenter.logViewUser(logRequest);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Requires selectedModel, which onBookingCancelled sets just before calling this. Copies the
     * car's group, brand, capacity and tariff fields into a FareDetailRequest. The presenter
     * answers through showFareDetail or showFareError.
     */
    private void fetchFareDetail() {
        String pickDate = "/Date(" + pickUpCalendar.getTimeInMillis() + "+0530)/";
        String dropDate = "/Date(" + dropOffCalendar.getTimeInMillis() + "+0530)/";
        long diff = dropOffCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis();
        long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        // These thresholds match searchCabs: exactly 30 days gives "M" and exactly 7 days gives "W".
        String fareRentalType = days >= 30L ? "M" : days >= 7L ? "W" : days > 0L ? "D" : "H";
        FareDetailRequest request = new FareDetailRequest();
        request.setPickDate(pickDate);
        request.setDropDate(dropDate);
        request.setAdditionalCouponKey(0);
        request.setAdditionalService("");
        request.setBrandGroundLength(selectedModel.getBrandGroundLength());
        request.setBrandKey(selectedModel.getBrandKey());
        request.setBrandLength(selectedModel.getBrandLength());
        request.setCouponKey(0);
        request.setDropRegionKey(0);
        request.setFuelType(selectedModel.getFuelType());
        request.setGroupKey(selectedModel.getGroupKey());
        request.setLocationKey(selectedModel.getLocationKey());
        request.setLuggageCapacity(String.valueOf(selectedModel.getLuggageCapacity()));
        request.setLocationKey(selectedModel.getLocationKey());
        request.setPickRegionKey(0);
        request.setrFTEngineCapacity(selectedModel.getrFTEngineCapacity());
        request.setRentalType(fareRentalType);
        request.setSeatingCapacity(selectedModel.getSeatingCapacity());
        request.setSecurityToken(PreferenceStore.getString("SECURITY_TOKEN"));
        request.setTariffKey(selectedModel.getTariffKey());
        request.setTransmissionType(selectedModel.getTransMissionType());
        request.setvTRHybridFlag(selectedModel.getvTRHybridFlag());
        request.setvTRSUVFlag(selectedModel.getvTRSUVFlag());
        if (searchPresenter != null) {
            searchPresenter.fetchFareDetails(request);
        }
    }


    /**
     * Shows the list, stops the loader, records an analytics event and then rebuilds both result
     * lists from the response. An empty vehicle list shows "No vehicle found" instead.
     */
    public void showSearchResults(SearchCabResponse searchCabResponse) {
        mCabRV.setVisibility(View.VISIBLE);
        animLoader.setVisibility(View.GONE);
        stopLoadingAnimation();
        try {
            Bundle bundle = new Bundle();
            bundle.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
            bundle.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());

            UserSessionHelper.populateUserBundle(bundle, "SEARCH_CAB_API_SUCCESS");
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLogger.logInfo("searchdbg", searchCabResponse.getErrorFlag());
        searchResults = new ArrayList<>();
        filteredResults.clear();
        searchResults.clear();
        // Order matters. Sold-out entries are reported first. The rows are built into
        // filteredResults. The raw list is kept for later filtering. The adapter receives the
        // booking type before it refreshes. The filter options are published last.
        if (!ListUtils.isEmpty(searchCabResponse.getSearchBookingModel())) {

            reportSoldOutInventory(searchCabResponse.getSearchBookingModel());
            buildResultList(searchCabResponse.getSearchBookingModel());
            searchResults.addAll(searchCabResponse.getSearchBookingModel());
            cabAdapter.setBookingType(bookingType);
            Log.e("kolaka", "3");
            cabAdapter.updateFilter(sortOrder, sortFlag, false, fleetSearchText, false, 0);
            onFareRequestStarted();
            loadFilterOptions(searchCabResponse.getSearchBookingModel());
        } else {

            showNoResults("No vehicle found");
        }
    }

    /**
     * Returns the current timestamps and booking type as RESULT_OK so the caller can restore them,
     * and clears the shared filter selections first.
     */
    @Override
    public void handleBack() {
        FilterStore.getInstance().clearSelections();
        Intent intent = new Intent();
        intent.putExtra("PICK_UP_CALENDER_TIMESTAMP", pickUpCalendar.getTimeInMillis());
        intent.putExtra("DROP_OFF_CALENDER_TIMESTAMP", dropOffCalendar.getTimeInMillis());
        intent.putExtra("BOOKING_TYPE", bookingType);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Clears a pending booking, so an error after sendPickupTime does not let a later onSuccess2
     * open checkout.
     */
    @Override
    public void showError(String error) {
        super.showError(error);
        if (bookingPending) {
            bookingPending = false;
        }
    }

    /**
     * Records a failure event only when the message does not contain "internet". Either way it
     * shows the message both as a snackbar and in the error layout.
     */
    @Override
    public void showGenericError(String error) {
        try {
            if (!error.contains("internet")) {
                Bundle bundle = new Bundle();
                bundle.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
                bundle.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());

                UserSessionHelper.populateUserBundle(bundle, "SEARCH_CAB_API_FAILURE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showSnackbar(error);
        showError8(error);
    }

    /**
     * Uses the same "internet" test as showGenericError but leaves the list visible, showing only
     * a snackbar.
     */
    @Override
    public void showFareError(String error) {
        try {
            if (!error.contains("internet")) {
                Bundle bundle = new Bundle();
                bundle.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
                bundle.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());

                UserSessionHelper.populateUserBundle(bundle, "VIEW_FARE_DETAIL_FAILURE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showSnackbar(error);

    }

    @Override
    public void onMessage(String message) {

    }

    /**
     * Keeps the tapped car and its info for later steps, then shows the sold-out enquiry dialog
     * with the adapter's sold-out flag.
     */
    @Override
    public void onBookingSelected(SearchBookingModel model, BookingModelInfo bookingModelInfo, Boolean isSoldOut) {
        if (model != null) {
            selectedModel = model;
            bookingInfo = bookingModelInfo;
            Log.e("bookingInfoClick", "click 3");
            DialogHelper.showSoldOutEnquiryDialog(context, isSoldOut);
        }
    }

    /**
     * Attaches the rotate animation to the loader. stopLoadingAnimation clears it again once
     * results arrive.
     */
    public void startLoadingAnimation(ImageView loadingAnim) {
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);
        loadingAnim.setAnimation(rotateAnimation);
    }

    /**
     * Free kilometres scale with the hour span: 5 per hour for package 120 and 12.5 per hour for
     * package 300, rounded; any other value gives 0. A 36-hour span gives 180 and 450.
     */
    public long calculateFreeKm(long pckge) {
        long amt = 0;
        double diffMilli = (dropOffCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis()) / 3600000.0;
        int packageType = (int) pckge;
        switch (packageType) {
            case 120: {
                amt = Math.round(diffMilli * 5);
                break;
            }
            case 300: {
                amt = Math.round(diffMilli * 12.5);

                break;
            }
            default:
                amt = 0;
        }
        return amt;

    }

    /**
     * Records a no-result event, resets the button text, then replaces the list with the no-result
     * layout and the given message.
     */
    public void showNoResults(String body) {
        try {
            Bundle bundle = new Bundle();
            bundle.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
            bundle.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());

            UserSessionHelper.populateUserBundle(bundle, "NO_CAB_FOUND");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mSearchAgain.setText(getString(R.string.searchAgain));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mNoResultFoundText.setText(body);
        mNoResultFoundLayout.setVisibility(View.VISIBLE);
        mCabRV.setVisibility(View.GONE);
    }

    /**
     * Clears the loader's animation only while it is running. One that never started, or has
     * already ended, stays attached.
     */
    private void stopLoadingAnimation() {
        try {
            Animation animation = animLoader.getAnimation();
            if (animation != null && animation.hasStarted() && !animation.hasEnded()) {
                animLoader.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Animation animation = animLoader.getAnimation();
            if (animation != null && animation.hasStarted() && !animation.hasEnded()) {
                animLoader.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Besides being the presenter callback, this is used throughout the class to hide the
     * no-result layout and show the list before new rows are set.
     */
    @Override
    public void onFareRequestStarted() {
        mNoResultFoundLayout.setVisibility(View.GONE);
        mCabRV.setVisibility(View.VISIBLE);

    }


    /**
     * Passes the spinner position (0, 1 or 2) straight to the adapter, together with the current
     * sort order and search text.
     */
    private void applySortOrder(Integer value) {
        cabAdapter.updateFilter(sortOrder, sortFlag, true, fleetSearchText, true, value);
    }

    /**
     * Collects every entry with no available vehicle or no positive charge and uploads them as
     * sold out. Type is 1 when USER_PREFERRED_OPTION is 0, otherwise 2. The upload happens even
     * when the list is empty.
     */
    private void reportSoldOutInventory(List<SearchBookingModel> dataList) {
        List<SoldInventoryRequest> request = new ArrayList<>();
        Integer type = 1;
        if (PreferenceStore.getInt("USER_PREFERRED_OPTION", 0) != 0) {
            type = 2;
        }
        for (int pos = 0; pos < dataList.size(); pos++) {
            SearchBookingModel soldOutModel = dataList.get(pos);
            if (soldOutModel.getTotalAvailableVehicle().intValue() <= 0 || soldOutModel.getTotalExpCharge() <= 0L) {
                SoldInventoryRequest newSoldOut = new SoldInventoryRequest();
                newSoldOut.setBrandName(soldOutModel.getBrandName());
                newSoldOut.setGroupName(soldOutModel.getGroupName());
                // The dates come from static fields in AppConstants, not from this screen's
                // calendars.
                newSoldOut.setPickupDate(AppConstants.selectedPickupDate);
                newSoldOut.setDropoffDate(AppConstants.selectedDropDate);
                newSoldOut.setCityKey(PreferenceStore.getInt("SELECTED_USER_CITY", 0));
                newSoldOut.setInventoryType(type);
                newSoldOut.setDeviceType(1);
                request.add(newSoldOut);

            }
        }


        SoldoutInventoryOutRequest requestData = new SoldoutInventoryOutRequest();
        requestData.setSoldout_Inventory(request);
        uploadSoldOutInventory(requestData);
        Log.e("upSouInvt", new Gson().toJson(request));
    }

    /**
     * Formats the calendar with the shared dateFormat after forcing its AM/PM strings to "AM" and
     * "PM". The symbols stay on the formatter for every later use.
     */
    private void setFormattedDate(Calendar calendar, androidx.appcompat.widget.AppCompatTextView textView) {
        try {
            Date date = new Date(calendar.getTimeInMillis());

            DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());
            symbols.setAmPmStrings(new String[]{"AM", "PM"});

            dateFormat.setDateFormatSymbols(symbols);
            String formattedDate = dateFormat.format(date);

            textView.setText(formattedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Rejects spans shorter than minDurationMillis, or one day when that is not positive, and
     * spans longer than the ninety-day constant, each with an alert. A valid span is saved to
     * preferences for sendSelectCarEvent.
     */
    private boolean isTimeRangeValid() {
        if (minDurationMillis <= 0) {
            minDurationMillis = AppConstants.ONE_DAY_MILLIS;
        }
        // The minimum is shown in whole hours. Thirty days gives 2592000000 / 3600000 = 720 hours,
        // and a value of 90 minutes truncates to 1.
        long minHours = minDurationMillis / (1000 * 60 * 60);
        String errMsg = String.format(getString(R.string.pickup_drop_time_diff_error), minHours);
        AppLogger.logInfo("searchdbg", errMsg);
        long diff = dropOffCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis();
        if (diff < minDurationMillis) {
            AlertHelper.showSingleButtonDialog(getString(R.string.alert), errMsg, this);
            return false;
        } else if ((dropOffCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis()) > AppConstants.NINETY_DAYS_MILLIS) {
            String ttlTime = getString(R.string.pickup_drop_time_diff_execed_error);
            AlertHelper.showSingleButtonDialog(getString(R.string.alert), ttlTime, this);
            return false;
        } else {
            PreferenceStore.setString("PICKUP_DATETIME", AppUtils.formatDateTime(pickUpCalendar));
            PreferenceStore.setString("DROPOFF_DATETIME", AppUtils.formatDateTime(dropOffCalendar));
            return true;
        }

    }


    /**
     * Request code 101 reloads the city key and applies the returned dates and type. Request code
     * 119 clears the filters only when APPLY_FILTER is false and CLEAR_FILTER is true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                cityKey = PreferenceStore.getInt("SELECTED_USER_CITY", 0);
                applyIntentResult(data);

            } else if (requestCode == 119) {
                if (data != null) {
                    boolean isFilterApplied = data.getBooleanExtra("APPLY_FILTER", false);
                    if (!isFilterApplied) {
                        boolean isClearApplied = data.getBooleanExtra("CLEAR_FILTER", false);
                        if (isClearApplied) {
                            clearFilters();
                        }
                    }
                }
            }

        }

    }

    /**
     * Requires selectedModel to be set. Records a booking event, then starts CheckoutScreen with
     * both timestamps, the car, its info and its package description.
     */
    private void openCheckout() {

        try {
            Bundle bundle = new Bundle();
            bundle.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
            bundle.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());

            UserSessionHelper.populateUserBundle(bundle, "CLICK_ON_BOOK_BUTTON");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(this, CheckoutScreen.class);

        intent.putExtra("PICK_UP_CALENDER_TIMESTAMP", pickUpCalendar.getTimeInMillis());
        intent.putExtra("DROP_OFF_CALENDER_TIMESTAMP", dropOffCalendar.getTimeInMillis());
        // The last search's rental type and the booking type are set on the model before it goes
        // into the intent, so the checkout screen receives them.
        selectedModel.setRentalType(rentalType);
        selectedModel.setBookingType(bookingType);
        intent.putExtra("BOOKING_INFO_MODEL", bookingInfo);

        intent.putExtra("SEARCH_BOOKING_MODEL", selectedModel);
        intent.putExtra("PACKAGE_TYPE", selectedModel.getRateBasisDesc());
        startActivity(intent);

    }

    /**
     * Rebuilds the rows from an already filtered list and refreshes the adapter, or shows no
     * results when nothing is left. A null list changes nothing.
     */
    private void applyFilter(List<SearchBookingModel> filteredMids) {
        if (filteredMids != null) {
            try {
                onFareRequestStarted();
                filteredResults.clear();
                buildResultList(filteredMids);
                if (!ListUtils.isEmpty(filteredResults)) {
                    cabAdapter.updateFilter(sortOrder, sortFlag, true, null, false, 0);
                } else
                    showNoResults("No vehicle found");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Keeps the raw results that match every non-empty category held in FilterStore. A category
     * matches when any of its values matches, and a null or empty category does not restrict.
     * Names are compared in the form StringUtils.formatName produces.
     */
    private List<SearchBookingModel> filterModels() {
        filterStore = FilterStore.getInstance();
        List<SearchBookingModel> shortList = new ArrayList<>();
        if (filterStore != null) {
            HashSet<String> ct = filterStore.getSegments();

            HashSet<String> brand = filterStore.getBrands();
            HashSet<String> fuel = filterStore.getFuelTypes();
            HashSet<String> transmission = filterStore.getTransmissions();
            HashSet<String> seats = filterStore.getSeatingCapacity();

            Stream<SearchBookingModel> launchModelStream = searchResults.stream();

            if (ct != null && ct.size() > 0) {
                launchModelStream = launchModelStream.filter(item -> ct.contains(StringUtils.formatName(item.getGroupName())));
            }
            if (brand != null && brand.size() > 0) {
                launchModelStream = launchModelStream.filter(item -> brand.contains(StringUtils.formatName(item.getBrandName())));
            }
            if (fuel != null && fuel.size() > 0) {
                launchModelStream = launchModelStream.filter(item -> fuel.contains(item.getFuelType()));
            }
            if (transmission != null && transmission.size() > 0) {
                launchModelStream = launchModelStream.filter(item -> transmission.contains(item.getTransMissionType()));
            }
            if (seats != null && seats.size() > 0) {
                // The seat value must read exactly like the strings loadFilterOptions builds, for
                // example "5 Seats".
                launchModelStream = launchModelStream.filter(item -> seats.contains(item.getSeatingCapacity().toString() + " Seats"));
            }
            shortList = launchModelStream.collect(Collectors.toList());
        }
        return shortList;
    }


    /**
     * Applies returned values: the booking type always, and each timestamp only when it is
     * non-zero. Empties the list, then refreshes the labels and searches again. A null intent
     * still leads to a refresh and a new search.
     */
    private void applyIntentResult(Intent data) {
        if (data != null) {
            long pickupMillis = data.getLongExtra("PICK_UP_CALENDER_TIMESTAMP", 0L);
            long dropoffMillis = data.getLongExtra("DROP_OFF_CALENDER_TIMESTAMP", 0L);
            int mBookingType = data.getIntExtra("BOOKING_TYPE", 0);
            if (mBookingType != bookingType) {
                bookingType = mBookingType;
            }
            bookingType = mBookingType;
            if (pickupMillis != 0L) {
                pickUpCalendar.setTimeInMillis(pickupMillis);
            }
            if (dropoffMillis != 0L) {
                dropOffCalendar.setTimeInMillis(dropoffMillis);
            }
            if (filteredResults != null && cabAdapter != null) {
                filteredResults.clear();
                Log.e("kolaka", "8");
                cabAdapter.updateFilter(sortOrder, sortFlag, false, fleetSearchText, false, 0);
            }
        }
        updateDateLabels();
        searchCabs();
    }


    /**
     * Collects the distinct segment, brand, fuel, transmission and seat values of the results and
     * stores them in FilterStore, formatted as filterModels compares them. An empty list leaves
     * the store as it is.
     */
    private void loadFilterOptions(List<SearchBookingModel> filtered) {
        LinkedHashMap<String, Object> filterOptions = new LinkedHashMap<>();

        filterStore = FilterStore.getInstance();
        HashSet<String> ct = new HashSet<>();

        HashSet<String> brand = new HashSet<>();
        HashSet<String> fuel = new HashSet<>();
        HashSet<String> transmission = new HashSet<>();
        HashSet<String> seats = new HashSet<>();
        if (filtered != null && filtered.size() > 0) {
            for (SearchBookingModel item : filtered) {
                ct.add(StringUtils.formatName(item.getGroupName()));

                brand.add(StringUtils.formatName(item.getBrandName()));
                fuel.add(item.getFuelType());
                transmission.add(item.getTransMissionType());
                seats.add(item.getSeatingCapacity().toString() + " Seats");
            }

            filterStore.setSegments(ct);

            filterStore.setBrands(brand);
            filterStore.setFuelTypes(fuel);
            filterStore.setTransmissions(transmission);
            filterStore.setSeatingCapacity(seats);

        }


    }


    @Override
    public void onSuccess(String msg) {
        Log.d("Event", "Success");
    }

    /**
     * Filters the raw results with the store's current sets and shows the rebuilt rows.
     */
    @Override
    public void onFilterApplied() {
        applyFilter(filterModels());
    }

    @Override
    public void onError() {
        Log.d("Event", "Failure");
    }

    /**
     * Records a fare-view event and shows the fare dialog for the selected car. A finishing
     * activity skips the dialog, since a window can no longer be attached to it.
     */
    @Override
    public void showFareDetail(FareDetailResponse rateDetail) {
        try {
            Bundle bundle = new Bundle();
            bundle.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
            bundle.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());

            UserSessionHelper.populateUserBundle(bundle, "VIEW_FARE_DETAIL");
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (!isFinishing()) {
            DialogHelper.showFareDetailDialog(this, selectedModel, rateDetail, new SearchCabScreenHolder(this));
        }
    }

    /**
     * With no selected car or no pending booking, this searches again if the span is valid.
     * Otherwise it clears the pending flag and opens checkout, but only if the minimum span holds.
     */
    @Override
    public void onSuccess2() {
        if (selectedModel == null || !bookingPending) {
            searchIfValidTime();
        } else {
            bookingPending = false;
            if (isMinimumTimeValid())
                openCheckout();
        }
    }

    /**
     * Reads MINIMUM_HOUR_FOR_BOOKING directly instead of minDurationMillis, so it applies that
     * preference whatever the booking type. It defaults to one day when the value is not positive,
     * and checks only the lower bound.
     */
    private boolean isMinimumTimeValid() {
        long minimumTimeMillis = PreferenceStore.getLong("MINIMUM_HOUR_FOR_BOOKING");
        if (minimumTimeMillis <= 0) {
            minimumTimeMillis = AppConstants.ONE_DAY_MILLIS;
        }
        long minHours = minimumTimeMillis / (1000 * 60 * 60);
        String errMsg = String.format(getString(R.string.pickup_drop_time_diff_error), minHours);
        long diff = dropOffCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis();
        if (diff < minimumTimeMillis) {
            AlertHelper.showSingleButtonDialog(getString(R.string.alert), errMsg, this);
            return false;
        } else {
            return true;
        }

    }

    /**
     * Stores the car and its info, then requests its fare details.
     */
    @Override
    public void onBookingCancelled(SearchBookingModel model, BookingModelInfo bookingModelInfo) {
        if (model != null) {
            selectedModel = model;
            bookingInfo = bookingModelInfo;
            Log.e("bookingInfoClick", "click 1");
            fetchFareDetail();
        }


    }

    /**
     * Stores the car, sends the select-car event and then the pick-up time. The pending-booking
     * path then continues in onSuccess2.
     */
    @Override
    public void onBookingUpdated(SearchBookingModel model, BookingModelInfo bookingModelInfo) {
        if (model != null) {
            selectedModel = model;
            bookingInfo = bookingModelInfo;
            Log.e("bookingInfoClick", "click 2");
            sendSelectCarEvent();
            sendPickupTime();
        }
    }

    /**
     * Requires selectedModel. The labels stay "Subscription" unless USER_PREFERRED_OPTION is 0, in
     * which case they become "Self drive" and the car's rate-basis description. The event reuses
     * the date strings that isTimeRangeValid saved.
     */
    public void sendSelectCarEvent() {


        String rntTy = "Subscription";
        String rateBasis = "Subscription";

        int userId = PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1);
        if (PreferenceStore.getInt("USER_PREFERRED_OPTION", 0) == 0) {
            rntTy = "Self drive";
            rateBasis = selectedModel.getRateBasisDesc();
        }


        EventRequest eventRequest =
                new EventRequest(rntTy, userId + "", "SelectCar", "", PreferenceStore.getString("SELECTED_USER_CITY_NAME"), selectedModel.getBrandName(), PreferenceStore.getString("PICKUP_DATETIME"), PreferenceStore.getString("DROPOFF_DATETIME"), rateBasis, "", "", "", "", "", selectedModel.getLuggageCapacity() + "", selectedModel.getSeatingCapacity() + "", selectedModel.getFuelType(), selectedModel.getTransMissionType(), selectedModel.getGroupName(), "", PreferenceStore.getString("EVENT_REFRENCE_ID"));
        // Stored as colon-joined fields with a trailing colon, for example
        // "Brand:Desc:2:5:Petrol:Manual:Group:".
        PreferenceStore.setString("VEHICLE_DETAILS", selectedModel.getBrandName() + ":" + rateBasis + ":" + selectedModel.getLuggageCapacity() + ":" + selectedModel.getSeatingCapacity() + ":" + selectedModel.getFuelType() + ":" + selectedModel.getTransMissionType() + ":" + selectedModel.getGroupName() + ":");
        eventPresenter.sendEvent(eventRequest);
    }

    /**
     * Groups entries that share a brand name, fuel code and transmission code, ignoring case, into
     * one row with up to three slots. FF fills the 120 slot, MP the 300 slot and DR the unlimited
     * slot, each with its free kilometres set. A later entry with the same key and basis
     * overwrites the slot.
     */
    public List<SearchBookingFilterredModel> groupByCar(List<SearchBookingModel> searchBookingModels) {
        List<SearchBookingFilterredModel> searchBookingFilterredModels = new ArrayList<>();
        for (int i = 0; i < searchBookingModels.size(); i++) {

            Key_for_filter key_for_filter = new Key_for_filter(searchBookingModels.get(i).getBrandKey(),
                    searchBookingModels.get(i).getBrandLength(),
                    searchBookingModels.get(i).getBrandName(),
                    searchBookingModels.get(i).getFuelType(),
                    searchBookingModels.get(i).getFuelTypeCode(),
                    searchBookingModels.get(i).getGroupKey(),
                    searchBookingModels.get(i).getGroupName(),
                    searchBookingModels.get(i).getLocationKey(),
                    searchBookingModels.get(i).getLuggageCapacity(),
                    searchBookingModels.get(i).getSeatingCapacity(),
                    searchBookingModels.get(i).getTransMissionType(),
                    searchBookingModels.get(i).getTransMissionTypeCode(),
                    searchBookingModels.get(i).getVehicleBrandImageName(),
                    searchBookingModels.get(i).isKmsRestricated(),
                    searchBookingModels.get(i).getTotalFreeKm(),
                    searchBookingModels.get(i).isWifiEnable());

            int index = 0;
            boolean isMatch = false;
            while (index < searchBookingFilterredModels.size()) {
                // Linear search through the rows built so far, so grouping grows with the square
                // of the list size. The row's key comes from its first entry.
                if (searchBookingFilterredModels.get(index).getKey_for_filter().getBrandName().equalsIgnoreCase(searchBookingModels.get(i).getBrandName()) &&
                        searchBookingFilterredModels.get(index).getKey_for_filter().getFuelTypeCode().equalsIgnoreCase(searchBookingModels.get(i).getFuelTypeCode()) &&
                        searchBookingFilterredModels.get(index).getKey_for_filter().getTransMissionTypeCode().equalsIgnoreCase(searchBookingModels.get(i).getTransMissionTypeCode())) {
                    isMatch = true;
                    break;
                } else {
                    index++;
                }

            }


            if (isMatch) {
                if (searchBookingModels.get(i).getRateBasis().equalsIgnoreCase("FF")) {
                    searchBookingModels.get(i).setTotalFreeKm(calculateFreeKm(120L));
                    searchBookingFilterredModels.get(index).setCar_result_120(searchBookingModels.get(i));
                } else if (searchBookingModels.get(i).getRateBasis().equalsIgnoreCase("MP")) {
                    searchBookingModels.get(i).setTotalFreeKm(calculateFreeKm(300L));
                    searchBookingFilterredModels.get(index).setCar_result_300(searchBookingModels.get(i));
                } else if (searchBookingModels.get(i).getRateBasis().equalsIgnoreCase("DR")) {
                    searchBookingModels.get(i).setTotalFreeKm(calculateFreeKm(0L));
                    searchBookingFilterredModels.get(index).setCar_result_unlimited(searchBookingModels.get(i));
                }
            } else {
                // An unmatched entry starts a new row even when its basis is none of the three.
                // Such a row keeps all slots empty and is dropped by buildResultList.
                SearchBookingFilterredModel searchBookingFilterredModel = new SearchBookingFilterredModel();


                if (searchBookingModels.get(i).getRateBasis().equalsIgnoreCase("FF")) {
                    searchBookingModels.get(i).setTotalFreeKm(calculateFreeKm(120L));
                    searchBookingFilterredModel.setCar_result_120(searchBookingModels.get(i));
                } else if (searchBookingModels.get(i).getRateBasis().equalsIgnoreCase("MP")) {
                    searchBookingModels.get(i).setTotalFreeKm(calculateFreeKm(300L));
                    searchBookingFilterredModel.setCar_result_300(searchBookingModels.get(i));
                } else if (searchBookingModels.get(i).getRateBasis().equalsIgnoreCase("DR")) {
                    searchBookingModels.get(i).setTotalFreeKm(calculateFreeKm(0L));
                    searchBookingFilterredModel.setCar_result_unlimited(searchBookingModels.get(i));
                }
                searchBookingFilterredModel.setKey_for_filter(key_for_filter);
                searchBookingFilterredModels.add(searchBookingFilterredModel);

            }

        }
        return searchBookingFilterredModels;
    }

    /**
     * Unlike groupByCar, this never merges entries. Each czc or mlk entry (ignoring case) becomes
     * its own row, with 3600 free kilometres set on its 120 slot. For subscriptions it also
     * records prices by rate basis.
     */
    public List<SearchBookingFilterredModel> groupCiazPricing(List<SearchBookingModel> searchBookingModels) {
        HashMap<String, Long> ciazPricins = new HashMap<>();
        List<SearchBookingFilterredModel> searchBookingFilterredModels = new ArrayList<>();
        for (int i = 0; i < searchBookingModels.size(); i++) {

            Key_for_filter key_for_filter = new Key_for_filter(searchBookingModels.get(i).getBrandKey(),
                    searchBookingModels.get(i).getBrandLength(),
                    searchBookingModels.get(i).getBrandName(),
                    searchBookingModels.get(i).getFuelType(),
                    searchBookingModels.get(i).getFuelTypeCode(),
                    searchBookingModels.get(i).getGroupKey(),
                    searchBookingModels.get(i).getGroupName(),
                    searchBookingModels.get(i).getLocationKey(),
                    searchBookingModels.get(i).getLuggageCapacity(),
                    searchBookingModels.get(i).getSeatingCapacity(),
                    searchBookingModels.get(i).getTransMissionType(),
                    searchBookingModels.get(i).getTransMissionTypeCode(),
                    searchBookingModels.get(i).getVehicleBrandImageName(),
                    searchBookingModels.get(i).isKmsRestricated(),
                    searchBookingModels.get(i).getTotalFreeKm(),
                    searchBookingModels.get(i).isWifiEnable());


            SearchBookingFilterredModel searchBookingFilterredModel = new SearchBookingFilterredModel();
            if (searchBookingModels.get(i).getRateBasis() != null &&
                    (searchBookingModels.get(i).getRateBasis().equalsIgnoreCase("czc") ||
                            searchBookingModels.get(i).getRateBasis().equalsIgnoreCase("mlk"))) {

                searchBookingFilterredModel.setKey_for_filter(key_for_filter);
                searchBookingModels.get(i).setTotalFreeKm(3600L);
                searchBookingFilterredModel.setCar_result_120(searchBookingModels.get(i));
                searchBookingFilterredModels.add(searchBookingFilterredModel);
            }

            // When the selected city offers this subscription, each rate basis containing cza, czb
            // or czc maps, in lower case, to its total charge. A later duplicate overwrites the
            // earlier one.
            if (bookingType == 1) {
                if (AppConstants.getSelectedCity().getCiazSubsAvalible() &&
                        (searchBookingModels.get(i).getRateBasis().toLowerCase().contains("cza") ||
                                searchBookingModels.get(i).getRateBasis().toLowerCase().contains("czb") ||
                                searchBookingModels.get(i).getRateBasis().toLowerCase().contains("czc"))) {


                    ciazPricins.put(searchBookingModels.get(i).getRateBasis().toLowerCase(),
                            searchBookingModels.get(i).getTotalExpCharge());
                }
            }
        }
        // The map is written on every call and replaces any earlier value. It is written even when
        // empty, as "{}".
        PreferenceStore.setString("CIAZ_PRICINGS", new Gson().toJson(ciazPricins));
        return searchBookingFilterredModels;
    }

    /**
     * Appends rows to filteredResults without clearing it, so callers clear it first. It also sets
     * sortOrder for the adapter's next refresh.
     */
    public void buildResultList(List<SearchBookingModel> searchBookingModels) {
        List<SearchBookingFilterredModel> searchBookingModels2 = new ArrayList<>();
        if (bookingType == 0) {
            searchBookingModels2.clear();

            searchBookingModels2 = groupByCar(searchBookingModels);


            // Sorts by the row type's own natural ordering before the rows are split into buckets.
            Collections.sort(searchBookingModels2);

            List<SearchBookingFilterredModel> newDataList = new ArrayList<>();
            List<SearchBookingFilterredModel> newDataList2 = new ArrayList<>();
            List<SearchBookingFilterredModel> newDataList3 = new ArrayList<>();

            // Three buckets keep that order within each group. First come rows whose 300 slot is
            // available and priced, then rows without a 300 slot, then rows whose 300 slot is sold
            // out or unpriced. Rows with no slot at all are skipped.
            for (int pos = 0; pos < searchBookingModels2.size(); pos++) {


                if (searchBookingModels2.get(pos).getCar_result_120() != null ||
                        searchBookingModels2.get(pos).getCar_result_300() != null ||
                        searchBookingModels2.get(pos).getCar_result_unlimited() != null) {
                    if (searchBookingModels2.get(pos).getCar_result_300() != null) {
                        if (searchBookingModels2.get(pos).getCar_result_300().getTotalAvailableVehicle().intValue() > 0 && searchBookingModels2.get(pos).getCar_result_300().getTotalExpCharge() > 0L) {
                            newDataList.add(searchBookingModels2.get(pos));
                        } else {
                            newDataList3.add(searchBookingModels2.get(pos));
                        }

                    } else {
                        newDataList2.add(searchBookingModels2.get(pos));
                    }
                }
            }
            newDataList.addAll(newDataList2);
            newDataList.addAll(newDataList3);
            filteredResults.addAll(newDataList);
            sortOrder = "MP";
        } else {
            sortOrder = "MLK";
            List<SearchBookingFilterredModel> newDataList = new ArrayList<>();
            List<SearchBookingFilterredModel> modelDataList = new ArrayList<>();

            Collections.sort(modelDataList, priceComparator);

            // Entries are partitioned with available ones first, before rows are built, so each
            // group below keeps that order.
            List<SearchBookingFilterredModel> dataList = groupCiazPricing(sortAvailableFirst(searchBookingModels));

            // czc rows are added immediately, but only when the city offers that subscription. mlk
            // rows are collected and appended after all of them.
            for (int pos = 0; pos < dataList.size(); pos++) {
                if (AppConstants.getSelectedCity().getCiazSubsAvalible() &&
                        (dataList.get(pos).getCar_result_120().getRateBasis().toLowerCase().contains("czc"))) {
                    filteredResults.add(dataList.get(pos));
                }

                if (dataList.get(pos).getCar_result_120() != null) {
                    if (dataList.get(pos).getCar_result_120().getRateBasis().toLowerCase().contains("mlk")) {
                        newDataList.add(dataList.get(pos));
                    }
                }

            }
            filteredResults.addAll(newDataList);
        }

    }

    /**
     * Does nothing before a successful search. Otherwise it clears the selections in the store and
     * rebuilds the rows from all raw results.
     */
    private void clearFilters() {
        try {

            if (ListUtils.isEmpty(searchResults)) {
                return;
            }
            filterStore.clearSelections();
            onFareRequestStarted();
            filteredResults.clear();
            List<SearchBookingFilterredModel> shortList = new ArrayList<>();
            buildResultList(searchResults);
            if (!ListUtils.isEmpty(filteredResults)) {
                Log.e("kolaka", "6");
                cabAdapter.updateFilter(sortOrder, sortFlag, false, fleetSearchText, false, 0);
            } else
                showNoResults("No vehicle found");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * timeLayout opens the picker created with false, and timeLayout2 the one created with true.
     * onCreate hides timeLayout2 for non-zero booking types.
     */
    private void setupClickListeners() {
        locationLayout.setOnClickListener(v -> showCityPicker());
        timeLayout.setOnClickListener(v -> showDropOffPicker());
        timeLayout2.setOnClickListener(v -> showPickUpPicker());
        llFilter.setOnClickListener(v -> showFilterDialog());
        clearFilter.setOnClickListener(v -> clearFilters());

    }

}
