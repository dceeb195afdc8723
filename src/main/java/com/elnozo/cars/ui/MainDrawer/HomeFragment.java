/*
 * Runs the home screen of a car rental app. The user picks a city, a daily or monthly booking type
 * and pick-up/drop-off times, then starts a search. onCreateView wires the presenters and views
 * and restores the saved booking type, which also seeds default dates. Presenter callbacks fill
 * the deals, why-ride, features and user-comment sections. A search click goes to
 * checkAvailability, and onSuccess2 then validates the dates and opens SearchCabScreen. When that
 * screen returns a result, the dates are restored. pickUpCalendar, dropOffCalendar, bookingType
 * and minBookingMillis are shared by every date callback, so they are the state to keep
 * consistent.
 */
package com.elnozo.cars.ui.MainDrawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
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
import com.elnozo.cars.common.BaseFragment;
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
import com.elnozo.cars.ui.home.CitySelectionSheet;
import com.elnozo.cars.ui.home.DateSelectionListener;
import com.elnozo.cars.ui.home.EventPresenter;
import com.elnozo.cars.ui.home.EventView;
import com.elnozo.cars.ui.home.adapter.CommentPagerAdapter;
import com.elnozo.cars.ui.home.adapter.FeaturesBenefitsAdapter;
import com.elnozo.cars.ui.home.adapter.RecentSearchesAdapter;
import com.elnozo.cars.ui.home.adapter.TrendingOffersAdapter;
import com.elnozo.cars.ui.home.adapter.WhyRideAdapter;
import com.elnozo.cars.ui.searchCar.SearchCabScreen;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.AppStateHelper;
import com.elnozo.cars.util.AlertHelper;
import com.elnozo.cars.util.AppState;
import com.elnozo.cars.util.DialogHelper;
import com.elnozo.cars.util.InputValidator;
import com.elnozo.cars.util.JsonUtils;
import com.elnozo.cars.util.ListUtils;
import com.elnozo.cars.util.NetworkUtils;
import com.elnozo.cars.util.StringUtils;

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
 * Acts as the view for LoginPresenter, HomePresenter and EventPresenter, and as the listener for
 * both date-selection interfaces and the city sheet, so most public methods are callbacks rather
 * than entry points.
 */
public class HomeFragment extends BaseFragment implements HomeView, DateSelectionListener, EventView, CityPickListener, com.elnozo.cars.callbacks.DateSelectionListener {

	@BindView(R.id.txt_daily)
	TextView txt_daily;


	@BindView(R.id.txt_monthly)
	TextView txt_monthly;


	@BindView(R.id.locationlayoutid)
	LinearLayout locationlayoutid;


	@BindView(R.id.location)
	TextView location;

	@BindView(R.id.pickuplayout)
	LinearLayout pickuplayout;

	@BindView(R.id.picUpLabel)
	AppCompatTextView mpicKUpLabel;

	@BindView(R.id.pickUpDate)
	AppCompatTextView mPickUpDate;

	@BindView(R.id.dropDateLayout)
	LinearLayout mDropDateLayout;
	@BindView(R.id.dropOfLabel)
	AppCompatTextView mDropOfLabel;

	@BindView(R.id.dropOffDate)
	AppCompatTextView mDropOffDate;

	@BindView(R.id.searchBtn)
	MyRaidProBoldButton mSearchBtn;

	@BindView(R.id.recent_searches_view)
	RecyclerView recent_searches_view;

// Trending Offers
	@BindView(R.id.rg_trending_offers)
	RadioGroup rgOffers;


	@BindView(R.id.rv_trending_offers)
	ViewPager2 offersViewPager;

// Features & Benefits
	@BindView(R.id.feature_benefits_title)
	TextView featuresTitle;

	@BindView(R.id.feature_benefits_desc)
	TextView featuresDesc;

	@BindView(R.id.rv_features_benefits)
	RecyclerView rvFeatures;


	@BindView(R.id.btn_prev)
	CardView btnPrev;

	@BindView(R.id.btn_next)
	CardView btnNext;

// User Comments Section

	@BindView(R.id.tv_comment_title)
	TextView userCommentsTitle;

	@BindView(R.id.tv_comment_desc)
	TextView userCommentsDesc;

	@BindView(R.id.comments_view)
	ViewPager2 commentsPager;
// WhyRide Section

	@BindView(R.id.tv_why_ride_title)
	TextView whyRideTitle;

	@BindView(R.id.why_ride_desc)
	TextView whyRideDesc;

	@BindView(R.id.rv_why_ride)
	RecyclerView rvWhyRide;

// visibility for section
	@BindView(R.id.cl_trending_offers)
	ConstraintLayout clTrendingOffers;


	@BindView(R.id.cl_features_benefits)
	ConstraintLayout clFeaturesBenefits;


	@BindView(R.id.cl_user_comments)
	ConstraintLayout clUserComments;

	@BindView(R.id.cl_why_ride)
	ConstraintLayout clWhyRide;

	private HomePresenter testimonialPresenter;
	/**
	 * Maps the first word of a deal's type name to its unexpired deals. handleDeals rebuilds it on
	 * every call, and the pager and the radio-group listener read from it.
	 */
	private HashMap<String, ArrayList<DealModel>> dealsByType;
	/**
	 * Holds the tab labels for the offers section. HashSet iteration order decides both the tab
	 * order and which type's deals the pager shows first.
	 */
	private HashSet<String> dealTypes;

	// ─── Adapters ─────────────────────────────────────────────────────────────



	FeaturesBenefitsAdapter featuresAdapter;



	TrendingOffersAdapter trendingOffersAdapter;


	CommentPagerAdapter commentAdapter;


	/**
	 * Holds the picker dialog shown most recently. onPickupDateChanged needs it to be non-null
	 * before it chains straight into the drop-off picker.
	 */
	private PickupDateTimeFragment dateDialog;

	private LoginPresenter presenter;
	private EventPresenter eventPresenter;
	private Context context;
	/**
	 * Set in onCreateView. onResume checks it so the rating dialog only appears once the view
	 * exists.
	 */
	private boolean viewCreated;
	/**
	 * Limits the rating dialog to one showing per fragment instance, even though onResume runs
	 * many times.
	 */
	private boolean rateScreenShown;
	/**
	 * Both calendars store whatever reference a callback passes in. onPickupDateChanged,
	 * onActivityResult and onDropOffDateSelected also mutate them in place with setTimeInMillis.
	 */
	private Calendar pickUpCalendar;
	private Calendar dropOffCalendar;


