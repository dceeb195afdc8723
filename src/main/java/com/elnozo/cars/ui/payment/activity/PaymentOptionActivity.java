/*
 * Shows the payment choices for an order that already exists and runs each payment through the
 * Juspay HyperServices SDK. onCreate reads the order from the launching intent and creates one
 * request id. It then initiates the SDK and asks the view model for payment methods and saved
 * cards, and the methods it gets back are sorted into net banking, card, wallet and UPI groups
 * that decide which sections appear. Each user choice builds a JSON process payload carrying the
 * order id and client auth token and hands it to the SDK, whether it was tapped here, picked in a
 * child screen returned through onActivityResult, or chosen in an adapter callback. Every SDK
 * answer arrives in one onEvent callback, where the shared isWalletLoading flag decides whether a
 * process_result is a wallet or app lookup step or the end of a payment. A finished payment
 * returns the order id to the caller, and a countdown bar cancels the screen when the session time
 * runs out.
 */
package com.elnozo.cars.ui.payment.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elnozo.cars.R;
import com.elnozo.cars.api.AnalyticsTracker;
import com.elnozo.cars.analytics.SessionConstants;
import com.elnozo.cars.callbacks.ConfirmationListener;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.common.IdGenerator;
import com.elnozo.cars.common.ElnoZoApplication;
import com.elnozo.cars.customViews.AppRobotoBoldTextView;
import com.elnozo.cars.payment.listener.CardListener;
import com.elnozo.cars.payment.listener.PaymentMethodsCallback;
import com.elnozo.cars.payment.listener.PopularBankListener;
import com.elnozo.cars.payment.viewmodel.SavedCardViewModel;
import com.elnozo.cars.payment.viewmodel.SavedCardViewModelFactory;
import com.elnozo.cars.model.checkout.response.OrderCreationResponse;
import com.elnozo.cars.model.payment.PaymentMethodCompare;
import com.elnozo.cars.model.payment.PaymentMethodModel;
import com.elnozo.cars.model.payment.PopularBankModel;
import com.elnozo.cars.model.payment.RefreshWalletModel;
import com.elnozo.cars.model.payment.card.DeleteCardRequest;
import com.elnozo.cars.model.payment.card.DeleteCardResponse;
import com.elnozo.cars.model.payment.card.SavedCardDetail;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.ui.payment.adapter.PopularNetBankingListAdapter;
import com.elnozo.cars.ui.payment.adapter.PoularWalletListAdapter;
import com.elnozo.cars.ui.payment.adapter.SavedCardListAdapter;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.AppUtils;
import com.elnozo.cars.util.BundleFactory;
import com.elnozo.cars.util.DialogHelper;
import com.elnozo.cars.util.DialogUtils;
import com.elnozo.cars.util.ListUtils;
import com.elnozo.cars.util.NetworkUtils;

import in.juspay.hypersdk.data.JuspayResponseHandler;
import in.juspay.hypersdk.ui.HyperPaymentsCallbackAdapter;
import in.juspay.services.HyperServices;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for the bank, wallet and saved-card adapters and for its own UPI rows, so
 * taps inside those lists call straight back into the payment-start methods below.
 */
public class PaymentOptionActivity extends BaseActivity implements PopularBankListener, PaymentMethodsCallback, View.OnTouchListener, CardListener, View.OnClickListener {

    @BindView(R.id.zestCardViewLayout)
    CardView zestCardViewLayout;
    /**
     * Routes SDK results: while true, handleProcessResult treats a successful process_result as a
     * wallet or UPI-app lookup step and hands it to handleWalletResponse instead of ending the
     * payment. The refresh, app lookup, createWallet and delink requests set it;
     * handleWalletResponse clears it, and it is cleared again before the zest and linked-wallet
     * payments.
     */
    private Boolean isWalletLoading = false;
    /**
     * Token of the AMAZONPAY wallet entry from the latest refresh result; startAmazonPayment sends
     * it as directWalletToken once the wallet is linked.
     */
    private String amazonWalletToken = "";
    /**
     * Id of the same AMAZONPAY entry, sent as walletId when the delink request is built.
     */
    private String amazonWalletId = "";

    @BindView(R.id.back_btn)
    ImageView back_btn;
    @BindView(R.id.walletIcon)
    AppCompatImageView walletIcon;

    @BindView(R.id.walletName)
    AppRobotoBoldTextView walletName;
    @BindView(R.id.GpayCardViewLayout)
    CardView mGpayLayout;

