/*
 * Runs the first checkout step for a car chosen in search. It reads the pickup and drop times and
 * the booking from the arguments, builds the location and fare requests, starts several presenter
 * fetches, and fills the screen from the CheckoutView callbacks that follow. A single
 * FareDetailRequest is edited in place by the location spinners, the accessory toggles and the
 * coupon result, and each edit refetches the fare. The new response redraws the breakup and is
 * cached for proceed, coupons and car info. The proceed button is enabled once fare, locations and
 * accessories have all arrived. Pressing it validates both addresses, fetches user info and hands
 * the request, the response and both address texts to the host CheckoutListener, with a silent
 * re-login on session errors and a forced logout for a blacklisted status.
 */
package com.elnozo.cars.ui.checkout.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnozo.cars.R;
import com.elnozo.cars.analytics.Analytics;
import com.elnozo.cars.common.BaseFragment;
import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.AppRobotoRegularEditText;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;
import com.elnozo.cars.customViews.MyRaidProBoldButton;
import com.elnozo.cars.customViews.loader.KProgressHUD;
import com.elnozo.cars.listeners.ConfirmListener;
import com.elnozo.cars.model.checkout.model.FareBreakupModel;
import com.elnozo.cars.model.checkout.request.CouponCodeRequest;
import com.elnozo.cars.model.checkout.response.AdditionalActivity;
import com.elnozo.cars.model.checkout.response.BranchesDropupLocationList;
import com.elnozo.cars.model.checkout.response.BranchesPickupLocationList;
import com.elnozo.cars.model.checkout.response.LocationApiResponse;
import com.elnozo.cars.model.common.request.CommonRequest;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.deals.response.DealModel;
import com.elnozo.cars.model.localApiResponse.SubLocationModel;
import com.elnozo.cars.model.loginAndSignUp.requestModel.LoginRequest;
import com.elnozo.cars.model.searchCar.request.FareDetailRequest;
import com.elnozo.cars.model.searchCar.response.FareDetailResponse;
import com.elnozo.cars.model.searchCar.response.SearchBookingModel;
import com.elnozo.cars.preferences.PreferenceStore;
import com.elnozo.cars.ui.checkout.CouponCodeScreen;
import com.elnozo.cars.ui.checkout.FareBreakupMapper;
import com.elnozo.cars.ui.checkout.adapter.AccessoriesRecyclerViewAdapter;
import com.elnozo.cars.ui.checkout.adapter.DropoffLocationAdapter;
import com.elnozo.cars.ui.checkout.adapter.PickupLocationAdapter;
import com.elnozo.cars.ui.checkout.listener.CheckoutListener;
import com.elnozo.cars.ui.checkout.presenter.CheckoutPresenter;
import com.elnozo.cars.ui.checkout.view.CheckoutView;
import com.elnozo.cars.ui.loginAndSignUp.LoginAndSignupScreen;
import com.elnozo.cars.utils.CollectionUtils;
import com.elnozo.cars.utils.CouponManager;
import com.elnozo.cars.utils.DialogHelper;
import com.elnozo.cars.utils.NetworkUtils;
import com.elnozo.cars.utils.SessionHelper;
import com.elnozo.cars.utils.enums.FragmentType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FirstCheckOutFragment extends BaseFragment implements CheckoutView {
    /**
     * The booking picked in search, read from argument "param3". The fare request, the coupon
     * request and the car header skip their booking fields, or give up, when it is null.
     */
    private SearchBookingModel searchBooking;
    @BindView(R.id.mCabName)
    AppRobotoRegularTextView mCabName;
    @BindView(R.id.mNoOfDays)
    AppRobotoLightTextView mNoOfDays;
    @BindView(R.id.carInfoLayout)
    LinearLayout mCarInfoLayout;
    @BindView(R.id.mPickUpDate)
    AppRobotoBoldTextView mPickUpDate;
    @BindView(R.id.mPickUpTime)
    AppRobotoLightTextView mPickUpTime;
    @BindView(R.id.mDropOffDate)
    AppRobotoBoldTextView mDropOffDate;
    @BindView(R.id.mDropOffTime)
    AppRobotoLightTextView mDropOffTime;

    /**
     * Pickup address field. For a predefined location it is filled with the hub address and
     * locked. For a location found in locationAlertMessages it is emptied and unlocked for typing.
     * validateLocations checks its trimmed text, and proceedToNextStep receives it.
     */
    @BindView(R.id.mPickUpLocEt)
    AppRobotoRegularEditText mPickUpLocEt;
    /**
     * Position 0 of this spinner is treated as "no location chosen"; real locations start at
     * position 1.
     */
    @BindView(R.id.mPickupLocationSpinner)
    AppCompatSpinner mPickupLocationSpinner;
    /**
     * Drop-off counterpart of mPickUpLocEt, with the same locked-or-typed rules driven by the
     * drop-off spinner.
     */
    @BindView(R.id.mDropOffLocEt)
    AppRobotoRegularEditText mDropOffLocEt;
    @BindView(R.id.mDropOffLocationSpinner)
    AppCompatSpinner mDropOffLocationSpinner;
    @BindView(R.id.mPickupLayoutTruckImage)
    ImageView mPickupLayoutTruckImage;
    @BindView(R.id.mDropLayoutTruckImage)
    ImageView mDropLayoutTruckImage;
    @BindView(R.id.applyCouponCodeLayout)
    LinearLayout mApplyCouponCodeLayout;
    @BindView(R.id.couponCodeArrow)
    RelativeLayout mCouponCodeArrow;
    @BindView(R.id.appliedCouponCodeLayout)
    RelativeLayout mAppliedCouponCodeLayout;
    @BindView(R.id.fareDetailLayout)
    RelativeLayout mFareDetailLayout;

    @BindView(R.id.proceedBtn)
    MyRaidProBoldButton mProceedBtn;

    @BindView(R.id.collapsIcon)
    ImageView mCollapsIcon;
    @BindView(R.id.fareBreakUpLayout)
    LinearLayout mFareBreakUpLayout;
    @BindView(R.id.checkBoxGroupLayout)
    RecyclerView mCheckBoxGroupLayout;

    @BindView(R.id.addAccessoriesLayout)
    LinearLayout mAddAccessoriesLayout;
    @BindView(R.id.mScrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.pickUpLocationAlertText)
    AppRobotoLightTextView pickupLayoutAlertText;
    @BindView(R.id.dropOfLocationAlertText)
    AppRobotoLightTextView mDropLayoutAlertText;

    /**
     * Both adapters are created in setupSpinners and stay null until then. onLocationsLoaded only
     * updates the lists when both exist.
     */
    private PickupLocationAdapter pickupAdapter;
    private DropoffLocationAdapter dropoffAdapter;

    /**
     * Spinner backing lists. Each starts with a single prompt entry from addPromptLocations, and
     * onLocationsLoaded replaces each wholesale with the server list. The selection listeners
     * index them with position - 1.
     */
    private ArrayList<BranchesDropupLocationList> dropoffLocations;
    private ArrayList<BranchesPickupLocationList> pickupLocations;
    /**
     * The host activity, cast in onAttach. It receives the finished first step through
     * proceedToNextStep.
     */
    private CheckoutListener checkoutListener;

    @BindView(R.id.topHeaderLeftLayout)
    LinearLayout topHeaderLeftLayout;
    /**
     * Fixed after onCreate. Every request date string and every analytics bundle on this screen is
     * taken from these two calendars.
     */
    private Calendar pickupCalendar;
    private Calendar dropCalendar;

    /**
     * Each flag is set by its own load callback, and every one of those callbacks checks all
     * three. Whichever response arrives last enables the proceed button, so the arrival order does
     * not matter.
     */
    private boolean accessoriesLoaded;
    private boolean fareDetailLoaded;
    private boolean locationsLoaded;
    private CheckoutPresenter checkoutPresenter;
    private LayoutInflater inflater;
    @BindView(R.id.linearTimeLayout)
    LinearLayout timeLayout;
    @BindView(R.id.appliedCouponCodeTextView)
    AppRobotoRegularTextView mAppliedCouponCode;
    @BindView(R.id.applyCouponCodeTextView)
    AppRobotoRegularTextView mApplyCouponCodeLabel;
    @BindView(R.id.mPickUpAddressTextLimitText)
    AppRobotoLightTextView mPickUpAddressTextLimitText;
    @BindView(R.id.mDropOffAddressTextLimitText)
    AppRobotoLightTextView mDropoffAddressTextLimitText;

    @BindView(R.id.totalAccessoryAmount)
    AppCompatTextView mTotalAccessoryAmount;
    @BindView(R.id.totalDiscountedAmount)
    AppRobotoRegularTextView mTotalDiscountedAmount;
    @BindView(R.id.totalPayableAmountTv)
    AppRobotoBoldTextView mTotalPayableAmountTv;
    @BindView(R.id.totalPaymentText)
    AppCompatTextView mTotalPaymentText;

    @BindView(R.id.totalPaybleAmountLayout)
    LinearLayout mTotalPayableAmountLayout;
    @BindView(R.id.bottomPaymentSameLayout)
    LinearLayout mBottomPaymentLayout;

    @BindView(R.id.pickUpLocationAlertLayout)
    LinearLayout mPickUpLocationAlertLayout;
    @BindView(R.id.dropOfLocationAlertLayout)
    LinearLayout mDropLocationAlertLayout;

    /**
     * Both patterns use English month and AM/PM text whatever the device locale; the time is shown
     * on a 12-hour clock.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
    private SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
    /**
     * Built once in onCreate from the two calendars and the stored city; fetchLocations sends it.
     */
    private CommonRequest commonRequest;
    /**
     * True only when arguments were present in onCreate. Without it setupSpinners does nothing,
     * the adapters stay null and onLocationsLoaded skips its update.
     */
    private boolean initialized;
    /**
     * Edited in place by the spinners (region keys), addAccessory and removeAccessory
     * (comma-separated service keys) and onActivityResult (coupon key). Every fetchFareDetail
     * therefore sends all current choices together.
     */
    private FareDetailRequest fareDetailRequest;
    /**
     * Last fare response, stored by populateFareBreakup. onCreateView redraws from it, and
     * proceed, the coupon request and the car-info dialog read it.
     */
    private FareDetailResponse fareDetailResponse;
    /**
     * Filled by onSubLocationsLoaded. A location key found here marks a location whose address the
     * user types, and its value is the alert text shown under that field.
     */
    private HashMap<Integer, String> locationAlertMessages;
    /**
     * Cached after the first deals fetch, so later coupon taps reopen the coupon screen without
     * fetching again.
     */
    private ArrayList<DealModel> couponList;
    private ArrayList<DealModel> dealList;
    /**
     * True when the selected location is in locationAlertMessages. This decides which validation
     * message validateLocations shows and which analytics key the address is logged under.
     */
    private boolean pickupUserDefined;
    private boolean dropUserDefined;
    /**
     * Set when proceed is pressed and cleared just before moving on. It stops a re-login that came
     * from some other session error from advancing the checkout.
     */
    private boolean proceedRequested;

    /**
     * Times go in as epoch milliseconds, unboxed into primitive longs, so a null Long throws here.
     * onCreate treats a stored 0 as missing.
     */
    public static FirstCheckOutFragment newInstance(Long pickupTime, Long dropTime, SearchBookingModel searchBookingModel) {
        FirstCheckOutFragment fragment = new FirstCheckOutFragment();
        Bundle args = new Bundle();
        args.putLong("param1", pickupTime);
        args.putLong("param2", dropTime);
        args.putParcelable("param3", searchBookingModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement CheckoutListener, otherwise attaching fails with a
        // ClassCastException.
        checkoutListener = (CheckoutListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A time argument of 0 leaves its calendar as newCalendar created it.
        pickupCalendar = SessionHelper.newCalendar();
        dropCalendar = SessionHelper.newCalendar();

        if (getArguments() != null) {
            // getLong falls back to 0 when a key is absent, which the timeout check below reads as
            // missing.
            Long pickupTime = getArguments().getLong("param1", 0L);
            Long dropTime = getArguments().getLong("param2", 0L);
            searchBooking = getArguments().getParcelable("param3");

            if (pickupTime != 0) {
                pickupCalendar.setTimeInMillis(pickupTime);
            }

            if (dropTime != 0) {
                dropCalendar.setTimeInMillis(dropTime);
            }

            // missing booking arguments are treated as an expired session
            if (pickupTime == 0 || dropTime == 0 || searchBooking == null) {
                showMessage("Session Timeout");
                setRetryVisible(false);
            }

            // Setup continues even after the timeout message. The request builders read the
            // calendars, so they must run after the setTimeInMillis calls, and addPromptLocations
            // needs both lists created first.
            initialized = true;
            buildCommonRequest();
            dropoffLocations = new ArrayList<>();
            pickupLocations = new ArrayList<>();

            addPromptLocations();

            buildFareDetailRequest();
        }

        // The presenter is created even without arguments and is given this fragment as its view.
        // With no arguments fareDetailRequest stays null, so a later fetchFareDetail only shows
        // the generic error alert.
        checkoutPresenter = new CheckoutPresenter(getActivity(), this);
    }

    private void buildFareDetailRequest() {
        try {
            // For example, 1700000000000 ms becomes "/Date(1700000000000+0530)/", always with the
            // fixed "+0530" suffix.
            String pickDate = "/Date(" + pickupCalendar.getTimeInMillis() + "+0530)/";
            String dropDate = "/Date(" + dropCalendar.getTimeInMillis() + "+0530)/";
            // A drop at or before the pickup gives days <= 0, so the type stays "H".
            String rentalType = "H";
            final Long diff = dropCalendar.getTimeInMillis() - pickupCalendar.getTimeInMillis();
            // TimeUnit.convert truncates. 23 hours gives 0 days and stays "H", 36 hours gives 1
            // and becomes "D", exactly 7 days becomes "W" and exactly 30 becomes "M", as in the
            // search. The checks run in rising order, so the last match wins.
            final Long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            if (days > 0) {
                rentalType = "D";
            }
            if (days >= 7) {
                rentalType = "W";
            }
            if (days >= 30) {
                rentalType = "M";
            }
            // The request is built afresh with no accessories, no coupon and both region keys 0.
            // The spinners, accessory toggles and coupon result fill these in later.
            fareDetailRequest = new FareDetailRequest();
            fareDetailRequest.setPickDate(pickDate);
            fareDetailRequest.setDropDate(dropDate);
            fareDetailRequest.setAdditionalCouponKey(0);
            fareDetailRequest.setAdditionalService("");
            // Without a booking, the vehicle fields are left unset and only the dates, keys and
            // rental type go out.
            if (searchBooking != null) {
                fareDetailRequest.setBrandGroundLength(searchBooking.getBrandGroundLength());
                fareDetailRequest.setBrandKey(searchBooking.getBrandKey());
                fareDetailRequest.setBrandLength(searchBooking.getBrandLength());
                fareDetailRequest.setFuelType(searchBooking.getFuelType());
                fareDetailRequest.setGroupKey(searchBooking.getGroupKey());
                fareDetailRequest.setLocationKey(searchBooking.getLocationKey());
                fareDetailRequest.setLuggageCapacity(String.valueOf(searchBooking.getLuggageCapacity()));
                fareDetailRequest.setLocationKey(searchBooking.getLocationKey());
                fareDetailRequest.setrFTEngineCapacity(searchBooking.getrFTEngineCapacity());
                fareDetailRequest.setTariffKey(searchBooking.getTariffKey());
                fareDetailRequest.setTransmissionType(searchBooking.getTransMissionType());
                fareDetailRequest.setvTRHybridFlag(searchBooking.getvTRHybridFlag());
                fareDetailRequest.setvTRSUVFlag(searchBooking.getvTRSUVFlag());
                fareDetailRequest.setSeatingCapacity(searchBooking.getSeatingCapacity());
            }

            fareDetailRequest.setCouponKey(0);
            fareDetailRequest.setDropRegionKey(0);
            fareDetailRequest.setPickRegionKey(0);
            fareDetailRequest.setRentalType(rentalType);
            // The token is read once, when the request is built.
            fareDetailRequest.setSecurityToken(PreferenceStore.getString("SECURITY_TOKEN"));
        } catch (Exception e) {
            // An exception here can leave fareDetailRequest null, or created but only partly
            // filled.
            e.printStackTrace();
        }
    }

    private void addPromptLocations() {
        // Each list starts with one entry flagged as a prompt that carries the hint text. This
        // entry fills spinner position 0 until real locations arrive.
        BranchesDropupLocationList prompt = new BranchesDropupLocationList();
        prompt.setPrompt(true);
        prompt.setPromptString(getString(R.string.drop_off_location_hint));
        dropoffLocations.add(prompt);

        BranchesPickupLocationList prompt1 = new BranchesPickupLocationList();
        prompt1.setPrompt(true);
        prompt1.setPromptString(getString(R.string.pick_up_location_hint));
        pickupLocations.add(prompt1);
    }

    private void buildCommonRequest() {
        commonRequest = new CommonRequest();
        // Same "/Date(ms+0530)/" format as the fare request, built from the same calendars.
        String pickDate = "/Date(" + pickupCalendar.getTimeInMillis() + "+0530)/";
        String dropDate = "/Date(" + dropCalendar.getTimeInMillis() + "+0530)/";
        commonRequest.setDropoffDateTime(dropDate);
        commonRequest.setPickupDateTime(pickDate);
        // Falls back to city key 0 when no city has been stored.
        commonRequest.setCityKey(PreferenceStore.getInt("SELECTED_USER_CITY", 0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        inflateLayout(inflater, R.layout.fragment_first_checkout);
        // The inflater must be stored before onFareDetailLoaded runs below, because
        // populateFareBreakup inflates no rows while it is null.
        this.inflater = inflater;

        // A view rebuilt on the same fragment instance, for example after coming back from the
        // back stack, redraws the cached fare and makes no network calls.
        if (fareDetailResponse == null) {
            loadData();
        } else {
            onFareDetailLoaded(fareDetailResponse);
        }

        // These run on both paths. On a rebuild, the list fields already hold the server lists, so
        // the new adapters show them at once.
        updateDateTimeViews();
        setupSpinners();
        setupAddressWatchers();

        return mBaseFragmentContainer;
    }

    private void initSubLocations() {
        if (checkoutPresenter != null) {
            // The map is recreated before each fetch, so a retry drops messages from an earlier
            // load.
            locationAlertMessages = new HashMap<>();
            checkoutPresenter.fetchSubLocations();
        }
    }

    public void loadData() {
        // All five requests start together and none waits for another. Their callbacks can arrive
        // in any order, which is why the proceed button relies on three separate flags.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            hideNoInternetView();
            fetchLocations();
            fetchFareDetail();
            fetchBookingDetails();
            initSubLocations();
            requestBookingStep();
        } else {
            showNoInternetView();
        }
    }

    private void requestBookingStep() {
        if (checkoutPresenter != null) {
            // Asks for the notice keyed "bookingstep1"; its text comes back through onNotice.
            checkoutPresenter.fetchNotice("bookingstep1");
        }
    }

    private void setupAddressWatchers() {
        try {
            // The breakup rows start hidden; tapping the fare detail layout toggles them.
            mFareBreakUpLayout.setVisibility(View.GONE);
            mPickUpLocEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Counts down from 200 over the trimmed text: 35 characters show "165 Char",
                    // an empty field shows "200 Char", and 205 characters show "-5 Char".
                    if (mPickUpLocEt.getText() != null && mPickUpLocEt.getText().toString().trim().length() >= 0) {
                        int textLimit = 200 - mPickUpLocEt.getText().toString().trim().length();
                        mPickUpAddressTextLimitText.setText(String.format("%s Char", String.valueOf(textLimit)));
                    }
                }
            });
            mDropOffLocEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Only non-empty text updates the counter, so clearing the drop-off field
                    // leaves the last count on screen.
                    if (mDropOffLocEt.getText() != null && mDropOffLocEt.getText().toString().trim().length() > 0) {
                        int textLimit = 200 - mDropOffLocEt.getText().toString().trim().length();
                        mDropoffAddressTextLimitText.setText(String.format("%s Char", String.valueOf(textLimit)));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchBookingDetails() {
        if (checkoutPresenter != null) {
            checkoutPresenter.fetchAccessories();
        }
    }

    private void fetchFareDetail() {
        // Without a presenter or a request there is nothing to send, so the generic error alert
        // appears instead.
        if (checkoutPresenter != null && fareDetailRequest != null) {
            checkoutPresenter.fetchFareDetail(fareDetailRequest);
        } else {
            DialogHelper.showAlert(getString(R.string.error), getString(R.string.genric_error), getActivity());
        }
    }

    private void setupSpinners() {
        if (initialized) {
            final int screenWidth = SessionHelper.getScreenWidth(getActivity());
            // The drop-downs are 90 percent of the screen width; a width of 1080 px gives 972 px.
            mPickupLocationSpinner.setDropDownWidth((int) (0.9 * screenWidth));
            mDropOffLocationSpinner.setDropDownWidth((int) (0.9 * screenWidth));

            pickupAdapter = new PickupLocationAdapter(getActivity(), pickupLocations);
            mPickupLocationSpinner.setAdapter(pickupAdapter);

            dropoffAdapter = new DropoffLocationAdapter(getActivity(), dropoffLocations);
            mDropOffLocationSpinner.setAdapter(dropoffAdapter);

            mDropOffLocationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 is the prompt and -1 is AdapterView.INVALID_POSITION. Both lock
                    // and empty the address field, hide the alert and clear the typed-address
                    // flag.
                    if (i == 0 || i == -1) {
                        mDropOffLocEt.setEnabled(false);
                        mDropLocationAlertLayout.setVisibility(View.GONE);
                        mDropOffLocEt.setText("");
                        dropUserDefined = false;
                    } else {
                        // Spinner position i reads list index i - 1, so position 1 reads element
                        // 0.
                        BranchesDropupLocationList location = dropoffLocations.get(i - 1);
                        if (location != null) {
                            // A location in the alert map needs a typed address: the field is
                            // unlocked, the counter and alert are shown, and the alert text is set
                            // only when the stored message is non-empty.
                            if (locationAlertMessages.containsKey(location.getLocationKey())) {
                                mDropOffLocEt.setEnabled(true);
                                dropUserDefined = true;
                                mDropLocationAlertLayout.setVisibility(View.VISIBLE);
                                mDropoffAddressTextLimitText.setVisibility(View.VISIBLE);

                                if (!TextUtils.isEmpty(locationAlertMessages.get(location.getLocationKey()))) {
                                    mDropLayoutAlertText.setText(locationAlertMessages.get(location.getLocationKey()));
                                }
                                // The text is cleared when the location has a name, so the user
                                // starts with an empty field instead of a previous hub address.
                                if (!TextUtils.isEmpty(location.getLocationName())) {
                                    mDropOffLocEt.setText("");
                                }
                            } else {
                                // A predefined location shows its hub address in a locked field.
                                // If the hub address is empty, whatever text was there before
                                // stays.
                                dropUserDefined = false;
                                mDropOffLocEt.setEnabled(false);
                                mDropoffAddressTextLimitText.setVisibility(View.GONE);
                                mDropLocationAlertLayout.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(location.getHubAddress())) {
                                    mDropOffLocEt.setText(location.getHubAddress());
                                }
                            }

                            // The region key is written into the shared request before the
                            // connectivity check, and the fare is refetched at once so the breakup
                            // matches the new drop point.
                            fareDetailRequest.setDropRegionKey(location.getLocationKey());
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                fetchFareDetail();
                            } else {
                                // When offline, the spinner goes back to the prompt and the
                                // address, alert and counter are cleared, so the screen shows no
                                // location that was not priced.
                                showError(getString(R.string.no_connection));
                                mDropOffLocationSpinner.setSelection(0);
                                mDropLocationAlertLayout.setVisibility(View.GONE);
                                mDropOffLocEt.setText("");
                                mDropoffAddressTextLimitText.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            mPickupLocationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Unlike the drop-off handler, selecting the prompt here does not clear the
                    // text already in the pickup field.
                    if (i == 0 || i == -1) {
                        mPickUpLocEt.setEnabled(false);
                        mPickUpLocationAlertLayout.setVisibility(View.GONE);
                        pickupUserDefined = false;
                    } else {
                        // Same position - 1 mapping as the drop-off list.
                        BranchesPickupLocationList location = pickupLocations.get(i - 1);

                        if (location != null) {
                            // Same typed-address rule as drop-off: a key in the alert map unlocks
                            // the field and shows its alert.
                            if (locationAlertMessages.containsKey(location.getLocationKey())) {
                                pickupUserDefined = true;
                                mPickUpLocEt.setEnabled(true);
                                mPickUpAddressTextLimitText.setVisibility(View.VISIBLE);
                                mPickUpLocationAlertLayout.setVisibility(View.VISIBLE);

                                if (!TextUtils.isEmpty(locationAlertMessages.get(location.getLocationKey()))) {
                                    pickupLayoutAlertText.setText(locationAlertMessages.get(location.getLocationKey()));
                                }
                                if (!TextUtils.isEmpty(location.getLocationName())) {
                                    mPickUpLocEt.setText("");
                                }
                            } else {
                                pickupUserDefined = false;
                                mPickUpLocEt.setEnabled(false);
                                mPickUpAddressTextLimitText.setVisibility(View.GONE);
                                mPickUpLocationAlertLayout.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(location.getHubAddress())) {
                                    mPickUpLocEt.setText(location.getHubAddress());
                                }
                            }

                            // Writes the pickup region key into the shared request, then refetches
                            // the fare, or resets the spinner to the prompt when offline.
                            fareDetailRequest.setPickRegionKey(location.getLocationKey());
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                fetchFareDetail();
                            } else {
                                showError(getString(R.string.no_connection));
                                mPickupLocationSpinner.setSelection(0);
                                mPickUpLocEt.setText("");
                                mPickUpLocationAlertLayout.setVisibility(View.GONE);
                                mPickUpAddressTextLimitText.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    private void fetchLocations() {
        if (checkoutPresenter != null && commonRequest != null) {
            // The result fills the spinners in onLocationsLoaded; a failure goes to
            // onLocationsFailed.
            checkoutPresenter.fetchLocations(commonRequest);
        }
    }

    private void updateDateTimeViews() {
        // update date, time and car views
        final String pickUpDate = dateFormat.format(pickupCalendar.getTime());
        final String dropDate = dateFormat.format(dropCalendar.getTime());
        final String pickUpTime = timeFormat.format(pickupCalendar.getTime());
        final String dropTime = timeFormat.format(dropCalendar.getTime());

        if (!TextUtils.isEmpty(pickUpDate)) {
            mPickUpDate.setText(pickUpDate);
        }

        if (!TextUtils.isEmpty(pickUpTime)) {
            mPickUpTime.setText(pickUpTime);
        }

        if (!TextUtils.isEmpty(dropDate)) {
            mDropOffDate.setText(dropDate);
        }

        if (!TextUtils.isEmpty(dropTime)) {
            mDropOffTime.setText(dropTime);
        }

        // The car name and calculation description are only shown when a booking was passed in.
        if (searchBooking != null) {
            final String brandName = searchBooking.getBrandName();
            if (!TextUtils.isEmpty(brandName)) {
                mCabName.setText(brandName);
            }

            final String calcType = searchBooking.getCalcTypeDesc();
            if (!TextUtils.isEmpty(calcType)) {
                mNoOfDays.setText(calcType);
            }
        }
    }

    @Override
    public void onLocationsLoaded(LocationApiResponse locationApiResponse) {
        // Callbacks can arrive after the activity has started finishing, so they check it before
        // touching views.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The adapters exist only after setupSpinners ran with initialized true. Otherwise
            // this response is dropped and locationsLoaded stays false.
            if (pickupAdapter != null && dropoffAdapter != null) {
                try {
                    locationsLoaded = true;
                    // The fields are replaced, not appended to, so the prompt entries from
                    // addPromptLocations are no longer in these lists. The spinner listeners read
                    // the new lists from then on.
                    pickupLocations = (ArrayList) locationApiResponse.getBranchesPickupLocationList();
                    pickupAdapter.updateLocations(pickupLocations);
                    dropoffLocations = (ArrayList) locationApiResponse.getBranchesDropupLocationList();
                    dropoffAdapter.updateLocations(dropoffLocations);
                    if (fareDetailLoaded && locationsLoaded && accessoriesLoaded) {
                        mProceedBtn.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onLocationsFailed(String errorMessage) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Track failures
            try {
                // The match is case-sensitive: messages containing "internet" are not sent to
                // analytics, and every message is still shown.
                if (!errorMessage.contains("internet")) {
                    final Bundle bundle = new Bundle();
                    bundle.putLong("PICKUP_DATE", pickupCalendar.getTimeInMillis());
                    bundle.putLong("DROP_DATE", dropCalendar.getTimeInMillis());
                    Analytics.logEvent(bundle, "LOCATION_API_FAILURE");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Shows the error through the base fragment's message display.
            showMessage(errorMessage);
        }
    }

    @Override
    public void onFareDetailFailed(String errorMessage) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Track failures
            try {
                // Same rule as onLocationsFailed: only messages without "internet" are logged,
                // here as a fare failure.
                if (!errorMessage.contains("internet")) {
                    final Bundle bundle = new Bundle();
                    bundle.putLong("PICKUP_DATE", pickupCalendar.getTimeInMillis());
                    bundle.putLong("DROP_DATE", dropCalendar.getTimeInMillis());
                    Analytics.logEvent(bundle, "FARE_DETAIL_API_FAILURE");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showMessage(errorMessage);
        }
    }

    @Override
    public void onFareDetailLoaded(FareDetailResponse fareDetailResponse) {
        try {
            // Also reached from onCreateView with the cached response. fareDetailLoaded is set
            // again there, and the button check reads the three flags as they stand.
            if (fareDetailResponse != null && getActivity() != null) {
                fareDetailLoaded = true;
                populateFareBreakup(fareDetailResponse);
                if (fareDetailLoaded && locationsLoaded && accessoriesLoaded) {
                    if (mProceedBtn != null) {
                        mProceedBtn.setEnabled(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateFareBreakup(FareDetailResponse fareDetailResponse1) {
        try {
            if (mFareBreakUpLayout != null && fareDetailResponse1 != null && getActivity() != null) {
                // This is the only place the response is cached, so proceed, coupons and car info
                // always see the last fare that was drawn.
                fareDetailResponse = fareDetailResponse1;
                // Rows are rebuilt from scratch on every response, so accessory or coupon changes
                // never leave stale rows behind.
                mFareBreakUpLayout.removeAllViews();
                View view;
                final ArrayList<FareBreakupModel> fareBreakupModels = FareBreakupMapper.toFareBreakupList(fareDetailResponse1);
                // No rows are drawn when the mapper returns an empty list or the inflater has not
                // been stored yet; the totals below are still updated.
                if (!CollectionUtils.isEmpty(fareBreakupModels) && inflater != null) {
                    for (final FareBreakupModel model : fareBreakupModels) {
                        view = inflater.inflate(R.layout.fare_detail_row_for_checkout, null);
                        final AppCompatTextView fareKeyTv = view.findViewById(R.id.fareKey);
                        final AppCompatTextView fareValueTv = view.findViewById(R.id.fareValue);
                        final AppCompatTextView fareKeyDesc = view.findViewById(R.id.fareKeyDes);
                        final LinearLayout fareDetailLayout = view.findViewById(R.id.fareDetailRow);

                        final String fareKey = model.getFareKey();
                        // A row with an empty key is not added at all, even when it has a value.
                        if (!TextUtils.isEmpty(fareKey)) {
                            fareKeyTv.setText(fareKey);
                            if (!TextUtils.isEmpty(model.getFareKeyDes())) {
                                fareKeyDesc.setText(model.getFareKeyDes());
                            }
                            // A case-insensitive match on "total rent" makes that row bold on a
                            // highlighted background.
                            if (fareKey.toLowerCase().contains("total rent")) {
                                fareKeyTv.setTypeface(fareKeyTv.getTypeface(), Typeface.BOLD);
                                fareValueTv.setTypeface(fareValueTv.getTypeface(), Typeface.BOLD);
                                fareDetailLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.checkout_location_picker_label_bg_color));
                            }
                            String fareValue = model.getFareValue();
                            if (!TextUtils.isEmpty(fareValue)) {
                                // Day counts are shown as given. Money values become the currency
                                // string, a space, the value and "/-", so 1500 reads as that
                                // string followed by " 1500/-".
                                if (model.isDays()) {
                                    fareValueTv.setText(fareValue);
                                } else {
                                    fareValueTv.setText(getString(R.string.Rs) + " " + fareValue + "/-");
                                }
                            }
                            mFareBreakUpLayout.addView(view);
                        }
                    }
                }

                // set other data
                if (mTotalAccessoryAmount != null) {
                    // A zero or negative charge is shown as the currency string followed by " 0".
                    if (fareDetailResponse1.getAdditionalServiceCharge() > 0) {
                        mTotalAccessoryAmount.setText(getString(R.string.Rs) + " " + String.valueOf(fareDetailResponse1.getAdditionalServiceCharge()));
                    } else {
                        mTotalAccessoryAmount.setText(String.format("%s 0", getString(R.string.Rs)));
                    }
                }

                if (mTotalDiscountedAmount != null) {
                    // The discount carries a leading "- ". With no discount it reads "- " plus the
                    // currency string plus " 0".
                    if (fareDetailResponse1.getTotalDiscountAmount() > 0) {
                        mTotalDiscountedAmount.setText("- " + getString(R.string.Rs) + " " + String.valueOf(fareDetailResponse1.getTotalDiscountAmount()));
                    } else {
                        mTotalDiscountedAmount.setText(String.format("%s 0", "- " + getString(R.string.Rs)));
                    }
                }

                if (mTotalPayableAmountTv != null) {
                    // Only a positive total sets the "View Detail" label; otherwise the total
                    // reads as the currency string followed by " - 0".
                    if (fareDetailResponse1.getTotalCharges() > 0) {
                        mTotalPayableAmountTv.setText(getString(R.string.Rs) + " " + String.valueOf(fareDetailResponse1.getTotalCharges()));
                        mTotalPaymentText.setText("View Detail");
                    } else {
                        mTotalPayableAmountTv.setText(String.format("%s - 0", getString(R.string.Rs)));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public KProgressHUD showProgress() {
        try {
            // Returns null when there is no live activity or creating the spinner fails. The
            // spinner cannot be cancelled and dims the screen to 0.6.
            if (getActivity() != null && !getActivity().isDestroyed()) {
                return KProgressHUD.create(getActivity())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.6f)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void dismissProgress(KProgressHUD progressHUD) {
        try {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                // Accepts the null that showProgress can return, and only dismisses a spinner that
                // is still showing.
                if (progressHUD != null && progressHUD.isShowing()) {
                    progressHUD.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotice(String msg) {

    }

    @Override
    public void onAccessoriesLoaded(ArrayList<AdditionalActivity> additionalActivities) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                accessoriesLoaded = true;
                // The adapter is handed this fragment as well as the accessory list; the grid lays
                // accessories out in two columns.
                final AccessoriesRecyclerViewAdapter adapter = new AccessoriesRecyclerViewAdapter(getActivity(), additionalActivities, this);
                if (mCheckBoxGroupLayout != null && getActivity() != null) {
                    mCheckBoxGroupLayout.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    mCheckBoxGroupLayout.setAdapter(adapter);
                }

                // The third place where the proceed button can be enabled; it needs the other two
                // loads to have finished too.
                if (fareDetailLoaded && locationsLoaded && accessoriesLoaded) {
                    if (mProceedBtn != null) {
                        mProceedBtn.setEnabled(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void removeAccessory(Integer accessoriesKey) {
        // With an empty service string there is nothing to remove, but the fare is still refetched
        // below.
        if (fareDetailRequest != null && !TextUtils.isEmpty(fareDetailRequest.getAdditionalService())) {
            final String additionalServices = fareDetailRequest.getAdditionalService();
            try {
                final ArrayList<String> serviceTokens = new ArrayList<>();
                // For example, "3,7,12" with key 7 splits into ["3","7","12"], loses "7" and is
                // joined back as "3,12".
                serviceTokens.addAll(Arrays.asList(additionalServices.split(",")));
                // ArrayList.remove(Object) drops only the first match, so "5,5" with key 5 becomes
                // "5". A key that is not present leaves the string as it was.
                if (serviceTokens.contains(String.valueOf(accessoriesKey))) {
                    serviceTokens.remove(String.valueOf(accessoriesKey));
                }
                final StringBuilder additionalServicesStr = new StringBuilder();
                for (int i = 0; i < serviceTokens.size(); i++) {
                    additionalServicesStr.append(serviceTokens.get(i));
                    if (i != serviceTokens.size() - 1) {
                        additionalServicesStr.append(",");
                    }
                }
                fareDetailRequest.setAdditionalService(additionalServicesStr.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The fare is refetched in every case; with a null request this shows the generic error
        // alert.
        fetchFareDetail();
    }

    /**
     * Keys are appended without checking for duplicates: "" with key 5 becomes "5", then "5" with
     * key 9 becomes "5,9", and adding 5 again gives "5,5,9".
     */
    public void addAccessory(Integer accessoryKey) {
        if (fareDetailRequest != null) {
            if (TextUtils.isEmpty(fareDetailRequest.getAdditionalService())) {
                fareDetailRequest.setAdditionalService(String.valueOf(accessoryKey));
            } else {
                String additionalService = fareDetailRequest.getAdditionalService() + ",";
                additionalService += accessoryKey;
                fareDetailRequest.setAdditionalService(additionalService);
            }
        }
        fetchFareDetail();
    }

    @Override
    public void onAccessoryFailed(String errorMessage) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Track failures
            try {
                // Same rule as the other failure callbacks: messages containing "internet" are
                // shown but not logged.
                if (!errorMessage.contains("internet")) {
                    final Bundle bundle = new Bundle();
                    bundle.putLong("PICKUP_DATE", pickupCalendar.getTimeInMillis());
                    bundle.putLong("DROP_DATE", dropCalendar.getTimeInMillis());
                    Analytics.logEvent(bundle, "ADD_ACCESSORIES_FAILURE");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showMessage(errorMessage);
        }
    }

    @Override
    public void onError(String errorMessage) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Any message that contains "session", in any letter case, starts a silent re-login
            // instead of showing an alert.
            if (errorMessage.toLowerCase().contains("invalid session") || errorMessage.toLowerCase().contains("session")) {
                loginWithStoredCredentials();
            } else {
                DialogHelper.showAlert(getString(R.string.error), errorMessage, getActivity());
            }
        }
    }

    /**
     * The outcome arrives in onLoginSucceeded or onLoginFailed. The success path carries checkout
     * on to the next step when the proceed button started it.
     */
    private void loginWithStoredCredentials() {
        try {
            // The re-login is logged with both rental times and the screen name before it is sent.
            final Bundle bundle = new Bundle();
            bundle.putLong("PICKUP_DATE", pickupCalendar.getTimeInMillis());
            bundle.putLong("DROP_DATE", dropCalendar.getTimeInMillis());
            bundle.putString("SCREEN_NAME", "Checkout 1");
            Analytics.logEvent(bundle, "INTERNAL_LOGIN");
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoginRequest request = new LoginRequest();
        // The re-login uses the mobile number and password held in preferences.
        request.setLoginCode(PreferenceStore.getString("USER_MOBILE_NO"));
        request.setPassword(PreferenceStore.getString("USER_PASSWORD"));

        if (checkoutPresenter != null) {
            checkoutPresenter.login(request);
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfoResponse response) {
        if (response != null) {
            // A status of "b" in either case means the user is blacklisted, and the checkout stops
            // there.
            if (!TextUtils.isEmpty(response.getStatus()) && response.getStatus().toLowerCase().equalsIgnoreCase("b")) {
                showBlacklistDialog();
            } else {
                // continue to the next checkout step
                if (checkoutListener != null && fareDetailRequest != null && fareDetailResponse != null && getActivity() != null && !getActivity().isFinishing() && validateLocations() && mPickUpLocEt != null && mDropOffLocEt != null) {
                    // Cleared before moving on, so a later re-login cannot advance the checkout a
                    // second time. validateLocations in the condition above can itself show an
                    // alert and block the move.
                    proceedRequested = false;
                    checkoutListener.proceedToNextStep(fareDetailRequest, fareDetailResponse, mPickUpLocEt.getText().toString().trim(), mDropOffLocEt.getText().toString().trim());
                }
                // User details are saved for any status other than blacklisted, whether or not the
                // checkout moved on.
                SessionHelper.saveUserDetails(response.getUserName() + " " + response.getUserCode(), response, response.getUserKey());
            }
        }
    }

    @Override
    public void onLoginFailed(String errorMessage) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Track failures
            try {
                if (!errorMessage.contains("internet")) {
                    final Bundle bundle = new Bundle();
                    bundle.putLong("PICKUP_DATE", pickupCalendar.getTimeInMillis());
                    bundle.putLong("DROP_DATE", dropCalendar.getTimeInMillis());
                    bundle.putString("SCREEN_NAME", "Checkout 1");
                    Analytics.logEvent(bundle, "INTERNAL_LOGIN_FAILURE");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After logging, the failure is handed to the base fragment's login-failure handling.
            super.onLoginFailed(errorMessage);
        }
    }

    @Override
    public void onLoginSucceeded(UserInfoResponse response) {
        if (response != null) {
            if (!TextUtils.isEmpty(response.getStatus()) && response.getStatus().toLowerCase().equalsIgnoreCase("b")) {
                showBlacklistDialog();
            } else {
                // The fresh login and its details are stored first, so the next step starts with
                // the new session.
                PreferenceStore.putBoolean("IS_ALREADY_LOGIN", true);
                SessionHelper.saveLoginDetails(response.getSecurityToken(), response.getMobileNo(), response.getUserName() + " " + response.getUserCode(), response.getEmail(), response.getUserKey(), response);
                // continue to the next checkout step
                if (proceedRequested && checkoutListener != null && fareDetailRequest != null && fareDetailResponse != null && mPickUpLocEt != null && mDropOffLocEt != null && validateLocations()) {
                    // Continues only when proceed was pressed. A re-login caused by a session
                    // error on some other fetch just refreshes the session.
                    proceedRequested = false;
                    checkoutListener.proceedToNextStep(fareDetailRequest, fareDetailResponse, mPickUpLocEt.getText().toString().trim(), mDropOffLocEt.getText().toString().trim());
                }
            }
        }
    }

    @Override
    public void onCheckoutReady() {

    }

    @Override
    public void onSubLocationsLoaded(ArrayList<SubLocationModel> subLocations) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // A repeated key keeps the last message. Locations selected before this arrives were
            // handled as predefined, because the map was still empty then.
            for (SubLocationModel model : subLocations) {
                locationAlertMessages.put(model.getKey(), model.getMessage());
            }
        }
    }

    @Override
    public void onDealsLoaded(ArrayList<DealModel> couponList, ArrayList<DealModel> dealList) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                // The lists are copied into new fields, so later taps reuse these copies even if
                // the caller's lists change.
                this.couponList = new ArrayList<>();
                this.dealList = new ArrayList<>();
                this.couponList.addAll(couponList);
                this.dealList.addAll(dealList);
                final CouponCodeRequest request = buildCouponCodeRequest();
                // Without a cached fare or a booking, no coupon request can be built and the
                // coupon screen is not opened.
                if (request == null) {
                    showMessage(getString(R.string.genric_error));
                    return;
                }
                Intent intent = new Intent(getActivity(), CouponCodeScreen.class);
                intent.putExtra("COUPON_LIST", this.couponList);
                intent.putExtra("DEAL_LIST", this.dealList);
                intent.putExtra("COUPON_CODE_REQUEST", request);
                // Started on the activity, so the result goes to the host's onActivityResult. This
                // fragment's handler for code 1037 runs only if the host passes the result on.
                getActivity().startActivityForResult(intent, 1037);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showError(String errorMessage) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            DialogHelper.showAlert(getString(R.string.error), errorMessage, getActivity());
        }
    }

    @OnClick({R.id.applyCouponCodeLayout, R.id.proceedBtn, R.id.fareDetailLayout, R.id.carInfoLayout, R.id.retryInternetBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.applyCouponCodeLayout:
                // Coupons that were already loaded reopen the coupon screen straight away;
                // otherwise the deals are fetched first.
                if (!CollectionUtils.isEmpty(couponList)) {
                    onDealsLoaded(couponList, dealList);
                } else {
                    fetchCouponDeals();
                }
                break;

            case R.id.fareDetailLayout:
                toggleFareBreakup();
                break;

            case R.id.proceedBtn:
                // Proceed first checks both addresses; nothing is logged or sent while either is
                // empty.
                if (validateLocations() && checkoutPresenter != null) {
                    try {
                        final Bundle bundle = new Bundle();
                        bundle.putLong("PICKUP_DATE", pickupCalendar.getTimeInMillis());
                        bundle.putLong("DROP_DATE", dropCalendar.getTimeInMillis());
                        bundle.putString("SCREEN_NAME", "Checkout 1");
                        // If no fare has arrived yet, reading it throws, the exception is caught,
                        // and only this analytics event is skipped.
                        bundle.putFloat("BOOKING_AMOUNT", fareDetailResponse.getTotalCharges());
                        bundle.putString("ACCESSORIES_KEY", fareDetailRequest.getAdditionalService());
                        // Each address is logged under a user-defined or predefined key, following
                        // how its location was selected.
                        if (dropUserDefined) {
                            bundle.putString("USER_DEFINED_DROP_LOCATION", mDropOffLocEt.getText().toString());
                        } else {
                            bundle.putString("PREDEFINED_DROP_LOCATION", mDropOffLocEt.getText().toString());
                        }

                        if (pickupUserDefined) {
                            bundle.putString("USER_DEFINED_PICKUP_LOCATION", mPickUpLocEt.getText().toString());
                        } else {
                            bundle.putString("PREDEFINED_PICKUP_LOCATION", mPickUpLocEt.getText().toString());
                        }

                        Analytics.logEvent(bundle, "CLICK_ON_PROCEED_BUTTON");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    final String sessionKey = PreferenceStore.getString("SECURITY_TOKEN");
                    // The flag is set before the fetch. The move to the next step then happens in
                    // onUserInfoLoaded, or in onLoginSucceeded after a session-error re-login.
                    proceedRequested = true;
                    checkoutPresenter.fetchUserInfo(sessionKey);
                }
                break;

            case R.id.carInfoLayout:
                openCarInfo();
                break;

            case R.id.retryInternetBtn:
                // Hides the offline view and repeats the full load, which checks connectivity
                // again.
                hideNoInternetView();
                loadData();
                break;
        }
    }

    private void fetchCouponDeals() {
        if (checkoutPresenter != null) {
            // The deals come back in onDealsLoaded, which caches them and opens the coupon screen.
            checkoutPresenter.fetchDeals();
        }
    }

    private boolean validateLocations() {
        // Pickup is checked first and the method returns at the first empty field, so at most one
        // alert appears. A locked field is only empty when no predefined location was chosen,
        // which is why that case asks the user to select one.
        if (TextUtils.isEmpty(mPickUpLocEt.getText().toString().trim())) {
            if (pickupUserDefined) {
                DialogHelper.showAlert(getString(R.string.error), getString(R.string.please_enter_pick_up_location), getActivity());
                mPickUpLocEt.requestFocus();
            } else {
                DialogHelper.showAlert(getString(R.string.error), getString(R.string.please_select_pickup_loc), getActivity());
            }
            return false;
        }
        if (TextUtils.isEmpty(mDropOffLocEt.getText().toString().trim())) {
            if (dropUserDefined) {
                DialogHelper.showAlert(getString(R.string.error), getString(R.string.please_enter_drop_location), getActivity());
                mDropOffLocEt.requestFocus();
            } else {
                DialogHelper.showAlert(getString(R.string.error), getString(R.string.please_select_drop_location), getActivity());
            }
            return false;
        }
        return true;
    }

    private void toggleFareBreakup() {
        // The breakup's own visibility is the toggle state; it starts GONE from
        // setupAddressWatchers.
        if (mFareBreakUpLayout.getVisibility() == View.VISIBLE) {
            collapseFareBreakup();
        } else {
            expandFareBreakup();
        }
    }

    private void expandFareBreakup() {
        if (getActivity() != null) {
            mFareBreakUpLayout.setVisibility(View.VISIBLE);
            mTotalPaymentText.setText(R.string.hide);
            // Posted so the scroll runs after the now-visible rows have been laid out and
            // getBottom reflects them.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    float density = getResources().getDisplayMetrics().density;
                    // The offset is 220 dp in pixels; at density 2.0 that is 440 px below the
                    // bottom of the breakup.
                    final int offSet = (int) (220.0f * density);
                    mScrollView.scrollTo(0, mFareBreakUpLayout.getBottom() + offSet);
                }
            });
            mCollapsIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.up_arrow));
        }
    }

    private void collapseFareBreakup() {
        if (getActivity() != null) {
            mFareBreakUpLayout.setVisibility(View.GONE);
            mTotalPaymentText.setText(R.string.view_more);
            mCollapsIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.down_arrow));
        }
    }

    private void openCarInfo() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The dialog gets the cached fare, which is null until the first fare response
            // arrives.
            DialogHelper.showCarInfoDialog(inflater, getActivity(), searchBooking, fareDetailResponse);
        }
    }

    private CouponCodeRequest buildCouponCodeRequest() {
        CouponCodeRequest request = null;
        // Returns null when either the fare or the booking is missing, or when building fails
        // partway.
        if (fareDetailResponse != null && searchBooking != null) {
            try {
                final String pickDate = "/Date(" + pickupCalendar.getTimeInMillis() + "+0530)/";
                final String dropDate = "/Date(" + dropCalendar.getTimeInMillis() + "+0530)/";
                request = new CouponCodeRequest();
                request.setDropDate(dropDate);
                request.setPickDate(pickDate);
                // The billing amount sent for coupon checks is the minimum charge from the last
                // fare, not the total.
                request.setBillingAmount(fareDetailResponse.getMinimumCharges());
                request.setBookingID(0);
                request.setLocationKey(searchBooking.getLocationKey());
                request.setBrandKey(searchBooking.getBrandKey());
                request.setGroupKey(searchBooking.getGroupKey());
                request.setCustomerKey(0);
                // The document date is the current time, in the same "/Date(ms+0530)/" form as the
                // rental dates.
                request.setDocDate("/Date(" + System.currentTimeMillis() + "+0530)/");
                request.setSecurityToken(PreferenceStore.getString("SECURITY_TOKEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return request;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1037 matches the request code used when onDealsLoaded opens the coupon screen.
        if (requestCode == 1037) {
            try {
                if (data != null && getActivity() != null) {
                    // A missing discount key reads as 0, which clears the coupon on the fare
                    // request when a refresh is asked for.
                    Integer discountKey = data.getIntExtra("DISCOUNT_KEY", 0);
                    final boolean shouldRefresh = data.getBooleanExtra("IS_NEED_API_CALL_FARE_DETAIL", false);

                    // The coupon view and fare change only when the coupon screen asks for a
                    // refresh. The applied code itself is read from CouponManager, not from the
                    // result intent.
                    if (fareDetailRequest != null && checkoutPresenter != null && shouldRefresh) {
                        fareDetailRequest.setCouponKey(discountKey);
                        if (!TextUtils.isEmpty(CouponManager.getInstance().getAppliedCouponCode())) {
                            updateCouponView(CouponManager.getInstance().getAppliedCouponCode(), true);
                        } else {
                            updateCouponView("", false);
                        }
                        fetchFareDetail();
                    }
                } else {
                    // A result without data clears the applied code in CouponManager and shows the
                    // generic error.
                    CouponManager.getInstance().setAppliedCouponCode("");
                    DialogHelper.showAlert(getString(R.string.error), getString(R.string.genric_error), getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateCouponView(String couponCode, boolean couponApplied) {
        // An applied coupon swaps the "apply" label and arrow for the applied code and shows the
        // discount line; removing it reverses all four changes.
        if (couponApplied) {
            mApplyCouponCodeLabel.setVisibility(View.GONE);
            mAppliedCouponCode.setText(couponCode);
            mAppliedCouponCodeLayout.setVisibility(View.VISIBLE);
            mCouponCodeArrow.setVisibility(View.GONE);
            mTotalDiscountedAmount.setVisibility(View.VISIBLE);
        } else {
            mApplyCouponCodeLabel.setVisibility(View.VISIBLE);
            mAppliedCouponCodeLayout.setVisibility(View.GONE);
            mCouponCodeArrow.setVisibility(View.VISIBLE);
            mTotalDiscountedAmount.setVisibility(View.GONE);
        }
    }

    private void showBlacklistDialog() {
        if (getActivity() != null) {
            try {
                // User data is cleared before the dialog appears, so it is gone even if the dialog
                // is never confirmed.
                SessionHelper.clearUserData(getActivity());
                DialogHelper.showConfirmDialog(getString(R.string.error), getString(R.string.blacklist_user_message), "", "Ok", getActivity(), false, new ConfirmListener() {
                    @Override
                    public void onPositiveClick() {
                        // finishAffinity closes every activity in the task, then the login screen
                        // is opened in login mode as the only way forward.
                        getActivity().finishAffinity();

                        Intent intent = new Intent(getActivity(), LoginAndSignupScreen.class);
                        intent.putExtra("FRAGMENT_TYPE", FragmentType.LOGIN.name());
                        startActivity(intent);
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