	/**
	 * pickUpSelected and dropOffSelected are set to true once a side is chosen and are never
	 * cleared here. The ninety-day check and the search-button enabling run only when both are
	 * true.
	 */
	private boolean pickUpSelected;
	private boolean dropOffSelected;
	private RentalDateTimePicker pickUpPicker;
	private RentalDateTimePicker dropOffPicker;



	/**
	 * 0 means the daily ("Self drive") flow with a visible drop-off field. 1 means the monthly
	 * subscription flow, where the drop-off is derived from the pick-up.
	 */
	int bookingType;
	BottomSheetDialogFragment locationDialog;

	/**
	 * The first back press sets this flag and shows a toast. Because the flag is never reset, any
	 * later back press closes the app's task.
	 */
	boolean backPressed = false;

	/**
	 * A single timestamp shared by the pick-up, drop-off and search clicks, so a click on one view
	 * also debounces the others.
	 */
	private long lastClickTime = 0;
	String eventReferenceId = "";


	List<String> typeNames = new ArrayList<>();
	/**
	 * In daily mode this comes from the MINIMUM_HOUR_FOR_BOOKING preference. In monthly mode it is
	 * 2592000000 ms, which is 30 × 86400000, i.e. 30 days. validateDates, setDefaultDropOff and
	 * onDropOffDateSelected all read it.
	 */
	private long minBookingMillis;
	private ArrayList<CityList> cityList;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	private void initState() {


	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The layout is inflated first because every later step touches views from it, such as
		// recent_searches_view and the date fields.
		inflateLayout(inflater, R.layout.fragment_home);
		presenter = new LoginPresenter(getActivity(),  this);
		eventPresenter = new EventPresenter( getActivity(), this);
		context = getActivity();
		IxvoRaApi.getInstance(getActivity()).showWelcomeMessage();

		// Prefers the city list cached in AppState. When that list is empty, the list is loaded
		// through AppStateHelper instead.
		cityList = (ArrayList<CityList>) AppState.getInstance().getCities();
		viewCreated = true;

		if (ListUtils.isEmpty(cityList)) {
			cityList = AppStateHelper.loadCities(getActivity());
		}

		RecentSearchesAdapter recentSearchesAdapter = new RecentSearchesAdapter();
		recent_searches_view.setAdapter(recentSearchesAdapter);

		if (presenter != null) {
			presenter.fetchMetaData();
		}


		AppLogger.logInfo("anku45", "TimeStamp " + Calendar.getInstance().getTimeInMillis());
		AppLogger.logInfo("anku45", "User Id " + PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1));
		// The order from here matters. The pickers are created before setupBookingToggle seeds the
		// default dates, and the pending rating is submitted once presenter exists.
		initState();
		prepareBaseView();
		// Keeps the soft keyboard hidden when the home screen opens, because there are no text
		// inputs here.
		HomeFragment.this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Warns users whose device is outside India that displayed times may differ. The check
		// itself is done in ElnoZoApplication.
		if (ElnoZoApplication.isOutsideIndia()) {
			AlertHelper.showSingleButtonDialog("Alert", getString(R.string.diif_time_zone_message), getActivity());
		}


		initDatePickers();

		bindBaseViews();
		submitPendingRating();
		// Restores the saved booking type. Through applyBookingType and resetDefaultDates this
		// gives both calendars their first values.
		setupBookingToggle();
		setupLocationClick();


		// Attaches the stored name, mobile number and email to Crashlytics reports. Any failure
		// while reading or setting them is only printed.
		try {
			CustomKeysAndValues.Builder crashInfo = new CustomKeysAndValues.Builder();
			crashInfo.putString("UserName", PreferenceStore.getString("USER_NAME"));
			crashInfo.putString("UserIdentifier", PreferenceStore.getString("USER_MOBILE_NO"));
			crashInfo.putString("UserEmail", PreferenceStore.getString(UserKeys.userEmail));


			CustomKeysAndValues userCrashInfo = crashInfo.build();
			FirebaseCrashlytics.getInstance().setCustomKeys(userCrashInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// testimonialPresenter is created after setupBookingToggle. So the trackSectionViews call
		// inside setBookingType finds it null and does nothing, and the explicit calls below do
		// the first load.
		testimonialPresenter = new HomePresenter(getActivity(), this);
		trackSectionViews();
		loadTestimonialsData();
		return mBaseFragmentContainer;
	}


	/**
	 * Despite its name, this method requests the deals list. Results come back through showDeals
	 * or showNoDeals. A thrown exception hides the offers section through showDealsError.
	 */
	private void loadTestimonialsData() {
		try {
			if (testimonialPresenter != null) {
				testimonialPresenter.loadDeals();
			}
		} catch (Exception ignored) {
			showDealsError(getString(R.string.genric_error));
		}

	}


	/**
	 * Requests three sections by key for the current bookingType. The same three keys are matched
	 * in showTestimonialError, which hides the section that failed. Exceptions are swallowed, so a
	 * failed request leaves the section unchanged.
	 */
	private void trackSectionViews() {
		try {
			if (testimonialPresenter != null) {
				testimonialPresenter.loadTestimonials("why_ride", bookingType);
				testimonialPresenter.loadTestimonials("choose_us", bookingType);
				testimonialPresenter.loadTestimonials("testimonial", bookingType);
			}
		} catch (Exception ignored) {
		}

	}

	/**
	 * Sends the pick-up and drop-off epoch millis together with the stored city key (0 when none
	 * is stored). The search itself continues only when onSuccess2 is called back.
	 */
	private void checkAvailability() {
		if (presenter != null) {
			int cityKey = PreferenceStore.getInt("SELECTED_USER_CITY", 0);
			CheckTimeRequest request = new CheckTimeRequest(pickUpCalendar.getTimeInMillis(), dropOffCalendar.getTimeInMillis(), cityKey);
			presenter.checkTime(request);
		}
	}

	/**
	 * Signs up with the local server only when no positive LOCAL_SERVER_USER_ID is stored, so it
	 * runs on each resume until an id has been saved.
	 */
	private void registerLocalUser() {
		if (presenter == null) return;
		int localId = PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 0);
		if (localId > 0) return;

		LoginSignupRequest req = new LoginSignupRequest();
		// If USER_INFO cannot be parsed, info is null. The request is then sent without a user
		// name or code, and only the mobile number, email and password are filled in.
		UserInfoResponse info = JsonUtils.fromJson(
				PreferenceStore.getString("USER_INFO"), UserInfoResponse.class);
		req.setMobileNo(PreferenceStore.getString("USER_MOBILE_NO"));
		if (info != null) {
			req.setUserName(info.getUserName());
			req.setUserCode(info.getUserCode());
		}
		req.setEmail(PreferenceStore.getString(UserKeys.userEmail));
		req.setPwd(PreferenceStore.getString(UserKeys.userPassword));
		if (presenter != null)
			presenter.signUp(req);
	}



