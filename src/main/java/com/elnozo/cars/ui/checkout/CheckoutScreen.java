/*
 * Runs the booking checkout screen, from the chosen car and dates through to the payment result.
 * onCreate reads the pickup and drop timestamps and the search model from the launching Intent,
 * builds the fare and location requests, and starts the fare, accessory, sub-location, user and
 * credit loads. Presenters answer through the view methods, which fill shared fields such as
 * fareDetailResponse, the filtered branch lists and the three loaded flags, and redraw the fare
 * breakdown whenever fareDetailRequest changes. Proceeding follows a fixed chain: token check,
 * user info, payment customer, the verification dialogs and terms, price check, booking, user
 * session, order, payment options, status check and payment save, ending on
 * PaymentSuccessOrFailedScreen. paymentInfoRequest is a running log record that each step updates
 * before uploadPaymentInfo sends it.
 */
package com.elnozo.cars.ui.checkout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elnozo.cars.R;
import com.elnozo.cars.analytics.SessionConstants;
import com.elnozo.cars.analytics.UserSessionHelper;
import com.elnozo.cars.api.AnalyticsTracker;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.DefaultValues;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.common.ElnoZoApplication;
import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.AppRobotoRegularEditText;
import com.elnozo.cars.customViews.AppRobotoRegularTextView;
import com.elnozo.cars.customViews.CenterLayoutManager;
import com.elnozo.cars.customViews.MyRaidProBoldButton;
import com.elnozo.cars.customViews.loader.ProgressBarHud;
import com.elnozo.cars.model.checkout.model.CheckoutSummaryScreenModel;
import com.elnozo.cars.model.checkout.model.EVerificationModel;
import com.elnozo.cars.model.checkout.model.FareBreakupModel;
import com.elnozo.cars.model.checkout.model.InsuranceViewModel;
import com.elnozo.cars.model.checkout.request.CouponCodeRequest;
import com.elnozo.cars.model.checkout.request.CreateBookingRequest;
import com.elnozo.cars.model.checkout.request.GetBookingDetail;
import com.elnozo.cars.model.checkout.request.IDERequestForSavePayment;
import com.elnozo.cars.model.checkout.request.OrderCreationRequest;
import com.elnozo.cars.model.checkout.request.SavePaymentInfoRequest;
import com.elnozo.cars.model.checkout.request.UserSessionApiRequest;
import com.elnozo.cars.model.checkout.response.AdditionalActivity;
import com.elnozo.cars.model.checkout.response.BranchesDropupLocationList;
import com.elnozo.cars.model.checkout.response.BranchesPickupLocationList;
import com.elnozo.cars.model.checkout.response.CouponCodeResponse;
import com.elnozo.cars.model.checkout.response.CreateBookingApiResponse;
import com.elnozo.cars.model.checkout.response.ExperianResponse;
import com.elnozo.cars.model.checkout.response.JusPayPaymentStatusResponse;
import com.elnozo.cars.model.checkout.response.OrderCreationResponse;
import com.elnozo.cars.model.checkout.response.UserMetaData;
import com.elnozo.cars.model.cibil.AlreadyCheckedInfoRequest;
import com.elnozo.cars.model.cibil.AlreadyCheckedInfoResponse;
import com.elnozo.cars.model.cibil.CibilRequest;
import com.elnozo.cars.model.cibil.CibilResponse;
import com.elnozo.cars.model.cibil.CibilSubmitRequest;
import com.elnozo.cars.model.cibil.CibilSubmitResponse;
import com.elnozo.cars.model.cibil.SendAdharOTPResponse;
import com.elnozo.cars.model.cibil.ValidAdharResponse;
import com.elnozo.cars.model.cibil.ValidDLResponse;
import com.elnozo.cars.model.cibil.ValidPanResponse;
import com.elnozo.cars.model.common.request.CommonRequest;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.customerfromjuspay.CustomerFromJuspayRequest;
import com.elnozo.cars.model.customerfromjuspay.CustomerFromJuspayResponse;
import com.elnozo.cars.model.deals.response.DealModel;
import com.elnozo.cars.model.event.EventRequest;
import com.elnozo.cars.model.firebase.TenureResponse;
import com.elnozo.cars.model.localApiRequset.PaymentInfoRequest;
import com.elnozo.cars.model.localApiResponse.CityData;
import com.elnozo.cars.model.localApiResponse.SubLocationModel;
import com.elnozo.cars.model.loginAndSignUp.requestModel.LoginRequest;
import com.elnozo.cars.model.priceUpdate.PriceUpdateRequest;
import com.elnozo.cars.model.priceUpdate.PriceUpdateResponse;
import com.elnozo.cars.model.profile.responseModel.GenerateAmlResponse;
import com.elnozo.cars.model.searchCar.BookingModelInfo;
import com.elnozo.cars.model.searchCar.request.FareDetailRequest;
import com.elnozo.cars.model.searchCar.response.ChargesDetailInfo;
import com.elnozo.cars.model.searchCar.response.FareDetailResponse;
import com.elnozo.cars.model.searchCar.response.SearchBookingModel;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.prefs.UserKeys;
import com.elnozo.cars.ui.MainDrawer.MainActivity;
import com.elnozo.cars.ui.checkout.adapter.AccessoriesRecyclerViewAdapter;
import com.elnozo.cars.ui.checkout.adapter.CheckoutItem;
import com.elnozo.cars.ui.checkout.adapter.InsuranceAdapter;
import com.elnozo.cars.ui.checkout.adapter.TenureAdapter;
import com.elnozo.cars.ui.checkout.dates.BranchDropupListener;
import com.elnozo.cars.ui.checkout.dates.BranchPickupListener;
import com.elnozo.cars.ui.checkout.dates.TenureSelectListener;
import com.elnozo.cars.ui.checkout.document.AddressDialog;
import com.elnozo.cars.ui.checkout.document.PersonalDetailDialog;
import com.elnozo.cars.ui.checkout.document.ValidateDocFragment;
import com.elnozo.cars.ui.checkout.presenter.CheckoutPresenter;
import com.elnozo.cars.ui.checkout.presenter.CheckoutPresenter2;
import com.elnozo.cars.ui.checkout.presenter.CouponPresenter;
import com.elnozo.cars.ui.checkout.presenter.KycPresenter;
import com.elnozo.cars.ui.checkout.view.CheckoutMainView;
import com.elnozo.cars.ui.checkout.view.CheckoutPaymentView;
import com.elnozo.cars.ui.checkout.view.CibilVerificationView;
import com.elnozo.cars.ui.checkout.view.CouponView;
import com.elnozo.cars.ui.home.EventPresenter;
import com.elnozo.cars.ui.home.EventView;
import com.elnozo.cars.ui.loginAndSignUp.LoginAndSignupScreen;
import com.elnozo.cars.ui.payment.activity.PaymentOptionActivity;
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
import com.elnozo.cars.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements five presenter view interfaces, so the presenters created in onCreate call back into
 * the methods below. The callbacks return nothing and pass results on through the fields, and the
 * proceed button is enabled by whichever of the fare, branch and accessory callbacks finds all
 * three loaded flags set.
 */
