/*
 * Wraps three payment calls that report results only through callbacks: deleting a stored card,
 * listing saved cards and listing payment methods. Deleting and listing saved cards go to the
 * app's own API, whose BaseResponse wrapper uses error 0 for success; payment methods come from
 * the payment gateway host. When AppUtils.pendingCoupon is set at the moment a response arrives,
 * both list results are narrowed to the bank codes in its comma-separated nb_code. Payment methods
 * fall back to the locally stored list, and saved cards fall back to onNoCards, so neither fetch
 * reports an error message to its caller.
 */
package com.elnozo.cars.api2;

import android.content.Context;
import android.util.Log;

import com.elnozo.cars.R;
import com.elnozo.cars.api.PaymentCardApi;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.model.deals.response.DealCouponBankModel;
import com.elnozo.cars.model.localApiResponse.BaseResponse;
import com.elnozo.cars.model.payment.PaymentMethodModel;
import com.elnozo.cars.model.payment.PaymentMethodResponse;
import com.elnozo.cars.model.payment.card.DeleteCardRequest;
import com.elnozo.cars.model.payment.card.DeleteCardResponse;
import com.elnozo.cars.model.payment.card.SaveCardDetailRequest;
import com.elnozo.cars.model.payment.card.SavedCardDetail;
import com.elnozo.cars.payment.callback.MessageCallback;
import com.elnozo.cars.payment.callback.PaymentMethodsCallback;
import com.elnozo.cars.payment.callback.SavedCardsCallback;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.AppUtils;
import com.elnozo.cars.util.ListUtils;
import com.elnozo.cars.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentCardService {

    /**
     * Used for connectivity checks, for error strings and for loading the stored payment methods.
     */
    private final Context context;

    public PaymentCardService(Context context) {
        this.context = context;
    }

    /**
     * Reads the payment methods kept on the device through AppUtils; the result is the fallback
     * whenever fresh methods cannot be used.
     */
    private ArrayList<PaymentMethodModel> getCachedPaymentMethods() {
        return AppUtils.loadPaymentMethods(context);
    }

    /**
     * Reports onSuccess only when the wrapper's error is 0 and its data says isDeleted. Every
     * other outcome, including being offline or an exception while building the call, goes to
     * onFailure with a message string.
     */
    public void deleteCard(DeleteCardRequest request, MessageCallback callback) {
        if (NetworkUtils.checkConnecion(context)) {
            // The try covers only creating and enqueueing the call; the response overrides run
            // later, outside it.
            try {
                RetrofitClient.createService(PaymentCardApi.class, "https://www.rentals.example/apis/")
                        .deleteCard(request)
                        .enqueue(new Callback<BaseResponse<DeleteCardResponse>>() {
                            @Override
                            public void onResponse(Call<BaseResponse<DeleteCardResponse>> call, Response<BaseResponse<DeleteCardResponse>> response) {
                                if (response.body() == null) {
                                    callback.onFailure(context.getString(R.string.genric_error));
                                    return;
                                }

                                // Error 0 alone is not enough: the data must also be present and
                                // report isDeleted, or the delete is reported as failed.
                                if (response.body().getError().intValue() == 0) {
                                    DeleteCardResponse deleteCardResponse = response.body().getData();
                                    if (deleteCardResponse != null && deleteCardResponse.isDeleted()) {
                                        callback.onSuccess();
                                    } else {
                                        callback.onFailure(context.getString(R.string.genric_error));
                                    }
                                } else {
                                    callback.onFailure(context.getString(R.string.genric_error));
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResponse<DeleteCardResponse>> call, Throwable t) {
                                callback.onFailure(context.getString(R.string.genric_error));
                            }
                        });
            } catch (Exception e) {
                // A failure while creating the call reaches the caller like any other failure, and
                // the exception message is only logged.
                callback.onFailure(context.getString(R.string.genric_error));
                AppLogger.logInfo("LoginPresenter", "Exception came at local login  " + e.getMessage());
            }
        } else {
            callback.onFailure(context.getString(R.string.no_connection));
        }
    }

    public void fetchPaymentMethods(PaymentMethodsCallback callback) {
        // The stored list is loaded before the connectivity check so that one value can serve as
        // the fallback in each branch: offline, null body, empty item list and onFailure. Each
        // branch shown ends in onPaymentMethodsLoaded, never in an error callback.
        ArrayList<PaymentMethodModel> cachedMethods = getCachedPaymentMethods();
        if (NetworkUtils.checkConnecion(context)) {

            RetrofitClient.createService(PaymentCardApi.class, "https://api.juspay.in/")
                    .getPaymentMethods("YOUR_MERCHANT_ID", "paymentmethods")
                    .enqueue(new Callback<PaymentMethodResponse>() {
                        @Override
                        public void onResponse(Call<PaymentMethodResponse> call, Response<PaymentMethodResponse> response) {

                            if (response.body() == null) {

                                callback.onPaymentMethodsLoaded(cachedMethods);
                            } else {
                                // A missing or empty item list is treated like a failed call and
                                // answered with the stored list.
                                ArrayList<PaymentMethodModel> paymetList = response.body().getItems();
                                if (!ListUtils.isEmpty(paymetList)) {
                                    // pendingCoupon is read when the response arrives, not when
                                    // the fetch starts, so a coupon set or cleared in between
                                    // changes the result.
                                    DealCouponBankModel couponBankModel = AppUtils.pendingCoupon;

                                    if (couponBankModel != null) {
                                        // with a coupon set, nb methods stay only when the coupon lists their code
                                        List<String> nbCodeList = Arrays.asList(couponBankModel.nb_code.split("\\s*,\\s*"));
                                        ArrayList<PaymentMethodModel> items = new ArrayList<>();

                                        for (int i = 0; i < paymetList.size(); i++) {
                                            // The nb_code split trims spaces around commas, so
                                            // "AB, cd" gives [AB, cd]. A method is kept here when
                                            // the list holds its upper-case name, whatever its
                                            // type, or its lower-case name while its type is nb.
                                            // With [AB, cd], method "ab" of type card is kept by
                                            // the first test, "CD" of type nb by the second, and
                                            // "ef" of type nb matches neither.
                                            if (nbCodeList.contains(paymetList.get(i).getPaymentMethod().toUpperCase()) ||
                                                    (nbCodeList.contains(paymetList.get(i).getPaymentMethod().toLowerCase()) && paymetList.get(i).paymentMethodType.equalsIgnoreCase("nb"))

                                            ) {

                                                Log.e("nbitems", "" + paymetList.get(i).getPaymentMethod());
                                                items.add(paymetList.get(i));
                                                // Without continue, a matched method that is not of
                                                // type nb would be added a second time by the type
                                                // check below.
                                                continue;
                                            }

                                            // keep every method that is not of type nb
                                            if (!paymetList.get(i).paymentMethodType.equalsIgnoreCase("nb")) {
                                                items.add(paymetList.get(i));
                                            }

                                        }

                                        // The filtered list is delivered even when it is empty,
                                        // for example when all methods were nb and none matched;
                                        // the stored list is not used in that case.
                                        callback.onPaymentMethodsLoaded(items);
                                    } else {
                                        // With no coupon the server list is passed on unchanged.
                                        callback.onPaymentMethodsLoaded(paymetList);
                                    }
                                } else {
                                    callback.onPaymentMethodsLoaded(cachedMethods);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<PaymentMethodResponse> call, Throwable t) {
                            callback.onPaymentMethodsLoaded(cachedMethods);
                        }
                    });
        } else {
            callback.onPaymentMethodsLoaded(cachedMethods);
        }
    }

    /**
     * Ends in onSavedCardsLoaded only when the server returned error 0 and a non-empty list.
     * Coupon filtering may still leave that list empty. Every other outcome, including being
     * offline, a null body, a call failure or an exception while building the call, ends in
     * onNoCards.
     */
    public void fetchSavedCards(SaveCardDetailRequest cardDetailRequest, SavedCardsCallback callback) {
        if (NetworkUtils.checkConnecion(context)) {
            try {
                RetrofitClient.createService(PaymentCardApi.class, "https://www.rentals.example/apis/")
                        .getStoredCards(cardDetailRequest)
                        .enqueue(new Callback<BaseResponse<ArrayList<SavedCardDetail>>>() {
                            @Override
                            public void onResponse(Call<BaseResponse<ArrayList<SavedCardDetail>>> call, Response<BaseResponse<ArrayList<SavedCardDetail>>> response) {
                                if (response.body() == null) {
                                    callback.onNoCards();
                                    return;
                                }
                                if (response.body().getError().intValue() == 0) {
                                    ArrayList<SavedCardDetail> storedCards = response.body().getData();
                                    if (!ListUtils.isEmpty(storedCards)) {

                                        DealCouponBankModel couponBankModel = AppUtils.pendingCoupon;

                                        if (couponBankModel != null) {

                                            // with a coupon set, drop cards whose issuer the coupon does not list
                                            List<String> cardNbCodes = Arrays.asList(couponBankModel.nb_code.toLowerCase().split("\\s*,\\s*"));

                                            // Filters the server list in place. After remove(i)
                                            // the next card shifts into index i, so i-- makes the
                                            // loop check it. With issuers [x, y, z] and codes [y],
                                            // x is removed at index 0, y moves to 0 and is kept,
                                            // then z is removed at index 1.
                                            for (int i = 0; i < storedCards.size(); i++) {
                                                // Both the nb_code and each issuer are lower-cased,
                                                // so this match ignores case, unlike the mixed-case
                                                // test in fetchPaymentMethods.
                                                if (!cardNbCodes.contains(storedCards.get(i).getCardIssuer().toLowerCase())) {
                                                    storedCards.remove(i);
                                                    i--;
                                                }
                                            }
                                        }

                                        // The callback receives the same list object the response
                                        // carried, after any filtering.
                                        callback.onSavedCardsLoaded(storedCards);
                                    } else {
                                        callback.onNoCards();
                                    }
                                } else {
                                    callback.onNoCards();
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResponse<ArrayList<SavedCardDetail>>> call, Throwable t) {
                                callback.onNoCards();
                            }
                        });
            } catch (Exception e) {
                callback.onNoCards();
                AppLogger.logInfo("LoginPresenter", "Exception came at local login  " + e.getMessage());
            }
        } else {
            callback.onNoCards();
        }
    }

}