	/**
	 * Logs the stored previous checksum and, when notification data exists, an HMAC-SHA256 hex
	 * digest of it keyed by a string resource. It has no effect on state.
	 */
	private void logNotificationChecksum() {
		String notificationData = PreferenceStore.getString("NOTIFICATION_DATA");
		AppLogger.logInfo("anku", "previous Checksum     :   " + PreferenceStore.getString("PREVIOUS_NOTIFICATION_CHECKSUM"));
		if (!TextUtils.isEmpty(notificationData)) {
			AppLogger.logInfo("anku", "new Checksum     :   " + AppStateHelper.hmacSha256Hex(notificationData, getString(R.string.secret_key_for_string_checksum)));
		}
	}

	/**
	 * A review saved while offline is sent only when all of these hold: the network is up, the
	 * flag is set, the data is non-empty and it parses as a ReviewRequest.
	 */
	private void submitPendingRating() {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			if (PreferenceStore.getBoolean("IS_RATE_DATA_IS_AVAILABLE")) {
				String ratingData = PreferenceStore.getString("RATE_DATA");
				if (!TextUtils.isEmpty(ratingData)) {
					ReviewRequest req = JsonUtils.fromJson(ratingData, ReviewRequest.class);
					if (req != null && presenter != null)
						presenter.submitReview(req);
				}
			}
		}
	}

	/**
	 * Blanks every value stored for an in-progress search, so each return to home starts a fresh
	 * booking flow.
	 */
	private void clearSearchData() {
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
	public void onResume() {
		super.onResume();
		hideProgress();
		// Shows the stored city name, formatted, so a city chosen on another screen shows up on
		// return.
		if (PreferenceStore.getString("SELECTED_USER_CITY_NAME") != null)
			location.setText(StringUtils.formatCityName(PreferenceStore.getString("SELECTED_USER_CITY_NAME")));
		// Recomputed on every resume because the preference can change while the user is away. It
		// mirrors what applyBookingType sets.
		if (bookingType == 0) {
			minBookingMillis = PreferenceStore.getLong("MINIMUM_HOUR_FOR_BOOKING");
		} else {
			minBookingMillis = 2592000000L;
		}


		// Shows the rating dialog only when the preference asks for it, the view exists, and the
		// dialog has not yet been shown in this instance.
		if (PreferenceStore.getBoolean("IS_NEED_TO_SHOW_RATE_SCREEN") && viewCreated && !rateScreenShown) {
			rateScreenShown = true;
			DialogHelper.showRatingDialog(getActivity());
		}

		logNotificationChecksum();
		registerLocalUser();
		clearSearchData();

		// The view must be focusable and focused to receive key events. Otherwise the back-key
		// listener below would never fire.
		if (getView() != null) {
			getView().setFocusableInTouchMode(true);
			getView().requestFocus();
			getView().setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// keyCode 4 is KeyEvent.KEYCODE_BACK. It is acted on for the non-DOWN event so
					// that one press counts once. The back DOWN event is reported as handled, and
					// other keys are left to default handling.
					if (event.getAction() != KeyEvent.ACTION_DOWN && keyCode == 4) {
						handleBackPress();
						return false;
					}
					return keyCode == KeyEvent.KEYCODE_BACK;
				}
			});
		}
	}

	// =========================================================================
	//  INITIALISE HELPERS
	// =========================================================================

	private void initDatePickers() {
		// Both pickers start from a fresh AppStateHelper calendar and write into their own date
		// field. They differ only in the two boolean flags passed to RentalDateTimePicker.
		pickUpPicker = new RentalDateTimePicker(
				getActivity(),
				mPickUpDate,
				getActivity().getSupportFragmentManager(),
				false,
				AppStateHelper.getCalendar(),Boolean.TRUE);

		dropOffPicker = new RentalDateTimePicker(
				getActivity(),
				mDropOffDate,
				getActivity().getSupportFragmentManager(),
				true,
				AppStateHelper.getCalendar(),Boolean.FALSE);
	}

	private void setupLocationClick() {
		locationlayoutid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLocationDialog();
			}
		});
	}

	private void setupBookingToggle() {
		// Defaults to 0, the daily flow, when the user has never chosen an option.
		int previousValue = PreferenceStore.getInt("USER_PREFERRED_OPTION", 0);
		applyBookingType(previousValue);
		// setBookingType repeats applyBookingType, and also styles the tabs and saves the option
		// again.
		setBookingType(previousValue);
		txt_daily.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setBookingType(0);
			}
		});
		txt_monthly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setBookingType(1);
			}
		});
	}

	/**
	 * Applies the booking type's minimum duration and date fields, then resets the default dates.
	 */
	private void applyBookingType(int preferredType) {
		// Monthly mode hides and disables the drop-off field. The drop-off is instead computed as
		// pick-up plus 30 days in setDefaultDropOff.
		if (preferredType == 1) {
			minBookingMillis = 2592000000L;
			mDropDateLayout.setVisibility(View.GONE);
			mSearchBtn.setText(R.string.search);
			mDropOffDate.setEnabled(false);
			mDropDateLayout.setEnabled(false);
			mPickUpDate.setHint("Subscription Start Date");
		} else {
			// Daily mode shows the drop-off field again and takes its minimum duration from the
			// preference.
			minBookingMillis = PreferenceStore.getLong("MINIMUM_HOUR_FOR_BOOKING");
			mDropDateLayout.setVisibility(View.VISIBLE);
			mDropOffDate.setEnabled(true);
			mDropDateLayout.setEnabled(true);
			mDropOffDate.setHint(getString(R.string.drop_off_date_time));
			mPickUpDate.setHint(getString(R.string.pick_up_date_time));
			mSearchBtn.setText(R.string.search);
		}
		// Must run after minBookingMillis is set, because in monthly mode setDefaultDropOff adds
		// minBookingMillis to the pick-up time.
		resetDefaultDates();
	}

	private void setupOffersPager(ArrayList<String> dealTypes) {
		// The pager starts with the deals of the first type in the list. populateOfferTabs checks
		// the tab for that same type, so the two agree.
		trendingOffersAdapter = new TrendingOffersAdapter(dealsByType.get(dealTypes.get(0)), getActivity());
		offersViewPager.setAdapter(trendingOffersAdapter);
		offersViewPager.setClipChildren(false);
		offersViewPager.setClipToPadding(false);
		offersViewPager.setOffscreenPageLimit(3);
		// Side padding with clipping turned off lets the neighbouring offer cards show at the
		// edges of the current one.
		offersViewPager.setPadding(80, 100, 80, 20);

		// Posting the call delays it until after layout, so the jump to the second card happens
		// once the adapter's pages exist.
		offersViewPager.post(new Runnable() {
			@Override
			public void run() {
				offersViewPager.setCurrentItem(1, true);
			}
		});
		// Child 0 is ViewPager2's internal RecyclerView. Turning off its overscroll removes the
		// edge glow.
		offersViewPager.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
	}

	/**
	 * Sets the default pick-up date/time and delegates to the drop-off helper.
	 */
	private void resetDefaultDates() {
		// dropOffCalendar must be non-null before onPickupDateChanged runs, because that method
		// copies the pick-up time into it and passes it to setDefaultDropOff.
		dropOffCalendar = AppStateHelper.getCalendar();
		pickUpCalendar = AppStateHelper.getCalendar();
		pickUpCalendar.set(Calendar.MILLISECOND, 0);
		pickUpCalendar.set(Calendar.SECOND, 0);
		pickUpCalendar.set(Calendar.MINUTE, 30);
		pickUpCalendar.set(Calendar.HOUR_OF_DAY, 9);
		// Example: in daily mode the default pick-up is tomorrow at 09:30. In monthly mode it is
		// the day after tomorrow at 09:30.
		if (bookingType == 0) {
			pickUpCalendar.add(Calendar.DAY_OF_YEAR, 1);
		} else {
			pickUpCalendar.add(Calendar.DAY_OF_YEAR, 2);
		}
		onPickupDateChanged(pickUpCalendar, false);
	}

	private void handleDeals(ArrayList<DealModel> deals) {


		// Both collections are replaced rather than cleared, so deals from an earlier response
		// never carry over.
		dealTypes = new HashSet<>();
		dealsByType = new HashMap<>();

		if (deals != null && deals.size() > 0) {
			clTrendingOffers.setVisibility(View.VISIBLE);
			for (DealModel deal : deals) {
				// toDate is parsed as epoch millis. A deal is kept only if it has not yet ended by
				// the current IST time from AppStateHelper.
				if (!TextUtils.isEmpty(deal.getToDate()) && Long.parseLong(deal.getToDate()) >= AppStateHelper.getIstTimeMillis()) {
					ArrayList<DealModel> list;
					String key = deal.getType_name();
					if (!TextUtils.isEmpty(key)) {
						// Only the first word of the type becomes the key. For example, "Weekend
						// Special" and "Weekend Saver" both go under the "Weekend" tab.
						String[] splits = key.split(" ");
						key = splits[0];
						dealTypes.add(key);
					}
					// A deal with an empty type name keeps that empty key. It is stored in the map
					// but gets no tab, because dealTypes is only added to for non-empty names.
					if (dealsByType.containsKey(key)) {
						list = dealsByType.get(key);
						if (list == null) {
							list = new ArrayList<>();
						}
					} else {
						list = new ArrayList<>();
					}
					list.add(deal);
					dealsByType.put(key, list);
				}
			}

		} else {
			clTrendingOffers.setVisibility(View.GONE);
		}
		Log.i("print", dealsByType.toString());
		// Without any current deal type there is nothing to show in the pager
		if (dealTypes.isEmpty()) {
			clTrendingOffers.setVisibility(View.GONE);
			return;
		}
		refreshOffers();
	}

	private void setBookingType(int value) {
		if (value == 0) {
			bookingType = 0;
			applyBookingType(0);
			styleDailyTab(true);
			styleMonthlyTab(false);
			// The option is saved so sendSearchEvent and the next launch see the same booking
			// type.
			PreferenceStore.setInt("USER_PREFERRED_OPTION", 0);
		} else {
			bookingType = 1;
			applyBookingType(1);
			styleDailyTab(false);
			styleMonthlyTab(true);
			PreferenceStore.setInt("USER_PREFERRED_OPTION", 1);
		}
		// Reloads the three content sections, because their requests depend on bookingType.
		trackSectionViews();
	}

	/**
	 * Computes a default drop-off three days after pick-up at 18:30, or pick-up plus
	 * the minimum booking duration in monthly mode.
	 */
	private void setDefaultDropOff(Calendar pickUpDate) {

		// Example: a pick-up at 09:30 on day D gives a drop-off at 18:30 on day D+3. Seconds are
		// not reset here, but the pick-up's seconds are already zero.
		Calendar returnCalendar = Calendar.getInstance();
		returnCalendar.setTimeInMillis(pickUpDate.getTimeInMillis());
		returnCalendar.add(Calendar.DAY_OF_YEAR, 3);

		returnCalendar.set(Calendar.HOUR_OF_DAY, 18);
		returnCalendar.set(Calendar.MINUTE, 30);
		returnCalendar.set(Calendar.MILLISECOND, 0);

		// Monthly mode overwrites the whole value, including the 18:30 time. With the 30-day
		// minimum, the result is exactly 2592000000 ms after pick-up.
		if (bookingType == 1) {
			returnCalendar.setTimeInMillis(pickUpDate.getTimeInMillis() + minBookingMillis);
		}
		onReturnDateChanged(returnCalendar, false);
	}

	/**
	 * styleDailyTab and styleMonthlyTab are always called with opposite values, so exactly one tab
	 * is highlighted.
	 */
	private void styleDailyTab(boolean selected) {
		if (selected) {
			txt_daily.setTextColor(getResources().getColor(R.color.white));
			txt_daily.setBackground(getResources().getDrawable(R.drawable.rounded_blue_gradient));
		} else {
			txt_daily.setTextColor(getResources().getColor(R.color.blue_text_color));
			txt_daily.setBackground(null);
		}
	}


	private void styleMonthlyTab(boolean selected) {
		if (selected) {
			txt_monthly.setTextColor(getResources().getColor(R.color.white));
			txt_monthly.setBackground(getResources().getDrawable(R.drawable.rounded_blue_gradient));
		} else {
			txt_monthly.setTextColor(getResources().getColor(R.color.blue_text_color));
			txt_monthly.setBackground(null);
		}
	}

	private void displayDate(Calendar calendar, AppCompatTextView setDateTo) {

		try {
			Date date = new Date(calendar.getTimeInMillis());
			// The result has two lines: day, full month name and year, then 12-hour time. For
			// example, a time of 21:05 shows as "09:05 PM".
			SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy,\nhh:mm a");
			// Override the default marker labels before applying the formatter
			DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());
			// Forces the AM/PM markers to these two strings, whatever the default locale would
			// otherwise supply.
			symbols.setAmPmStrings(new String[]{"AM", "PM"});
			formatter.setDateFormatSymbols(symbols);
			String dateString = formatter.format(date);

			setDateTo.setText(dateString);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean validateDates() {
		// Falls back to one day when no positive minimum is stored, so the check and the message
		// below never use zero.
		if (minBookingMillis <= 0) {
			minBookingMillis = AppConstants.ONE_DAY_MILLIS;
		}
		// Example: the monthly minimum of 2592000000 ms divided by 3600000 gives 720 hours for the
		// message.
		long totalHours = minBookingMillis / (1000 * 60 * 60);

		final String timeDiffText = String.format(getString(R.string.pickup_drop_time_diff_error), totalHours);
		AppLogger.logInfo("anku", timeDiffText);
		long timDiff = dropOffCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis();
		// Checks the too-short case first, then the too-long case. A span exactly equal to
		// NINETY_DAYS_MILLIS passes here. In monthly mode the derived span equals the minimum
		// exactly, so it passes.
		if (timDiff < minBookingMillis) {
			AlertHelper.showSingleButtonDialog(getString(R.string.alert), timeDiffText, getActivity());
			return false;
		} else if ((dropOffCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis()) > AppConstants.NINETY_DAYS_MILLIS) {

			AlertHelper.showSingleButtonDialog(getString(R.string.alert), getString(R.string.pickup_drop_time_diff_execed_error), getActivity());
			return false;
		}

		// Saves both dates only after they pass, so the stored search values always satisfy both
		// limits.
		PreferenceStore.setString("PICKUP_DATETIME", AppStateHelper.formatDateTime(pickUpCalendar));
		PreferenceStore.setString("DROPOFF_DATETIME", AppStateHelper.formatDateTime(dropOffCalendar));
		return true;
	}

	private void showDropDatePicker() {
		try {
			// The third argument tells the dialog whether it is opening for drop-off (true) or
			// pick-up (false). This fragment receives the selection callbacks.
			dateDialog = new PickupDateTimeFragment(pickUpCalendar, dropOffCalendar, true, this);
			dateDialog.show(getActivity().getSupportFragmentManager(), "Dialog");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showPickUpDatePicker() {
		try {
			dateDialog = new PickupDateTimeFragment(pickUpCalendar, dropOffCalendar, false, this);
			dateDialog.show(getActivity().getSupportFragmentManager(), "Dialog");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs after the availability check succeeds. The search screen opens only if validateDates
	 * passes, and the search event is sent first.
	 */
	private void openSearchResults() {
		if (validateDates()) {
			sendSearchEvent();
			try {
				Bundle bundle = new Bundle();
				bundle.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
				bundle.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());
				UserSessionHelper.populateUserBundle(bundle, "SEARCH_BUTTON_CLICK");
			} catch (Exception e) {
				e.printStackTrace();
			}
			AppLogger.logInfo("anku25", "pickup Timestamp   " + pickUpCalendar.getTimeInMillis());
			AppLogger.logInfo("anku25", "drop Timestamp   " + dropOffCalendar.getTimeInMillis());
			AppLogger.logInfo("anku25", "Timestamp   Diff"+(dropOffCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis() ));
			AppLogger.logInfo("anku25", "Timestamp   Diff86400000");

			Intent searchIntent = new Intent(getActivity(), SearchCabScreen.class);
			searchIntent.putExtra("PICK_UP_CALENDER_TIMESTAMP", pickUpCalendar.getTimeInMillis());
			// Monthly searches send pick-up plus 30 calendar days rather than dropOffCalendar.
			// Both are derived from the same pick-up time.
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(pickUpCalendar.getTimeInMillis());
			calendar.add(Calendar.DAY_OF_YEAR, 30);
			long endDate = calendar.getTimeInMillis();


			if(bookingType==0){
				searchIntent.putExtra("DROP_OFF_CALENDER_TIMESTAMP", dropOffCalendar.getTimeInMillis());
			}else {
				searchIntent.putExtra("DROP_OFF_CALENDER_TIMESTAMP", endDate);
			}
			searchIntent.putExtra("BOOKING_TYPE", bookingType);
			searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 1038 is matched in onActivityResult to restore the dates the search
			// screen returns.
			startActivityForResult(searchIntent, 1038);
		}


	}

	@Override
	public void onPickupDateChanged(Calendar selectedDate, boolean showDropDate) {
		if (selectedDate != null) {
			pickUpSelected = true;
			mpicKUpLabel.setVisibility(View.VISIBLE);
			// Stores the caller's Calendar object itself. dropOffCalendar is then moved to the
			// same instant, so at this point the span is zero.
			pickUpCalendar = selectedDate;
			if (dropOffCalendar != null) {
				dropOffCalendar.setTimeInMillis(selectedDate.getTimeInMillis());
			}

			// Because dropOffCalendar was just set equal to the pick-up, the span here is 0. So
			// once both sides have been chosen, this branch enables the search button.
			if (dropOffSelected && pickUpSelected) {
				if (dropOffCalendar != null)
					if (((dropOffCalendar.getTimeInMillis() - selectedDate.getTimeInMillis()) >= AppConstants.NINETY_DAYS_MILLIS)) {
						showMessage(getString(R.string.pickup_drop_time_diff_execed_error));
					} else mSearchBtn.setEnabled(true);
			}
			displayDate(selectedDate, mPickUpDate);
			// Only in daily mode, and only when a picker dialog has already been created, does a
			// pick-up choice lead straight into the drop-off picker. Otherwise a default drop-off
			// is computed.
			if (showDropDate && dateDialog != null && bookingType == 0) {
				dateDialog.notifyDefaultTime(dropOffCalendar, false);
				showDropDatePicker();
			} else {
				setDefaultDropOff(dropOffCalendar);
			}

		}
	}

	@Override
	public void onReturnDateChanged(Calendar selectedDate, boolean f) {
		if (selectedDate != null) {
			dropOffSelected = true;
			mDropOfLabel.setVisibility(View.VISIBLE);

			// The span is recomputed against the current pick-up. A span of ninety days or more
			// shows a message but leaves the button in its current state.
			dropOffCalendar = selectedDate;
			if (dropOffSelected && pickUpSelected) {
				if (pickUpCalendar != null)
					if (((selectedDate.getTimeInMillis() - pickUpCalendar.getTimeInMillis()))
							>= AppConstants.NINETY_DAYS_MILLIS) {
						showMessage(getString(R.string.pickup_drop_time_diff_execed_error));
					} else mSearchBtn.setEnabled(true);
			}
			displayDate(selectedDate, mDropOffDate);


		}
	}

	@Override
	public void showWhyRide(TestimonialsResponse<WhyRideDataList> whyRideResponse) {
		// The section is shown only when the response has at least one item. An empty or null
		// response hides it.
		if (whyRideResponse != null && whyRideResponse.getData().size() > 0) {
			clWhyRide.setVisibility(View.VISIBLE);
			whyRideTitle.setText(whyRideResponse.getTitle1());
			whyRideDesc.setText(whyRideResponse.getDescription1());
			setupWhyRideList(whyRideResponse.getData());
		} else {
			clWhyRide.setVisibility(View.GONE);
		}
	}

	void sendSearchEvent() {
		// The reference id is the current millis, then an underscore, then the local user id
		// (default 1). It is stored so later events can carry the same id.
		eventReferenceId = AppStateHelper.getCurrentTimeMillis() + "_" + PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1);
		PreferenceStore.setString("EVENT_REFRENCE_ID", eventReferenceId);
		// This local variable shadows the field but reads the saved option, which setBookingType
		// keeps equal to the field.
		int bookingType = PreferenceStore.getInt("USER_PREFERRED_OPTION", 0);
		String rentType = "Subscription";
		if (bookingType == 0) {
			rentType = "Self drive";
		}else {
			rentType = "Subscription";
		}
		EventRequest SearchCarrequest = new EventRequest(rentType,
				PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1) + "", "SearchCar", "",
				PreferenceStore.getString("SELECTED_USER_CITY_NAME"), "",
				AppStateHelper.formatDateTime(pickUpCalendar),
				AppStateHelper.formatDateTime(dropOffCalendar),
				"", "", "", "", "", "", "", "", "", "",
				"", "", eventReferenceId);
		eventPresenter.sendEvent(SearchCarrequest);
	}

	@Override
	public void showFeatures(TestimonialsResponse<FeaturesDataList> featuresResponse) {
		if (featuresResponse != null && featuresResponse.getData().size() > 0) {
			clFeaturesBenefits.setVisibility(View.VISIBLE);
			featuresTitle.setText(featuresResponse.getTitle1());
			featuresDesc.setText(featuresResponse.getDescription1());
			setupFeaturesList(featuresResponse.getData());
		} else {
			clFeaturesBenefits.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSuccess2() {
		// The availability check passed, so the search now proceeds to date validation and the
		// search screen.
		openSearchResults();
	}

	@Override
	public void onSuccess(String msg) {
	}

	@Override
	public void showFaq(TestimonialsResponse<FAQData> faqResponse) {
	}

	@Override
	public void onError() {
	}

	@Override
	public void onPickUpDateSelected(Calendar selectedPickup) {
		// This callback updates the drop-off side: the flag, label and calendar. It then syncs
		// dropOffPicker to the new value.
		dropOffSelected = true;

		mDropOfLabel.setVisibility(View.VISIBLE);

		dropOffCalendar = selectedPickup;

		if (dropOffSelected && pickUpSelected && dropOffCalendar != null && pickUpCalendar != null) {
			if (((dropOffCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis())) >= AppConstants.NINETY_DAYS_MILLIS) {
				showMessage(getString(R.string.pickup_drop_time_diff_execed_error));
			} else mSearchBtn.setEnabled(true);
		}
		dropOffPicker.setSelectedCalendar(dropOffCalendar);
	}

	public void handleBackPress() {
		// The second press closes every activity in the task. The first press only shows the exit
		// hint.
		if (backPressed) {
			getActivity().finishAffinity();
			return;
		} else {
			backPressed = true;
			Toast.makeText(getActivity(), R.string.app_exit_message, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void showError(String msg) {
		super.showError(msg);
	}

	@Override
	public void onCityPicked(CityList city) {
		updateSelectedCity(city);
	}

	@Override
	public void onDropOffDateSelected(Calendar selectedDrop) {
		if (dropOffPicker != null) {
			// This callback updates the pick-up side. The chosen time becomes the new pick-up, and
			// the drop-off is moved to follow it.
			dropOffPicker.shiftCalendarTime(selectedDrop, minBookingMillis);
			pickUpSelected = true;
			mpicKUpLabel.setVisibility(View.VISIBLE);
			pickUpCalendar = selectedDrop;

			if (dropOffCalendar != null) {
				// The minimum booking duration is added twice when the date check passes
				long millisFuture = InputValidator.isDateValid(selectedDrop) ?
						selectedDrop.getTimeInMillis() + minBookingMillis + minBookingMillis
						: selectedDrop.getTimeInMillis() + minBookingMillis;
				dropOffCalendar.setTimeInMillis(millisFuture);
				// The new drop-off is pushed to the picker, so its next default matches the value
				// stored here.
				dropOffPicker.setDefaultReturnDate(dropOffCalendar);
			}

			if (dropOffSelected && pickUpSelected) {
				if (dropOffCalendar != null && selectedDrop != null)
					if (((dropOffCalendar.getTimeInMillis() - selectedDrop.getTimeInMillis()))
							>= AppConstants.NINETY_DAYS_MILLIS) {
						showMessage(getString(R.string.pickup_drop_time_diff_execed_error));
					} else mSearchBtn.setEnabled(true);
			}

			// Keeps the pick-up picker on the same Calendar that the fragment now holds.
			pickUpPicker.setSelectedCalendar(pickUpCalendar);
		}
	}

	@Override
	public void showNoDeals() {
		clTrendingOffers.setVisibility(View.GONE);
	}

	@Override
	public void showTestimonialError(String msg, String section) {
		showMessage(msg);
		// The section keys match the ones requested in trackSectionViews. An unknown key only
		// shows the message.
		switch (section) {
			case "why_ride":
				clWhyRide.setVisibility(View.GONE);
				break;
			case "choose_us":
				clFeaturesBenefits.setVisibility(View.GONE);
				break;
			case "testimonial":
				clUserComments.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public void showDealsError(String msg) {
		clTrendingOffers.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The dates are restored only for the search request code, with a successful result and
		// non-null data.
		if ((requestCode == 1038) && (resultCode == Activity.RESULT_OK) && data != null) {
			try {
				// Marks the stored city as selected in the cached list. A null cityList is caught
				// below, and then nothing is restored.
				for (int i = 0; i < cityList.size(); i++) {
					CityList subItem = cityList.get(i);
					if (subItem.getCityDescription().equals(PreferenceStore.getString("SELECTED_USER_CITY_NAME"))) {
						subItem.setSelected(true);
					}
				}

				long pickUpTimeStamp = data.getLongExtra("PICK_UP_CALENDER_TIMESTAMP", 0l);
				long dropOffTimeStamp = data.getLongExtra("DROP_OFF_CALENDER_TIMESTAMP", 0l);
				// The booking type must be applied first. It resets both calendars to defaults,
				// and the returned timestamps then overwrite them. A missing extra becomes 0
				// millis.
				setBookingType(data.getIntExtra("BOOKING_TYPE", 0));
				pickUpCalendar.setTimeInMillis(pickUpTimeStamp);
				dropOffCalendar.setTimeInMillis(dropOffTimeStamp);

				mSearchBtn.setEnabled(true);

				if (mPickUpDate != null)
					displayDate(pickUpCalendar, mPickUpDate);
				if (pickUpPicker != null) pickUpPicker.setSelectedCalendar(pickUpCalendar);
				if (mDropOffDate != null)
					displayDate(dropOffCalendar, mDropOffDate);
				if (dropOffPicker != null) dropOffPicker.setSelectedCalendar(dropOffCalendar);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@OnClick({ R.id.pickuplayout, R.id.dropDateLayout, R.id.searchBtn, R.id.btn_prev, R.id.btn_next })
	public void onViewClicked(View view) {
		switch (view.getId()) {

			case R.id.pickuplayout:
				// Taps on the date fields are ignored within 2000 ms of the last accepted click.
				if (SystemClock.elapsedRealtime() - lastClickTime < 2000) return;
				lastClickTime = SystemClock.elapsedRealtime();
				showPickUpDatePicker();
				break;

			case R.id.dropDateLayout:
				if (SystemClock.elapsedRealtime() - lastClickTime < 2000) return;

				lastClickTime = SystemClock.elapsedRealtime();
				// The drop-off picker needs a pick-up first. Empty text or the placeholder string
				// counts as no pick-up.
				String pickupTxt = mPickUpDate.getText().toString().trim();
				if (TextUtils.isEmpty(pickupTxt) || pickupTxt.equals(getString(R.string.pick_up_date_time))) {
					showMessage("Please select the pickup date first.");
					return;
				}
				showDropDatePicker();

				break;

			case R.id.searchBtn:
				// The search button uses a shorter 1500 ms window, measured from the same shared
				// timestamp.
				if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				Log.e("timestamps", "--> " + mDropOffDate.getText() + "  " + dropOffCalendar.getTimeInMillis());
				checkAvailability();
				try {
					// Copies the displayed date texts into static AppConstants fields so that
					// later screens can read them.
					AppConstants.selectedPickupDate = mPickUpDate.getText().toString() ;
					AppConstants.selectedDropDate = mDropOffDate.getText().toString() ;
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case R.id.btn_prev:
				// Previous and next move the comments pager one page with animation. They do not
				// touch lastClickTime.
				commentsPager.setCurrentItem(commentsPager.getCurrentItem() - 1, true);
				break;

			case R.id.btn_next:
				commentsPager.setCurrentItem(commentsPager.getCurrentItem() + 1, true);
				break;
		}
	}

	@Override
	public void showDeals(ArrayList<DealModel> deals) {
		handleDeals(deals);
	}

	@Override
	public void showUserComments(TestimonialsResponse<UserCommentList> userCommentListResponse) {
		if (userCommentListResponse != null && userCommentListResponse.getData().size() > 0) {
			clUserComments.setVisibility(View.VISIBLE);
			// Line breaks are removed from the comments title so it renders on a single line.
			userCommentsTitle.setText(userCommentListResponse.getTitle1().replace("\n", ""));
			userCommentsDesc.setText(userCommentListResponse.getDescription1());
			setupCommentsPager(userCommentListResponse.getData());
		} else {
			clUserComments.setVisibility(View.GONE);
		}

	}

	private void updateSelectedCity(CityList city) {
		try {
			// Any exception, for example from dismissing the sheet, is swallowed. The steps after
			// the failing one are then skipped.
			locationDialog.dismiss();
			location.setText(StringUtils.formatCityName(city.getCityDescription()));
			// Unsubscribes from the old city's topic before the new key is saved. Reversing these
			// steps would unsubscribe from the new city instead.
			FirebaseMessaging.getInstance().unsubscribeFromTopic(String.valueOf(PreferenceStore.getInt("SELECTED_USER_CITY", 0)));
			FirebaseMessaging.getInstance().subscribeToTopic(String.valueOf(city.getCityKey()));
			PreferenceStore.setInt("SELECTED_USER_CITY", city.getCityKey());
			PreferenceStore.setString("SELECTED_USER_CITY_NAME", city.getCityDescription());

			AppLogger.logInfo("anku", "selected city is  " + city.getCityDescription());
			// After a city is chosen, the pick-up picker opens right away and the content sections
			// reload for the new city.
			showPickUpDatePicker();
			trackSectionViews();
			loadTestimonialsData();
		} catch (Exception ignored) {
		}

	}

	private void setupOffersTransformer() {
		CompositePageTransformer transformer = new CompositePageTransformer();
		transformer.addTransformer(new MarginPageTransformer(10));
		transformer.addTransformer((ViewPager2.PageTransformer) (page, position) -> {
			// The width of one page is the pager width minus its side padding. offset is how many
			// page widths the page's left edge sits from the visible start.
			int pageWidth = offersViewPager.getMeasuredWidth()
					- offersViewPager.getPaddingLeft()
					- offersViewPager.getPaddingRight();
			int height = offersViewPager.getHeight();
			int leftInScreen = page.getLeft()
					- (offersViewPager.getScrollX() + offersViewPager.getPaddingLeft());
			float offset = (float) leftInScreen / pageWidth;
			// Example: with a height of 500, the centred page (offset 0) rises by 500 / 5 = 100
			// px. A page half a width away (offset 0.5) rises by 50 px.
			float translateY = -height / 5 * (1 - Math.abs(offset));

			// Pages more than one width away sit flat, so only the current card and its neighbours
			// are raised.
			if (offset < -1) {
				page.setTranslationY(0);
			} else if (offset <= 1) {      // [-1, 1]
				page.setTranslationY(translateY);
			} else {                        // (1, +Infinity]
				page.setTranslationY(0);
			}
		});

		offersViewPager.setPageTransformer(transformer);
	}

	private void setupOfferListeners() {

		// Keeps the adapter's selected position in step with the visible page.
		offersViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
			@Override
			public void onPageSelected(int pos) {
				super.onPageSelected(pos);
				trendingOffersAdapter.setSelectedPosition(pos);
			}
		});

		rgOffers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The tab's text is the deal type key. Picking a tab swaps the pager's list to
				// that type's deals and jumps to the second card.
				RadioButton radioButton = getActivity().findViewById(checkedId);
				String type = radioButton.getText().toString().trim();
				ArrayList<DealModel> filtered = dealsByType.get(type);
				trendingOffersAdapter.setDeals(filtered);
				offersViewPager.setCurrentItem(1, true);
			}
		});
	}

	private void populateOfferTabs(ArrayList<String> dealTypes) {
		if (getActivity() == null) {
			return;
		}
		if (rgOffers != null) {
			// Old tabs are removed so that repeated refreshes don't pile up buttons.
			rgOffers.removeAllViews();
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				1f);
		LayoutInflater inflater =
				(LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (dealTypes != null && dealTypes.size() > 0) {
			for (String type : dealTypes) {

				RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.radio_button_layout, null);
				radioButton.setText(type);
				// One params object is shared by every button, and each gets the same weight and
				// the same 16 px side margins.
				params.setMargins(16, 0, 16, 0);
				radioButton.setLayoutParams(params);
				rgOffers.addView(radioButton);
			}
		}

		// The first tab is checked so that it matches the list setupOffersPager shows. Both use
		// index 0 of the same list.
		RadioButton firstChild = (RadioButton) rgOffers.getChildAt(0);
		if (firstChild != null) {
			firstChild.setChecked(true);
		}
	}

	private void refreshOffers() {
		// Copies the set into a list, so that the tabs and the pager see one fixed order.
		ArrayList<String> types = new ArrayList<>(dealTypes);
		populateOfferTabs(types);
		// The pager must be created before the listeners, because both listeners use the
		// trendingOffersAdapter built here.
		setupOffersPager(types);
		setupOffersTransformer();
		setupOfferListeners();
	}

	// Features
	private void setupFeaturesList(List<FeaturesDataList> featuresDataList) {

		featuresAdapter = new FeaturesBenefitsAdapter(featuresDataList, getActivity());
		rvFeatures.setAdapter(featuresAdapter);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		rvFeatures.setLayoutManager(linearLayoutManager);
		// Posted so that rvFeatures has a measured width. The fragment may have been detached
		// before the post runs, hence the activity check.
		rvFeatures.post(new Runnable() {
			@Override
			public void run() {
				if (getActivity() != null) {

					int card_marginEnd = getResources()
							.getDimensionPixelSize(R.dimen.padding_2);
					// Example: with a width of 1000 px and margins of 40 and 10 px, the offset is
					// 0.9 × 950 = 855 px.
					int card_width = (int) ((rvFeatures.getWidth() -
							getResources().getDimensionPixelSize(R.dimen.margin_10) -
							card_marginEnd) * 0.9);
					// Puts the second card at that offset, so the first card is scrolled mostly
					// out of view.
					linearLayoutManager.scrollToPositionWithOffset(1, card_width);
				}
			}
		});
	}

	private void setupCommentsPager(List<UserCommentList> userCommentLists) {
		commentAdapter = new CommentPagerAdapter(getActivity(), userCommentLists);
		commentsPager.setAdapter(commentAdapter);
		// Keeps two pages on each side alive, which is enough for CommentPageTransformer to show
		// the neighbouring comments.
		commentsPager.setOffscreenPageLimit(2);
		commentsPager.setPageTransformer(new CommentPageTransformer(2));
		commentsPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
			@Override
			public void onPageScrollStateChanged(int scrollState) {
				super.onPageScrollStateChanged(scrollState);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
				super.onPageScrolled(position, positionOffset, positionOffsetPx);
			}

			@Override
			public void onPageSelected(int position) {
				// Tells the adapter which comment is centred. The other callback overrides only
				// call super.
				commentAdapter.setSelectedPosition(position);
			}
		});
	}

	private void setupWhyRideList(List<WhyRideDataList> whyRideDataList) {
		// A new adapter and layout manager are set on every response, replacing the previous list.
		WhyRideAdapter whyRideAdapter = new WhyRideAdapter(whyRideDataList, getActivity());
		rvWhyRide.setAdapter(whyRideAdapter);
		rvWhyRide.setLayoutManager(
				new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
	}

	private void showLocationDialog() {
		// The sheet is kept in a field so updateSelectedCity can dismiss it once a city is picked.
		locationDialog = new CitySelectionSheet(getActivity());
		locationDialog.show(getActivity().getSupportFragmentManager(), locationDialog.getTag());
	}
}