public class CheckoutScreen extends BaseActivity implements CheckoutPaymentView,
        CheckoutMainView, EventView, CibilVerificationView, CouponView {

    @BindView(R.id.back_btn)
    ImageView back_btn;
    @BindView(R.id.cabImage)
    ImageView cabImage;
    @BindView(R.id.pickupLocationBtn)
    AppCompatTextView pickupLocationBtn;
    @BindView(R.id.dropOffLocationBtn)
    AppCompatTextView dropOffLocationBtn;
    @BindView(R.id.proceedBtn)
    MyRaidProBoldButton mProceedBtn;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.carName)
    AppRobotoBoldTextView mCabName;
    @BindView(R.id.applyCouponCodeLabel)
    AppRobotoBoldTextView mApplyCouponCodeLabel;
    @BindView(R.id.applyCouponCodeLayout)
    ConstraintLayout mApplyCouponCodeLayout;
    @BindView(R.id.termAndCondition)
    AppRobotoLightTextView termAndConditionText;
    @BindView(R.id.timeLayout)
    LinearLayout timeLayout;
    @BindView(R.id.mPickUpTime)
    AppRobotoBoldTextView mPickUpTime;
    @BindView(R.id.mDropOffDate)
    AppRobotoBoldTextView mDropOffDate;
    @BindView(R.id.mDropOffTime)
    AppRobotoBoldTextView mDropOffTime;
    @BindView(R.id.mPickUpDate)
    AppRobotoBoldTextView mPickUpDate;
    @BindView(R.id.mCheckBoxGroupLayout)
    RecyclerView mCheckBoxGroupLayout;
    @BindView(R.id.scrollRecycler)
    ImageView scrollRecycler;
    @BindView(R.id.scrollRecyclerleft)
    ImageView scrollRecyclerleft;
    @BindView(R.id.mFareBreakUpLayout)
    LinearLayout mFareBreakUpLayout;
    @BindView(R.id.mOfferText)
    AppCompatTextView mOfferText;
    @BindView(R.id.noOfDays)
    AppRobotoLightTextView mNoOfDays;
    @BindView(R.id.mTotalPayableAmountTv)
    AppRobotoBoldTextView mTotalPayableAmountTv;
    @BindView(R.id.mScrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.mAddAccessoriesLayout)
    LinearLayout mAddAccessoriesLayout;
    @BindView(R.id.mTenureLayout)
    RelativeLayout mTenureLayout;
    @BindView(R.id.orText)
    AppRobotoBoldTextView orText;
    @BindView(R.id.mTenureRv)
    RecyclerView mTenureRv;
    @BindView(R.id.addAccessTxt)
    TextView addAccessTxt;
    @BindView(R.id.ivCoupon)
    ImageView ivCoupon;
    @BindView(R.id.tvCouponPrice)
    AppRobotoRegularTextView tvCouponPrice;
    @BindView(R.id.tvSuccessText)
    AppCompatTextView tvSuccessText;
    @BindView(R.id.tvRemoveCoupenbtn)
    AppCompatTextView tvRemoveCoupenbtn;
    @BindView(R.id.mTotalAccessoryAmount)
    AppCompatTextView mTotalAccessoryAmount;

    @BindView(R.id.mJpMilesLayout)
    LinearLayout mJpMilesLayout;
    @BindView(R.id.mJpMilesEt)
    AppRobotoRegularEditText mJpMilesEt;
    @BindView(R.id.mJpMilesError)
    AppRobotoLightTextView mJpMilesError;

    /**
     * Formats times on a 12-hour clock with AM/PM. onCreate pins it to Asia/Kolkata so the shown
     * time matches the '+0530' offset written into every request date string.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
    /**
     * Built in onCreate with a weekday, day, month and year pattern. Unlike timeFormat it is given
     * no zone, so it keeps the device's default time zone.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Filled from the two address edit fields just before createBooking builds the request, so
     * they hold either typed text or the hub address set by a picker.
     */
    private String pickupAddress;
    private String dropAddress;
    /**
     * Both start as AppUtils.getCalendar() values and are overwritten with the Intent timestamps.
     * Every request date string, the payment log times and the analytics bundles in this class
     * read them.
     */
    private Calendar dropOffCalendar;
    private Calendar pickUpCalendar;
    private SearchBookingModel searchBookingModel;
    /**
     * Region key of the last pickup branch chosen. When the different-location box is unchecked it
     * is also copied into the fare request as the drop region key.
     */
    private Integer pickupLocationKey;
    private Integer dropLocationKey;

    /**
     * Loyalty number accepted by applyJpMiles. It is copied into fareDetailResponse before submit
     * and emptied whenever validation fails or a coupon is applied in its place.
     */
    private String jpMilesNumber;
    private String jpMilesNo;
    /**
     * True only after applyJpMiles accepts the number. onActivityResult resets it when a coupon is
     * applied, because the code keeps only one of the two.
     */
    private boolean jpMilesValid;
    /**
     * Set when a coupon has been applied. applyJpMiles reads it to drop that coupon (coupon key 0,
     * title cleared) and refetch the fare before the loyalty number takes its place.
     */
    private boolean needsFareRefresh;
    /**
     * CheckoutPresenter2 serves fare, deals, accessories, locations, user info and login.
     * CheckoutPresenter serves booking, user session, order creation, payment status, payment save
     * and the step logs.
     */
    private CheckoutPresenter2 fareDetailPresenter;
    private CheckoutPresenter checkoutPresenter;

    /**
     * Latest fare from the server. It stays null until the first showFareDetails callback and is
     * then read by the coupon, booking, summary and payment code.
     */
    private FareDetailResponse fareDetailResponse;
    /**
     * Branch lists after filtering in showBranchLocations. Header entries are kept in their places
     * so the pickers can group the child branches under them.
     */
    private ArrayList<BranchesDropupLocationList> dropOffLocations;
    private ArrayList<BranchesPickupLocationList> pickUpLocations;
    /**
     * Maps a location key to the alert text of a sub-location. The presence of a key is what makes
     * the address field editable in the pickers. loadSubLocations recreates it empty before each
     * fetch.
     */
    private HashMap<Integer, String> subLocationMessages;
    /**
     * Sub-location keys parsed from the server strings. showBranchLocations uses them to drop
     * those branches for booking type 0, or to keep only those branches for other types.
     */
    ArrayList<Integer> subLocationKeys = new ArrayList<>();
    /**
     * Pickup and drop date strings plus the city key, built once in initCommonRequest and reused
     * for the branch location call.
     */
    private CommonRequest commonRequest;

    /**
     * Deal lists refreshed by showDeals. A non-empty couponDeals lets a later tap on the coupon
     * row reopen the coupon screen without fetching deals again.
     */
    private ArrayList<DealModel> couponDeals;
    private ArrayList<DealModel> subscriptionCouponDeals;
    private ArrayList<DealModel> dealList;

    /**
     * Rebuilt on every createBooking call and kept so that retryBooking can resend it and the
     * later steps can read its total amount, contact details and security amount.
     */
    private CreateBookingRequest createBookingRequest;
    /**
     * Order returned by order creation. It is attached to every payment-status response before
     * that response is serialised into the payment log.
     */
    private OrderCreationResponse orderCreationResponse;
    /**
     * Booking returned by the create-booking call. Its id and code feed the order request, the
     * payment save and the analytics bundles.
     */
    private CreateBookingApiResponse bookingResponse;
    /**
     * Profile parsed from the USER_INFO preference. createBooking sends nothing while it is null.
     */
    private UserInfoResponse userInfo;
    private EventPresenter eventPresenter;

    /**
     * Text of the coupon returned by the coupon screen. It is empty until one is chosen, and is
     * then sent in the search event and saved under COUPEN_CODE.
     */
    private String couponCode = "";

    /**
     * True only for booking type 1 in a city with the ciaz subscription flag and a rate basis
     * containing 'czc'. It switches the shown total to the tenure-based price and the fare
     * subtotal.
     */
    private Boolean isSubscription = Boolean.FALSE;
    /**
     * Booking flow taken from the search model. Type 0 hides the tenure picker and keeps the hour,
     * day and week rental types. Any other value shows the tenure choices and uses a 30-day drop
     * date.
     */
    private int bookingType;
    private CityData cityData;

    /**
     * Price for each rate-basis type, read from the CIAZ_PRICINGS preference JSON. updateCiazPrice
     * looks it up with a lowercased type.
     */
    private HashMap<String, Long> ciazPricings = new HashMap<>();
    TenureAdapter tenureAdapter;
    /**
     * Running log record for this checkout. Each step sets its type (bookingstep1 to
     * bookingstep6), its request or response payload and the attribution fields, and
     * uploadPaymentInfo then sends the record.
     */
    private PaymentInfoRequest paymentInfoRequest;

    /**
     * Tenure item the user chose. It defaults to the first item once the list is built, and
     * readers fall back to 1 month while it is still null.
     */
    private CheckoutItem selectedTenure;

    /**
     * Package type passed in by the Intent, left empty when the extra is absent. It is used for
     * the package info rows and written to the payment log.
     */
    private String packageType = "";
    CouponPresenter couponPresenter;
    /**
     * Payment method reported by the status response. showBookingCreated forwards it to the result
     * screen.
     */
    String paymentMethodType;

    /**
     * Each flag is set by its own load callback, and whichever callback finds all three true
     * enables the proceed button. The order in which the three loads finish therefore does not
     * matter.
     */
    private boolean branchesLoaded, fareLoaded, accessoriesLoaded;
    /**
     * Whether the chosen branch takes a typed address. validateLocations uses it to choose between
     * the 'enter' and the 'select' message.
     */
    private boolean pickupLocationEnterable, dropLocationEnterable;
    /**
     * Built in showPersonalDetails and filled in openSummaryScreen. Its total is also passed to
     * the address step.
     */
    private CheckoutSummaryScreenModel summaryModel;
    /**
     * Details gathered by the verification dialogs. It is set at the address step and needed by
     * openSummaryScreen and submitCustomerDetails.
     */
    private EVerificationModel eVerificationModel;
    private CibilResponse cibilResponse;
    private KycPresenter cibilPresenter;

    PersonalDetailDialog personalDetailsDialog;
    AddressDialog addressDialog;
    ValidateDocFragment documentDialog;
    /**
     * Results passed into the personal-detail, document and address dialogs. Each keeps its last
     * non-null value.
     */
    private AlreadyCheckedInfoResponse alreadyCheckedInfo;
    private ExperianResponse experianResponse;
    private BookingModelInfo bookingModelInfo;
    /**
     * Consent values from the terms step. A value of 0 counts as absent and is not written into
     * the payment log.
     */
    private long whatsappConsent, tncConsent, subsConsent;
    /**
     * Sum of the numeric fare breakup rows, recomputed from zero on every redraw. It is shown as
     * the total in subscription mode and written into the first charge's base amount before
     * submit.
     */
    float fareSubtotal = 0.0F;
    float subscriptionCap = 6000.0F;

    @BindView(R.id.mSubsTerm)
    AppCompatTextView mSubsTerm;
    @BindView(R.id.mTotalPayableAmountLabel)
    AppRobotoBoldTextView mTotalPaymentAmountLabel;
    @BindView(R.id.mTotalPayableAmountLayout)
    LinearLayout mTotalPayableAmountLayout;
    @BindView(R.id.mBottomPaymentLayout)
    LinearLayout mBottomPaymentLayout;
    @BindView(R.id.locationid)
    AppRobotoRegularTextView locationid;

    /**
     * Mutable fare query holding the pickup and drop region keys, the coupon key and a
     * comma-separated list of additional service keys. Every change is followed by
     * refreshFareDetail, and createBooking copies its fields into the booking.
     */
    private FareDetailRequest fareDetailRequest;

    @BindView(R.id.ins_checkbox)
    AppCompatCheckBox ins_checkbox;
    @BindView(R.id.ins_age_checkbox)
    AppCompatCheckBox ins_age_checkbox;
    @BindView(R.id.insurance_confirm)
    LinearLayout insurance_confirm;
    @BindView(R.id.insuranceLayout)
    RecyclerView insuranceLayout;
    @BindView(R.id.insuranceLayoutParent)
    ConstraintLayout insuranceLayoutParent;
    @BindView(R.id.totalInsAmount)
    AppRobotoRegularTextView totalInsAmount;
    @BindView(R.id.ins_view)
    LinearLayout ins_view;
    @BindView(R.id.ins_error)
    TextView ins_error;
    @BindView(R.id.fareDetailRow2)
    LinearLayout fareDetailRow2;

    private LayoutInflater inflater;
    /**
     * True while the insurance service is in the fare request. While it is set, the proceed button
     * also needs the age checkbox ticked.
     */
    boolean insuranceSelected = false;
    /**
     * Next position for the insurance carousel's right arrow. It advances by two and wraps to 0 at
     * 6.
     */
    int insuranceScrollPosition = 2;

    @BindView(R.id.pickup_location_label)
    AppCompatTextView pickup_location_label;
    @BindView(R.id.drop_location_label)
    AppCompatTextView drop_location_label;
    @BindView(R.id.view_plan)
    AppCompatTextView view_plan;

    @BindView(R.id.mPickUpLocationAlertLayout)
    LinearLayout mPickUpLocationAlertLayout;
    @BindView(R.id.mDropLocationAlertLayout)
    LinearLayout mDropLocationAlertLayout;
    @BindView(R.id.pickupLayoutAlertText)
    AppRobotoLightTextView pickupLayoutAlertText;
    @BindView(R.id.mDropLayoutAlertText)
    AppRobotoLightTextView mDropLayoutAlertText;
    @BindView(R.id.mPickUpAddressTextLimitText)
    AppRobotoLightTextView mPickUpAddressTextLimitText;
    @BindView(R.id.mDropoffAddressTextLimitText)
    AppRobotoLightTextView mDropoffAddressTextLimitText;
    @BindView(R.id.EdtpickupLocation)
    AppCompatEditText EdtpickupLocation;
    @BindView(R.id.EdtdropOffLocation)
    AppCompatEditText EdtdropOffLocation;
    @BindView(R.id.circular_progress)
    GifImageView circular_progress;
    @BindView(R.id.cb_different_location)
    CheckBox cb_different_location;
    @BindView(R.id.topHeaderLeftLayout)
    ConstraintLayout topHeaderLeftLayout;
    @BindView(R.id.mPickupLayoutTruckImage)
    ImageView mPickupLayoutTruckImage;
    @BindView(R.id.mDropLayoutTruckImage)
    ImageView mDropLayoutTruckImage;

    @Override
    @SuppressLint("HardwareIds")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any bound view below is used. The inflater is kept
        // for building fare rows and the summary dialog later.
        inflateContent(R.layout.activity_checkout_screen);
        inflater = getLayoutInflater();

        // Clears any coupon left pending from an earlier screen so this checkout starts without
        // one.
        AppUtils.pendingCoupon = null;
        showHomeUp();
        hideLoading();
        printApiKeyFile();
        // Styles the proceed button for empty location fields at start. It is restyled each time a
        // location changes.
        updateProceedButton();
        couponPresenter = new CouponPresenter(this, this);
        // Default calendars ensure neither is null even when the Intent lacks timestamps. onCreate
        // still leaves early in that case.
        pickUpCalendar = AppUtils.getCalendar();
        dropOffCalendar = AppUtils.getCalendar();
        dateFormat = new SimpleDateFormat("EEE,dd MMM yyy", Locale.ENGLISH);
        // Time display is pinned to Asia/Kolkata to match the '+0530' written into the request
        // date strings.
        timeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

        // Character filter for the drop address. When the text stops matching letters, digits,
        // whitespace and @ . _ , -, the last character is deleted. The deletion fires the watcher
        // again, so characters keep coming off the end until the text matches. For example, 'Gate
        // 3#' becomes 'Gate 3' and 'a#b' becomes 'a'.
        EdtdropOffLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters only while the field is editable, so a hub address that a picker writes
                // into the disabled field is left as it is.
                if (EdtdropOffLocation.isEnabled()) {
                    String str = s.toString();
                    int len = str.length();
                    if (len > 0) {
                        if (!Pattern.matches("^[\\sA-Za-z0-9@._,-]+$", str)) {
                            s.delete(len - 1, len);
                        }
                    }
                }
            }
        });

        // Same character filter for the pickup address. setupTextWatchers later adds a second
        // watcher to this field for the character counter.
        EdtpickupLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (EdtpickupLocation.isEnabled()) {
                    String str = s.toString();
                    int len = str.length();
                    if (len > 0) {
                        if (!Pattern.matches("^[\\sA-Za-z0-9@._,-]+$", str)) {
                            s.delete(len - 1, len);
                        }
                    }
                }
            }
        });

        // All four presenters receive this activity as both context and view, so their results
        // come back through the view methods of this class.
        checkoutPresenter = new CheckoutPresenter(this, this);
        cibilPresenter = new KycPresenter(this, this);
        eventPresenter = new EventPresenter(this, this);
        fareDetailPresenter = new CheckoutPresenter2(this, this);
        Intent carIntent = getIntent();
        if (carIntent != null) {
            // A missing extra reads as 0, which the check below treats as no timestamp.
            Long pickUpCalendarTimestamp = carIntent.getLongExtra("PICK_UP_CALENDER_TIMESTAMP", 0L);
            Long dropOffCalendarTimestamp = carIntent.getLongExtra("DROP_OFF_CALENDER_TIMESTAMP", 0L);

            searchBookingModel = carIntent.getParcelableExtra("SEARCH_BOOKING_MODEL");
            bookingModelInfo = carIntent.getParcelableExtra("BOOKING_INFO_MODEL");
            if (carIntent.getStringExtra("PACKAGE_TYPE") != null) {
                packageType = carIntent.getStringExtra("PACKAGE_TYPE");
            }

            // Only non-zero timestamps replace the default calendars.
            if (pickUpCalendarTimestamp != 0L) {
                pickUpCalendar.setTimeInMillis(pickUpCalendarTimestamp);
            }

            if (dropOffCalendarTimestamp != 0L) {
                dropOffCalendar.setTimeInMillis(dropOffCalendarTimestamp);
            }

            // Without both dates and the search model nothing on this screen can be priced. The
            // screen shows a timeout message and restarts to the main screen, and the return skips
            // all the setup below.
            if (pickUpCalendarTimestamp == 0L || dropOffCalendarTimestamp == 0L || searchBookingModel == null) {
                showSnackbar("Session Timeout");
                restartToMain(false);
                return;
            }

            // Stored profile JSON. createBooking depends on this object for every user field of
            // the booking.
            userInfo = JsonUtils.fromJson(PreferenceStore.getString("USER_INFO"),
                    UserInfoResponse.class);
            // Starts the log record. The user id defaults to 1 when none is stored, and the actual
            // times are stored as millisecond strings that formatActualTime later turns into
            // 'dd-MM-yyyy HH:mm'.
            paymentInfoRequest = new PaymentInfoRequest();
            paymentInfoRequest.setUserId(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1));
            paymentInfoRequest.setActualPickTime(String.valueOf(pickUpCalendar.getTimeInMillis()));
            paymentInfoRequest.setActualDropTime(String.valueOf(dropOffCalendar.getTimeInMillis()));
            paymentInfoRequest.setDevice(1);

            // Tenure goes into the log only when the booking info says booking type 1.
            if (bookingModelInfo != null && bookingModelInfo.getBookingType() == 1) {
                paymentInfoRequest.setTenure("" + bookingModelInfo.getTenure());
            }

            dropOffLocations = new ArrayList<>();
            pickUpLocations = new ArrayList<>();
            // Picks which of two activity keys counts as insurance, using the stored preferred
            // option (0 picks 11763, anything else 11863). showAdditionalActivities and
            // sendOrderCreation choose from the same pair by the same rule.
            if (PreferenceStore.getInt("USER_PREFERRED_OPTION", 0) == 0) {
                insuranceActivityKey = Integer.parseInt("11763");
            } else {
                insuranceActivityKey = Integer.parseInt("11863");
            }
            // Both requests read the calendars, so they are built only after the timestamps have
            // been applied.
            initCommonRequest();
            initFareRequest();
        }

        // On a fresh activity fareDetailResponse is still null here. This branch therefore sets
        // bookingType, builds the tenure list and starts every load, while the else branch would
        // redraw an existing fare.
        if (fareDetailResponse == null) {
            bookingType = searchBookingModel.getBookingType();
            setupTenure(bookingType);
            loadCheckoutData();
        } else {
            showFareDetails(fareDetailResponse);
        }
        showBookingSummary();
        setupTextWatchers();
        setupInsurance();
        Log.e("myciazdata", new Gson().toJson(AppConstants.getSelectedCity()));
        Log.e("myciazdatas", searchBookingModel.getRateBasis().toLowerCase());
        cityData = AppConstants.getSelectedCity();
        // Subscription pricing applies only for booking type 1 in a city with the ciaz flag and a
        // 'czc' rate basis. The offer text is hidden and the stored price table is loaded.
        if (bookingType == 1 && cityData.getCiazSubsAvalible() && searchBookingModel.getRateBasis().toLowerCase().contains("czc")) {
            Log.e("ciazSubs", "enable hai");
            insuranceSelected = false;
            isSubscription = Boolean.TRUE;
            mOfferText.setVisibility(View.GONE);
            setupSubscription();

            String pricingsJson = PreferenceStore.getString("CIAZ_PRICINGS");
            Log.e("ddsdfs", "" + pricingsJson);
            // An empty preference leaves the map empty, so later price lookups find nothing.
            if (!pricingsJson.isEmpty()) {
                // A TypeToken keeps the generic HashMap<String, Long> type for Gson, which a plain
                // class literal would lose.
                Type empHashMap = new TypeToken<HashMap<String, Long>>() {
                }.getType();
                ciazPricings = new Gson().fromJson(pricingsJson, empHashMap);
            }
        }

        // Checked means a separate drop point: the drop fields are shown blank and the drop region
        // key is reset to 0 until a branch is picked. Unchecked copies the pickup text and key
        // into the drop side. In both cases the button is restyled and the fare fetched again.
        cb_different_location.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                //show drop Layout
                pickup_location_label.setText(R.string.PickupLocation_Time_Charges);
                drop_location_label.setVisibility(View.VISIBLE);
                dropOffLocationBtn.setVisibility(View.VISIBLE);
                dropOffLocationBtn.setText("");
                EdtdropOffLocation.setText("");

                if (fareDetailRequest != null) {
                    fareDetailRequest.setDropRegionKey(0);
                }
            } else {
                pickup_location_label.setText(R.string.PickupdropLocation_Time_Charges);
                drop_location_label.setVisibility(View.GONE);
                dropOffLocationBtn.setVisibility(View.GONE);
                EdtdropOffLocation.setVisibility(View.GONE);
                dropOffLocationBtn.setText(EdtpickupLocation.getText().toString());
                EdtdropOffLocation.setText(EdtpickupLocation.getText().toString());
                if (fareDetailRequest != null && pickupLocationKey != null) {
                    fareDetailRequest.setDropRegionKey(pickupLocationKey);
                }
            }
            updateProceedButton();
            refreshFareDetail();
        });

        // Toggles the insurance plan list and swaps the arrow icon to match its state.
        view_plan.setOnClickListener(view -> {
            if (insuranceLayoutParent.getVisibility() == View.VISIBLE) {
                view_plan.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.prag_down_arrow), null);
                insuranceLayoutParent.setVisibility(View.GONE);
            } else {
                view_plan.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up_arrow), null);
                insuranceLayoutParent.setVisibility(View.VISIBLE);
            }
        });
        back_btn.setOnClickListener(view -> onBackPressed());
        // Credit status and already-checked info load last. Their results are only stored for the
        // verification dialogs.
        loadCibilStatus();
    }

    /**
     * hideLoading runs on destroy, pause and resume so that a loader shown by a callback does not
     * stay on screen across lifecycle changes.
     */
    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideLoading();
    }

    /**
     * Wires the insurance section. Booking type 1 always gets it. For other types, the section is
     * hidden and the method returns before any listener is set.
     */
    void setupInsurance() {
        // Trip length in milliseconds. 1296000000 ms is 15 days (15 × 24 × 3600 × 1000).
        long diff = dropOffCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis();
        if (bookingType != 1) {
            Log.e("BookingType:Checkoutscreen", "" + bookingType);
            // longer than 15 days, or insurance not allowed
            if (diff > 1296000000L || !PreferenceStore.getBoolean("INSURANCE_ALLOWED")) {
                Log.e("BookingType:Checkoutscreen", "View Gone");
                ins_view.setVisibility(View.GONE);
                return;
            }
        }
        // Ticking insurance adds its activity key to the fare request and refetches the fare.
        // Unticking removes the key and also clears the age confirmation, so a later tick asks for
        // it again.
        ins_checkbox.setOnCheckedChangeListener((compoundButton, b) -> {
            Log.e("onCheckedInsuraceChange", "" + insuranceActivityKey);
            if (b) {
                insurance_confirm.setVisibility(View.VISIBLE);
                totalInsAmount.setVisibility(View.VISIBLE);
                insuranceLayoutParent.setVisibility(View.VISIBLE);
                addAdditionalService(insuranceActivityKey);
            } else {
                insurance_confirm.setVisibility(View.GONE);
                totalInsAmount.setVisibility(View.GONE);
                ins_age_checkbox.setChecked(false);
                insuranceLayoutParent.setVisibility(View.GONE);
                removeAdditionalService(insuranceActivityKey);
            }
        });

        // The age confirmation opens the plan list and hides the error that the proceed button
        // shows when confirmation is missing.
        ins_age_checkbox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                insuranceLayoutParent.setVisibility(View.VISIBLE);
                ins_error.setVisibility(View.GONE);
            } else {
                insuranceLayoutParent.setVisibility(View.GONE);
            }
        });

        insuranceLayout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        insuranceLayout.setHasFixedSize(true);

        insuranceLayout.setAdapter(new InsuranceAdapter(InsuranceViewModel.getInsuranceList(), insuranceLayout.getWidth()));

        // The right arrow scrolls to the stored position, then advances it by two and wraps at 6.
        // Starting from 2 it visits 2, 4, 0, 2 and so on. The left arrow uses the same counter.
        scrollRecycler.setOnClickListener(view -> {
            insuranceLayout.smoothScrollToPosition(insuranceScrollPosition);
            insuranceScrollPosition = insuranceScrollPosition + 2;
            if (insuranceScrollPosition >= 6) {
                insuranceScrollPosition = 0;
            }
        });
        scrollRecyclerleft.setOnClickListener(view -> {
            insuranceLayout.smoothScrollToPosition(insuranceScrollPosition);
            insuranceScrollPosition = insuranceScrollPosition - 2;
            if (insuranceScrollPosition >= 6) {
                insuranceScrollPosition = 0;
            }
        });

        // Joins the lead text, the underlined blue terms label and the closing text into one line.
        // Tapping that line opens the terms page through onViewClicked.
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();

            SpannableString blueSpannable = new SpannableString(getString(R.string.insurance_age_text_s));
            blueSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.purple_color)), 0, blueSpannable.length(), 0);
            builder.append(blueSpannable + " ");

            blueSpannable = new SpannableString(getString(R.string.terms_conditions));
            blueSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue_text_color)), 0, blueSpannable.length(), 0);
            blueSpannable.setSpan(new UnderlineSpan(), 0, blueSpannable.length(), 0);
            builder.append(blueSpannable);

            blueSpannable = new SpannableString(getString(R.string.insurance_age_text_e));
            blueSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.purple_color)), 0, blueSpannable.length(), 0);
            builder.append(" " + blueSpannable);

            termAndConditionText.setText(builder, TextView.BufferType.SPANNABLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the api_key.txt asset line by line and logs only the length of each line. A missing
     * asset or read error is ignored, and the reader is closed in the finally block.
     */
    private void printApiKeyFile() {
        BufferedReader is = null;
        try {
            is = new BufferedReader(new InputStreamReader(getAssets().open("api_key.txt"), "UTF-8"));
            String line;
            while ((line = is.readLine()) != null) {
                Log.e("babykobase", "api_key.txt line read, length " + line.length());
            }
        } catch (IOException e) {

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {

                }
            }
        }
    }

    void setupSubscription() {
    }

    /**
     * Finds the rate-basis type for a tenure and redraws the fare with that type's price. Each
     * package type's tenureMonth is 'min,max' and is checked in list order, and the first match
     * wins. 'czc' is kept when none matches. For example, months 4 checked against '1,3' and then
     * '4,6' picks the second type. A value without a comma throws.
     */
    private void updateCiazPrice(Integer months) {
        Log.e("gehundaughter", "" + months);
        String package_time = "czc";
        for (int x = 0; x < cityData.getCiazPackageTypes().size(); x++) {
            String[] tenuresMonthArr = cityData.getCiazPackageTypes().get(x).getTenureMonth().split(",");
            Boolean endsWithPlus = Boolean.FALSE;
            // A '+' in the upper part means only the lower bound is checked, so '6,6+' matches any
            // tenure of 6 or more.
            if (tenuresMonthArr[1].contains("+")) {
                endsWithPlus = Boolean.TRUE;
            }
            if (endsWithPlus) {
                if (months >= Integer.parseInt(tenuresMonthArr[0])) {
                    package_time = cityData.getCiazPackageTypes().get(x).getRateBasicType();
                    break;
                }
            } else {
                if (months >= Integer.parseInt(tenuresMonthArr[0]) && months <= Integer.parseInt(tenuresMonthArr[1])) {
                    package_time = cityData.getCiazPackageTypes().get(x).getRateBasicType();
                    break;
                }
            }
        }
        Log.e("khabbriapp", ciazPricings + " -- " + package_time + " -- " + String.valueOf(ciazPricings.get(package_time)));

        // The price found is passed as a string override that replaces the value of the first fare
        // breakup row.
        showFareDetails(fareDetailResponse, String.valueOf(ciazPricings.get(package_time.toLowerCase())));
    }

    /**
     * Activity key of the insurance service. It is 0 until onCreate sets it from the preferred
     * option, and add/remove compare against it.
     */
    Integer insuranceActivityKey = 0;

    @Override
    public void handleBack() {
        finish();
    }

    /**
     * Re-enables the proceed button so the user can try again after an error.
     */
    @Override
    public void showError(String message) {
        enableProceedButton();
        super.showError(message);
    }

    /**
     * Accessory load failure. It records an analytics event unless the message mentions
     * 'internet', and shows nothing to the user.
     */
    @Override
    public void showFailure(String message) {
        if (!isFinishing()) {
            try {
                if (!message.contains("internet")) {
                    Bundle utmParam = new Bundle();
                    utmParam.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
                    utmParam.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());
                    UserSessionHelper.populateUserBundle(utmParam, "ADD_ACCESSORIES_FAILURE");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plain error dialog, skipped while the activity is finishing. Success and coupon messages
     * reuse it as well.
     */
    @Override
    public void showLoadError(String message) {
        if (!isFinishing()) {
            AlertHelper.showSingleButtonDialog(getString(R.string.error),
                    message, this);
        }
    }

    /**
     * No deal for these dates: the coupon screen opens with empty lists, so a code can still be typed.
     */
    @Override
    public void showEmptyState() {
        showDeals(new ArrayList<>(), new ArrayList<>());
    }

    @Override
    public void showSuccessMessage(String message) {
        showLoadError(message);
    }

    @Override
    public void showCouponError(String message) {
        showLoadError(message);
    }

    /**
     * Login failure. It records the INTERNAL_LOGIN_FAILURE event (except for 'internet' messages)
     * and then shows the base error.
     */
    public void showLoginFailure(String message) {
        if (!isFinishing()) {
            try {
                if (!message.contains("internet")) {
                    Bundle utmParam = new Bundle();
                    utmParam.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
                    utmParam.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());
                    utmParam.putString("SCREEN_NAME", "Checkout 1");
                    UserSessionHelper.populateUserBundle(utmParam, "INTERNAL_LOGIN_FAILURE");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.showError(message);
        }
    }

    /**
     * Any message containing 'session', in any case, is treated as an expired session. It triggers
     * a silent re-login with stored credentials instead of a dialog.
     */
    @Override
    public void showNotice(String message) {
        if (!isFinishing()) {
            if (!message.toLowerCase().contains("invalid session")
                    && !message.toLowerCase().contains("session")) {
                AlertHelper.showSingleButtonDialog(getString(R.string.error),
                        message, this);
            } else {
                openLogin();
            }
        }
    }

    /**
     * Creates and shows a new modal spinner on every call. It returns null when the activity is
     * destroyed or creation throws, and callers hand the result back to setProgressBar to dismiss
     * it.
     */
    @Override
    public ProgressBarHud getProgressBar() {
        try {
            if (!isDestroyed()) {
                return ProgressBarHud.create(this)
                        .setStyle(ProgressBarHud.Style.SPIN_INDETERMINATE)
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

    /**
     * Dismisses the HUD only when it is still showing and only while the activity is alive.
     */
    @Override
    public void setProgressBar(ProgressBarHud hud) {
        try {
            if (!isDestroyed() && hud != null && hud.isShowing()) {
                hud.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fare load failure. It sends an analytics event unless the message concerns connectivity,
     * then shows an error dialog.
     */
    @Override
    public void showWarning(String message) {
        if (!isFinishing()) {
            try {
                if (!message.contains("internet")) {
                    Bundle utmParam = new Bundle();
                    utmParam.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
                    utmParam.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());
                    UserSessionHelper.populateUserBundle(utmParam, "FARE_DETAIL_API_FAILURE");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            AlertHelper.showSingleButtonDialog(getString(R.string.error),
                    message, this);
        }
    }

    /**
     * Location load failure. It clears branchesLoaded so that no other callback can enable the
     * proceed button until branches load again.
     */
    @Override
    public void showInfoMessage(String message) {
        branchesLoaded = false;
        if (!isFinishing()) {
            try {
                if (!message.contains("internet")) {
                    Bundle utmParam = new Bundle();
                    utmParam.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
                    utmParam.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());
                    UserSessionHelper.populateUserBundle(utmParam, "LOCATION_API_FAILURE");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AlertHelper.showSingleButtonDialog(getString(R.string.error),
                    message, this);
        }
    }

    /**
     * Logs the user out first, then reports through the login-failure path, which shows the
     * message.
     */
    @Override
    public void showBookingError(String message) {
        AppUtils.logout(this);
        showLoginFailure(message);
    }

    /**
     * User session failure after the booking was created. The analytics step has its own try
     * because bookingResponse or createBookingRequest may be missing. The button is re-enabled and
     * the dialog shows either way.
     */
    @Override
    public void showPaymentFailure(String message) {
        enableProceedButton();
        try {
            if (!message.contains("internet")) {
                Bundle utmParam = new Bundle();
                utmParam.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
                utmParam.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());
                utmParam.putString("BOOKING_ID", String.valueOf(bookingResponse.getId()));
                utmParam.putString("BOOKING_AMOUNT", String.valueOf(createBookingRequest.getTotalAmt()));
                UserSessionHelper.populateUserBundle(utmParam, "USER_SESSION_FAILURE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AlertHelper.showSingleButtonDialog(getString(R.string.error), message, this);
    }

    /**
     * Booking creation failure. The snackbar's retry action resends the stored
     * createBookingRequest through retryBooking.
     */
    @Override
    public void showOrderError(String message) {
        enableProceedButton();
        try {
            if (!message.contains("internet")) {
                Bundle utmParam = new Bundle();
                utmParam.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
                utmParam.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());
                UserSessionHelper.populateUserBundle(utmParam, "CREATE_BOOKING_FAILURE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        showSnackbarWithAction(message,
                getString(R.string.retry),
                this::retryBooking);
    }

    /**
     * Result of the remove-coupon action. The arguments are not read. The coupon title, label,
     * price and buttons are reset, the coupon key is set to 0, and the fare is fetched again
     * without a discount.
     */
    @Override
    public void showCouponResult(String code, CouponCodeResponse response, int discountId, boolean isJpMilesApply) {
        AppState.getInstance().setTitle("");
        mApplyCouponCodeLabel.setText(getString(R.string.apply_discount_coupon));
        tvCouponPrice.setText("");
        tvSuccessText.setVisibility(View.GONE);
        tvRemoveCoupenbtn.setVisibility(View.GONE);
        if (fareDetailRequest != null) {
            fareDetailRequest.setCouponKey(0);
        }
        refreshFareDetail();
    }

    /**
     * Sub-location results. Messages are stored by key and the string keys are parsed to integers
     * (a non-numeric key throws); then the branch list is fetched. Branches are therefore
     * requested only after sub-locations are known, which the filter in showBranchLocations relies
     * on.
     */
    @Override
    public void showSubLocations(ArrayList<SubLocationModel> branches, ArrayList<String> subLocations) {
        if (!isFinishing()) {
            for (SubLocationModel branchModel : branches) {
                subLocationMessages.put(branchModel.getKey(), branchModel.getMessage());
            }
            for (int y = 0; y < subLocations.size(); y++) {
                subLocationKeys.add(Integer.parseInt(subLocations.get(y)));
            }
            fetchSubLocations(subLocationMessages);
        }
    }

    /**
     * Stores the fare, marks it loaded and redraws it with no price override, enabling the button
     * when branches and accessories are also loaded. In subscription mode it redraws again with
     * the price for the selected tenure, or for 1 month when none is selected.
     */
    @Override
    public void showFareDetails(FareDetailResponse response) {
        try {
            if (response != null) {
                fareDetailResponse = response;
                fareLoaded = true;
                showFareDetails(response, "");

                if (fareLoaded && branchesLoaded && accessoriesLoaded && mProceedBtn != null) {
                    mProceedBtn.setEnabled(true);
                }
            }
            if (isSubscription) {
                updateCiazPrice(selectedTenure != null ? selectedTenure.getMonths() : 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the checkout analytics event and saves the same values to preferences. VEHICLE_DETAILS
     * is a colon-separated string used only when it has exactly 7 fields: fields 0 and 1 fill the
     * two vehicle slots after the city and dates, and fields 2 to 6 fill the later slots.
     * Otherwise those slots are sent blank. fareDetailRequest must already be set.
     */
    public void sendSearchEvent() {
        int selectedFilter = PreferenceStore.getInt("USER_PREFERRED_OPTION", 0);
        // Preferred option 0 is labelled self drive; any other value is labelled subscription.
        String offerName = (selectedFilter == 0) ? "Self drive" : "Subscription";
        String vehicaleDeatils = PreferenceStore.getString("VEHICLE_DETAILS");
        boolean isVehicleSelected = vehicaleDeatils.split(":").length == 7;
        EventRequest request = new EventRequest(offerName,
                "" + PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1),
                "CheckoutOne", "",
                PreferenceStore.getString("SELECTED_USER_CITY_NAME"),
                isVehicleSelected ? vehicaleDeatils.split(":")[0] : "",
                PreferenceStore.getString("PICKUP_DATETIME"),
                PreferenceStore.getString("DROPOFF_DATETIME"),
                isVehicleSelected ? vehicaleDeatils.split(":")[1] : "",
                EdtpickupLocation.getText().toString().trim(),
                EdtdropOffLocation.getText().toString().trim(),
                fareDetailRequest.getAdditionalService(),
                couponCode,
                mJpMilesEt.getText().toString().trim(),
                isVehicleSelected ? vehicaleDeatils.split(":")[2] : "",
                isVehicleSelected ? vehicaleDeatils.split(":")[3] : "",
                isVehicleSelected ? vehicaleDeatils.split(":")[4] : "",
                isVehicleSelected ? vehicaleDeatils.split(":")[5] : "",
                isVehicleSelected ? vehicaleDeatils.split(":")[6] : "",
                "", PreferenceStore.getString("EVENT_REFRENCE_ID"));

        // Saves the chosen locations, coupon, accessories and loyalty number under fixed
        // preference keys for later screens.
        PreferenceStore.setString("PICKUP_LOC", EdtpickupLocation.getText().toString().trim());
        PreferenceStore.setString("DROP_LOC", EdtdropOffLocation.getText().toString().trim());
        PreferenceStore.setString("COUPEN_CODE", couponCode);
        PreferenceStore.setString("ACCESSORIES", fareDetailRequest.getAdditionalService());
        PreferenceStore.setString("INTERMILE_MEMBERSHP", mJpMilesEt.getText().toString().trim());

        eventPresenter.sendEvent(request);
    }

    @Override
    public void onSuccess(String message) {
        Log.d("Event", "Success");
    }

    @Override
    public void onError() {
        Log.d("Event", "Failure");
    }

    /**
     * Status check answered with an order id on this path. The response is attached to the order
     * and serialised into the log, and the payment is treated as failed.
     */
    @Override
    public void showJusPayStatusWithId(String orderId, JusPayPaymentStatusResponse response) {
        try {
            response.setResponse(orderCreationResponse);
            String resp = JsonUtils.toJson(response);
            paymentInfoRequest.setPaymentRes(resp);
            onPaymentFailed();
            hideLoading();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Payment reported as successful. When online, the order is attached and logged, then the
     * payment info is saved with the order id as reference. Offline, a retry dialog calls this
     * method again with the same response, and cancel does nothing.
     */
    @Override
    public void showJusPayStatus(JusPayPaymentStatusResponse response) {
        try {
            hideLoading();
            if (NetworkUtils.isConnected(this)) {
                response.setResponse(orderCreationResponse);
                String resp = JsonUtils.toJson(response);
                paymentInfoRequest.setPaymentRes(resp);
                sendPaymentSuccess(response.getOrderId(), response.getAmount());
                paymentMethodType = response.getPaymentMethodType();
            } else {
                AlertHelper.showDialogWithButtonText("Alert", getString(R.string.no_connection) + " Please try again.", "Retry", this, false, new ConfirmationListener() {
                    @Override
                    public void onConfirm() {
                        showJusPayStatus(response);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-success status. A status containing 'pending', in any case, leads to the pending screen;
     * anything else leads to the failure screen.
     */
    @Override
    public void showJusPayResult(JusPayPaymentStatusResponse response) {
        try {
            hideLoading();
            response.setResponse(orderCreationResponse);
            String resp = JsonUtils.toJson(response);
            paymentInfoRequest.setPaymentRes(resp);
            if (!TextUtils.isEmpty(response.getStatus()) && response.getStatus().toLowerCase().contains("pending")) {
                onPaymentPending();
                return;
            }
            onPaymentFailed();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saving the payment info failed. The log gets the save request and booking response, a
     * SAVE_PAYMENT_INFO_FAILURE event is sent unless orderId mentions 'internet', and the failure
     * screen opens.
     */
    @Override
    public void showBookingCreatedForOrder(String orderId, CreateBookingApiResponse response, SavePaymentInfoRequest savePaymentInfoRequest) {
        hideLoading();
        Log.e("paymentReq", "is failing bro");

        paymentInfoRequest.setSavePaymentInfoRequest(buildSavePaymentRequest(savePaymentInfoRequest, response));
        try {
            if (!orderId.contains("internet")) {
                Bundle utmParam = new Bundle();
                utmParam.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
                utmParam.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());
                utmParam.putString("BOOKING_ID", String.valueOf(bookingResponse.getId()));
                utmParam.putString("BOOKING_AMOUNT", String.valueOf(createBookingRequest.getTotalAmt()));
                UserSessionHelper.populateUserBundle(utmParam, "SAVE_PAYMENT_INFO_FAILURE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onPaymentFailed();
    }

    /**
     * Builds the accessory list and the insurance label. Both insurance keys are skipped because
     * the insurance checkbox handles them. For booking type 0, key 11943 is written into the fare
     * request and the fare is fetched again. Other items are listed unless their description
     * contains the travel protection title.
     */
    @Override
    public void showAdditionalActivities(ArrayList<AdditionalActivity> activities) {
        if (!isFinishing()) {
            try {
                ArrayList<AdditionalActivity> accessories = new ArrayList<>();

                for (AdditionalActivity activity : activities) {

                    if (activity.getActivityKey().equals(Integer.parseInt("11763")) || activity.getActivityKey().equals(Integer.parseInt("11863"))) {
                        continue;
                    } else if (activity.getActivityKey().equals(Integer.parseInt("11943")) && searchBookingModel.getBookingType() == 0) {
                        // setAdditionalService replaces the whole list rather than appending, so
                        // this entry overwrites any keys already chosen.
                        fareDetailRequest.setAdditionalService(String.valueOf(activity.getActivityKey()));
                        refreshFareDetail();
                    } else {
                        if (!activity.getActivityDescription().contains(AppConstants.travelProtectionTitle)) {
                            accessories.add(activity);
                        }
                    }
                }
                Log.e("ssksfdskks", new Gson().toJson(accessories));
                // Marked loaded before the adapter is set, so the enable check at the end of this
                // method sees it.
                accessoriesLoaded = true;
                AccessoriesRecyclerViewAdapter accessoriesRecyclerViewAdapter = new AccessoriesRecyclerViewAdapter(this, accessories, this);

                if (mCheckBoxGroupLayout != null) {
                    // A one-column grid, so the accessories stack vertically.
                    mCheckBoxGroupLayout.setLayoutManager(new GridLayoutManager(this, 1));
                    mCheckBoxGroupLayout.setAdapter(accessoriesRecyclerViewAdapter);
                }

                // Finds the insurance activity for the current preferred option. When its
                // description contains the travel protection title, the checkbox is renamed; the
                // loop stops at the first matching key whether or not it renames.
                for (AdditionalActivity activity : activities) {
                    if (PreferenceStore.getInt("USER_PREFERRED_OPTION", 0) == 0) {
                        if (activity.getActivityKey().equals(Integer.parseInt("11763"))) {
                            if (activity.getActivityDescription().contains(AppConstants.travelProtectionTitle)) {
                                ins_checkbox.setText(AppConstants.tripProtectionTitle);
                            }
                            break;
                        }
                    } else {
                        if (activity.getActivityKey().equals(Integer.parseInt("11863"))) {
                            if (activity.getActivityDescription().contains(AppConstants.travelProtectionTitle)) {
                                ins_checkbox.setText(AppConstants.tripProtectionTitle);
                            }
                            break;
                        }
                    }
                }

                if (fareLoaded && branchesLoaded && accessoriesLoaded && mProceedBtn != null) {
                    mProceedBtn.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 'Agree' closes all three verification dialogs and ignores dismiss errors. Other statuses do
     * nothing.
     */
    @Override
    public void showCheckoutMessage(String status) {
        switch (status) {
            case "Agree":
                try {
                    if (personalDetailsDialog != null) {
                        personalDetailsDialog.dismiss();
                    }
                    if (documentDialog != null) {
                        documentDialog.dismiss();
                    }
                    if (addressDialog != null) {
                        addressDialog.dismiss();
                    }
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Payment info saved. The log is completed as bookingstep5 with the device id and attribution,
     * uploaded, and followed by the tracking log and the success event. The stored UTM is then
     * cleared and the result screen opens with status 3 and the booking details. bookingModelInfo
     * and bookingResponse must be set.
     */
    @Override
    @SuppressLint("HardwareIds")
    public void showBookingCreated(CreateBookingApiResponse response, SavePaymentInfoRequest savePaymentInfoRequest) {
        hideLoading();
        paymentInfoRequest.setRequestType("response");
        paymentInfoRequest.setApplied_coupon_code(DefaultValues.empty);
        paymentInfoRequest.setType("bookingstep5");
        paymentInfoRequest.setSavePaymentInfoRequest(buildSavePaymentRequest(savePaymentInfoRequest, response));

        String appUtmSource = PreferenceStore.getString("UTM");
        if (!TextUtils.isEmpty(appUtmSource)) {
            paymentInfoRequest.setAppUtmSource(appUtmSource);
        }
        paymentInfoRequest.setDeviceType("A");
        paymentInfoRequest.setUniquedeviceId(Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID));

        // Attribution order: a UTM source held by the application marks the session Active;
        // otherwise one stored in preferences marks it Passive; with neither, all four fields are
        // blank. sendOrderCreation applies the same rule.
        if (ElnoZoApplication.getUtmSource() != null && !ElnoZoApplication.getUtmSource().isEmpty()) {
            paymentInfoRequest.setSession_type("Active");
            paymentInfoRequest.setUtm_source(ElnoZoApplication.getUtmSource());
            paymentInfoRequest.setUtm_medium(ElnoZoApplication.getUtmMedium());
            paymentInfoRequest.setUtm_campaign(ElnoZoApplication.getUtmCampaign());
        } else if (!PreferenceStore.getString("UTM_SOURCE").isEmpty()) {
            paymentInfoRequest.setSession_type("Passive");
            paymentInfoRequest.setUtm_source(PreferenceStore.getString("UTM_SOURCE"));
            paymentInfoRequest.setUtm_medium(PreferenceStore.getString("UTM_MEDIUM"));
            paymentInfoRequest.setUtm_campaign(PreferenceStore.getString("UTM_COMPAIGN"));
        } else {
            paymentInfoRequest.setSession_type("");
            paymentInfoRequest.setUtm_source("");
            paymentInfoRequest.setUtm_medium("");
            paymentInfoRequest.setUtm_campaign("");
        }

        uploadPaymentInfo();
        notifyBookingCode(response.getCode());
        try {
            Bundle utmParam = new Bundle();
            utmParam.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
            utmParam.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());
            utmParam.putString("BOOKING_ID", String.valueOf(bookingResponse.getId()));
            utmParam.putString("BOOKING_AMOUNT", String.valueOf(createBookingRequest.getTotalAmt()));
            UserSessionHelper.populateUserBundle(utmParam, "SAVE_PAYMENT_INFO_SUCCESS");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing UTM keeps a later booking from reusing this attribution.
        PreferenceStore.setString("UTM", "");
        Intent intent = new Intent(this, PaymentSuccessOrFailedScreen.class);
        intent.putExtra("PAYMENT_STATUS", 3);
        intent.putExtra("CREATE_BOOKING_REQUEST", createBookingRequest);
        bookingResponse.setMobileSMS(response.getMobileSMS());
        intent.putExtra("payment_type", paymentMethodType);
        intent.putExtra("BOOKING_TYPE", bookingModelInfo.getBookingType());
        intent.putExtra("TENURE_MONTH", bookingModelInfo.getTenure());
        intent.putExtra("CREATE_BOOKING_RESPONSE", bookingResponse);
        intent.putExtra("PAYMENT_AMT", savePaymentInfoRequest.getAmountTotal());
        intent.putExtra("ORDER_ID", String.valueOf(bookingResponse.getId()));
        startActivity(intent);
    }

    /**
     * Filters the branch lists by sub-location keys. Booking type 0 drops branches whose key is a
     * sub-location, while other types keep only those. Headers are always kept so grouping
     * survives. For example, keys [5] with items H, 5, 6 give H, 6 for type 0 and H, 5 otherwise.
     */
    @Override
    public void showBranchLocations(List<BranchesPickupLocationList> branchesPickupLocationList, List<BranchesDropupLocationList> branchesDropupLocationList) {
        if (!isFinishing()) {
            try {
                branchesLoaded = true;
                Log.e("sublocationapiout", new Gson().toJson(subLocationKeys));
                Log.e("pckupdropdata", new Gson().toJson(branchesPickupLocationList));

                ArrayList<BranchesPickupLocationList> pickUpLocationsL = new ArrayList<>();
                ArrayList<BranchesDropupLocationList> dropOffLocationsL = new ArrayList<>();
                // Nothing is kept unless sub-location keys are known or the booking is type 0.
                // With no keys and another type both lists stay empty, and the picker buttons do
                // nothing.
                if (!subLocationKeys.isEmpty() || bookingType == 0) {
                    if (bookingType == 0) {
                        Log.e("isDriveType", "SelfDrive");
                        for (int y = 0; y < branchesDropupLocationList.size(); y++) {
                            if (!branchesDropupLocationList.get(y).isHeader()) {
                                if (!subLocationKeys.contains(branchesDropupLocationList.get(y).getLocationKey())) {
                                    dropOffLocationsL.add(branchesDropupLocationList.get(y));
                                }
                            } else {
                                dropOffLocationsL.add(branchesDropupLocationList.get(y));
                            }
                        }
                        for (int z = 0; z < branchesPickupLocationList.size(); z++) {
                            if (!branchesPickupLocationList.get(z).isHeader()) {
                                if (!subLocationKeys.contains(branchesPickupLocationList.get(z).getLocationKey())) {
                                    pickUpLocationsL.add(branchesPickupLocationList.get(z));
                                }
                            } else {
                                pickUpLocationsL.add(branchesPickupLocationList.get(z));
                            }
                        }

                    } else {
                        Log.e("isDriveType", "Subscription");
                        for (int y = 0; y < branchesDropupLocationList.size(); y++) {
                            if (!branchesDropupLocationList.get(y).isHeader()) {
                                if (subLocationKeys.contains(branchesDropupLocationList.get(y).getLocationKey())) {
                                    dropOffLocationsL.add(branchesDropupLocationList.get(y));
                                }
                            } else {
                                dropOffLocationsL.add(branchesDropupLocationList.get(y));
                            }
                        }
                        for (int z = 0; z < branchesPickupLocationList.size(); z++) {
                            if (!branchesPickupLocationList.get(z).isHeader()) {
                                if (subLocationKeys.contains(branchesPickupLocationList.get(z).getLocationKey())) {
                                    pickUpLocationsL.add(branchesPickupLocationList.get(z));
                                }
                            } else {
                                pickUpLocationsL.add(branchesPickupLocationList.get(z));
                            }
                        }

                    }
                }

                // The filtered lists replace the fields as a whole, so the pickers always read the
                // latest result.
                pickUpLocations = pickUpLocationsL;
                dropOffLocations = dropOffLocationsL;
                // Branches were just marked loaded, so only the other two flags need checking.
                if (fareLoaded && accessoriesLoaded) {
                    mProceedBtn.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the credit result. When its modified time differs from CIBIL_DATE it sets
     * CIBIL_UPDATED and stores the new time. For example, stored 100 and response 200 set the flag
     * and store 200, and a later response of 200 clears it.
     */
    @Override
    public void showCibilResult(CibilResponse cibilResponse) {
        if (cibilResponse != null) {
            this.cibilResponse = cibilResponse;
            if (PreferenceStore.getLong("CIBIL_DATE") != cibilResponse.getModified()) {
                PreferenceStore.setBoolean("CIBIL_UPDATED", true);
                PreferenceStore.setLong("CIBIL_DATE", cibilResponse.getModified());
            } else {
                PreferenceStore.setBoolean("CIBIL_UPDATED", false);
            }
        }
    }

    @Override
    public void showAlreadyChecked(AlreadyCheckedInfoResponse response) {
        if (response != null) {
            this.alreadyCheckedInfo = response;
        }
    }

    @Override
    public void showCibilSubmitted(CibilSubmitResponse response) {
        PreferenceStore.setBoolean("CIBIL_UPDATED", true);
    }

    /**
     * Moves through the verification dialogs in order. personalDetails opens the document dialog.
     * Document adds booking type, tenure and total, then opens the address dialog. address stores
     * the model and opens the summary and terms. Agree records consents and the credit report
     * before fetching the payment customer. summaryModel must exist before the Document stage.
     */
    @Override
    public void showEVerification(String stage, EVerificationModel response) {
        switch (stage) {
            case "personalDetails":
                showDocumentDialog(response);
                break;
            case "Document":
                response.setBookingType(searchBookingModel.getBookingType());
                response.setTenure(bookingModelInfo.getTenure());
                response.setTotalAmount(summaryModel.getTotalPayableAmount());
                showAddressDialog(response);
                break;
            case "address":
                if (response != null) {
                    this.eVerificationModel = response;
                }
                openSummaryScreen();
                break;
            case "Agree":
                if (response != null) {
                    if (response.getExperianResponse() != null) {
                        experianResponse = response.getExperianResponse();
                    }
                    tncConsent = response.getTncConsent();
                    subsConsent = response.getSubsConsent();
                    whatsappConsent = response.getWhatsappConsent();
                }
                requestJuspayCustomer();
                break;
            default:
                break;
        }
    }

    /**
     * User info after a re-login. A status of 'b', in any case, starts the blacklist flow.
     * Otherwise the session is saved, the loyalty number and tenure are copied into the fare
     * state, and the token check runs again. Missing fare state restarts to the main screen first.
     */
    @Override
    public void showUserInfo(UserInfoResponse response) {
        if (response != null) {
            if (!TextUtils.isEmpty(response.getStatus()) && response.getStatus().equalsIgnoreCase("b")) {
                showBlacklistError();
            } else {
                PreferenceStore.setBoolean("IS_ALREADY_LOGIN", true);
                AppUtils.saveUserSession(response.getSecurityToken(), response.getMobileNo(),
                        response.getUserName() + " " + response.getUserCode(), response.getEmail(),
                        response.getUserKey(), response);
                if (fareDetailRequest != null && fareDetailResponse != null && pickupLocationBtn != null
                        && dropOffLocationBtn != null) {
                    // The number is kept only when it is non-empty, passes both checks and was
                    // accepted by applyJpMiles.
                    if (TextUtils.isEmpty(jpMilesNumber) || isJpMilesInvalid() || !jpMilesValid) {
                        jpMilesNumber = "";
                    }
                    int tenure = selectedTenure != null ? selectedTenure.getMonths() : 1;
                    fareDetailResponse.setJpMiles(jpMilesNumber);
                    searchBookingModel.setTenure(tenure);
                } else {
                    restartToMain(false);
                }
                verifySecurityToken();
            }
        }
    }

    /**
     * User info before submit. A blacklisted user is stopped. Otherwise, when the fare is loaded
     * and both locations are filled, the loyalty number and tenure are set and the stored user
     * info updated before submitLocations. Any failed condition restarts to the main screen.
     */
    @Override
    public void showUserInfoLoaded(UserInfoResponse response) {
        if (response != null) {
            if (!TextUtils.isEmpty(response.getStatus()) && response.getStatus().equalsIgnoreCase("b")) {
                showBlacklistError();
            } else {
                int tenure = selectedTenure != null ? selectedTenure.getMonths() : 1;
                if (fareDetailRequest != null && fareDetailResponse != null && !isFinishing() && validateLocations()
                        && pickupLocationBtn != null && dropOffLocationBtn != null) {
                    if (TextUtils.isEmpty(jpMilesNumber) || isJpMilesInvalid() || !jpMilesValid) {
                        jpMilesNumber = "";
                    }
                    // For ciaz subscriptions the first charge's base amount is replaced by the
                    // displayed fare subtotal, so the booking and the summary carry the
                    // tenure-based price.
                    if (bookingType == 1 && cityData.getCiazSubsAvalible()
                            && searchBookingModel.getRateBasis().toLowerCase().contains("czc")) {
                        fareDetailResponse.getChargesDetailInfo().get(0).setBaseAmount(fareSubtotal);
                    }
                    fareDetailResponse.setJpMiles(jpMilesNumber);
                    searchBookingModel.setTenure(tenure);
                    AppUtils.updateUserInfo(response.getUserName() + " " + response.getUserCode(), response,
                            response.getUserKey());
                    submitLocations();
                } else {
                    restartToMain(false);
                }
            }
        }
    }

    /**
     * Stores fresh deal lists and opens the coupon screen with the list for the current booking
     * type. The coupon request must build first, which needs a loaded fare. The result returns to
     * onActivityResult under request code 1037.
     */
    @Override
    public void showDeals(ArrayList<DealModel> coupons, ArrayList<DealModel> subscriptionCoupons) {
        if (!isFinishing()) {
            try {
                couponDeals = new ArrayList<>();
                subscriptionCouponDeals = new ArrayList<>();
                dealList = new ArrayList<>();
                couponDeals.addAll(coupons);
                subscriptionCouponDeals.addAll(subscriptionCoupons);
                CouponCodeRequest request = buildCouponRequest();
                if (request == null) {
                    showSnackbar(getString(R.string.genric_error));
                    return;
                }
                Intent intent = new Intent(this, CouponCodeScreen.class);
                if (bookingType == 0) {
                    intent.putExtra("COUPON_LIST", couponDeals);
                } else {
                    intent.putExtra("COUPON_LIST", subscriptionCouponDeals);
                }
                intent.putExtra("DEAL_LIST", dealList);
                intent.putExtra("COUPON_CODE_REQUEST", request);
                startActivityForResult(intent, 1037);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The payment customer exists. Logs bookingstep2 and opens the personal details dialog that
     * starts verification.
     */
    @Override
    public void showPaymentSaved(String pickUpLocation, String dropOffLocation) {
        logBookingStep("bookingstep2");
        showPersonalDetails();
    }

    /**
     * Order created. The log is uploaded, the order kept for later status responses and the
     * payment options opened, then the spinner passed in is dismissed.
     */
    @Override
    public void showOrderSuccess(OrderCreationResponse response, ProgressBarHud hud) {
        uploadPaymentInfo();
        this.orderCreationResponse = response;
        openPaymentOptions(response);
        if (hud != null) {
            setProgressBar(hud);
        }
    }

    /**
     * Order creation failed. The order response is still logged, the spinner dismissed and the
     * message shown, and the button is re-enabled for another try.
     */
    @Override
    public void showOrderCreated(String message, OrderCreationResponse response, ProgressBarHud hud) {
        enableProceedButton();
        try {
            JusPayPaymentStatusResponse statusResponse = new JusPayPaymentStatusResponse();
            statusResponse.setResponse(response);
            paymentInfoRequest.setPaymentRes(JsonUtils.toJson(statusResponse));
        } catch (Exception e) {
            e.printStackTrace();
        }
        uploadPaymentInfo();
        if (hud != null) {
            setProgressBar(hud);
        }
        AlertHelper.showSingleButtonDialog(getString(R.string.error), message, this);
    }

    /**
     * Booking created. Sends the success event, keeps the booking and asks for a user session with
     * reset 0. The USER_SESSION events in showBookingResult and showPaymentFailure mark the two
     * outcomes.
     */
    @Override
    public void showBookingSuccess(CreateBookingApiResponse response) {
        try {
            Bundle utmParam = new Bundle();
            utmParam.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
            utmParam.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());
            utmParam.putString("BOOKING_ID", String.valueOf(response.getId()));
            utmParam.putString("BOOKING_AMOUNT", String.valueOf(createBookingRequest.getTotalAmt()));
            UserSessionHelper.populateUserBundle(utmParam, "CREATE_BOOKING_SUCCESS");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.bookingResponse = response;
        UserSessionApiRequest request = new UserSessionApiRequest();
        request.setBookingID(response.getId());
        request.setIsResetSession(0);
        if (checkoutPresenter != null && !isFinishing()) {
            checkoutPresenter.requestUserSession(request, response);
        }
    }

    /**
     * Session ready. When online the order is created; offline only a dialog shows and the flow
     * stops there.
     */
    @Override
    public void showBookingResult(CreateBookingApiResponse response) {
        if (NetworkUtils.isConnected(this)) {
            this.bookingResponse = response;
            Bundle utmParam = new Bundle();
            utmParam.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
            utmParam.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());
            utmParam.putString("BOOKING_ID", String.valueOf(this.bookingResponse.getId()));
            utmParam.putString("BOOKING_AMOUNT", String.valueOf(createBookingRequest.getTotalAmt()));
            UserSessionHelper.populateUserBundle(utmParam, "USER_SESSION_SUCCESS");
            sendOrderCreation(response);
        } else {
            AlertHelper.showSingleButtonDialog("Alert", getString(R.string.no_connection), this);
        }
    }

    /**
     * Presenter signal that continues the flow into createBooking.
     */
    @Override
    public void onSuccess2() {
        createBooking();
    }

    @Override
    public void showAadharValidated(ValidAdharResponse validateAadharResponse, String otpRefCode) {

    }

    public void onAadhaarError(String message) {

    }

    @Override
    public void showVerificationStarted() {

    }

    @Override
    public void showAadharOtpSent(SendAdharOTPResponse sendAdharOTPResponse, String code) {

    }

    @Override
    public void showDrivingLicenseValidated(ValidDLResponse validDLResponse, String message) {

    }

    @Override
    public void showAadharVerified(ValidAdharResponse validAdharResponse, String otpReferenceCode) {

    }

    @Override
    public void showCibilCompleted() {

    }

    @Override
    public void showAadharError(String message) {

    }

    @Override
    public void showAadharStarted() {

    }

    @Override
    public void showAmlGenerated(GenerateAmlResponse response) {

    }

    @Override
    public void showCibilStarted() {

    }

    @Override
    public void showVerificationError(String message) {

    }

    @Override
    public void showCouponApplied(CouponCodeResponse couponCodeResponse, int id, boolean isFromCoupon) {

    }

    @Override
    public void showPanValidated(ValidPanResponse validPanResponse, String orderId) {

    }

    @Override
    public void showCibilError(String message) {

    }

    public void onSessionExpired() {

    }

    public void onAmlError(String message) {

    }

    public void disableProceedButton() {
        Button mProceedBtn = this.mProceedBtn;
        if (mProceedBtn != null) {
            mProceedBtn.setEnabled(false);
        }
    }

    public void enableProceedButton() {
        Button mProceedBtn = this.mProceedBtn;
        if (mProceedBtn != null) {
            mProceedBtn.setEnabled(true);
        }
    }

    /**
     * Fills the header with the dates and times, car name, city, car image and group name. The
     * image load shows a tinted spinner that both Glide callbacks hide. Returning false lets Glide
     * still place the image or the error on the target.
     */
    private void showBookingSummary() {
        String pickupDate = dateFormat.format(pickUpCalendar.getTime());
        String dropOffDate = dateFormat.format(dropOffCalendar.getTime());

        String pickUpTime = timeFormat.format(pickUpCalendar.getTime());
        String dropOffTime = timeFormat.format(dropOffCalendar.getTime());

        if (!TextUtils.isEmpty(pickupDate)) {
            mPickUpDate.setText(pickupDate);
        }

        if (!TextUtils.isEmpty(pickUpTime)) {
            mPickUpTime.setText(pickUpTime);
        }

        if (!TextUtils.isEmpty(dropOffDate)) {
            mDropOffDate.setText(dropOffDate);
        }

        if (!TextUtils.isEmpty(dropOffTime)) {
            mDropOffTime.setText(dropOffTime);
        }

        if (searchBookingModel != null) {
            String brandName = searchBookingModel.getBrandName();
            if (!TextUtils.isEmpty(brandName)) {
                mCabName.setText(StringUtils.formatText(brandName));
            }
            locationid.setText(StringUtils.formatText(PreferenceStore.getString("SELECTED_USER_CITY_NAME")));
            if (!TextUtils.isEmpty(searchBookingModel.getVehicleBrandImageName())) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.getIndeterminateDrawable()
                        .setColorFilter(ContextCompat.getColor(this, R.color.purple_color),
                                PorterDuff.Mode.MULTIPLY);
                // The disk cache keeps every variant while the memory cache is skipped, so the
                // image is decoded from disk on each load.
                Glide.with(this).
                        load(searchBookingModel.getVehicleBrandImageName()).listener(
                        new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                        boolean isFirstResource) {
                                // returning false lets Glide handle the target as usual
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                           Target<Drawable> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        }).diskCacheStrategy(DiskCacheStrategy.ALL).
                        skipMemoryCache(true).into(cabImage);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            String groupName = searchBookingModel.getGroupName();
            if (!TextUtils.isEmpty(groupName)) {
                mNoOfDays.setText(StringUtils.formatText(groupName));
            }
        }
    }

    /**
     * Booking type 0 hides the tenure section. Otherwise the items come from one read of the
     * 'tenure' node: its message (cached in SUBSCRIPTION_MESSAGE) and tenure_size set the text and
     * count. For example, size 4 gives items for 1 to 4 months. If the read is cancelled, three
     * fixed items are used.
     */
    private void setupTenure(int bookingType) {
        if (bookingType == 0) {
            mTenureLayout.setVisibility(View.GONE);
        } else {
            ArrayList<CheckoutItem> tenureItems = new ArrayList<>();
            orText.setVisibility(View.GONE);
            mJpMilesLayout.setVisibility(View.GONE);
            // A one-element array lets the callbacks below replace the message while the captured
            // variable stays effectively final.
            String[] subscriptionMessage = {""};
            subscriptionMessage[0] = PreferenceStore.getString("SUBSCRIPTION_MESSAGE");
            // Fallback order for the message: the stored preference first, then this built-in
            // text. A server value replaces both when it arrives.
            if (TextUtils.isEmpty(subscriptionMessage[0])) {
                subscriptionMessage[0] = "Get amazon voucher worth INR 2,000 for tenure of 2 months or above (emailed to you at the start of second month)";
            }
            FirebaseDatabase.getInstance().getReference("tenure").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    TenureResponse dataResponse = snapshot.getValue(TenureResponse.class);
                    long tenureSize;
                    // A server message also brings the count. Without one, 3 months are offered.
                    if (dataResponse != null && !TextUtils.isEmpty(dataResponse.getMessage())) {
                        subscriptionMessage[0] = dataResponse.getMessage();
                        PreferenceStore.setString("SUBSCRIPTION_MESSAGE", subscriptionMessage[0]);
                        tenureSize = dataResponse.getTenure_size();
                    } else {
                        tenureSize = 3L;
                    }
                    // Items are numbered from 1, so j is the month count given to CheckoutItem.
                    for (int j = 1; j <= tenureSize; j++) {
                        tenureItems.add(new CheckoutItem(j, j + " Month", subscriptionMessage[0]));
                    }
                    setupTenureList(tenureItems);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    Log.w("Sam", "loadPost:onCancelled", error.toException());

                    tenureItems.add(new CheckoutItem(1, "1 Month", subscriptionMessage[0]));
                    tenureItems.add(new CheckoutItem(2, "2 Months", subscriptionMessage[0]));
                    tenureItems.add(new CheckoutItem(3, "3 Months", subscriptionMessage[0]));
                    setupTenureList(tenureItems);
                }
            });

        }
    }

    /**
     * Builds the tenure adapter. Selecting an item records it, shows its offer text, sets the day
     * count to months × 30, moves the shown drop date and reprices subscriptions. The first item
     * is selected by default without a click.
     */
    private void setupTenureList(ArrayList<CheckoutItem> tenureItems) {
        tenureAdapter = new TenureAdapter(this, tenureItems, 0, new TenureSelectListener() {
            @Override
            public void onTenureSelected(CheckoutItem checkoutItem, int selectedPosition) {
                CheckoutScreen.this.mTenureRv.smoothScrollToPosition(selectedPosition);
                mOfferText.setText(checkoutItem.getOfferText());
                selectedTenure = checkoutItem;
                int tenure = checkoutItem.getMonths();
                // The day text is updated only when the car has a group name, matching the
                // condition under which showBookingSummary writes it.
                if (!TextUtils.isEmpty(searchBookingModel.getGroupName())) {
                    mNoOfDays.setText(String.format(Locale.ENGLISH, "%d Days", tenure * 30));
                }
                try {
                    long dropOff = dropOffCalendar.getTimeInMillis();
                    if (tenure >= 1) {
                        // Only the display moves: the drop date shifts by (months − 1) × 30 days,
                        // so 3 months adds 60 days, and dropOffCalendar stays unchanged. 30L makes
                        // the product a long, since 60 days in ms (5,184,000,000) is past the int
                        // range.
                        long newDate = dropOff + ((tenure - 1) * 30L * 24 * 60 * 60 * 1000);
                        String dropOffDate = dateFormat.format(new Date(newDate));
                        if (!TextUtils.isEmpty(dropOffDate)) {
                            mDropOffDate.setText(dropOffDate);
                        }
                    } else {
                        String dropOffDate = dateFormat.format(dropOffCalendar.getTime());
                        if (!TextUtils.isEmpty(dropOffDate)) {
                            mDropOffDate.setText(dropOffDate);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isSubscription) {
                    updateCiazPrice(tenure);
                }
            }
        });

        if (mTenureRv != null) {

            CenterLayoutManager centerLayoutManager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mTenureRv.setLayoutManager(centerLayoutManager);
            mTenureRv.setAdapter(tenureAdapter);
            // The default selection mirrors item 0 without a click, and subscriptions are priced
            // for 1 month straight away.
            selectedTenure = tenureItems.get(0);
            mOfferText.setText(selectedTenure.getOfferText());

            if (isSubscription) {
                updateCiazPrice(1);
                mTenureRv.scrollToPosition(0);
            }
        }
    }

    /**
     * Online, it clears the offline state and starts the fare, the accessories, the sub-locations
     * (which lead on to branches) and the bookingstep1 log. Offline, it shows the retry state,
     * whose button calls this method again.
     */
    private void loadCheckoutData() {
        if (NetworkUtils.isConnected(this)) {
            onDataUnavailable();
            refreshFareDetail();
            requestUserSession();
            loadSubLocations();
            logBookingStep("bookingstep1");
        } else {
            onRetry();
        }
    }

    private void logBookingStep(String bookingStep) {
        if (checkoutPresenter != null) {
            checkoutPresenter.sendUserLog(bookingStep);
        }
    }

    private void logPaymentCancelledStep() {
        if (checkoutPresenter != null) {
            checkoutPresenter.sendUserLog("bookingstep6");
        }
    }

    /**
     * Fetches the credit status and the already-checked info for the stored user id (1 when none),
     * sending the session token with the second request.
     */
    private void loadCibilStatus() {
        if (cibilPresenter != null) {
            cibilPresenter.fetchCibil(new CibilRequest("" + PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1)));

            AlreadyCheckedInfoRequest request = new AlreadyCheckedInfoRequest();
            String customerId = String.valueOf(PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1));
            request.setSecurity_token(PreferenceStore.getString("SECURITY_TOKEN"));
            request.setMyc_customer_id(customerId);
            request.setDevice_type("1");
            cibilPresenter.fetchAlreadyCheckedInfo(request);
        }
    }

    /**
     * Opens the description only for rows that have one. The view argument is not needed to build
     * the dialog.
     */
    private void showFareDescription(FareBreakupModel fareBreakupModel, View v) {
        if (!TextUtils.isEmpty(fareBreakupModel.getFareKeyDes())) {
            AlertHelper.showSingleButtonDialog(getString(R.string.info),
                    fareBreakupModel.getFareKeyDes(), this);
        }
    }

    /**
     * Asks the server whether the city's price changed. An error of 1 shows a dialog whose two
     * buttons both open the main screen, and the flow stops. Any other outcome goes on to
     * trackInitiateCheckout, including a missing body (caught) or a network failure.
     */
    private void updatePrice(PriceUpdateRequest priceUpdateRequest, Context context) {
        CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carrental.example/apis/");
        apiService.isUpdatingPrice(priceUpdateRequest).enqueue(new Callback<PriceUpdateResponse>() {
            @Override
            public void onResponse(Call<PriceUpdateResponse> call, Response<PriceUpdateResponse> response) {
                try {
                    if (response.body().getError().equals(1)) {
                        hideLoading();
                        DialogHelper.showActionDialog("Oops", response.body().getMessage(), "", "Ok", context, false, new ConfirmationListener() {
                            @Override
                            public void onCancel() {
                                if (context != null) {
                                    Intent intentRebook = new Intent(context, MainActivity.class);
                                    context.startActivity(intentRebook);
                                }
                            }

                            @Override
                            public void onConfirm() {
                                if (context != null) {
                                    Intent intentRebook = new Intent(context, MainActivity.class);
                                    context.startActivity(intentRebook);
                                }
                            }
                        });
                        return;
                    }
                } catch (Exception ignore) {
                    hideLoading();
                    ignore.printStackTrace();
                }
                trackInitiateCheckout();
            }

            @Override
            public void onFailure(Call<PriceUpdateResponse> call, Throwable t) {
                hideLoading();
                t.printStackTrace();
                trackInitiateCheckout();
            }
        });
    }

    /**
     * Builds the summary with the fare total. For ciaz subscriptions the total becomes 6000 when
     * AppConstants.booleanFlag is set, and otherwise the first charge's base amount, which
     * showUserInfoLoaded set to the subtotal. The personal details dialog then opens with the
     * stored checks.
     */
    private void showPersonalDetails() {
        summaryModel = new CheckoutSummaryScreenModel();
        if (summaryModel != null) {
            Log.e("secondFragCreated", "step1");
            bookingModelInfo.setBookingType(searchBookingModel.getBookingType());
            bookingModelInfo.setTenure(searchBookingModel.getTenure());
            CityData currentCity = AppConstants.getSelectedCity();
            int bookingType = searchBookingModel.getBookingType();
            summaryModel.setTotalPayableAmount(String.valueOf(fareDetailResponse.getTotalCharges()));
            if (bookingType == 1 && (currentCity.getCiazSubsAvalible()) &&
                    (searchBookingModel.getRateBasis().toLowerCase().contains("czc"))) {
                if (AppConstants.booleanFlag) {
                    fareDetailResponse.setTotalCharges(6000.0F);
                    summaryModel.setTotalPayableAmount("6000");
                } else {
                    fareDetailResponse.setTotalCharges(fareDetailResponse.getChargesDetailInfo().get(0).getBaseAmount());
                    summaryModel.setTotalPayableAmount("" + fareDetailResponse.getChargesDetailInfo().get(0).getBaseAmount());
                }
            }
        }
        personalDetailsDialog = PersonalDetailDialog.newInstance(this, alreadyCheckedInfo, cibilResponse);
        personalDetailsDialog.show(getSupportFragmentManager(), "personal");
    }

    private void showAddressDialog(EVerificationModel model) {
        addressDialog = AddressDialog.newInstance(this, cibilResponse, model);
        addressDialog.show(getSupportFragmentManager(), "address");
    }

    private void showDocumentDialog(EVerificationModel model) {
        documentDialog = ValidateDocFragment.newInstance(this, alreadyCheckedInfo, model);
        documentDialog.show(getSupportFragmentManager(), "document");
    }

    /**
     * Fills the rest of the summary and opens the terms dialog. For subscriptions longer than one
     * month the drop time moves by (tenure − 1) × 2592000000 ms, i.e. 30 days each, so tenure 3
     * adds 60 days. Both times are copied into eVerificationModel, which the address step must
     * have set. Otherwise the exception is caught and no dialog opens.
     */
    private void openSummaryScreen() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd MMM-yyyy, hh:mm a", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            String brandName = searchBookingModel.getBrandName();
            if (!TextUtils.isEmpty(brandName)) {
                summaryModel.setCarName(brandName);
            }
            String calcTypeDesc = searchBookingModel.getCalcTypeDesc();
            if (!TextUtils.isEmpty(calcTypeDesc)) {
                if (searchBookingModel.getBookingType() == 1) {
                    int tenure = searchBookingModel.getTenure();
                    try {
                        summaryModel.setNoOfDays(tenure * 30 + " Days");
                    } catch (Exception e) {
                        summaryModel.setNoOfDays(calcTypeDesc);
                    }
                } else {
                    summaryModel.setNoOfDays(calcTypeDesc);
                }
            }
            String userName = PreferenceStore.getString("USER_NAME");
            String userMobileNo = PreferenceStore.getString("USER_MOBILE_NO");
            String userEmail = PreferenceStore.getString(UserKeys.userEmail);
            summaryModel.setUserName(userName);
            summaryModel.setUserEmail(userEmail);
            summaryModel.setUserMobileNo(userMobileNo);
            summaryModel.setPickUpAddress(pickupLocationBtn.getText().toString());
            summaryModel.setDropOffAddress(EdtdropOffLocation.getText().toString());
            summaryModel.setTotalPayableAmount(String.valueOf(fareDetailResponse.getTotalCharges()));
            if (pickUpCalendar != null && dropOffCalendar != null) {
                String pickUpDateTime = format.format(pickUpCalendar.getTime());
                String dropOffDateTime = format.format(dropOffCalendar.getTime());
                if (searchBookingModel.getBookingType() == 1 && searchBookingModel.getTenure() > 1) {
                    long newDate = dropOffCalendar.getTimeInMillis() + (searchBookingModel.getTenure() - 1) * 2592000000L;
                    String tenureDropOffDateTime = format.format(new Date(newDate));
                    if (!TextUtils.isEmpty(tenureDropOffDateTime)) {
                        summaryModel.setDropOffDateTime(tenureDropOffDateTime);
                    } else {
                        summaryModel.setDropOffDateTime(dropOffDateTime);
                    }
                } else {
                    summaryModel.setDropOffDateTime(dropOffDateTime);
                }
                summaryModel.setPickUpDateTime(pickUpDateTime);
                eVerificationModel.setPickupDateTime(pickUpDateTime);
                eVerificationModel.setDropDateTime(summaryModel.getDropOffDateTime());
                DialogHelper.showTermsDialog(this, this, eVerificationModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests deals for the minimum charge and the dates. Without a loaded fare the exception is
     * reported as a generic error.
     */
    private void fetchFareForDates() {
        try {
            Float minimumCharges = fareDetailResponse.getMinimumCharges();
            if (fareDetailPresenter != null) {
                fareDetailPresenter.fetchDeals((double) minimumCharges, pickUpCalendar.getTimeInMillis(),
                        dropOffCalendar.getTimeInMillis());
            }
        } catch (Exception ex) {
            showSnackbar(getString(R.string.genric_error));
        }
    }

    /**
     * Starts the accessories fetch, answered by showAdditionalActivities.
     */
    private void requestUserSession() {
        if (fareDetailPresenter != null) {
            fareDetailPresenter.fetchAdditionalAccessories();
        }
    }

    /**
     * The message map is recreated before the fetch so that showSubLocations has an empty map to
     * fill.
     */
    private void loadSubLocations() {
        if (fareDetailPresenter != null) {
            subLocationMessages = new HashMap<>();
            fareDetailPresenter.fetchSubLocations();
        }
    }

    /**
     * Resends the last built booking. It does nothing if no booking has been built yet.
     */
    private void retryBooking() {
        if (checkoutPresenter != null && createBookingRequest != null) {
            checkoutPresenter.createBooking(createBookingRequest);
        }
    }

    /**
     * Sends the booking code to the tracking log. Failures are printed and ignored.
     */
    private void notifyBookingCode(String code) {
        try {
            if (checkoutPresenter != null) {
                checkoutPresenter.sendTrackingLog(code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the subscription labels and adds the counter watchers, which run after the character
     * filters from onCreate. The remaining count is 200 minus the trimmed length, so 150
     * characters shows '50 Char'.
     */
    private void setupTextWatchers() {
        try {
            if (bookingType == 1) {
                mSubsTerm.setVisibility(View.VISIBLE);
                mTotalPaymentAmountLabel.setText(R.string.total_payable_amount);
            }
            mFareBreakUpLayout.setVisibility(View.VISIBLE);
            mDropLocationAlertLayout.setVisibility(View.GONE);
            mPickUpLocationAlertLayout.setVisibility(View.GONE);
            EdtpickupLocation.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The length test holds whenever text exists, so this also runs for an empty
                    // field (showing '200 Char') and restyles the button.
                    if (EdtpickupLocation.getText() != null &&
                            EdtpickupLocation.getText().toString().trim().length() >= 0) {
                        int count = 200 - EdtpickupLocation.getText().toString().trim().length();
                        mPickUpAddressTextLimitText.setText(String.format("%s Char", count));
                        updateProceedButton();
                    }
                }
            });
            EdtdropOffLocation.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs only for non-empty text, so clearing the drop field keeps its last
                    // count and button style.
                    if (EdtdropOffLocation.getText() != null &&
                            EdtdropOffLocation.getText().toString().trim().length() > 0) {
                        int count = 200 - EdtdropOffLocation.getText().toString().trim().length();
                        mDropoffAddressTextLimitText.setText(String.format("%s Char", count));
                        updateProceedButton();
                    }
                }
            });

            mJpMilesEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Any input hides an earlier error message.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(s)) {
                        mJpMilesError.setText("");
                        mJpMilesError.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Validation starts at 9 characters, the length that isNineDigitNumber checks.
                    if (s != null && s.toString().length() >= 9) {
                        applyJpMiles();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the package rows, the fare breakup and the total. fareSubtotal starts at 0 and adds
     * every non-text row, discounts included, so '1000', '200', '-250' give 950. In subscription
     * mode that subtotal is shown as the total.
     */
    @SuppressLint("SuspiciousIndentation")
    private void showFareDetails(FareDetailResponse fareDetailResponse, String ciazPricing) {
        fareSubtotal = 0.0F;
        try {
            Log.e("Faredetailrow", new Gson().toJson(fareDetailResponse));
            if (mFareBreakUpLayout != null && fareDetailResponse != null) {
                this.fareDetailResponse = fareDetailResponse;
                mFareBreakUpLayout.removeAllViews();
                fareDetailRow2.removeAllViews();

                // A coupon title held in AppState relabels the coupon area and shows the discount
                // from this fare, so the amount follows each refetch.
                if (AppState.getInstance().getTitle() != null && !AppState.getInstance().getTitle().isEmpty()) {
                    mApplyCouponCodeLabel.setText(AppState.getInstance().getTitle().trim());
                    tvCouponPrice.setText("- \u20b9 " + this.fareDetailResponse.getTotalDiscountAmount());
                }

                // Rows are built by FareBreakupBuilder from the fare, the insurance key, the
                // booking info and the package type.
                ArrayList<FareBreakupModel> packageInfos = FareBreakupBuilder.buildPackageInfo(fareDetailResponse, insuranceActivityKey, bookingModelInfo, packageType);
                ArrayList<FareBreakupModel> fareBreakup = FareBreakupBuilder.buildFareBreakup(CheckoutScreen.this, fareDetailResponse, bookingType, insuranceActivityKey);

                // Package rows show key and value only, and rows without a key are skipped.
                if (!ListUtils.isEmpty(packageInfos) && inflater != null) {
                    for (FareBreakupModel fareBreakupModel : packageInfos) {
                        View view = inflater.inflate(R.layout.fare_detail_row_for_checkout, null);
                        TextView fareKeyText = (AppCompatTextView) view.findViewById(R.id.fareKey);
                        TextView fareValueText = (AppCompatTextView) view.findViewById(R.id.fareValue);
                        LinearLayout layFareRow = view.findViewById(R.id.fareDetailRow);

                        final String fareKey = fareBreakupModel.getFareKey();
                        if (!TextUtils.isEmpty(fareKey)) {
                            fareKeyText.setText(fareKey);
                            String fareValue = fareBreakupModel.getFareValue();
                            if (!TextUtils.isEmpty(fareValue)) {
                                fareValueText.setText(StringUtils.formatText(fareValue));
                            }
                            mFareBreakUpLayout.addView(view);
                        }
                    }
                }

                // The override applies only to the first breakup row and only when non-empty.
                if (!ListUtils.isEmpty(fareBreakup) && !ciazPricing.isEmpty()) {
                    fareBreakup.get(0).setFareValue(ciazPricing);
                }

                if (!ListUtils.isEmpty(fareBreakup) && inflater != null) {
                    fareDetailRow2.setVisibility(View.VISIBLE);
                    for (FareBreakupModel fareBreakupModel : fareBreakup) {
                        if (!fareBreakupModel.isText()) {
                            // Numeric rows must parse as floats. A failure stops the redraw at the
                            // outer catch.
                            fareSubtotal += Float.parseFloat(fareBreakupModel.getFareValue());
                        }
                        View view = inflater.inflate(R.layout.fare_detail_row2_for_checkout, null);
                        AppCompatTextView fareKeyText = (AppCompatTextView) view.findViewById(R.id.fareKey);
                        AppCompatTextView fareValueText = (AppCompatTextView) view.findViewById(R.id.fareValue);
                        LinearLayout layFareRow = view.findViewById(R.id.fareDetailRow);
                        ImageView imageViewinfo = view.findViewById(R.id.fareinfo);

                        // Each row's info icon opens the description dialog. The icon is visible
                        // only when isShowDesc is set.
                        imageViewinfo.setOnClickListener(v -> showFareDescription(fareBreakupModel, v));

                        final String fareKey = fareBreakupModel.getFareKey();
                        if (!TextUtils.isEmpty(fareKey)) {
                            fareKeyText.setText(fareKey);
                            if (fareBreakupModel.isShowDesc()) {
                                imageViewinfo.setVisibility(View.VISIBLE);
                            } else {
                                imageViewinfo.setVisibility(View.GONE);
                            }
                            // The 'total rent' row, matched in any case, is drawn bold on a
                            // highlighted background.
                            if (fareKey.toLowerCase().contains("total rent")) {
                                fareKeyText.setTypeface(fareKeyText.getTypeface(), Typeface.BOLD);
                                fareValueText.setTypeface(fareValueText.getTypeface(), Typeface.BOLD);
                                layFareRow.setBackgroundColor(ContextCompat.getColor(this, R.color.checkout_location_picker_label_bg_color));
                            }
                            String fareValue = fareBreakupModel.getFareValue();
                            if (!TextUtils.isEmpty(fareValue)) {
                                // Day and text rows show as they are. Money rows get the Rs prefix
                                // and AppUtils price formatting.
                                if (fareBreakupModel.isDays() || fareBreakupModel.isText()) {
                                    fareValueText.setText(StringUtils.formatText(fareValue));
                                } else if (fareBreakupModel.isDiscount()) {
                                    // Discount values carry a leading '-': '-250' splits into ['',
                                    // '250'] and shows as '- Rs 250'. A discount value without '-'
                                    // throws at split[1].
                                    String[] split = fareValue.split("-");
                                    fareValueText.setText(String.format("%s %s %s", "-",
                                            getString(R.string.Rs),
                                            AppUtils.formatPrice(split[1])));
                                } else {
                                    fareValueText.setText(String.format("%s %s",
                                            getString(R.string.Rs),
                                            AppUtils.formatPrice(fareValue)));
                                }
                            }
                            fareDetailRow2.addView(view);
                        }
                    }
                    if (mTotalPayableAmountTv != null) {
                        // A zero or negative total shows as 'Rs - 0'.
                        if (fareDetailResponse.getTotalCharges() > 0.0F) {
                            mTotalPayableAmountTv.setText(String.format("%s %s",
                                    getString(R.string.Rs),
                                    AppUtils.formatPrice("" + fareDetailResponse.getTotalCharges())
                            ) + "/-");
                        } else {
                            mTotalPayableAmountTv.setText("" + String.format("%s - 0",
                                    getString(R.string.Rs)));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a caught failure, so subscription totals show the subtotal gathered up
        // to that point.
        if (isSubscription) {
            String subscriptionFinalPrice = String.format("%s %s",
                    getString(R.string.Rs),
                    AppUtils.formatPrice("" + fareSubtotal) + "/-");
            mTotalPayableAmountTv.setText(subscriptionFinalPrice);
        }
    }

    /**
     * Disables the button against double taps and sends the pickup time. The presenter's answer
     * continues the flow.
     */
    private void proceedToPayment() {
        if (checkoutPresenter != null) {
            disableProceedButton();
            checkoutPresenter.sendTimestamp(pickUpCalendar.getTimeInMillis());
        }
    }

    /**
     * Opens payment options with the order and the booking total. The result returns to
     * onActivityResult under request code 1046.
     */
    private void openPaymentOptions(OrderCreationResponse response) {
        AppLogger.logDebug("jusPay", "In jusPay payment gateway method");
        String bookingAmount = String.valueOf(createBookingRequest.getTotalAmt());
        Log.wtf("BOOKING_TIMEOUT", "" + SessionConstants.sessionTimeout);
        Intent intent = new Intent(this, PaymentOptionActivity.class);
        intent.putExtra("CREATE_ORDER_RESPONSE", response);
        intent.putExtra("BOOKING_AMOUNT", bookingAmount);
        startActivityForResult(intent, 1046);
    }

    /**
     * Builds the booking from the user profile, the address fields, the fare request and response,
     * and the car model, then sends it. Nothing is sent when userInfo is null. The rental type
     * comes from the search model for booking type 0 and is 'M' otherwise.
     */
    private void createBooking() {
        try {
            Bundle utmParam = new Bundle();
            utmParam.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
            utmParam.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());
            utmParam.putString("SCREEN_NAME", "Checkout 2");
            UserSessionHelper.populateUserBundle(utmParam, "CLICK_ON_CREATE_BOOKING_BUTTON");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            createBookingRequest = new CreateBookingRequest();
            if (userInfo != null) {
                createBookingRequest.setSecurityToken(PreferenceStore.getString("SECURITY_TOKEN"));
                createBookingRequest.setUserName(userInfo.getUserName());
                createBookingRequest.setUserCode(userInfo.getUserCode());
                createBookingRequest.setContactNo(userInfo.getMobileNo());
                createBookingRequest.setEmail(userInfo.getEmail());
                createBookingRequest.setUserCode(userInfo.getUserCode());
                createBookingRequest.setLicanseKey(userInfo.getLicenseImagekey());
                createBookingRequest.setLicanseKey2(userInfo.getLicenseImagekey());
                createBookingRequest.setPassportKey(userInfo.getPassportImagekey());
                createBookingRequest.setPassportBase64Image(userInfo.getPassportBase64Image());
                createBookingRequest.setdLBase64Image(userInfo.getLicenseBase64Image());
                createBookingRequest.setdLBase64Image2(userInfo.getLicenseBase64Image2());
                createBookingRequest.setPassword("");
                createBookingRequest.setSourceType("M");
                try {
                    // Addresses are read from the edit fields, which hold either typed text or the
                    // hub address.
                    pickupAddress = EdtpickupLocation.getText().toString();
                    dropAddress = EdtdropOffLocation.getText().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                createBookingRequest.setPickAddress(pickupAddress);
                createBookingRequest.setPickRegionKey(fareDetailRequest.getPickRegionKey());
                createBookingRequest.setPickDate(fareDetailRequest.getPickDate());
                createBookingRequest.setPickChrg(fareDetailResponse.getPickupCharges());
                createBookingRequest.setDropAddress(dropAddress);
                createBookingRequest.setDropRegionKey(fareDetailRequest.getDropRegionKey());
                createBookingRequest.setDropDate(fareDetailRequest.getDropDate());
                createBookingRequest.setDropChrg(fareDetailResponse.getDropOffCharges());
                createBookingRequest.setLocationKey(searchBookingModel.getLocationKey());
                createBookingRequest.setAdditionalService(fareDetailRequest.getAdditionalService());
                createBookingRequest.setCouponKey(fareDetailRequest.getCouponKey());
                createBookingRequest.setAdditionalCouponKey(fareDetailRequest.getAdditionalCouponKey());
                createBookingRequest.setAdditionalCouponKey(fareDetailRequest.getAdditionalCouponKey());
                createBookingRequest.setFreeUnits(fareDetailResponse.getFreeUnit());
                createBookingRequest.setHolidayDays(fareDetailResponse.getHolidayDays());
                createBookingRequest.setHolidayRate(fareDetailResponse.getHolidayRate());
                createBookingRequest.setPremuimUnits(fareDetailResponse.getPremiumDays());
                createBookingRequest.setPremuimRate(fareDetailResponse.getPremiumRate());
                createBookingRequest.setRegularUnits(fareDetailResponse.getRegularDays());
                createBookingRequest.setRegularRate(fareDetailResponse.getRegularRate());
                createBookingRequest.setMinChrg(fareDetailResponse.getMinimumCharges());
                createBookingRequest.setAddServiceChrg(fareDetailResponse.getAdditionalServiceCharge());
                createBookingRequest.seteBDDiscount(fareDetailResponse.geteBDDiscount());
                createBookingRequest.setsTAmount(fareDetailResponse.getServiceTax());
                createBookingRequest.setTotalDiscountAmt(fareDetailResponse.getTotalDiscountAmount());
                createBookingRequest.setTotalTax(fareDetailResponse.getTotalTaxAmount());
                createBookingRequest.setUnitChrg(fareDetailResponse.getUnitCharges());
                createBookingRequest.setvATAmt(fareDetailResponse.getVatTax());
                createBookingRequest.setTotalAmt(fareDetailResponse.getTotalCharges());
                createBookingRequest.setSecurityAmt(fareDetailResponse.getSecurityAmount());
                createBookingRequest.setiGTaxAmount(fareDetailResponse.getiGTaxAmount());
                createBookingRequest.setcGTaxAmount(fareDetailResponse.getcGTaxAmount());
                createBookingRequest.setBrandLength(fareDetailRequest.getBrandLength());
                createBookingRequest.setBrandGroundLength(fareDetailRequest.getBrandGroundLength());
                createBookingRequest.setvTRHybridFlag(fareDetailRequest.getvTRHybridFlag());
                createBookingRequest.setvTRSUVFlag(fareDetailRequest.getvTRSUVFlag());
                createBookingRequest.setTransmissionType(searchBookingModel.getTransMissionTypeCode());
                createBookingRequest.setrFTEngineCapacity(fareDetailRequest.getrFTEngineCapacity());
                createBookingRequest.setBrandKey(searchBookingModel.getBrandKey());
                createBookingRequest.setFuelType(searchBookingModel.getFuelTypeCode());
                createBookingRequest.setGroupKey(searchBookingModel.getGroupKey());
                createBookingRequest.setLuggageCapacity(String.valueOf(searchBookingModel.getLuggageCapacity()));
                Log.e("mybookingtype", "" + bookingModelInfo.getBookingType());
                if (bookingModelInfo.getBookingType() == 0) {
                    createBookingRequest.setRentalType(searchBookingModel.getRentalType());
                } else {
                    createBookingRequest.setRentalType("M");
                }
                createBookingRequest.setSeatingCapacity(searchBookingModel.getSeatingCapacity());
                createBookingRequest.setTariffKey(searchBookingModel.getTariffKey());
                List<ChargesDetailInfo> chargesDetailInfo = fareDetailResponse.getChargesDetailInfo();
                // One detail row per charge, copying rate, quantity, amounts and dates, with the
                // reservation keys sent as 0.
                ArrayList<GetBookingDetail> bookingDetails = new ArrayList<>();
                if (!ListUtils.isEmpty(chargesDetailInfo)) {
                    for (ChargesDetailInfo info : chargesDetailInfo) {
                        GetBookingDetail detail = new GetBookingDetail();
                        detail.setRcChargesKey(info.getChargesKey());
                        detail.setRcResKey(0);
                        detail.setRsetdKey1(0);
                        detail.setRsetdKey2(0);
                        detail.setRcMode(info.getMode());
                        detail.setRcActivityKey(info.getActivityKey());
                        detail.setRcCurrencyKey(info.getCurrencyKey());
                        detail.setRcCurrencyKey(info.getCurrencyKey());
                        detail.setRcExchangeRate(info.getExchangeRate());
                        detail.setRcRate(info.getRate());
                        detail.setRcQuantity(info.getQuantity());
                        detail.setRcBaseAmount(info.getBaseAmount());
                        detail.setRcLocalAmount(info.getLocalAmount());
                        detail.setRcEntryMode(info.getEntryMode());
                        detail.setRcStartDate(info.getStartDate());
                        detail.setRcExpectedReturnDate(info.getExpReturnDate());
                        detail.setRcActualReturnDate(info.getActualReturnDate());
                        detail.setRcDailyRate(info.getDailyRate());
                        detail.setRcWeeklyRate(info.getWeeklyRate());
                        detail.setRcMonthlyRate(info.getMonthlyRate());
                        detail.setRcNotes(info.getrCNotes());
                        detail.setRcCalcMethod(info.getCalcMethod());
                        detail.setRcTaxCode(info.getTaxCode());
                        detail.setRcResOpenStateCode(info.getResOpenStateCode());
                        detail.setRcCustStateCode(info.getCustStateCode());
                        detail.setRcStaxKey(info.getStaxKey());
                        bookingDetails.add(detail);
                    }
                }
                createBookingRequest.setGetBookingDetails(bookingDetails);
                if (checkoutPresenter != null && !isFinishing()) {
                    // Actual times are turned from millisecond strings into 'dd-MM-yyyy HH:mm',
                    // and the request is stored in the log before it is sent.
                    createBookingRequest.setActualDropTime(formatActualTime(paymentInfoRequest.getActualDropTime()));
                    createBookingRequest.setActualPickTime(formatActualTime(paymentInfoRequest.getActualPickTime()));
                    paymentInfoRequest.setBookingRequest(createBookingRequest);
                    checkoutPresenter.createBooking(createBookingRequest);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a millisecond string into 'dd-MM-yyyy HH:mm' in the device's default zone. An empty
     * string returns empty, and a non-numeric value throws NumberFormatException.
     */
    public static String formatActualTime(String millis) {
        if (millis.isEmpty()) {
            return "";
        }
        long timeInMillis = Long.parseLong(millis);
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return format.format(calendar.getTime());
    }

    /**
     * Builds the order for the payment gateway. It needs a stored JUSPAY_ID; without one it shows
     * a generic error and restarts. The log record becomes bookingstep3 with the request and user
     * metadata, booking ids, car details, blank KYC fields, credit report ids and non-zero
     * consents, and then the order is sent.
     */
    @SuppressLint("HardwareIds")
    private void sendOrderCreation(CreateBookingApiResponse response) {
        UserMetaData meta = AppUtils.buildUserMetaData();
        String customerId = PreferenceStore.getString("JUSPAY_ID");
        if (!TextUtils.isEmpty(customerId)) {
            OrderCreationRequest request = new OrderCreationRequest();
            String bookingAmount = String.valueOf(createBookingRequest.getTotalAmt());
            request.setBookingAmount(bookingAmount);
            request.setBookingId(response.getId());
            request.setBookingCode(response.getCode());
            request.setUserEmail(createBookingRequest.getEmail());
            request.setUserMobileNo(createBookingRequest.getContactNo());
            request.setJusPayId(customerId);
            String actID;
            if (PreferenceStore.getInt("USER_PREFERRED_OPTION", 0) == 0) {
                actID = "11763";
            } else {
                actID = "11863";
            }
            // Insurance is flagged when the service list text contains the key for the current
            // preferred option.
            if (fareDetailRequest.getAdditionalService().contains(actID)) {
                request.setInsurance(true);
            } else {
                request.setInsurance(false);
            }

            request.setDeviceType("A");
            request.setUniquedeviceId(Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));

            if (ElnoZoApplication.getUtmSource() != null && !ElnoZoApplication.getUtmSource().isEmpty()) {
                request.setSession_type("Active");
                request.setUtm_source(ElnoZoApplication.getUtmSource());
                request.setUtm_medium(ElnoZoApplication.getUtmMedium());
                request.setUtm_campaign(ElnoZoApplication.getUtmCampaign());
            } else if (!PreferenceStore.getString("UTM_SOURCE").isEmpty()) {
                request.setSession_type("Passive");
                request.setUtm_source(PreferenceStore.getString("UTM_SOURCE"));
                request.setUtm_medium(PreferenceStore.getString("UTM_MEDIUM"));
                request.setUtm_campaign(PreferenceStore.getString("UTM_COMPAIGN"));
            } else {
                request.setSession_type("");
                request.setUtm_source("");
                request.setUtm_medium("");
                request.setUtm_campaign("");
            }

            Log.e("iReachedRequest", "" + new Gson().toJson(response));
            String data = JsonUtils.toJson(request);
            String metaData = JsonUtils.toJson(meta);
            // The payload is the request JSON, a comma, then the metadata JSON: two objects joined
            // into one string.
            paymentInfoRequest.setPaymentReq(data.concat(",").concat(metaData));
            paymentInfoRequest.setRequestType("request");
            paymentInfoRequest.setType("bookingstep3");
            paymentInfoRequest.setBookingId(bookingResponse.getId());
            paymentInfoRequest.setBookingCode(bookingResponse.getCode());
            paymentInfoRequest.setJpMilesNo(jpMilesNo);
            try {
                paymentInfoRequest.setBrand_name(searchBookingModel.getBrandName());
                paymentInfoRequest.setAccessories(PreferenceStore.getString("SELECTED_ACCESSORIES_NAME"));
                paymentInfoRequest.setCity_key("" + PreferenceStore.getInt("SELECTED_USER_CITY", 0));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                paymentInfoRequest.setFuel_type(searchBookingModel.getFuelType());
                paymentInfoRequest.setPackage_type(packageType);
                paymentInfoRequest.setTransmission_type(searchBookingModel.getTransMissionType());
                paymentInfoRequest.setExtra_km_rate(searchBookingModel.getExKMRate());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                paymentInfoRequest.setIs_aadhaar_active("");
                paymentInfoRequest.setIs_pan_active("");
                paymentInfoRequest.setIs_dl_active("");
                paymentInfoRequest.setAadhaar_customer_infos_id("");
                paymentInfoRequest.setAadhaar_verified_otp_api_log_id("");
                paymentInfoRequest.setAadhaar_consent_id("");
                paymentInfoRequest.setAadhaar_otp_api_log_id("");
                paymentInfoRequest.setDl_api_log_id("");
                paymentInfoRequest.setPan_api_log_id("");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (experianResponse != null && experianResponse.getData() != null) {
                    paymentInfoRequest.setExp_api_log_id(experianResponse.getData().getExpAPILogID());
                    paymentInfoRequest.setIs_avail_experian_score(experianResponse.getData().getIsAvailExperianScore());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (whatsappConsent != 0L) {
                paymentInfoRequest.setMyc_whatsapp_consent(whatsappConsent);
            }
            if (tncConsent != 0L) {
                paymentInfoRequest.setMyc_consent(tncConsent);
            }
            if (subsConsent != 0L) {
                paymentInfoRequest.setMyc_subs_consent(subsConsent);
            }
            // The total is truncated to whole units, so '1234.56' is stored as 1234.
            float top = Float.parseFloat(bookingAmount);
            paymentInfoRequest.setTotal_amount((long) top);
            if (checkoutPresenter != null) {
                checkoutPresenter.createOrder(request);
            }
        } else {
            showSnackbar(getString(R.string.genric_error));
            restartToMain(false);
        }
    }

    /**
     * Collects the descriptions of charges whose activity key appears in the service list text. It
     * saves them comma-joined under SELECTED_ACCESSORIES_NAME, which sendOrderCreation later
     * reads.
     */
    private void storeAccessoryNames() {
        Log.e("selectedAcckey", new Gson().toJson(fareDetailRequest.getAdditionalService()));
        ArrayList<String> accessoryNames = new ArrayList<>();
        for (ChargesDetailInfo info : fareDetailResponse.getChargesDetailInfo()) {
            if (fareDetailRequest.getAdditionalService().contains("" + info.getActivityKey())) {
                accessoryNames.add(info.getChargeDescription());
            }
        }
        PreferenceStore.setString("SELECTED_ACCESSORIES_NAME", TextUtils.join(",", accessoryNames));
    }

    /**
     * Shows the loader and asks the server for the payment customer with the stored id. Success
     * leads to submitCustomerDetails.
     */
    private void requestJuspayCustomer() {
        if (!isDestroyed()) {
            showLoading();
        }
        CustomerFromJuspayRequest requestBody = new CustomerFromJuspayRequest();
        requestBody.setJuspay_customer_id(PreferenceStore.getString("JUSPAY_ID"));
        fetchJuspayCustomer(requestBody);
    }

    /**
     * Starts the price check (which goes on to checkout), submits the verification details when
     * present and sends the search event. The stored name is split on spaces, so 'A B C' gives
     * first 'A' and last 'B', while a single word leaves both empty.
     */
    public void submitCustomerDetails() {
        PriceUpdateRequest priceUpdateRequest = new PriceUpdateRequest();
        priceUpdateRequest.setCityKey(PreferenceStore.getInt("SELECTED_USER_CITY", 0));
        updatePrice(priceUpdateRequest, this);

        if (eVerificationModel != null) {
            CibilSubmitRequest submitRequest = new CibilSubmitRequest();
            String firstName = "";
            submitRequest.setCustomer_id("" + PreferenceStore.getInt("LOCAL_SERVER_USER_ID", 1));
            submitRequest.setCibil_gender("" + eVerificationModel.getGender());
            submitRequest.setCibil_dob(eVerificationModel.getDateOfBirth());
            submitRequest.setCibil_pan(eVerificationModel.getPanNumber());
            submitRequest.setCibil_address(eVerificationModel.getAddress());
            if (!TextUtils.isEmpty(eVerificationModel.getAddressType())) {
                submitRequest.setCibil_addresstype(eVerificationModel.getAddressType());
            } else {
                submitRequest.setCibil_addresstype("");
            }
            if (!TextUtils.isEmpty(eVerificationModel.getState())) {
                submitRequest.setCibil_state(eVerificationModel.getState());
            } else {
                submitRequest.setCibil_state("");
            }

            submitRequest.setCibil_pincode(String.valueOf(eVerificationModel.getPincode()));
            submitRequest.setDevice_type("A");

            String name = PreferenceStore.getString("USER_NAME");
            String lastName;

            if (!name.isEmpty() && name.contains(" ")) {
                firstName = name.split(" ")[0];
                lastName = name.split(" ")[1];
            } else {
                lastName = "";
            }

            submitRequest.setFirstname(firstName);
            submitRequest.setLastname(lastName);
            cibilPresenter.submitCibil(submitRequest);
        }

        sendSearchEvent();
    }

    /**
     * Sends the log record whenever its user id is not 0.
     */
    public void uploadPaymentInfo() {
        try {
            if (paymentInfoRequest.getUserId() != 0) {
                if (checkoutPresenter != null) {
                    checkoutPresenter.sendPaymentLog(paymentInfoRequest);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Error 0 saves the client auth token and continues with submitCustomerDetails. Any other
     * error, an exception or a network failure hides the loader, and only the error case shows a
     * message.
     */
    private void fetchJuspayCustomer(CustomerFromJuspayRequest request) {
        CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carrental.example/apis/");
        apiService.fetchCustomerFromJuspay(request)
                .enqueue(new Callback<CustomerFromJuspayResponse>() {
                    @Override
                    public void onResponse(Call<CustomerFromJuspayResponse> call, Response<CustomerFromJuspayResponse> response) {
                        try {
                            if (response.body().getError().equals(0)) {
                                PreferenceStore.setString("CLIENT_AUTH_TOKEN", response.body().getJuspay_data().getJuspay().getClient_auth_token());
                                submitCustomerDetails();
                            } else {
                                hideLoading();
                                showSnackbar("Sorry server error please restart the App");
                            }
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                            hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(Call<CustomerFromJuspayResponse> call, Throwable t) {
                        hideLoading();
                    }
                });
    }

    /**
     * When applied, shows the title, the discount from the current fare and a remove button that
     * sends an empty code with discount 0. When not applied, resets the label and hides the rest.
     */
    private void updateCouponUi(String description, boolean isCouponApplied) {
        if (isCouponApplied) {
            mApplyCouponCodeLabel.setText(description.trim());
            tvCouponPrice.setVisibility(View.VISIBLE);
            tvCouponPrice.setText("- \u20b9 " + fareDetailResponse.getTotalDiscountAmount());
            tvSuccessText.setVisibility(View.VISIBLE);
            tvRemoveCoupenbtn.setVisibility(View.VISIBLE);
            tvRemoveCoupenbtn.setOnClickListener(v -> {
                CouponCodeRequest request = buildCouponRequest();
                if (request == null) {
                    showSnackbar(getString(R.string.genric_error));
                    return;
                }
                request.setCouponCode("");
                couponPresenter.applyCoupon(request, 0, false);
            });
        } else {
            mApplyCouponCodeLabel.setText(getString(R.string.apply_discount_coupon));
            tvCouponPrice.setVisibility(View.GONE);
            tvSuccessText.setVisibility(View.GONE);
            tvRemoveCoupenbtn.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the fare for the current request. A missing presenter or request shows a generic
     * error instead.
     */
    private void refreshFareDetail() {
        if (fareDetailPresenter != null && fareDetailRequest != null) {
            fareDetailPresenter.fetchFareDetail(fareDetailRequest);
            return;
        }
        AlertHelper.showSingleButtonDialog(getString(R.string.error),
                getString(R.string.genric_error), this);
    }

    private void fetchSubLocations(HashMap<Integer, String> hashMap) {
        if (fareDetailPresenter != null && commonRequest != null) {
            fareDetailPresenter.fetchLocations(commonRequest, hashMap);
        }
    }

    /**
     * Builds the fare request, writing dates as '/Date(millis+0530)/'. For booking type 0 the
     * rental type is H under a day, D from 1 day and W from 7, so 47 hours is 1 whole day and
     * gives D. The request uses that type under 30 days and 'M' from 30 on. Other types send 'M',
     * with the drop date set 30 calendar days after pickup.
     */
    private void initFareRequest() {
        try {
            String strPickDate = "/Date(" + pickUpCalendar.getTimeInMillis() + "+0530)/";
            String strDropDate = "/Date(" + dropOffCalendar.getTimeInMillis() + "+0530)/";
            String rentalType = "H";

            Long difference = dropOffCalendar.getTimeInMillis() - pickUpCalendar.getTimeInMillis();
            // TimeUnit truncates, so 23 hours count as 0 days.
            long days = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);

            String requestRentalType = "M";
            if (bookingType == 0) {
                if (days > 0L) {
                    rentalType = "D";
                }
                if (days >= 7L) {
                    rentalType = "W";
                }
                if (days < 30L) {
                    requestRentalType = rentalType;
                }
            } else {
                // This local calendar hides the field of the same name, so only the request's drop
                // string changes. Calendar.set rolls day overflow into the next month, and seconds
                // are set to 0.
                Calendar dropOffCalendar = Calendar.getInstance();
                dropOffCalendar.set(pickUpCalendar.get(Calendar.YEAR),
                        pickUpCalendar.get(Calendar.MONTH),
                        pickUpCalendar.get(Calendar.DAY_OF_MONTH) + 30,
                        pickUpCalendar.get(Calendar.HOUR_OF_DAY),
                        pickUpCalendar.get(Calendar.MINUTE), 0);
                strDropDate = "/Date(" + dropOffCalendar.getTimeInMillis() + "+0530)/";
            }

            fareDetailRequest = new FareDetailRequest();
            fareDetailRequest.setPickDate(strPickDate);
            fareDetailRequest.setDropDate(strDropDate);
            fareDetailRequest.setAdditionalCouponKey(0);
            fareDetailRequest.setAdditionalService("");

            if (searchBookingModel != null) {
                fareDetailRequest.setBrandGroundLength(searchBookingModel.getBrandGroundLength());
                fareDetailRequest.setBrandKey(searchBookingModel.getBrandKey());
                fareDetailRequest.setBrandLength(searchBookingModel.getBrandLength());
                fareDetailRequest.setFuelType(searchBookingModel.getFuelType());
                fareDetailRequest.setGroupKey(searchBookingModel.getGroupKey());
                fareDetailRequest.setLocationKey(searchBookingModel.getLocationKey());
                fareDetailRequest.setLuggageCapacity(String.valueOf(searchBookingModel.getLuggageCapacity()));
                fareDetailRequest.setLocationKey(searchBookingModel.getLocationKey());
                fareDetailRequest.setrFTEngineCapacity(searchBookingModel.getrFTEngineCapacity());
                fareDetailRequest.setTariffKey(searchBookingModel.getTariffKey());
                fareDetailRequest.setTransmissionType(searchBookingModel.getTransMissionType());
                fareDetailRequest.setvTRHybridFlag(searchBookingModel.getvTRHybridFlag());
                fareDetailRequest.setvTRSUVFlag(searchBookingModel.getvTRSUVFlag());
                fareDetailRequest.setSeatingCapacity(searchBookingModel.getSeatingCapacity());
            }

            // Coupon and region keys start at 0 until a coupon or branch is chosen.
            fareDetailRequest.setCouponKey(0);
            fareDetailRequest.setDropRegionKey(0);
            fareDetailRequest.setPickRegionKey(0);
            fareDetailRequest.setRentalType(requestRentalType);
            fareDetailRequest.setSecurityToken(PreferenceStore.getString("SECURITY_TOKEN"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dates and city for the location call, in the same '/Date(millis+0530)/' form as the fare
     * request.
     */
    private void initCommonRequest() {
        commonRequest = new CommonRequest();
        String strPickDate = "/Date(" + pickUpCalendar.getTimeInMillis() + "+0530)/";
        String strDropDate = "/Date(" + dropOffCalendar.getTimeInMillis() + "+0530)/";

        commonRequest.setDropoffDateTime(strDropDate);
        commonRequest.setPickupDateTime(strPickDate);
        commonRequest.setCityKey(PreferenceStore.getInt("SELECTED_USER_CITY", 0));
    }

    /**
     * Returns null until both the fare and the search model are present. The billing amount is the
     * minimum charge, and the document date is the current time.
     */
    private CouponCodeRequest buildCouponRequest() {
        CouponCodeRequest request = null;
        if (fareDetailResponse != null && searchBookingModel != null) {
            try {
                String strPickDate = "/Date(" + pickUpCalendar.getTimeInMillis() + "+0530)/";
                String strDropDate = "/Date(" + dropOffCalendar.getTimeInMillis() + "+0530)/";

                request = new CouponCodeRequest();
                request.setDropDate(strDropDate);
                request.setPickDate(strPickDate);
                request.setBillingAmount(fareDetailResponse.getMinimumCharges());
                request.setBookingID(0);
                request.setLocationKey(searchBookingModel.getLocationKey());
                request.setBrandKey(searchBookingModel.getBrandKey());
                request.setGroupKey(searchBookingModel.getGroupKey());
                request.setCustomerKey(0);
                request.setDocDate("/Date(" + System.currentTimeMillis() + "+0530)/");
                request.setSecurityToken(PreferenceStore.getString("SECURITY_TOKEN"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return request;
        }
        return null;
    }

    /**
     * Without a stored token the user is logged in again with saved credentials. With a token, the
     * user info is fetched.
     */
    private void verifySecurityToken() {
        String securityToken = PreferenceStore.getString("SECURITY_TOKEN");
        if (TextUtils.isEmpty(securityToken)) {
            openLogin();
        } else {
            fareDetailPresenter.fetchUserInfo(securityToken);
        }
    }

    @OnClick({R.id.applyCouponCodeLayout, R.id.carName, R.id.dropOffLocationBtn, R.id.noOfDays,
            R.id.pickupLocationBtn, R.id.proceedBtn, R.id.retryInternetBtn, R.id.termAndCondition,
            R.id.toolTip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.applyCouponCodeLayout:
                // Cached deals reopen the coupon screen directly. Otherwise deals are fetched and
                // arrive in showDeals or showEmptyState.
                if (!ListUtils.isEmpty(couponDeals)) {
                    showDeals(couponDeals, dealList);
                    break;
                }
                fetchFareForDates();
                break;
            case R.id.carName:
                showNoOfDaysDialog();
                break;
            case R.id.dropOffLocationBtn:
                if (!ListUtils.isEmpty(pickUpLocations)) {
                    showDropLocationPicker();
                }
                break;
            case R.id.noOfDays:
                showNoOfDaysDialog();
                break;
            case R.id.pickupLocationBtn:
                if (!ListUtils.isEmpty(pickUpLocations)) {
                    showPickupLocationPicker();
                }
                break;
            // Proceed needs both locations and, when insurance is selected, the age confirmation.
            // The accessory names are then stored and the token check starts the submit chain.
            case R.id.proceedBtn:
                if (validateLocations()) {
                    if (!insuranceSelected || ins_age_checkbox.isChecked()) {
                        if (fareDetailPresenter != null) {
                            try {
                                storeAccessoryNames();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            verifySecurityToken();
                        }
                    } else {
                        ins_error.setVisibility(View.VISIBLE);
                        mScrollView.fullScroll(View.FOCUS_DOWN);
                        showSnackbar("Please accept the terms & conditions for Travel Protection Plan");
                    }
                }
                break;
            // Retry after going offline: resets the offline view and reloads everything.
            case R.id.retryInternetBtn:
                onDataUnavailable();
                loadCheckoutData();
                break;
            case R.id.termAndCondition:
                openTermsPage();
                break;
            case R.id.toolTip:
                AlertHelper.showSingleButtonDialog("Info",
                        getString(R.string.jp_miles_message), this);
                break;
            default:
                break;
        }
    }

    private void openTermsPage() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://lamp.webhost.example/live-v2/travelprotection-terms")));
    }

    /**
     * Checks pickup, then drop, and reports only the first blank field. The message says 'enter'
     * for a branch that takes a typed address and 'select' otherwise.
     */
    private boolean validateLocations() {
        if (TextUtils.isEmpty(EdtpickupLocation.getText().toString().trim())) {
            if (pickupLocationEnterable) {
                AlertHelper.showSingleButtonDialog(getString(R.string.error),
                        getString(R.string.please_enter_pick_up_location), this);
                pickupLocationBtn.requestFocus();
            } else {
                AlertHelper.showSingleButtonDialog(getString(R.string.error),
                        getString(R.string.please_select_pickup_loc), this);
            }
            return false;
        } else if (TextUtils.isEmpty(EdtdropOffLocation.getText().toString().trim())) {
            if (dropLocationEnterable) {
                AlertHelper.showSingleButtonDialog(getString(R.string.error),
                        getString(R.string.please_enter_drop_location), this);
                dropOffLocationBtn.requestFocus();
            } else {
                AlertHelper.showSingleButtonDialog(getString(R.string.error),
                        getString(R.string.please_select_drop_location), this);
            }
            return false;
        }
        return true;
    }

    /**
     * Same three checks as validateJpMiles, but without showing messages.
     */
    private boolean isJpMilesInvalid() {
        String jpMilesNum = mJpMilesEt.getText().toString().trim();
        if (TextUtils.isEmpty(jpMilesNum) ||
                !InputValidator.isNineDigitNumber(jpMilesNum) ||
                !InputValidator.isValidChecksumCode(jpMilesNum)) {
            return true;
        }
        return false;
    }

    /**
     * Request code 1037 is the coupon screen and 1046 is payment options. For payment, OK with an
     * order id checks its status, OK without one fails, and cancel opens the cancelled screen;
     * other result codes do nothing. A coupon result with no data clears the title and shows a
     * generic error.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1037) {
            if (requestCode == 1046) {
                if (resultCode == RESULT_OK) {
                    if (data != null && data.hasExtra("JUSPAY_ORDER_ID")) {
                        String orderId = data.getStringExtra("JUSPAY_ORDER_ID");
                        showLoading();
                        checkJusPayOrderStatus(orderId);
                    } else {
                        onPaymentFailed();
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    onPaymentCancelled();
                }
            }
        } else if (data != null) {
            Integer discountId = data.getIntExtra("DISCOUNT_KEY", 0);
            couponCode = data.getStringExtra("COUPEN_TEXT");
            // The coupon screen decides whether a refetch is needed. Without that flag the result
            // is ignored.
            boolean isNeedToRefreshFare = data.getBooleanExtra("IS_NEED_API_CALL_FARE_DETAIL", false);
            if (fareDetailRequest != null && fareDetailPresenter != null &&
                    isNeedToRefreshFare) {
                fareDetailRequest.setCouponKey(discountId);
                // A non-empty AppState title means a coupon was applied. The loyalty number is
                // cleared because only one of the two is kept, and needsFareRefresh is set so that
                // a later number removes the coupon.
                if (!TextUtils.isEmpty(AppState.getInstance().getTitle())) {
                    needsFareRefresh = true;
                    jpMilesValid = false;
                    jpMilesNumber = "";
                    mJpMilesEt.setText("");
                    showJpMilesSuccess("");
                    updateCouponUi(AppState.getInstance().getTitle(), true);
                } else {
                    needsFareRefresh = false;
                    updateCouponUi("", false);
                }
                refreshFareDetail();
            }
        } else {
            needsFareRefresh = false;
            AppState.getInstance().setTitle("");
            AlertHelper.showSingleButtonDialog(getString(R.string.error),
                    getString(R.string.genric_error), this);
        }
    }

    /**
     * Online, asks the presenter for the order status. Offline, offers a retry that calls this
     * method again.
     */
    private void checkJusPayOrderStatus(String orderId) {
        if (checkoutPresenter != null) {
            if (NetworkUtils.isConnected(this)) {
                showLoading();
                checkoutPresenter.checkPaymentStatus(orderId);
            } else {
                hideLoading();
                AlertHelper.showDialogWithButtonText("Alert", getString(R.string.no_connection) + " Please try again.", "Retry", this, false, new ConfirmationListener() {
                    @Override
                    public void onConfirm() {
                        checkJusPayOrderStatus(orderId);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }

    /**
     * The payment was reported as paid. After the analytics event, payment info is saved against
     * the booking code and id with the amount, security amount and reference, and FlexV1 is set to
     * 'JUSPAY'. The save result arrives in showBookingCreated or showBookingCreatedForOrder.
     */
    private void sendPaymentSuccess(String paymentReference, float amount) {
        try {
            Bundle utmParam = new Bundle();
            utmParam.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
            utmParam.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());
            utmParam.putString("BOOKING_ID", String.valueOf(bookingResponse.getId()));
            utmParam.putString("BOOKING_AMOUNT", String.valueOf(createBookingRequest.getTotalAmt()));
            utmParam.putString("PAYMENT_REFERENCE", paymentReference);
            UserSessionHelper.populateUserBundle(utmParam, "PAYMENT_SUCCESS");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (checkoutPresenter != null && !isFinishing() && bookingResponse != null) {
            showLoading();
            SavePaymentInfoRequest request = new SavePaymentInfoRequest();
            request.setSecurityToken(PreferenceStore.getString("SECURITY_TOKEN"));
            request.setDocNumber(bookingResponse.getCode());
            request.setDocKey(bookingResponse.getId());
            request.setAmountTotal(amount);
            request.setSecurityAmount(createBookingRequest.getSecurityAmt());
            request.setPaymentRefrence(paymentReference);
            request.setAdditionalCouponCode(null);
            request.setFlexV1("JUSPAY");
            request.setFlexV2(null);
            request.setFlexV3(null);
            request.setFlexV4(null);
            request.setFlexV5(null);
            request.setFlexN1(0);
            request.setFlexN2(0);
            request.setFlexN3(0);
            request.setFlexN4(0);
            request.setFlexN5(0);
            checkoutPresenter.savePaymentInfo(request);
        }
    }

    /**
     * Copies the save request into the log format and attaches the booking response.
     */
    private IDERequestForSavePayment buildSavePaymentRequest(SavePaymentInfoRequest request, CreateBookingApiResponse response) {
        IDERequestForSavePayment payment = new IDERequestForSavePayment();
        payment.setSecurityToken(request.getSecurityToken());
        payment.setDocNumber(request.getDocNumber());
        payment.setDocKey(request.getDocKey());
        payment.setAmountTotal(request.getAmountTotal());
        payment.setSecurityAmount(request.getSecurityAmount());
        payment.setPaymentRefrence(request.getPaymentRefrence());
        payment.setAdditionalCouponCode(request.getAdditionalCouponCode());
        payment.setFlexV1(request.getFlexV1());
        payment.setFlexV2(request.getFlexV2());
        payment.setFlexV3(request.getFlexV3());
        payment.setFlexV4(request.getFlexV4());
        payment.setFlexV5(request.getFlexV5());
        payment.setFlexN1(request.getFlexN1());
        payment.setFlexN2(request.getFlexN2());
        payment.setFlexN3(request.getFlexN3());
        payment.setFlexN4(request.getFlexN4());
        payment.setFlexN5(request.getFlexN5());
        payment.setIdeResponse(response);
        return payment;
    }

    /**
     * Cancelled payment: logged as bookingstep6 and uploaded, an event is sent, then the result
     * screen opens with status 2.
     */
    private void onPaymentCancelled() {
        paymentInfoRequest.setType("bookingstep6");
        try {
            Bundle utmParam = new Bundle();
            utmParam.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
            utmParam.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());
            utmParam.putString("BOOKING_ID", String.valueOf(bookingResponse.getId()));
            utmParam.putString("BOOKING_AMOUNT", String.valueOf(createBookingRequest.getTotalAmt()));
            UserSessionHelper.populateUserBundle(utmParam, "PAYMENT_CANCELED");
        } catch (Exception e) {
            e.printStackTrace();
        }
        logPaymentCancelledStep();
        uploadPaymentInfo();
        Intent intent = new Intent(this, PaymentSuccessOrFailedScreen.class);
        intent.putExtra("PAYMENT_STATUS", 2);
        startActivity(intent);
    }

    /**
     * Failed payment: logged as bookingstep4 and uploaded, an event is sent, then the result
     * screen opens with status 1.
     */
    private void onPaymentFailed() {
        paymentInfoRequest.setRequestType("response");
        paymentInfoRequest.setApplied_coupon_code(DefaultValues.empty);
        paymentInfoRequest.setType("bookingstep4");
        uploadPaymentInfo();
        try {
            Bundle utmParam = new Bundle();
            utmParam.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
            utmParam.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());
            utmParam.putString("BOOKING_ID", String.valueOf(bookingResponse.getId()));
            utmParam.putString("BOOKING_AMOUNT", String.valueOf(createBookingRequest.getTotalAmt()));
            UserSessionHelper.populateUserBundle(utmParam, "PAYMENT_FAILURE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, PaymentSuccessOrFailedScreen.class);
        intent.putExtra("PAYMENT_STATUS", 1);
        intent.putExtra("IS_PAYMENT_DIFFERENCE_ERROR", false);
        startActivity(intent);
    }

    /**
     * Pending payment: logged as bookingstep4 with the PAYMENT_FAILURE event, like a failure, but
     * the result screen opens with status 5.
     */
    private void onPaymentPending() {
        paymentInfoRequest.setRequestType("response");
        paymentInfoRequest.setApplied_coupon_code(DefaultValues.empty);
        paymentInfoRequest.setType("bookingstep4");
        uploadPaymentInfo();
        try {
            Bundle utmParam = new Bundle();
            utmParam.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
            utmParam.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());
            utmParam.putString("BOOKING_ID", String.valueOf(bookingResponse.getId()));
            utmParam.putString("BOOKING_AMOUNT", String.valueOf(createBookingRequest.getTotalAmt()));
            UserSessionHelper.populateUserBundle(utmParam, "PAYMENT_FAILURE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, PaymentSuccessOrFailedScreen.class);
        intent.putExtra("PAYMENT_STATUS", 5);
        intent.putExtra("IS_PAYMENT_DIFFERENCE_ERROR", false);
        startActivity(intent);
    }

    /**
     * Uses the day text on screen, falling back to the search model's calc type description when
     * it is blank.
     */
    private void showNoOfDaysDialog() {
        String strNoOfDays = mNoOfDays.getText().toString();
        if (TextUtils.isEmpty(strNoOfDays)) {
            strNoOfDays = searchBookingModel.getCalcTypeDesc();
        }
        if (!isFinishing()) {
            DialogHelper.showBookingSummaryDialog(inflater, this, searchBookingModel,
                    fareDetailResponse, strNoOfDays);
        }
    }

    /**
     * Groups the flat list into header → children in list order, so [H1, a, b, H2, c] becomes {H1:
     * [a, b], H2: [c]}. A header with no children is left out, and children before any header go
     * under an empty header.
     */
    private void showPickupLocationPicker() {
        Log.e("pickupcalled", new Gson().toJson(pickUpLocations));
        BranchesPickupLocationList headerItem = new BranchesPickupLocationList();
        List<BranchesPickupLocationList> childModels = new ArrayList<>();
        Map<BranchesPickupLocationList, List<BranchesPickupLocationList>> listMap = new LinkedHashMap<>();

        for (int i = 0; i < pickUpLocations.size(); i++) {
            if (pickUpLocations.get(i).isHeader()) {
                childModels = new ArrayList<>();
                headerItem = pickUpLocations.get(i);
            } else {
                childModels.add(pickUpLocations.get(i));
                listMap.put(headerItem, childModels);
            }
        }
        LocationDialogs.showPickupLocationDialog(this, listMap,
                new BranchPickupListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onBranchSelected(BranchesPickupLocationList branch, String viewTag) {
                        Log.e("pickupkhulegass", new Gson().toJson(branch) + "  -  " + viewTag);

                        // A branch with a sub-location message opens the address field for typing,
                        // shows its alert and clears the text. Any other branch fills the field
                        // read-only with its hub address. Offline, the selection text is cleared
                        // instead of refetching.
                        if (branch != null) {
                            if (!TextUtils.isEmpty(viewTag)) {
                                pickupLocationBtn.setText(viewTag);
                                EdtpickupLocation.setText(viewTag);
                            }
                            if (subLocationMessages.containsKey(branch.getLocationKey())) {
                                pickupLocationEnterable = true;
                                EdtpickupLocation.setEnabled(true);
                                EdtpickupLocation.setVisibility(View.VISIBLE);
                                mPickUpAddressTextLimitText.setVisibility(View.VISIBLE);
                                mPickUpLocationAlertLayout.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(subLocationMessages.get(branch.getLocationKey()))) {
                                    pickupLayoutAlertText.setText(subLocationMessages.get(branch.getLocationKey()));
                                }
                                if (!TextUtils.isEmpty(branch.getLocationName())) {
                                    EdtpickupLocation.setText("");
                                }
                            } else {
                                pickupLocationEnterable = false;
                                EdtpickupLocation.setVisibility(View.VISIBLE);
                                EdtpickupLocation.setEnabled(false);
                                mPickUpAddressTextLimitText.setVisibility(View.GONE);
                                mPickUpLocationAlertLayout.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(branch.getHubAddress())) {
                                    pickupLocationBtn.setText(viewTag);
                                    EdtpickupLocation.setText(branch.getHubAddress());
                                }
                            }
                            // The key is stored in the field as well as the fare request, so an
                            // unchecked different-location box can mirror it as the drop key.
                            pickupLocationKey = (branch.getLocationKey());
                            fareDetailRequest.setPickRegionKey(branch.getLocationKey());

                            if (NetworkUtils.isConnected(CheckoutScreen.this)) {
                                refreshFareDetail();
                            } else {
                                showLoadError(getString(R.string.no_connection));
                                pickupLocationBtn.setText("");
                                EdtpickupLocation.setText("");
                                mPickUpLocationAlertLayout.setVisibility(View.GONE);
                                mPickUpAddressTextLimitText.setVisibility(View.GONE);
                            }
                        }
                        updateProceedButton();
                    }
                });
    }

    /**
     * Drop branches follow the same grouping and selection rules as pickup. Offline, only the
     * alert and the counter are hidden.
     */
    private void showDropLocationPicker() {
        BranchesDropupLocationList headerItem = new BranchesDropupLocationList();
        List<BranchesDropupLocationList> childModels = new ArrayList<>();
        Map<BranchesDropupLocationList, List<BranchesDropupLocationList>> listMap = new LinkedHashMap<>();

        for (int i = 0; i < dropOffLocations.size(); i++) {
            if (dropOffLocations.get(i).isHeader()) {
                childModels = new ArrayList<>();
                headerItem = dropOffLocations.get(i);
            } else {
                childModels.add(dropOffLocations.get(i));
                listMap.put(headerItem, childModels);
            }
        }
        LocationDialogs.showDropLocationDialog(this, listMap,
                new BranchDropupListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onBranchSelected(BranchesDropupLocationList branch, String viewTag) {
                        EdtdropOffLocation.setVisibility(View.VISIBLE);
                        Log.e("pickupkhulega", new Gson().toJson(branch) + "  -  " + viewTag);

                        if (branch != null) {
                            if (!TextUtils.isEmpty(viewTag)) {
                                dropOffLocationBtn.setText(viewTag);
                                EdtdropOffLocation.setText(viewTag);
                            }
                            if (subLocationMessages.containsKey(branch.getLocationKey())) {
                                EdtdropOffLocation.setVisibility(View.VISIBLE);
                                EdtdropOffLocation.setEnabled(true);
                                dropLocationEnterable = true;
                                mDropLocationAlertLayout.setVisibility(View.VISIBLE);
                                mDropoffAddressTextLimitText.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(subLocationMessages.get(branch.getLocationKey()))) {
                                    mDropLayoutAlertText.setText(subLocationMessages.get(branch.getLocationKey()));
                                }
                                if (!TextUtils.isEmpty(branch.getLocationName())) {
                                    EdtdropOffLocation.setText("");
                                }
                            } else {
                                dropLocationEnterable = false;
                                EdtdropOffLocation.setEnabled(false);
                                EdtdropOffLocation.setVisibility(View.VISIBLE);
                                mDropoffAddressTextLimitText.setVisibility(View.GONE);
                                mDropLocationAlertLayout.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(branch.getHubAddress())) {
                                    dropOffLocationBtn.setText(viewTag);
                                    EdtdropOffLocation.setText(branch.getHubAddress());
                                }
                            }
                            dropLocationKey = (branch.getLocationKey());
                            // The drop region key goes into the fare request before the refetch.
                            fareDetailRequest.setDropRegionKey(branch.getLocationKey());
                            if (NetworkUtils.isConnected(CheckoutScreen.this)) {
                                refreshFareDetail();
                            } else {
                                showLoadError(getString(R.string.no_connection));
                                mDropLocationAlertLayout.setVisibility(View.GONE);
                                mDropoffAddressTextLimitText.setVisibility(View.GONE);
                            }
                            updateProceedButton();
                        }
                    }
                });
    }

    /**
     * Continues only when the security amount, minimum charge and total are all non-zero.
     * Otherwise it shows a toast, opens the main screen and finishes this one as cancelled.
     */
    private void checkFareAndProceed() {
        if (fareDetailResponse.getSecurityAmount() != 0.0F && fareDetailResponse.getMinimumCharges() != 0.0F
                && fareDetailResponse.getTotalCharges() != 0.0F) {
            proceedToPayment();
        } else {
            Toast.makeText(this, "Rates have been changed, please try again.",
                    Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, MainActivity.class));
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Without a stored JUSPAY_ID the presenter creates the customer first. With one, the flow goes
     * straight to showPaymentSaved.
     */
    private void submitLocations() {
        String pickUpLocation = EdtpickupLocation.getText().toString().trim();
        String dropOffLocation = EdtdropOffLocation.getText().toString().trim();
        if (TextUtils.isEmpty(PreferenceStore.getString("JUSPAY_ID"))) {
            if (checkoutPresenter != null) {
                checkoutPresenter.createCustomer(pickUpLocation, dropOffLocation);
            }
        } else {
            showPaymentSaved(pickUpLocation, dropOffLocation);
        }
    }

    /**
     * A valid number drops a coupon still marked for refresh (key 0, title cleared) and refetches
     * the fare. The number is then stored and a success message shown. An invalid number is
     * cleared.
     */
    private void applyJpMiles() {
        if (validateJpMiles()) {
            if (fareDetailRequest != null && fareDetailPresenter != null && needsFareRefresh) {
                fareDetailRequest.setCouponKey(0);
                updateCouponUi("", false);
                AppState.getInstance().setTitle("");
                fareDetailPresenter.fetchFareDetail(fareDetailRequest);
            }

            if (mJpMilesEt != null && !TextUtils.isEmpty(mJpMilesEt.getText())) {
                jpMilesNumber = mJpMilesEt.getText().toString().trim();
            }
            jpMilesValid = true;
            needsFareRefresh = false;
            showJpMilesSuccess("Successfully Added");
        } else {
            jpMilesValid = false;
            jpMilesNumber = "";
        }
    }

    /**
     * An empty value, one that is not nine digits, or a failed checksum each shows a message and
     * returns false.
     */
    private boolean validateJpMiles() {
        String jpMilesNum = mJpMilesEt.getText().toString().trim();
        if (TextUtils.isEmpty(jpMilesNum)) {
            showJpMilesError("Please Enter Your InterMiles Number");
            return false;
        } else if (!InputValidator.isNineDigitNumber(jpMilesNum)) {
            showJpMilesError("Incorrect InterMiles Number");
            return false;
        } else if (!InputValidator.isValidChecksumCode(jpMilesNum)) {
            showJpMilesError("Incorrect InterMiles Number");
            return false;
        }
        return true;
    }

    /**
     * Error and success messages share one text view and differ only in colour.
     */
    private void showJpMilesError(String message) {
        mJpMilesError.setVisibility(View.VISIBLE);
        mJpMilesError.setTextColor(ContextCompat.getColor(this, R.color.checkout_screen_message_red_color));
        mJpMilesError.setText(message);
    }

    private void showJpMilesSuccess(String message) {
        mJpMilesError.setVisibility(View.VISIBLE);
        mJpMilesError.setTextColor(ContextCompat.getColor(this, R.color.coupon_code_applied_color));
        mJpMilesError.setText(message);
    }

    /**
     * Sends the checkout analytics event. A missing summary only skips the event, and the fare
     * check runs next either way.
     */
    private void trackInitiateCheckout() {
        try {
            new AnalyticsTracker(this).logBookingEvent("Initiate Checkout",
                    "Booking Information Proceed to checkout", "Email", "", "",
                    summaryModel.getCarName(), "", summaryModel.getPickUpAddress(),
                    summaryModel.getDropOffAddress(), AppConstants.selectedPickupDate,
                    AppConstants.selectedDropDate, "", "", "", "", "", "", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkFareAndProceed();
    }

    /**
     * Silent re-login with the stored mobile number and password. The result reaches this screen
     * through the view callbacks.
     */
    private void openLogin() {
        try {
            Bundle utmParam = new Bundle();
            utmParam.putLong("PICKUP_DATE", pickUpCalendar.getTimeInMillis());
            utmParam.putLong("DROP_DATE", dropOffCalendar.getTimeInMillis());
            utmParam.putString("SCREEN_NAME", "Checkout 1");
            UserSessionHelper.populateUserBundle(utmParam, "INTERNAL_LOGIN");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoginRequest request = new LoginRequest();
        request.setLoginCode(PreferenceStore.getString("USER_MOBILE_NO"));
        request.setPassword(PreferenceStore.getString(UserKeys.userPassword));
        if (fareDetailPresenter != null) {
            fareDetailPresenter.login(request);
        }
    }

    /**
     * Restyles the button by whether both locations are filled. It stays enabled in both cases,
     * and validateLocations does the real check on click.
     */
    public void updateProceedButton() {
        if (hasLocations()) {
            mProceedBtn.setTextColor(getColor(R.color.white));
            mProceedBtn.setBackground(getDrawable(R.drawable.rounded_dark_button_selecor));
            mProceedBtn.setEnabled(true);
        } else {
            mProceedBtn.setTextColor(getColor(R.color.blue_text_color));
            mProceedBtn.setBackground(getDrawable(R.drawable.rounded_light_button_selecor));
            mProceedBtn.setEnabled(true);
        }
    }

    private boolean hasLocations() {
        if (TextUtils.isEmpty(EdtpickupLocation.getText().toString().trim())) {
            return false;
        }
        return !TextUtils.isEmpty(EdtdropOffLocation.getText().toString().trim());
    }

    /**
     * Logs out and shows a blocking dialog. Confirming clears this task's activities and opens the
     * login screen.
     */
    private void showBlacklistError() {
        try {
            AppUtils.logout(this);
            DialogHelper.showActionDialog(getString(R.string.error),
                    getString(R.string.blacklist_user_message), "", "Ok",
                    this, false, new ConfirmationListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            finishAffinity();
                            Intent intent = new Intent(CheckoutScreen.this, LoginAndSignupScreen.class);
                            intent.putExtra("FRAGMENT_TYPE", AppConstants.ScreenId.LOGIN.name());
                            startActivity(intent);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the key to the comma list, so '' becomes '123' and '5' becomes '5,123'. Adding the
     * insurance key also sets insuranceSelected, and the fare is fetched again.
     */
    public void addAdditionalService(Integer activityKey) {
        Log.e("myactivityKeyNumber", activityKey + " -- " + insuranceActivityKey);
        if (fareDetailRequest != null) {
            if (TextUtils.isEmpty(fareDetailRequest.getAdditionalService())) {
                fareDetailRequest.setAdditionalService(String.valueOf(activityKey));
            } else {
                String services = fareDetailRequest.getAdditionalService() + "," + activityKey;
                fareDetailRequest.setAdditionalService(services);
            }
        }
        if (activityKey == insuranceActivityKey) {
            insuranceSelected = true;
        }
        refreshFareDetail();
    }

    /**
     * Removes the first exact match from the comma list and rejoins it, so removing 34 from
     * '12,34,56' gives '12,56'. Removing the insurance key also clears insuranceSelected, and the
     * fare is fetched again.
     */
    public void removeAdditionalService(Integer activityKey) {
        if (fareDetailRequest != null && !TextUtils.isEmpty(fareDetailRequest.getAdditionalService())) {
            String additionalService = fareDetailRequest.getAdditionalService();
            try {
                String[] services = additionalService.split(",");
                ArrayList<String> serviceList = new ArrayList<>(Arrays.asList(services));
                serviceList.remove(String.valueOf(activityKey));
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < serviceList.size(); i++) {
                    builder.append(serviceList.get(i));
                    if (i != serviceList.size() - 1) {
                        builder.append(",");
                    }
                }
                fareDetailRequest.setAdditionalService(builder.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (activityKey == insuranceActivityKey) {
            insuranceSelected = false;
        }
        refreshFareDetail();
    }
}
