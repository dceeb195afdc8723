/*
 * Collects card number, expiry, CVV and cardholder name, and returns the entered card to the
 * caller as a JSON string once the view model has tokenized it. Each edit re-runs isFormValid,
 * which gates the pay button. Pressing pay may first check a pending coupon against the looked-up
 * card info, then calls tokenizeCard. The view model answers through LiveData observers registered
 * in onCreate: a result finishes the activity with RESULT_OK, and an error shows a dialog. A
 * countdown resumes from SessionConstants.lastActiveTime and cancels the screen when it reaches
 * zero.
 */
package com.elnozo.cars.ui.payment.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar;
import com.google.android.material.textfield.TextInputEditText;
import com.elnozo.cars.R;
import com.elnozo.cars.analytics.SessionConstants;
import com.elnozo.cars.common.BaseActivity;
import com.elnozo.cars.common.ElnoZoApplication;
import com.elnozo.cars.customViews.AppRobotoLightTextView;
import com.elnozo.cars.customViews.payment.CardEditText;
import com.elnozo.cars.customViews.payment.CardType;
import com.elnozo.cars.customViews.payment.CardholderNameEditText;
import com.elnozo.cars.customViews.payment.CvvEditText;
import com.elnozo.cars.customViews.payment.ExpiryDateTextWatcher;
import com.elnozo.cars.payment.viewmodel.CardViewModelFactory;
import com.elnozo.cars.payment.viewmodel.TokenizeCardViewModel;
import com.elnozo.cars.model.payment.card.CardInfo;
import com.elnozo.cars.model.payment.card.TokenizeCardResponse;
import com.elnozo.cars.util.AppConstants;
import com.elnozo.cars.util.DialogUtils;
import com.elnozo.cars.util.AppUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCardDetailActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener,
        TextWatcher, CardEditText.OnCardTypeChangedListener {

    /**
     * Set by onCardInfoReceived; stays null until the view model reports card info, and until then
     * the coupon check in onViewClicked is skipped.
     */
    CardInfo cardInfo;
    /**
     * Raw brand text from the card info, sent back unchanged as "paymentMethod" in the result
     * JSON.
     */
    String cardBrand = "";
    @BindView(R.id.cardExpEditText)
    TextInputEditText mCardExpEditText;
    @BindView(R.id.cardExpInputLayout)
    LinearLayout mCardExpInputLayout;
    @BindView(R.id.cardNoEt)
    CardEditText mCardNoEt;
    @BindView(R.id.cardNoInputLayout)
    LinearLayout mCardNoInputLayout;
    @BindView(R.id.cvvEt)
    CvvEditText mCvvEt;
    @BindView(R.id.cvvInputLayout)
    LinearLayout mCvvInputLayout;
    @BindView(R.id.cardHolderNameEt)
    CardholderNameEditText mCardHolderNameEt;
    @BindView(R.id.cardHolderNameInutLayout)
    LinearLayout mCardHolderNameInutLayout;
    @BindView(R.id.back_btn)
    ImageView back_btn;
    @BindView(R.id.saveCardCheckbox)
    AppCompatCheckBox mSaveCardCheckbox;
    @BindView(R.id.saveCardText)
    AppRobotoLightTextView mSaveCardText;
    @BindView(R.id.saveCardLayout)
    LinearLayout mSaveCardLayout;
    @BindView(R.id.payBtn)
    Button mPayBtn;
    @BindView(R.id.progressBar)
    TextRoundCornerProgressBar progressBar;
    @BindView(R.id.progresstxt)
    TextView progresstxt;


    /**
     * Per-field switches read by the isXxxValid checks; a disabled field always counts as valid.
     * setupCardFields turns all on except the cardholder name.
     */
    private boolean cardNoValidationEnabled;
    private boolean cardExpValidationEnabled;
    private boolean cvvValidationEnabled;
    private boolean cardHolderValidationEnabled;
    private String bookingAmount;
    private CardEditText.OnCardTypeChangedListener cardTypeListener;

    /**
     * Null until the card field reports a type, so before that isFormValid takes the full
     * four-field check.
     */
    private CardType selectedCardType;


    /**
     * Filled by the expiry watcher; zero or less means no month or year has been parsed, and
     * submitPayment then sends an empty string.
     */
    private int expiryMonth;
    private int expiryYear;
    private String expiryText;

    private TokenizeCardViewModel viewModel;

    /**
     * Called by the tokenize-result observer. Builds the JSON the caller reads from the
     * "SELECTED_CARD" extra, then finishes with RESULT_OK. If a put throws, the stack trace is
     * printed, no result is set and the activity stays open with loading hidden.
     */
    private void returnCardResult(TokenizeCardResponse data) {
        hideLoading();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("opName", "cardTxn");
            jsonObj.put("cardNumber", data.getCardNo());
            jsonObj.put("cardExpMonth", data.getCardExpMonth());
            jsonObj.put("cardExpYear", data.getCardExpYear());
            jsonObj.put("nameOnCard", data.getNameOnCard());
            jsonObj.put("cardSecurityCode", data.getCvv());
            jsonObj.put("saveToLocker", data.isNeedToSaveCard());
            jsonObj.put("paymentMethod", cardBrand);

            Intent data2 = new Intent();
            data2.putExtra("SELECTED_CARD", jsonObj.toString());
            setResult(RESULT_OK, data2);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps a brand string to a CardType by case-insensitive substring, taking the first branch
     * that matches. For example, "Visa Debit" gives VISA, "American Express" gives AMEX, and
     * "blank" matches nothing and gives UNKNOWN.
     */
    private void setCardTypeFromBrand(String brand) {


        CardType cardType;
        if (brand.toLowerCase().contains("maestro")) {
            cardType = CardType.MAESTRO;
        } else if (brand.toLowerCase().contains("master")) {
            cardType = CardType.MASTERCARD;
        } else if (brand.toLowerCase().contains("visa")) {
            cardType = CardType.VISA;
        } else if (brand.toLowerCase().contains("rupay")) {
            cardType = CardType.RUPAY;
        } else if (brand.toLowerCase().contains("american") || brand.toLowerCase().contains("amex")) {
            cardType = CardType.AMEX;
        } else {
            cardType = CardType.UNKNOWN;
        }
        // Pushes the type into the card field, which may report it back through onCardTypeChanged.
        mCardNoEt.applyCardType(cardType);
    }

    /**
     * This activity becomes the focus, click and text listener of the field, so every keystroke
     * reaches onTextChanged.
     */
    private void attachFieldListeners(EditText editText) {
        editText.setOnFocusChangeListener(this);
        editText.setOnClickListener(this);
        editText.addTextChangedListener(this);
    }

    /**
     * Card payment must be enabled globally. Maestro and UNKNOWN cards pass on the number alone.
     * Any other type, including a null type, needs all four checks. The name check always passes
     * here, because setupCardFields disables it.
     */
    public boolean isFormValid() {
        Log.e("cardvalidtrm", AppUtils.cardPaymentEnabled+" " + selectedCardType+isCardNumberValid()+" "+isCvvValid()+" "+isExpiryValid()+" "+isCardHolderNameValid());
        if (!AppUtils.cardPaymentEnabled) {
            return false;
        }

        // Maestro and unknown cards only need a valid card number
        if ((selectedCardType == CardType.MAESTRO || selectedCardType == CardType.UNKNOWN) && isCardNumberValid()) {
            return true;
        }

        return isCardNumberValid() && isCvvValid() && isExpiryValid() && isCardHolderNameValid();
    }

    /**
     * An empty or whitespace-only field fails before the view's own isValid is asked.
     */
    private boolean isCardHolderNameValid() {
        if (cardHolderValidationEnabled) {
            if (mCardHolderNameEt.getText() == null || TextUtils.isEmpty(mCardHolderNameEt.getText().toString().trim()))
                return false;
            return mCardHolderNameEt.isValid();
        }
        return true;
    }

    private boolean isCardNumberValid() {
        if (cardNoValidationEnabled) {
            if (mCardNoEt.getText() == null || TextUtils.isEmpty(mCardNoEt.getText().toString().trim()))
                return false;
            return mCardNoEt.isValid();
        }
        return true;
    }

    private boolean isCvvValid() {
        if (cvvValidationEnabled) {
            if (mCvvEt.getText() == null || TextUtils.isEmpty(mCvvEt.getText().toString().trim()))
                return false;
            return mCvvEt.isValid();
        }
        return true;
    }

    private boolean isExpiryValid() {
        if (cardExpValidationEnabled) {
            if (mCardExpEditText.getText() == null || TextUtils.isEmpty(mCardExpEditText.getText().toString().trim()))
                return false;
            // Validity comes from the expiry watcher's static date check on the raw text, not from
            // the stored expiryMonth and expiryYear.
            return ExpiryDateTextWatcher.isValidDate(mCardExpEditText.getText().toString());
        }
        return true;
    }

    /**
     * Bound by the generated binding class through a debouncing listener.
     */
    @OnClick({R.id.payBtn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.payBtn) {
            // A pending coupon applies only when the card's bank contains the coupon's bank code
            // and the coupon's method list contains the card type, compared in lower case. For
            // example, type "Credit" against "credit,debit" passes. Without card info or a coupon,
            // payment goes ahead directly.
            if (cardInfo != null && AppUtils.pendingCoupon != null) {
                if (cardInfo.bank.contains(AppUtils.pendingCoupon.bank_code) && AppUtils.pendingCoupon.payment_method_apply.toLowerCase().contains(cardInfo.type.toLowerCase())) {
                    submitPayment();
                } else {
                    DialogUtils.showSingleButtonDialog("Alert", AppConstants.offerNotApplicableMessage, this);
                }
            } else {
                submitPayment();
            }
        }
    }

    /**
     * Does nothing when the form is invalid or the view model is missing. Otherwise it reads the
     * fields, shows progress and starts tokenization, whose outcome arrives through the observers.
     */
    private void submitPayment() {
        if (isFormValid()) {

            if (viewModel == null) {
                return;
            }

            String cardNo = mCardNoEt.getText().toString().trim();
            String cvv = mCvvEt.getText().toString().trim();
            String cardExpMonth = expiryMonth > 0 ? String.valueOf(expiryMonth) : "";
            // Prefixes the two-digit year with "20". For example, a parsed year of 27 is sent as
            // "2027".
            String cardExpYear = expiryYear > 0 ? "20" + String.valueOf(expiryYear) : "";
            String cardHolderName = mCardHolderNameEt.getText().toString().trim();
            boolean shouldSaveCard = mSaveCardCheckbox.isChecked();

            showCancellableProgress(false);
            viewModel.tokenizeCard("merchant_id_placeholder", cardNo, cardExpYear, cardExpMonth, cvv, cardHolderName, shouldSaveCard);
        }
    }

    private void updatePayButton() {
        mPayBtn.setEnabled(isFormValid());
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs on each edit of any field wired by attachFieldListeners. The button is updated only
     * when the form is valid, so this path can enable it but does not disable it.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.e("csdsks", "-->" + isFormValid());
        if (isFormValid()) {
            updatePayButton();
        }
    }

    /**
     * Keeps the CVV field and selectedCardType in step with the number field's detected type,
     * which changes the rule isFormValid applies.
     */
    @Override
    public void onCardTypeChanged(CardType cardType) {
        mCvvEt.setCardType(cardType);
        selectedCardType = cardType;
        if (cardTypeListener != null) {
            cardTypeListener.onCardTypeChanged(cardType);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Must run after the views are bound and before any typing, because it installs the listeners
     * and validation flags that isFormValid relies on.
     */
    private void setupCardFields() {
        attachFieldListeners(mCardNoEt);
        attachFieldListeners(mCvvEt);
        attachFieldListeners(mCardHolderNameEt);
        attachFieldListeners(mCardExpEditText);

        mCardNoEt.setOnCardTypeChangedListener(this);
        mCvvEt.setMask(true);

        cardNoValidationEnabled = true;
        cardExpValidationEnabled = true;
        cvvValidationEnabled = true;
        cardHolderValidationEnabled = false;

        try {
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/roboto_bold.ttf");
            Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf");
            // Only the regular font is applied, and only to the expiry field. A missing asset is
            // logged and the default typeface stays.
            mCardExpEditText.setTypeface(font2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A view holds a single focus listener, so this replaces the one attachFieldListeners set
        // on the expiry field.
        mCardExpEditText.setOnFocusChangeListener((v, hasFocus) -> {
            onExpiryFocusChanged(v, hasFocus);
        });
        // Posted to the layout's queue, so the expiry watcher is attached only after the current
        // setup pass has finished.
        mCardExpInputLayout.post(() -> setupExpiryWatcher());

        try {
            mCardNoEt.setLongClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Links the view model's four LiveData streams to handlers, each tied to this activity's
     * lifecycle: card info, blank brand status, tokenize error and tokenize result.
     */
    private void observeViewModel() {
        viewModel.getCardInfo().observe(this, cardInfo -> {
            onCardInfoReceived(cardInfo);
        });
        viewModel.getCardInfoStatus().observe(this, cardStatus -> {
            onBlankBrand(cardStatus);

        });
        viewModel.getTokenizeError().observe(this, error -> {
            showError6(error);
        });
        viewModel.getTokenizeResult().observe(this, tokenizeCardResponse -> {
            returnCardResult(tokenizeCardResponse);
        });
    }

    /**
     * The view model is created before setupCardFields and observeViewModel, because both
     * submitPayment and the observers depend on it. A non-empty "BOOKING_AMOUNT" extra relabels
     * the button, for example "Pay Rs 500".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_add_card_detail);
        setupBottomNavigation(false);
        progressBar = findViewById(R.id.progressBar);
        progresstxt = findViewById(R.id.progresstxt);
        showHomeUp();

        viewModel = ViewModelProviders.of(this, new CardViewModelFactory(ElnoZoApplication.getInstance(), this)).get(TokenizeCardViewModel.class);

        onTitleSet("Add New Card");

        Intent data = getIntent();
        if (data != null) {
            bookingAmount = data.getStringExtra("BOOKING_AMOUNT");
        }
        if (!TextUtils.isEmpty(bookingAmount)) {
            mPayBtn.setText(String.format("Pay Rs %s", bookingAmount));
        }
        setupCardFields();
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        observeViewModel();
        startBookingTimer(SessionConstants.lastActiveTime);
    }

    /**
     * The argument is the time still remaining, in milliseconds, while the bar's maximum is the
     * full session length. For example, if 270000 ms remain, the text shows "04:30 minute(s)".
     * Each one-second tick writes the remaining time back to SessionConstants.lastActiveTime, so
     * the next opening resumes from there. At zero the activity finishes with RESULT_CANCELED.
     */
    private void startBookingTimer(long sessionTimeout) {
        progressBar.setMax(SessionConstants.sessionTimeout);
        progressBar.setProgress(sessionTimeout);
        new CountDownTimer(sessionTimeout, 1000) {
            public void onTick(long millisUntilFinished) {
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                // substring(3) drops the "HH:" part of "HH:MM:SS", so any whole hours are not
                // shown.
                String detailsStringFormat = "Time left to complete booking <strong>" + hms.substring(3) + " minute(s)</strong>";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progresstxt.setText(Html.fromHtml(detailsStringFormat, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    progresstxt.setText(Html.fromHtml(detailsStringFormat));
                }
                SessionConstants.lastActiveTime = millisUntilFinished;
                progressBar.setProgressText("");
                progressBar.setProgress(millisUntilFinished);


            }

            public void onFinish() {
                setResult(RESULT_CANCELED);
                finish();
            }
        }.start();
    }

    @Override
    public void handleBack() {
        finish();
    }

    /**
     * On focus the hint reads "Valid Through". Leaving an empty field restores "MM/YY". Leaving a
     * filled field sets or clears the error according to the date check.
     */
    private void onExpiryFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            mCardExpEditText.setHint("Valid Through");
        } else if (mCardExpEditText.getText().toString().isEmpty()) {
            mCardExpEditText.setHint("MM/YY");
        } else {
            if (mCardExpEditText.getText() != null && ExpiryDateTextWatcher.isValidDate(mCardExpEditText.getText().toString()))
                mCardExpEditText.setError(null);
            else
                mCardExpEditText.setError("Enter a valid expiration date");

            mCardExpEditText.setHint("Valid Through");
        }
    }

    /**
     * Each formatted change stores the parsed month and year for submitPayment. A valid date moves
     * focus to the CVV field.
     */
    private void setupExpiryWatcher() {
        mCardExpEditText.addTextChangedListener(new ExpiryDateTextWatcher(mCardExpEditText) {
            @Override
            protected void onExpiryDateChanged(boolean valid, String formatted, int selectedMonth, int selectedYear) {
                expiryText = formatted;
                expiryMonth = selectedMonth;
                expiryYear = selectedYear;
                if (valid)
                    findViewById(R.id.cvvEt).requestFocus();
                if (isFormValid()) {
                    updatePayButton();
                }
            }
        });
    }


    private void onCardInfoReceived(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
        cardBrand = cardInfo.getBrand();
        setCardTypeFromBrand(cardInfo.getBrand());
        Toast.makeText(this, cardInfo.getBrand(), Toast.LENGTH_SHORT).show();
    }

    /**
     * The status value is ignored, and the card type is reset through the "blank" brand, which
     * maps to UNKNOWN.
     */
    private void onBlankBrand(String cardStatus) {
        setCardTypeFromBrand("blank");
    }

    private void showError6(String errorMessage) {
        hideLoading();
        DialogUtils.showSingleButtonDialog(getString(R.string.error), errorMessage, this);
    }

    /**
     * Hands the error string to the view model's fetchCardInfo instead of showing it here.
     */
    @Override
    public void onTokenizeError(String error) {
        Log.e("csdsks", error + "");
        if (viewModel != null) {
            viewModel.fetchCardInfo(error);
        }
    }
}
