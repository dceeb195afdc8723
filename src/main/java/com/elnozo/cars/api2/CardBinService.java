/*
 * Looks up card details by BIN and tokenizes card data against the payment gateway host, reporting
 * each outcome through a callback. Both public methods check connectivity first and report the
 * no_connection string without sending anything when offline. Otherwise they build a Retrofit
 * service for that one call and enqueue it, so results arrive later on the callback rather than as
 * return values. The only shared state is the Context, used for the connectivity check and for
 * loading error strings. Card lookup turns a 404 or a body carrying an error code into a plain
 * onSuccess, so callers can go on without card details.
 */
package com.elnozo.cars.api2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elnozo.cars.R;
import com.elnozo.cars.api.JuspayErrorParser;
import com.elnozo.cars.api.PaymentCardApi;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.model.payment.card.CardInfo;
import com.elnozo.cars.model.payment.card.JuspayErrorResponse;
import com.elnozo.cars.model.payment.card.TokenizeCardResponse;
import com.elnozo.cars.payment.callback.CardActionCallback;
import com.elnozo.cars.payment.callback.TokenizeCallback;
import com.elnozo.cars.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CardBinService {

    /**
     * Kept for the object's lifetime and used only for the connectivity check and for resolving
     * the genric_error and no_connection strings.
     */
    private final Context context;

    public CardBinService(Context context) {
        this.context = context;
    }

    /**
     * Resolves a BIN into one of three outcomes: onCardAdded with the parsed CardInfo, onSuccess
     * when no usable record came back, or onError with a localized message. An empty or null BIN
     * fails at once with genric_error, before any connectivity check.
     */
    public void fetchCardInfo(String cardBin, CardActionCallback callback) {
        if (TextUtils.isEmpty(cardBin)) {
            callback.onError(context.getString(R.string.genric_error));
            return;
        }
        Log.e("cardbinscalled", cardBin + "");

        if (NetworkUtils.checkConnecion(context)) {

            // A new Retrofit service is built for each lookup instead of being held in a field.
            // enqueue returns at once, and the result reaches exactly one of the two overrides
            // below.
            RetrofitClient.createService(PaymentCardApi.class, "https://api.juspay.in/")
                    .getCardInfo(cardBin)
                    .enqueue(new Callback<CardInfo>() {
                        @Override
                        public void onResponse(Call<CardInfo> call, Response<CardInfo> response) {
                            // A null body with status 404 counts as success without card details.
                            // Any other status without a body, such as 500, ends in genric_error.
                            if (response.body() == null) {
                                if (response.code() == 404) {
                                    callback.onSuccess();
                                    return;
                                }
                                callback.onError(context.getString(R.string.genric_error));
                            } else {

                                CardInfo cardInfo = response.body();
                                // A body that carries an error code also ends in onSuccess, the
                                // same as a 404. Only a body with an empty error code reaches
                                // onCardAdded.
                                if (!TextUtils.isEmpty(cardInfo.getErrorCode())) {
                                    callback.onSuccess();
                                } else {
                                    callback.onCardAdded(cardInfo);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CardInfo> call, Throwable t) {
                            // Network and parsing failures are reported only as genric_error, and
                            // the Throwable is not passed on.
                            callback.onError(context.getString(R.string.genric_error));
                        }
                    });
        } else {
            callback.onError(context.getString(R.string.no_connection));
        }
    }

    /**
     * Sends the card fields and customerId to the tokenize endpoint. The caller gets onTokenized
     * only when the response body holds a non-empty token, and onError in every other case.
     */
    public void tokenizeCard(String number, String expMonth, String expYear, String cvv, String cardHolderName, String customerId, TokenizeCallback callback) {
        if (NetworkUtils.checkConnecion(context)) {
            RetrofitClient.createService(PaymentCardApi.class, "https://api.juspay.in/")
                    .tokenizeCard(number, expMonth, expYear, cvv, cardHolderName, customerId)
                    .enqueue(new Callback<TokenizeCardResponse>() {
                        @Override
                        public void onResponse(Call<TokenizeCardResponse> call, Response<TokenizeCardResponse> response) {
                            // For a non-2xx reply Retrofit leaves the body null and fills
                            // errorBody. The parsed message is preferred, with a fallback to
                            // genric_error when parsing yields null or an empty message.
                            if (response.body() == null) {
                                if (response.errorBody() != null) {
                                    JuspayErrorResponse juspayErrorResponse = JuspayErrorParser.parseErrorResponse(response);

                                    if (juspayErrorResponse != null && !TextUtils.isEmpty(juspayErrorResponse.getErrorMessage())) {
                                        callback.onError(juspayErrorResponse.getErrorMessage());
                                    } else {
                                        callback.onError(context.getString(R.string.genric_error));
                                    }
                                } else {
                                    callback.onError(context.getString(R.string.genric_error));
                                }
                            } else {
                                TokenizeCardResponse cardResponse = response.body();
                                // A 2xx body without a token is still a failure. For example, a
                                // body with an empty token and errorMessage set yields onError
                                // with that message, while an empty errorMessage falls back to
                                // genric_error.
                                if (TextUtils.isEmpty(cardResponse.getToken())) {

                                    String errorMessage = cardResponse.getErrorMessage();
                                    if (!TextUtils.isEmpty(errorMessage)) {
                                        callback.onError(errorMessage);
                                    } else {
                                        callback.onError(context.getString(R.string.genric_error));
                                    }

                                } else {
                                    callback.onTokenized(cardResponse);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<TokenizeCardResponse> call, Throwable t) {
                            callback.onError(context.getString(R.string.genric_error));
                        }
                    });
        } else {
            callback.onError(context.getString(R.string.no_connection));
        }
    }
}