    @BindView(R.id.walletcardlayout)
    CardView walletcardlayout;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.upiCardViewLayout)
    CardView upiCardViewLayout;
    @BindView(R.id.paypalCardViewLayout)
    CardView paypalCardViewLayout;
    @BindView(R.id.progressBar)
    TextRoundCornerProgressBar progressBar;

    /**
     * Set when a createWallet request goes out; the next refresh result that reports the AMAZONPAY
     * wallet linked clears it and starts the payment without another tap.
     */
    private Boolean isWalletCreating = false;
    @BindView(R.id.progresstxt)
    TextView progresstxt;

    /**
     * Package name reported for the app named gpay in the SDK's available-apps answer;
     * startGpayPayment sends it as payWithApp.
     */
    private String gpayPackageName = "";
    @BindView(R.id.gpayCardLayout)
    LinearLayout mGpayCardLayout;
    @BindView(R.id.upiCardLayout)
    LinearLayout mUpiCardLayout;
    @BindView(R.id.payViaUpiApps)
    RelativeLayout mPayViaUpiApps;
    @BindView(R.id.payViaUpiId)
    RelativeLayout mPayViaUpiId;
    @BindView(R.id.payViaPaytmUpi)
    RelativeLayout mPayViaPaytmUpi;

    @BindView(R.id.moreBankLayout)
    RelativeLayout mMoreBankLayout;
    @BindView(R.id.moreWalletLayout)
    RelativeLayout mMoreWalletLayout;
    @BindView(R.id.moreUpiOptionLayout)
    LinearLayout mMoreUpiOptionLayout;
    @BindView(R.id.upiName)
    AppCompatTextView mUpiName;
    @BindView(R.id.paypalCardLayout)
    LinearLayout mPaypalCardLayout;
    @BindView(R.id.payViaNetBankingLabel)
    AppCompatTextView mPayViaNetBankingLabel;
    @BindView(R.id.rootView)
    LinearLayout mRootView;
    @BindView(R.id.saveCardRecyclerView)
    RecyclerView mSaveCardRecyclerView;
    @BindView(R.id.cardlabel)
    AppCompatTextView cardlabel;
    @BindView(R.id.netBankingRecyclerView)
    RecyclerView mNetBankingRecyclerView;
    @BindView(R.id.paypalLabel)
    AppCompatTextView paypalLabel;
    PoularWalletListAdapter walletAdapter;
    @BindView(R.id.walletRecyclerView)
    RecyclerView mWalletRecyclerView;
    @BindView(R.id.walletListLabel)
    AppCompatTextView mWalletListLabel;
    /**
     * Banks loaded from AppUtils; setupNetBankingList replaces its contents with the
     * coupon-filtered subset before handing it to the adapter.
     */
    private ArrayList<PopularBankModel> popularBanks;
    /**
     * Scratch list of the popular banks allowed by the pending coupon's nb_code.
     */
    private ArrayList<PopularBankModel> filteredPopularBanks;
    /**
     * Wallet methods that match neither the paypal nor the paytm/amazon tests; they are offered
     * only through the separate wallet list screen.
     */
    private ArrayList<PaymentMethodModel> walletList;
    /**
     * Wallet methods whose description mentions paytm or amazon; they are shown inline in
     * mWalletRecyclerView.
     */
    private ArrayList<PaymentMethodModel> appWallets;
    /**
     * Card methods, forwarded to the add-card screen as CARD_LIST.
     */
    private ArrayList<PaymentMethodModel> cardList;
    /**
     * Net banking methods, sorted and forwarded to the bank list screen.
     */
    private ArrayList<PaymentMethodModel> netBankList;
    /**
     * filterPaymentMethods sets this together with paypalAvailable; updatePaymentVisibility needs
     * both before it shows the paypal card.
     */
    private PaymentMethodModel paypalModel;
    private PaymentMethodModel upiModel;
    private boolean paypalAvailable;
    private boolean upiAvailable;
    /**
     * Order from the CREATE_ORDER_RESPONSE extra; its order id goes into every transaction payload
     * and into the result intent.
     */
    private OrderCreationResponse orderResponse;
    /**
     * Taken from the BOOKING_AMOUNT extra and passed unchanged to each child screen.
     */
    private String bookingAmount;
    private SavedCardListAdapter savedCardAdapter;
    @BindView(R.id.addCardView)
    CardView mAddCardView;
    @BindView(R.id.addBtnIcon)
    AppCompatImageView mAddBtnIcon;
    @BindView(R.id.netBankingCardView)
    CardView mNetBankingCardView;

    private SavedCardViewModel viewModel;
    /**
     * Kept for the delink dialog, whose callbacks check it before sending anything.
     */
    private Context activityContext;
    /**
     * Created in initHyperServices; every process call checks isInitialised first and drops the
     * request when the SDK is not ready.
     */
    HyperServices hyperServices;
    /**
     * Generated once in onCreate and reused for initiate and for every process payload sent from
     * this screen.
     */
    private String requestId;

    // Initialize the Juspay SDK for this activity
    public void initHyperServices() {

        // The SDK is given the activity's root content view, so the layout must already be
        // inflated when this runs.
        hyperServices = new HyperServices(this, (ViewGroup) findViewById(android.R.id.content));

        // A prefetch failure is only printed; the initiate call below still runs.
        try {
            JSONObject preFetchPayload = new JSONObject();
            JSONObject preFetchPayloadbody = new JSONObject();
            preFetchPayload.put("service","in.juspay.hyperapi");
            preFetchPayloadbody.put("clientId","YOUR_MERCHANT_ID");
            preFetchPayload.put("payload",preFetchPayloadbody);
            HyperServices.preFetch(this, preFetchPayload);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Create Initiate Payload
        JSONObject initiatePayload = new JSONObject();
        JSONObject innerPayload = new JSONObject();
        try {
            // requestId must already be assigned, because JSONObject.put with a null value removes
            // the key instead of storing it.
            initiatePayload.put("service", "in.juspay.hyperapi");
            initiatePayload.put("requestId", requestId);
            // customerId is the JUSPAY_ID value kept in preferences for the signed-in user.
            String userId = PreferenceStore.getString("JUSPAY_ID");

            innerPayload.put("action", "initiate");
            innerPayload.put("merchantId", "YOUR_MERCHANT_ID");
            innerPayload.put("clientId", "YOUR_CLIENT_ID");
            innerPayload.put("customerId", userId);
            innerPayload.put("environment", "prod");
            initiatePayload.put("payload", innerPayload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("initiatepayload", "" + initiatePayload);

        // Initiate the SDK
        hyperServices.initiate(initiatePayload, new HyperPaymentsCallbackAdapter() {
            @Override
            public void onEvent(JSONObject jsonObject, JuspayResponseHandler jsonObjectJuspayResponseHandler) {
                try {
                    String event = jsonObject.getString("event");
                    if (event.equals("show_loader")) {
                        Log.e("pgShowLoader", "1");
                    } else if (event.equals("hide_loader")) {
                        Log.e("pgHideLoader", "2");
                        hideLoading();
                    } else if (event.equals("initiate_result")) {
                        refreshWalletBalances();
                        requestAvailableUpiApps();
                        hideLoading();
                        Log.e("pgInitiateCall", "" + jsonObject);


                    } else if (event.equals("process_result")) {
                        hideLoading();
                        handleProcessResult(jsonObject);
                        Log.e("pgResultOrder", "" + event);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Asks the SDK for wallet balances. The answer comes back as a process_result with action
     * refreshWalletBalances, and setting isWalletLoading first is what routes it to
     * handleWalletResponse.
     */
    private void refreshWalletBalances() {
        isWalletLoading = true;
        String clientAuthToken = PreferenceStore.getString("CLIENT_AUTH_TOKEN");
        try {
            JSONObject options = new JSONObject();
            JSONObject innerPayload = new JSONObject();
            options.put("requestId", requestId);
            options.put("service", "in.juspay.hyperapi");
            innerPayload.put("action", "refreshWalletBalances");
            innerPayload.put("clientAuthToken", clientAuthToken);
            innerPayload.put("showLoader",true);
            options.put("payload", innerPayload);
            // A request made before the SDK reports itself initialised is only logged and dropped.
            if (hyperServices.isInitialised()) {
                Log.e("norefreshwallet", "done  - " + innerPayload.optString("action"));
                hyperServices.process(options);
            } else {
                Log.e("norefreshwallet", "not done");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the SDK which UPI apps can pay this order, through upiTxn with getAvailableApps.
     * handleProcessResult passes the upiTxn answer to checkGpayAvailability and, while
     * isWalletLoading is set, also to handleWalletResponse, which matches none of its actions and
     * only clears the flag.
     */
    private void requestAvailableUpiApps() {
        isWalletLoading = true;
        String clientAuthToken = PreferenceStore.getString("CLIENT_AUTH_TOKEN");
        try {
            JSONObject options = new JSONObject();
            JSONObject innerPayload = new JSONObject();
            options.put("requestId", requestId);
            options.put("service", "in.juspay.hyperapi");
            innerPayload.put("action", "upiTxn");
            innerPayload.put("orderId", orderResponse.getOrderId());
            innerPayload.put("getAvailableApps", true);
            innerPayload.put("showLoader",true);
            innerPayload.put("clientAuthToken", clientAuthToken);
            options.put("payload", innerPayload);
            if (hyperServices.isInitialised()) {
                Log.e("appAvailableData", "done  - " + innerPayload.optString("action"));
                hyperServices.process(options);
            } else {
                Log.e("noappAvailableData", "not done");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the consumer finance payment with the ZESTMONEY method; clearing isWalletLoading
     * makes its result count as a finished payment.
     */
    private void startZestPayment() {
        Log.e("logzest", "true");
        try {
            String clientAuthToken = PreferenceStore.getString("CLIENT_AUTH_TOKEN");
            JSONObject options = new JSONObject();
            JSONObject innerPayload = new JSONObject();
            options.put("requestId", requestId);
            options.put("service", "in.juspay.hyperapi");
            innerPayload.put("action", "consumerFinanceTxn");
            innerPayload.put("orderId", orderResponse.getOrderId());
            innerPayload.put("clientAuthToken", clientAuthToken);
            innerPayload.put("paymentMethod", "ZESTMONEY");
            options.put("payload", innerPayload);
            isWalletLoading = false;
            if (hyperServices.isInitialised()) {
                Log.e("amazonClickedxxx", "" + innerPayload.optString("action"));
                showCancellableProgress(false);
                hyperServices.process(options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles wallet answers by their action, compared ignoring case. delinkWallet and
     * createWallet both trigger a fresh balance refresh, and refreshWalletBalances updates the
     * AMAZONPAY state. The flag is cleared first, and refreshWalletBalances sets it again whenever
     * another round trip is needed.
     */
    private void handleWalletResponse(JSONObject payload) {
        Log.e("walletDataresp", "" + payload.optString("action"));
        isWalletLoading = false;
        try {
            Type listType = new TypeToken<RefreshWalletModel>() {
            }.getType();
            // Gson maps the whole payload onto RefreshWalletModel; if action is absent,
            // getAction() gives null, the equalsIgnoreCase call throws, and the catch below
            // absorbs it.
            RefreshWalletModel walletModel = new Gson().fromJson(payload.toString(), listType);
            if (walletModel.getAction().equalsIgnoreCase("delinkwallet")) {
                refreshWalletBalances();
            } else if (walletModel.getAction().equalsIgnoreCase("createwallet")) {
                refreshWalletBalances();
                isWalletCreating = true;
            } else {
                if (walletModel.getAction().equalsIgnoreCase("refreshwalletbalances")) {
                    // Only the first AMAZONPAY entry is read. Its linked flag and balance go to
                    // AppConstants and its token and id to fields, and then the inline wallet list
                    // is rebuilt.
                    for (int i = 0; i < walletModel.getList().size(); i++) {
                        if (walletModel.getList().get(i).getWallet().equals("AMAZONPAY")) {
                            AppConstants.defaultFalseFlag = walletModel.getList().get(i).getLinked();
                            AppConstants.defaultCode = walletModel.getList().get(i).getCurrentBalance();
                            amazonWalletToken = walletModel.getList().get(i).getToken();
                            amazonWalletId = walletModel.getList().get(i).getId();
                            setupWalletList();
                            break;
                        }
                    }
                    // Example: startAmazonPayment sent createWallet, and the following refresh
                    // reports linked true, so the payment starts with the new token. If the wallet
                    // is still unlinked, the flag stays set and waits for a later refresh.
                    if (isWalletCreating) {
                        if (AppConstants.defaultFalseFlag) {
                            isWalletCreating = false;
                            startAmazonPayment();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the order id to the caller in JUSPAY_ORDER_ID with RESULT_OK and closes the screen.
     */
    private void finishWithSuccess() {
        Intent data = new Intent();
        data.putExtra("JUSPAY_ORDER_ID", orderResponse.getOrderId());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Stores the option in AppConstants.selectedOptionKey and logs a booking event with the order
     * id, the option and the selected pickup and drop dates. handleProcessResult passes the SDK
     * action name here, for example nbTxn.
     */
    private void trackPaymentResult(String option) {
        try {
            AppConstants.selectedOptionKey = option;
            new AnalyticsTracker(getApplicationContext()).logBookingEvent("Add Payment Info", "Booking Make Payment Click", "", orderResponse.getOrderId(), option, "", "", "", "", AppConstants.selectedPickupDate, AppConstants.selectedDropDate, "", "", "", "", "", "", "");

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    @Override
    public void onPopularBankSelected(PopularBankModel bankModel) {
        String clientAuthToken = PreferenceStore.getString("CLIENT_AUTH_TOKEN");
        JSONObject options = new JSONObject();
        JSONObject innerPayload = new JSONObject();
        try {
            options.put("requestId", requestId);
            options.put("service", "in.juspay.hyperapi");
            innerPayload.put("action", "nbTxn");
            innerPayload.put("orderId", orderResponse.getOrderId());
            innerPayload.put("paymentMethod", bankModel.getPaymentMethod());
            innerPayload.put("clientAuthToken", clientAuthToken);
            ArrayList<String> redirectionUrl = new ArrayList<>(Arrays.asList("https://www.payments.example/apis/mobikwikresponse"));
            JSONArray endUrls = new JSONArray(redirectionUrl);
            innerPayload.put("endUrls", endUrls);
            options.put("payload", innerPayload);
            if (hyperServices.isInitialised()) {
                Log.e("netbankclickedxxx", "" + innerPayload.optString("action"));
                showCancellableProgress(false);
                hyperServices.process(options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("netbankclickedxxx", new Gson().toJson(bankModel.getPaymentMethod()));
    }

    @Override
    public void onPaymentMethodSaved(PaymentMethodModel paymentMethodModel) {
        String clientAuthToken = PreferenceStore.getString("CLIENT_AUTH_TOKEN");
        JSONObject options = new JSONObject();
        JSONObject innerPayload = new JSONObject();
        try {
            options.put("requestId", requestId);
            options.put("service", "in.juspay.hyperapi");
            innerPayload.put("action", "walletTxn");
            innerPayload.put("orderId", orderResponse.getOrderId());
            innerPayload.put("paymentMethod", paymentMethodModel.getPaymentMethod());
            innerPayload.put("showLoader", true);
            innerPayload.put("clientAuthToken", clientAuthToken);
            ArrayList<String> endUrls1 = new ArrayList<>(Arrays.asList("https://www.payments.example/apis/mobikwikresponse"));
            JSONArray endUrls = new JSONArray(endUrls1);
            innerPayload.put("endUrls", endUrls);
            options.put("payload", innerPayload);
            if (hyperServices.isInitialised()) {
                Log.e("delinkwallettxn", "" + innerPayload.optString("action"));
                showCancellableProgress(false);
                hyperServices.process(options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the view model load; the methods come back through the getPaymentMethods observer
     * into onPaymentMethodsLoaded.
     */
    private void fetchPaymentData() {
        if (viewModel != null) {
            viewModel.loadPaymentMethods();
        }
    }


    /**
     * Shows the saved-card list and builds a fresh adapter for the delivered cards, replacing any
     * earlier adapter.
     */
    private void onSavedCardsLoaded(ArrayList<SavedCardDetail> cards) {
        setSavedCardsVisible(true);
        setupSavedCardList(cards);
    }

    private void setSavedCardsVisible(boolean visible) {
        if (visible) {
            mSaveCardRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mSaveCardRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The error text is not shown; a failed load only hides the saved-card list.
     */
    private void onSavedCardsFailed(String errorMessage) {
        setSavedCardsVisible(false);
    }

    /**
     * Removes the card whose token matches the deletion response from a copy of the adapter's
     * list. It then either pushes the shorter list back or hides the list when nothing is left.
     * Example: with three cards, deleting the second passes two to setCards; with one card, the
     * list ends empty and the view is hidden. Only the first match is removed, and a card with a
     * null token throws, which is caught with the list left as it was.
     */
    private void onCardDeleted(DeleteCardResponse response) {

        try {
            if (savedCardAdapter != null) {
                // Working on a copy keeps the adapter's own list untouched until setCards replaces
                // it.
                List<SavedCardDetail> list = new ArrayList<>(savedCardAdapter.getCards());

                if (!ListUtils.isEmpty(list)) {
                    for (Iterator<SavedCardDetail> it = list.iterator(); it.hasNext(); ) {
                        SavedCardDetail detail = it.next();
                        if (detail != null && detail.getCardToken().equals(response.getCardToken())) {
                            it.remove();
                            break;
                        }
                    }
                }

                if (!ListUtils.isEmpty(list)) {
                    savedCardAdapter.setCards(list);
                } else {
                    setSavedCardsVisible(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a single-button error dialog with the message; the card-deletion error stream uses it.
     */
    private void showErrorDialog(String message) {
        DialogUtils.showSingleButtonDialog(getString(R.string.error), message, this);
    }

    /**
     * Shows the same single-button dialog for messages from the view model's card error stream.
     */
    private void showAlertDialog(String message) {
        DialogUtils.showSingleButtonDialog(getString(R.string.error), message, this);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()) {
            mScrollView.postDelayed(() -> scrollToBottom(), 200);
        }
        return false;
    }

    // Measures the remaining scroll distance; no scroll is performed
    private void scrollToBottom() {
        // The scroll view's last child marks where the content ends, and padding is added, so
        // delta is the distance still left to scroll. Example: child bottom 1800, padding 20,
        // scrollY 900 and height 700 give 1820 - 1600 = 220.
        View lastChild = mScrollView.getChildAt(mScrollView.getChildCount() - 1);
        int bottom = lastChild.getBottom() + mScrollView.getPaddingBottom();
        int sy = mScrollView.getScrollY();
        int sh = mScrollView.getHeight();
        int delta = bottom - (sy + sh);

    }


    @OnClick({R.id.addBtnIcon, R.id.moreBankLayout, R.id.paypalCardLayout, R.id.gpayCardLayout, R.id.zestCardViewLayout, R.id.moreWalletLayout, R.id.upiCardLayout, R.id.payViaUpiApps, R.id.payViaUpiId, R.id.addCardVLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.payViaUpiId:
                openAddUpiScreen();
                break;
            case R.id.zestCardViewLayout:
                startZestPayment();
                break;
            case R.id.paypalCardLayout:
                startPaypalPayment();
                break;
            case R.id.gpayCardLayout:
                startGpayPayment();
                break;
            case R.id.payViaUpiApps:
                startUpiAppsPayment();
                break;
            case R.id.upiCardLayout:
                toggleUpiOptions();
                break;
            case R.id.addCardVLayout:
                openAddCardScreen();
                break;
            case R.id.addBtnIcon:
                openAddCardScreen();
                break;
            case R.id.moreBankLayout:
                openNetBankingList();
                break;
            case R.id.moreWalletLayout:
                openWalletList();
                break;


        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.payViaUpiApps:
                startUpiAppsPayment();
                break;
            case R.id.payViaUpiId:
                openAddUpiScreen();
                break;

            case R.id.payViaPaytmUpi:
                startPaytmUpiPayment();
                break;
        }
    }


    /**
     * Expands or collapses the UPI sub-options according to their current visibility; the two
     * helpers also swap the arrow drawable on the UPI label to match.
     */
    private void toggleUpiOptions() {
        if (mMoreUpiOptionLayout.getVisibility() == View.VISIBLE) {
            collapseUpiOptions();
        } else {
            expandUpiOptions();
        }
    }

    private void collapseUpiOptions() {
        mMoreUpiOptionLayout.setVisibility(View.GONE);
        mUpiName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
    }

    private void expandUpiOptions() {
        mMoreUpiOptionLayout.setVisibility(View.VISIBLE);
        try {
            mUpiName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers every view model stream against this activity's lifecycle, so callbacks arrive
     * only while it is at least started and stop once it is destroyed. Payment methods feed the
     * section layout, saved cards feed the card list, and deletion results and errors update that
     * list or show a dialog.
     */
    private void observeViewModel() {
        viewModel.getPaymentMethods().observe(this, this::onPaymentMethodsLoaded);
        viewModel.getSavedCards().observe(this, this::onSavedCardsLoaded);
        viewModel.getSaveCardError().observe(this, this::onSavedCardsFailed);
        viewModel.getDeleteCardResult().observe(this, this::onCardDeleted);
        viewModel.getDeleteCardError().observe(this, this::showErrorDialog);
        viewModel.getCardErrorMessage().observe(this, this::showAlertDialog);
        viewModel.getBookingResult().observe(this, bookingResponse -> {

        });
    }

    /**
     * Order matters here. The methods are grouped and sections shown first, then the view model is
     * asked for saved cards, and applyDealFilters runs last so a pending coupon can hide sections
     * that updatePaymentVisibility has just made visible.
     */
    private void onPaymentMethodsLoaded(ArrayList<PaymentMethodModel> paymentMethodModels) {
        filterPaymentMethods(paymentMethodModels);
        dismissProgress();
        applyDealFilters();
    }

    /**
     * Sorts methods into groups by a lower-cased substring test on the type, checked in the order
     * nb, card, wallet, upi, so a type matching several words goes to the first. Wallets are split
     * again by description: paypal becomes paypalModel, paytm or amazon go to appWallets, and the
     * rest go to walletList. The group lists are appended to and never cleared here.
     */
    private void filterPaymentMethods(ArrayList<PaymentMethodModel> paymentMethodModels) {
        AppLogger.logInfo("paymodels", new Gson().toJson(paymentMethodModels));
        if (!ListUtils.isEmpty(paymentMethodModels)) {
            for (PaymentMethodModel model : paymentMethodModels) {
                if (model.getPaymentMethodType().toLowerCase().contains("nb")) {
                    netBankList.add(model);
                } else if (model.getPaymentMethodType().toLowerCase().contains("card")) {
                    cardList.add(model);
                } else if (model.getPaymentMethodType().toLowerCase().contains("wallet")) {
                    if (model.getDescription().toLowerCase().contains("paypal")) {
                        paypalModel = model;
                        paypalAvailable = true;
                    } else if (model.getDescription().toLowerCase().contains("paytm") || model.getDescription().toLowerCase().contains("amazon")) {
                        appWallets.add(model);
                    } else {
                        walletList.add(model);
                    }
                } else if (model.getPaymentMethodType().toLowerCase().contains("upi")) {
                    // Only the last UPI entry seen is kept as upiModel.
                    upiModel = model;
                    upiAvailable = true;
                }
            }
            loadPopularBanks();
        } else {
            // An empty server list falls back to the methods AppUtils loads locally, which run
            // through the same sorting.
            filterPaymentMethods(AppUtils.loadPaymentMethods(this));
        }
    }

    /**
     * Loads the popular bank list and then recomputes every section, so it must run after the
     * groups above are filled.
     */
    private void loadPopularBanks() {
        popularBanks = AppUtils.loadPopularBanks(this);
        updatePaymentVisibility();
    }

    /**
     * With a pending coupon, keeps only the popular banks whose payment method appears in the
     * coupon's comma-separated nb_code, compared lower-cased; the split pattern drops spaces
     * around commas. Example: nb_code "NB_A , nb_b" becomes [nb_a, nb_b], so a bank with method
     * NB_B stays and the others are removed. With no match, the whole net banking card is hidden.
     */
    private void setupNetBankingList() {

        if (AppUtils.pendingCoupon != null) {
            List<String> bnlist = Arrays.asList(AppUtils.pendingCoupon.nb_code.toLowerCase().split("\\s*,\\s*"));
            filteredPopularBanks = new ArrayList<>();
            if (AppUtils.pendingCoupon != null) {
                for (int i = 0; i < popularBanks.size(); i++) {
                    if (bnlist.contains(popularBanks.get(i).getPaymentMethod().toLowerCase())) {
                        filteredPopularBanks.add(popularBanks.get(i));
                    }
                }
            }
            if (filteredPopularBanks.size() == 0) {
                mNetBankingCardView.setVisibility(View.GONE);
            }
            // popularBanks is replaced in place, so the unfiltered list is gone for the rest of
            // this screen.
            popularBanks.clear();
            popularBanks.addAll(filteredPopularBanks);
        }
        PopularNetBankingListAdapter netbankListAdapter = new PopularNetBankingListAdapter(this, popularBanks);
        mNetBankingRecyclerView.setAdapter(netbankListAdapter);
        // A new horizontal adapter is installed on every call, whether or not a coupon filtered
        // the list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mNetBankingRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * With a pending coupon, relabels the card section from payment_method_apply and hides the
     * wallet, UPI, gpay, paypal and zest sections. Example: "Credit,Debit" contains both words and
     * gets the combined label, while text with neither word leaves the label unchanged.
     */
    private void applyDealFilters() {
        if (AppUtils.pendingCoupon != null) {
            if (AppUtils.pendingCoupon.payment_method_apply.toLowerCase().contains("credit") && AppUtils.pendingCoupon.payment_method_apply.toLowerCase().contains("debit")) {
                cardlabel.setText(getString(R.string.Creditdebitcard));
            } else if (AppUtils.pendingCoupon.payment_method_apply.toLowerCase().contains("credit")) {
                cardlabel.setText("Credit card");
            } else if (AppUtils.pendingCoupon.payment_method_apply.toLowerCase().contains("debit")) {
                cardlabel.setText("Debit card");
            }

            walletcardlayout.setVisibility(View.GONE);
            upiCardViewLayout.setVisibility(View.GONE);
            mGpayLayout.setVisibility(View.GONE);
            paypalCardViewLayout.setVisibility(View.GONE);
            zestCardViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the inline wallet adapter over appWallets; it runs during the section layout and
     * again after each AMAZONPAY refresh result.
     */
    private void setupWalletList() {
        walletAdapter = new PoularWalletListAdapter(this, appWallets);
        mWalletRecyclerView.setAdapter(walletAdapter);
        // reverseLayout is true, so the first wallet is placed at the bottom of the list and the
        // last one at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        mWalletRecyclerView.setLayoutManager(layoutManager);
    }

    private void setupSavedCardList(List<SavedCardDetail> cards) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mSaveCardRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off, so the card list moves with the outer NestedScrollView instead
        // of scrolling on its own.
        mSaveCardRecyclerView.setNestedScrollingEnabled(false);
        savedCardAdapter = new SavedCardListAdapter(this, cards);
        mSaveCardRecyclerView.setAdapter(savedCardAdapter);
    }

    /**
     * Scans the availableApps array for the first appName equal to gpay, ignoring case, then shows
     * the gpay card and remembers that app's package for startGpayPayment. A missing array or
     * field throws a JSONException, which is only printed.
     */
    private void checkGpayAvailability(JSONObject payload) {
        try {
            JSONArray arrays = payload.getJSONArray("availableApps");
            for (int i = 0; i < arrays.length(); i++) {
                Log.e("apna_gpay_aaya_kya", arrays.getJSONObject(i).getString("appName").toLowerCase());
                if (arrays.getJSONObject(i).getString("appName").equalsIgnoreCase("gpay")) {
                    mGpayLayout.setVisibility(View.VISIBLE);
                    gpayPackageName = arrays.getJSONObject(i).getString("packageName");
                    Log.e("apna_gpay_aagaya", "yes");
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Recomputes section visibility from the grouped methods. The paypal and UPI cards need both
     * their flag and their model, which filterPaymentMethods always sets together, and the
     * more-banks and more-wallets rows appear only when their lists have entries.
     */
    private void updatePaymentVisibility() {
        setupNetBankingList();
        setupWalletList();
        if (paypalAvailable) {
            if (paypalModel != null) {
                paypalCardViewLayout.setVisibility(View.VISIBLE);
            } else {
                paypalCardViewLayout.setVisibility(View.GONE);
            }
        } else {
            paypalCardViewLayout.setVisibility(View.GONE);
        }
        if (ListUtils.isEmpty(walletList)) {
            mMoreWalletLayout.setVisibility(View.GONE);
        } else {
            mMoreWalletLayout.setVisibility(View.VISIBLE);
        }
        if (ListUtils.isEmpty(netBankList)) {
            mMoreBankLayout.setVisibility(View.GONE);
        } else {
            mMoreBankLayout.setVisibility(View.VISIBLE);
        }
        if (upiAvailable) {
            if (upiModel != null) {
                upiCardViewLayout.setVisibility(View.VISIBLE);
            } else {
                upiCardViewLayout.setVisibility(View.GONE);
            }
        } else {
            upiCardViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the top-level error flag and the nested payload's action and status. While
     * isWalletLoading is true, a successful answer goes to handleWalletResponse; otherwise it is a
     * payment outcome. The action is logged for analytics, and a status containing back_pressed,
     * authorization_failed or user aborted, compared lower-cased, goes to onPaymentCancelled,
     * while any other status finishes with the order id. Example: AUTHORIZATION_FAILED lower-cases
     * to a match and takes the cancel branch.
     */
    public void handleProcessResult(JSONObject jsonObject1) {
        // optJSONObject gives null when payload is absent; the getString below then throws, and
        // the catch at the end absorbs it.
        JSONObject jsonObject = jsonObject1.optJSONObject("payload");
        try {
            String firstEvent = jsonObject.getString("action");
            Log.e("what_action_is", "" + firstEvent);
            if (!jsonObject1.getBoolean("error")) {
                Log.e("PageResultBox", "" + isWalletLoading);
                // This runs before the wallet check, so the app lookup sent after initiate can
                // reveal the gpay card even though the same answer then also passes through
                // handleWalletResponse.
                if (firstEvent.equalsIgnoreCase("upitxn")) {
                    checkGpayAvailability(jsonObject);
                }
                if (isWalletLoading == true) {
                    Log.e("selfAmazonCall", "Called");
                    handleWalletResponse(jsonObject);
                } else {
                    try {
                        trackPaymentResult(firstEvent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String status = jsonObject.getString("status");
                    if (!TextUtils.isEmpty(status) && (status.toLowerCase().contains("back_pressed") || status.toLowerCase().contains("authorization_failed") || status.toLowerCase().contains("user aborted"))) {
                        Log.e("iAMonDmon", "1");
                        onPaymentCancelled();
                    } else {
                        Log.e("iAMonDmon", "2");
                        finishWithSuccess();
                    }
                }
            } else if (jsonObject1.getBoolean("error")) {
                Log.e("iAMonDmon", "3");
                // A status containing network error shows a no-connection alert and leaves this
                // screen open, so the user can choose a method again.
                if (jsonObject1 != null && !TextUtils.isEmpty(jsonObject.getString("status")) && jsonObject.getString("status").toLowerCase().contains("network error")) {
                    Log.e("iAMonDmon", "4");
                    DialogUtils.showDialogWithButtonText("Alert", getString(R.string.no_connection) + " Please try again.", "Ok", this, true, new ConfirmationListener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    Log.e("iAMonDmon", "5");
                    finishWithSuccess();
                }
            }
        } catch (Exception err) {
            Log.e("iamonpgerror", "yes");

            err.printStackTrace();
        }
    }

    /**
     * Calls saveCard on the view model when one exists; it does not itself hide any progress view.
     */
    private void dismissProgress() {
        if (viewModel != null) {
            viewModel.saveCard();
        }
    }


    private void onPaymentCancelled() {

    }

    /**
     * Pays with the AMAZONPAY wallet when the latest refresh said it is linked, passing the stored
     * wallet token; otherwise it sends createWallet first. The createWallet answer is routed to
     * handleWalletResponse, which refreshes balances and, once the wallet reports linked, calls
     * this method again to take the first branch.
     */
    public void startAmazonPayment() {
        try {
            String clientAuthToken = PreferenceStore.getString("CLIENT_AUTH_TOKEN");
            JSONObject options = new JSONObject();
            JSONObject innerPayload = new JSONObject();
            if (AppConstants.defaultFalseFlag) {
                options.put("requestId", requestId);
                options.put("service", "in.juspay.hyperapi");
                innerPayload.put("action", "walletTxn");
                innerPayload.put("orderId", orderResponse.getOrderId());
                innerPayload.put("clientAuthToken", clientAuthToken);
                ArrayList<String> redirectionUrl = new ArrayList<>(Arrays.asList("https://www.payments.example/apis/mobikwikresponse"));
                JSONArray endUrls = new JSONArray(redirectionUrl);
                innerPayload.put("endUrls", endUrls);
                innerPayload.put("paymentMethodType", "Wallet");
                innerPayload.put("paymentMethod", "AMAZONPAY");
                innerPayload.put("directWalletToken", amazonWalletToken);
                innerPayload.put("sdkPresent", "ANDROID_AMAZONPAY_TOKENIZED");
                options.put("payload", innerPayload);
                // Clearing the flag makes the payment result end the flow instead of being read as
                // a wallet answer.
                isWalletLoading = false;
            } else {
                options.put("requestId", requestId);
                options.put("service", "in.juspay.hyperapi");
                innerPayload.put("action", "createWallet");
                innerPayload.put("walletName", "AMAZONPAY");
                innerPayload.put("orderId", orderResponse.getOrderId());
                innerPayload.put("clientAuthToken", clientAuthToken);
                ArrayList<String> redirectionUrl = new ArrayList<>(Arrays.asList("https://www.payments.example/apis/mobikwikresponse"));
                JSONArray endUrls = new JSONArray(redirectionUrl);
                innerPayload.put("endUrls", endUrls);
                innerPayload.put("showLoader", true);
                options.put("payload", innerPayload);
                // Both flags are set so the createWallet answer and the refresh that follows are
                // handled as wallet steps leading back to the payment.
                isWalletCreating = true;
                isWalletLoading = true;
            }
            if (hyperServices.isInitialised()) {
                Log.e("amazonClickedxxx", "" + innerPayload.optString("action"));
                showCancellableProgress(false);
                hyperServices.process(options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Intent-based UPI payment tied to the app package that checkGpayAvailability recorded; its
     * result is read as a payment outcome.
     */
    private void startGpayPayment() {
        Log.e("gpayClixxx", "gpay done");
        try {
            String clientAuthToken = PreferenceStore.getString("CLIENT_AUTH_TOKEN");
            JSONObject options = new JSONObject();
            JSONObject innerPayload = new JSONObject();
            options.put("requestId", requestId);
            options.put("service", "in.juspay.hyperapi");
            innerPayload.put("action", "upiTxn");
            innerPayload.put("orderId", orderResponse.getOrderId());
            innerPayload.put("upiSdkPresent", true);
            innerPayload.put("payWithApp", gpayPackageName);
            innerPayload.put("displayNote", "UPI Intent");
            innerPayload.put("clientAuthToken", clientAuthToken);
            innerPayload.put("showLoader", true);
            ArrayList<String> redirectionUrl = new ArrayList<>(Arrays.asList("https://www.payments.example/apis/mobikwikresponse"));
            JSONArray endUrls = new JSONArray(redirectionUrl);
            innerPayload.put("endUrls", endUrls);
            options.put("payload", innerPayload);
            if (hyperServices.isInitialised()) {
                Log.e("paypalsdkxxx", "" + innerPayload.optString("action"));
                showCancellableProgress(false);
                hyperServices.process(options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wallet transaction with PAYPAL as the method and ANDROID_PAYPAL as sdkPresent, started from
     * the paypal card, which is shown only when a paypal method was loaded.
     */
    private void startPaypalPayment() {
        Log.e("paypalclickx", "paypal done");
        try {
            String clientAuthToken = PreferenceStore.getString("CLIENT_AUTH_TOKEN");
            JSONObject options = new JSONObject();
            JSONObject innerPayload = new JSONObject();
            options.put("requestId", requestId);
            options.put("service", "in.juspay.hyperapi");
            innerPayload.put("action", "walletTxn");
            innerPayload.put("orderId", orderResponse.getOrderId());
            innerPayload.put("clientAuthToken", clientAuthToken);
            ArrayList<String> redirectionUrl = new ArrayList<>(Arrays.asList("https://www.payments.example/apis/mobikwikresponse"));
            JSONArray endUrls = new JSONArray(redirectionUrl);
            innerPayload.put("endUrls", endUrls);
            innerPayload.put("paymentMethodType", "Wallet");
            innerPayload.put("paymentMethod", "PAYPAL");
            innerPayload.put("sdkPresent", "ANDROID_PAYPAL");
            options.put("payload", innerPayload);
            if (hyperServices.isInitialised()) {
                Log.e("paypalsdkxxx", "" + innerPayload.optString("action"));
                showCancellableProgress(false);
                hyperServices.process(options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collect-style UPI payment to the VPA entered on the add-UPI screen; upiSdkPresent is false
     * here, while the intent flows send true.
     */
    private void startUpiCollectPayment(String upiId) {
        String clientAuthToken = PreferenceStore.getString("CLIENT_AUTH_TOKEN");
        JSONObject options = new JSONObject();
        JSONObject innerPayload = new JSONObject();
        try {
            options.put("requestId", requestId);
            options.put("service", "in.juspay.hyperapi");
            innerPayload.put("action", "upiTxn");
            innerPayload.put("orderId", orderResponse.getOrderId());
            innerPayload.put("custVpa", upiId);
            innerPayload.put("upiSdkPresent", false);
            innerPayload.put("displayNote", "UPI Collect");
            innerPayload.put("clientAuthToken", clientAuthToken);

            ArrayList<String> redirectionUrl = new ArrayList<>(Arrays.asList("https://www.payments.example/apis/mobikwikresponse"));
            JSONArray endUrls = new JSONArray(redirectionUrl);
            innerPayload.put("endUrls", endUrls);

            options.put("payload", innerPayload);
            if (hyperServices.isInitialised()) {
                Log.e("upiClickedxxx", "" + innerPayload.optString("action"));
                showCancellableProgress(false);
                hyperServices.process(options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Intent-based upiTxn started from the pay-via-UPI-apps row; unlike startGpayPayment, it sends
     * no endUrls.
     */
    private void startUpiAppsPayment() {
        String clientAuthToken = PreferenceStore.getString("CLIENT_AUTH_TOKEN");
        JSONObject options = new JSONObject();
        JSONObject innerPayload;
        innerPayload = new JSONObject();
        try {
            options.put("requestId", requestId);
            options.put("service", "in.juspay.hyperapi");
            innerPayload.put("action", "upiTxn");
            innerPayload.put("orderId", orderResponse.getOrderId());
            innerPayload.put("upiSdkPresent", true);
            innerPayload.put("payWithApp", "");
            innerPayload.put("displayNote", "UPI Intent");
            innerPayload.put("clientAuthToken", clientAuthToken);
            innerPayload.put("showLoader", true);
            options.put("payload", innerPayload);
            if (hyperServices.isInitialised()) {
                Log.e("upiClickedxxx", "" + innerPayload.optString("action"));
                showCancellableProgress(false);
                hyperServices.process(options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPaytmUpiPayment() {
        String clientAuthToken = PreferenceStore.getString("CLIENT_AUTH_TOKEN");
        JSONObject options = new JSONObject();
        JSONObject innerPayload;
        innerPayload = new JSONObject();
        try {
            options.put("requestId", requestId);
            options.put("service", "in.juspay.hyperapi");
            innerPayload.put("action", "upiTxn");
            innerPayload.put("orderId", orderResponse.getOrderId());
            innerPayload.put("upiSdkPresent", true);
            innerPayload.put("payWithApp", "net.one97.paytm");
            innerPayload.put("displayNote", "UPI Intent");
            innerPayload.put("clientAuthToken", clientAuthToken);
            innerPayload.put("showLoader", true);
            options.put("payload", innerPayload);
            if (hyperServices.isInitialised()) {
                Log.e("upiClickedxxx", "" + innerPayload.optString("action"));
                showCancellableProgress(false);
                hyperServices.process(options);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_payment_option);
        showCancellableProgress(false);
        // WebView remote debugging is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        showHomeUp();
        setupBottomNavigation(false);
        activityContext = this;
        Intent intent = getIntent();
        // finish() only schedules the close; the rest of onCreate still runs after a missing or
        // null order.
        if (intent != null && intent.hasExtra("CREATE_ORDER_RESPONSE")) {
            orderResponse = intent.getParcelableExtra("CREATE_ORDER_RESPONSE");
            bookingAmount = intent.getStringExtra("BOOKING_AMOUNT");
            if (orderResponse == null) {
                finish();
            }
        } else {
            finish();
        }
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the dialog's cancel callback returns RESULT_CANCELED and closes the screen;
                // the confirm callback leaves the screen open.
                DialogUtils.showDoubleButtonDialog("Cancel Transaction?", "Do you want to cancel this transaction?", "No", "Yes", PaymentOptionActivity.this, true, new ConfirmationListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });

            }
        });
        mMoreUpiOptionLayout = findViewById(R.id.moreUpiOptionLayout);
        mPayViaUpiApps = findViewById(R.id.payViaUpiApps);
        mPayViaUpiId = findViewById(R.id.payViaUpiId);
        mPayViaPaytmUpi = findViewById(R.id.payViaPaytmUpi);
        progressBar = (TextRoundCornerProgressBar) findViewById(R.id.progressBar);
        progresstxt = (TextView) findViewById(R.id.progresstxt);
        zestCardViewLayout = (CardView) findViewById(R.id.zestCardViewLayout);
        // These three rows use the activity's onClick, which is the one path that reaches the
        // paytm row.
        mPayViaUpiApps.setOnClickListener(this);
        mPayViaUpiId.setOnClickListener(this);
        mPayViaPaytmUpi.setOnClickListener(this);

        // Obtained through ViewModelProvider scoped to this activity, so the same view model
        // instance survives configuration changes.
        viewModel = new ViewModelProvider(this,
                new SavedCardViewModelFactory(ElnoZoApplication.getInstance(), this)
        ).get(SavedCardViewModel.class);
        // Must come before initHyperServices, because the initiate payload carries this id.
        requestId = IdGenerator.generateId();
        initHyperServices();
        observeViewModel();
        fetchPaymentData();
        mSaveCardRecyclerView.setNestedScrollingEnabled(false);
        onTitleSet("Pay");
        // The group lists are created after the load is requested. LiveData delivers to observers
        // only once the activity is started, so filterPaymentMethods finds these lists already in
        // place.
        cardList = new ArrayList<>();
        netBankList = new ArrayList<>();
        walletList = new ArrayList<>();
        appWallets = new ArrayList<>();
        try {
            Intent upiIntent = new Intent();
            upiIntent.setData(Uri.parse("upi://pay"));
            List<ResolveInfo> activities = getPackageManager().queryIntentActivities(upiIntent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (!ListUtils.isEmpty(activities)) {
                for (ResolveInfo info : activities) {
                    if (info != null && !TextUtils.isEmpty(info.activityInfo.packageName)) {
                        if (info.activityInfo.packageName.toLowerCase().contains("paytm")) {
                            mPayViaPaytmUpi.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The session time is restarted at the full timeout, and the countdown below keeps
        // lastActiveTime updated with the time remaining.
        SessionConstants.lastActiveTime = SessionConstants.sessionTimeout;
        startCountdown(SessionConstants.lastActiveTime);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any touch on the scroll view clears focus from the UPI header; returning false leaves
        // scrolling unaffected. A new listener is installed on each resume.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mUpiCardLayout.hasFocus()) {
                    mUpiCardLayout.clearFocus();
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1043:
                if (resultCode == RESULT_OK) {
                    PaymentMethodModel bankModel = data.getParcelableExtra("SELECTED_BANK");
                    if (bankModel != null) {
                        Log.e("netbankclicked", new Gson().toJson(bankModel));
                        startNetBankingPayment(bankModel);
                    }
                }
                break;
            case 1044:
                if (resultCode == RESULT_OK) {
                    PaymentMethodModel walletModel = data.getParcelableExtra("SELECTED_WALLET");
                    if (walletModel != null) {
                        startWalletPayment(walletModel);
                    }
                }
                break;
            case 1045:
                if (resultCode == RESULT_OK) {
                    // SELECTED_CARD holds a JSON string; if it does not parse, no card payment is
                    // started.
                    if (data.hasExtra("SELECTED_CARD")) {
                        String selectedCard = data.getStringExtra("SELECTED_CARD");
                        Log.e("meyahaaaya", "yes");
                        if (!TextUtils.isEmpty(selectedCard)) {
                            JSONObject savedCardObject = null;
                            try {
                                savedCardObject = new JSONObject(selectedCard);
                            } catch (JSONException err) {
                                err.printStackTrace();
                            }
                            if (savedCardObject != null) {
                                startSavedCardPayment(savedCardObject);
                            }
                        }
                    }
                }
                break;

            case 1047:
                if (resultCode == RESULT_OK) {
                    if (data.hasExtra("SELECTED_NEW_UPI")) {
                        String savedUpiId = data.getStringExtra("SELECTED_NEW_UPI");
                        startUpiCollectPayment(savedUpiId);
                    }
                }
                break;
        }
    }



    /**
     * Builds a cardTxn from the add-card screen's JSON, which must carry paymentMethod,
     * cardNumber, cardExpMonth, cardExpYear, cardSecurityCode and saveToLocker; a missing key
     * throws before process is called. saveToLocker goes through Boolean.valueOf, so only the text
     * true, in any letter case, gives true.
     */
    private void startSavedCardPayment(JSONObject cardDetail) {
        hideLoading();
        Log.e("meyahga", cardDetail.optString("paymentMethod"));
        String clientAuthToken = PreferenceStore.getString("CLIENT_AUTH_TOKEN");
        JSONObject options = new JSONObject();
        JSONObject innerPayload = new JSONObject();
        try {
            options.put("requestId", requestId);
            options.put("service", "in.juspay.hyperapi");
            innerPayload.put("action", "cardTxn");
            innerPayload.put("orderId", orderResponse.getOrderId());
            ArrayList<String> redirectionUrl = new ArrayList<>(Arrays.asList("https://www.payments.example/apis/mobikwikresponse"));
            JSONArray endUrls = new JSONArray(redirectionUrl);
            innerPayload.put("endUrls", endUrls);
            innerPayload.put("paymentMethod", cardDetail.getString("paymentMethod"));
            innerPayload.put("cardNumber", cardDetail.getString("cardNumber"));
            innerPayload.put("cardExpMonth", cardDetail.getString("cardExpMonth"));
            innerPayload.put("cardExpYear", cardDetail.getString("cardExpYear"));
            innerPayload.put("cardSecurityCode", cardDetail.getString("cardSecurityCode"));
            innerPayload.put("saveToLocker", Boolean.valueOf(cardDetail.getString("saveToLocker")));
            innerPayload.put("clientAuthToken", clientAuthToken);
            options.put("payload", innerPayload);
            if (hyperServices.isInitialised()) {
                Log.e("cardcalledclickedxxx", "" + innerPayload.optString("action"));
                showCancellableProgress(false);
                hyperServices.process(options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Analytics run after the try block, whether or not the payment request was sent.
        trackBookingPayment(cardDetail);
    }

    /**
     * Net banking transaction for a bank picked on the bank list screen, which returns it under
     * request code 1043.
     */
    public void startNetBankingPayment(PaymentMethodModel bankModel) {
        String clientAuthToken = PreferenceStore.getString("CLIENT_AUTH_TOKEN");
        JSONObject options = new JSONObject();
        JSONObject innerPayload = new JSONObject();
        try {
            options.put("requestId", requestId);
            options.put("service", "in.juspay.hyperapi");
            innerPayload.put("action", "nbTxn");
            innerPayload.put("orderId", orderResponse.getOrderId());
            innerPayload.put("paymentMethod", bankModel.getPaymentMethod());
            innerPayload.put("clientAuthToken", clientAuthToken);
            ArrayList<String> redirectionUrl = new ArrayList<>(Arrays.asList("https://www.payments.example/apis/mobikwikresponse"));
            JSONArray endUrls = new JSONArray(redirectionUrl);
            innerPayload.put("endUrls", endUrls);
            options.put("payload", innerPayload);
            if (hyperServices.isInitialised()) {
                Log.e("netbankclickedxxx", "" + innerPayload.optString("action"));
                showCancellableProgress(false);
                hyperServices.process(options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wallet transaction for a wallet picked on the wallet list screen, which returns it under
     * request code 1044; unlike the inline adapter path, it sets no showLoader.
     */
    public void startWalletPayment(PaymentMethodModel paymentMethodModel) {
        String clientAuthToken = PreferenceStore.getString("CLIENT_AUTH_TOKEN");
        JSONObject options = new JSONObject();
        JSONObject innerPayload = new JSONObject();
        try {
            options.put("requestId", requestId);
            options.put("service", "in.juspay.hyperapi");
            innerPayload.put("action", "walletTxn");
            innerPayload.put("orderId", orderResponse.getOrderId());
            innerPayload.put("paymentMethod", paymentMethodModel.getPaymentMethod());
            innerPayload.put("clientAuthToken", clientAuthToken);
            ArrayList<String> redirectionUrl = new ArrayList<>(Arrays.asList("https://www.payments.example/apis/mobikwikresponse"));
            JSONArray endUrls = new JSONArray(redirectionUrl);
            innerPayload.put("endUrls", endUrls);
            options.put("payload", innerPayload);
            if (hyperServices.isInitialised()) {
                Log.e("netbankclickedxxx", "" + innerPayload.optString("action"));
                showCancellableProgress(false);
                hyperServices.process(options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With network, order and view model all present, stores the card JSON's opName object as the
     * selected option and logs the booking event with the whole JSON; a missing opName throws and
     * skips both steps. Without network it shows the no-connection dialog, and when a piece is
     * missing it shows a generic error.
     */
    private void trackBookingPayment(JSONObject jsonObject) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (jsonObject != null && orderResponse != null && viewModel != null) {
                Bundle eventProps = new Bundle();
                eventProps = BundleFactory.createBundle();
                Log.e("iamLookingOI", "" + orderResponse.getOrderId());


                try {
                    AppConstants.selectedOptionKey = jsonObject.getJSONObject("opName").toString();
                    new AnalyticsTracker(getApplicationContext()).logBookingEvent("Add Payment Info", "Booking Make Payment Click", "", orderResponse.getOrderId(), jsonObject.toString(), "", "", "", "", AppConstants.selectedPickupDate, AppConstants.selectedDropDate, "", "", "", "", "", "", "");

                } catch (Exception err) {
                    err.printStackTrace();
                }
            } else {
                DialogUtils.showSingleButtonDialog(getString(R.string.error), getString(R.string.genric_error), this);
            }
        } else {
            DialogUtils.showSingleButtonDialog(getString(R.string.error), getString(R.string.no_connection), this);
        }
    }

    /**
     * Sorts walletList in place with PaymentMethodCompare and opens the wallet chooser; the pick
     * comes back under request code 1044. Nothing happens when the list is empty.
     */
    private void openWalletList() {
        if (!ListUtils.isEmpty(walletList)) {
            Collections.sort(walletList, new PaymentMethodCompare());
            Intent walletIntent = new Intent(this, WalletListActivity.class);
            walletIntent.putParcelableArrayListExtra("WALLET_LIST", walletList);
            walletIntent.putExtra("BOOKING_AMOUNT", bookingAmount);
            startActivityForResult(walletIntent, 1044);
        }
    }

    /**
     * Sorts netBankList in place with PaymentMethodCompare and opens the bank chooser; the pick
     * comes back under request code 1043. Nothing happens when the list is empty.
     */
    private void openNetBankingList() {
        if (!ListUtils.isEmpty(netBankList)) {
            Collections.sort(netBankList, new PaymentMethodCompare());
            Intent netBankingIntent = new Intent(this, NetBankingListActivity.class);
            netBankingIntent.putParcelableArrayListExtra("BANK_LIST", netBankList);
            netBankingIntent.putExtra("BOOKING_AMOUNT", bookingAmount);
            startActivityForResult(netBankingIntent, 1043);
        }
    }

    /**
     * Opens the screen for entering a UPI id; the id comes back under request code 1047 as
     * SELECTED_NEW_UPI.
     */
    private void openAddUpiScreen() {
        Intent openUpiScreen = new Intent(this, AddNewUpiActivity.class);
        startActivityForResult(openUpiScreen, 1047);
    }

    /**
     * Opens the add-card screen with the loaded card methods; the entered card comes back under
     * request code 1045 as SELECTED_CARD.
     */
    private void openAddCardScreen() {
        Intent addPaymentIntent = new Intent(this, AddCardDetailActivity.class);
        addPaymentIntent.putExtra("BOOKING_AMOUNT", bookingAmount);
        addPaymentIntent.putParcelableArrayListExtra("CARD_LIST", cardList);
        startActivityForResult(addPaymentIntent, 1045);
    }

    @Override
    public void handleBack() {
        DialogUtils.showDoubleButtonDialog("Cancel Transaction?", "Do you want to cancel this transaction?", "No", "Yes", this, true, new ConfirmationListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

    }

    @Override
    public void onSavedCardSelected(SavedCardDetail cardDetail) {
        Log.e("savedCardDetails", "" + cardDetail.getCardBrand());
        String clientAuthToken = PreferenceStore.getString("CLIENT_AUTH_TOKEN");
        JSONObject options = new JSONObject();
        JSONObject innerPayload = new JSONObject();
        try {
            options.put("requestId", requestId);
            options.put("service", "in.juspay.hyperapi");
            innerPayload.put("action", "cardTxn");
            innerPayload.put("orderId", orderResponse.getOrderId());
            innerPayload.put("paymentMethod", cardDetail.getCardBrand());
            ArrayList<String> redirectionUrl = new ArrayList<>(Arrays.asList("https://www.payments.example/apis/mobikwikresponse"));
            JSONArray endUrls = new JSONArray(redirectionUrl);
            innerPayload.put("endUrls", endUrls);
            innerPayload.put("cardToken", cardDetail.getCardToken());
            innerPayload.put("cardSecurityCode", cardDetail.getCvv());
            innerPayload.put("clientAuthToken", clientAuthToken);
            innerPayload.put("showLoader", true);
            options.put("payload", innerPayload);
            if (hyperServices.isInitialised()) {
                Log.e("cardcalledclickedxxx", "" + innerPayload.optString("action"));
                showCancellableProgress(false);
                hyperServices.process(options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCardError(String cardToken) {
        if (viewModel != null) {
            DeleteCardRequest deleteCardRequest = new DeleteCardRequest();
            deleteCardRequest.setCardToken(cardToken);
            viewModel.deleteCard(deleteCardRequest);
        }
    }

    @Override
    public void onPaymentMethodsEmpty() {
        DialogHelper.showActionDialog("Amazon Pay", "Do you want to delink Amazon Pay Wallet?", "No", "Yes", activityContext, true, new ConfirmationListener() {
            @Override
            public void onConfirm() {
                if (activityContext != null) {
                }
            }

            @Override
            public void onCancel() {
                if (activityContext != null) {
                    String clientAuthToken = PreferenceStore.getString("CLIENT_AUTH_TOKEN");
                    JSONObject options = new JSONObject();
                    JSONObject innerPayload = new JSONObject();
                    try {
                        options.put("requestId", requestId);
                        options.put("service", "in.juspay.hyperapi");
                        innerPayload.put("action", "delinkWallet");
                        innerPayload.put("walletName", "AMAZONPAY");
                        innerPayload.put("walletId", amazonWalletId);
                        innerPayload.put("clientAuthToken", clientAuthToken);
                        ArrayList<String> redirectionUrl = new ArrayList<>(Arrays.asList("https://www.payments.example/apis/mobikwikresponse"));
                        JSONArray endUrls = new JSONArray(redirectionUrl);
                        // Set so that the delink answer is routed to handleWalletResponse, which
                        // then refreshes the balances.
                        isWalletLoading = true;
                        innerPayload.put("endUrls", endUrls);
                        options.put("payload", innerPayload);
                        if (hyperServices.isInitialised()) {
                            Log.e("delinkwallettxn", "" + innerPayload.optString("action"));
                            showCancellableProgress(false);
                            hyperServices.process(options);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }


    /**
     * Runs a one-second countdown over the session time and returns RESULT_CANCELED, closing the
     * screen, when it reaches zero.
     */
    private void startCountdown(final long millisInFuture) {
        // The bar's maximum is the full duration and each tick sets progress to the time
        // remaining, so the bar shrinks from full towards empty.
        progressBar.setMax(millisInFuture);
        progressBar.setProgress(0);
        new CountDownTimer(millisInFuture, 1000) {

            public void onFinish() {
                // When timer is finished
                setResult(RESULT_CANCELED);
                finish();
            }

            public void onTick(long millisUntilFinished) {
                // millisUntilFinished    The amount of time until finished.

                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                // hms is formatted as HH:MM:SS, and substring(3) drops the hours. Example: 605000
                // ms gives 0 h, 10 min and 5 s, formatted 00:10:05 and shown as 10:05.
                // Html.fromHtml with a mode flag needs API 24, so older devices use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progresstxt.setText(Html.fromHtml("Time left to complete booking <strong>" + hms.substring(3) + " minute(s)</strong>", Html.FROM_HTML_MODE_COMPACT));
                } else {
                    progresstxt.setText(Html.fromHtml("Time left to complete booking <strong>" + hms.substring(3) + " minute(s)</strong>"));
                }
                // The remaining time is written back to SessionConstants on every tick.
                SessionConstants.lastActiveTime = millisUntilFinished;
                progressBar.setProgressText("");
                progressBar.setProgress(millisUntilFinished);
            }

        }.start();
    }
}
