/*
 * Submits a user review to the rating endpoint and reports the outcome through RatingCallback.
 * submitReview checks connectivity and either calls sendReview, which enqueues an asynchronous
 * Retrofit request, or handles the offline case at once. When storeLocally is set, an offline
 * device, a transport failure, a missing body or a rejected review all lead to the same handling.
 * The request is serialized to JSON under RATE_DATA, IS_RATE_DATA_IS_AVAILABLE is set true, and
 * the outcome is reported as success with the stored-review text. Without storeLocally, the same
 * cases report an error. Each save writes the same two keys.
 */
package com.elnozo.cars.rating;

import android.content.Context;
import android.text.TextUtils;

import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.model.ReviewRequest;
import com.elnozo.cars.model.localApiResponse.BaseResponse;
import com.elnozo.cars.prefs.PreferenceStore;
import com.elnozo.cars.util.AppLogger;
import com.elnozo.cars.util.JsonUtils;
import com.elnozo.cars.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RatingSubmitter {
    /**
     * Notified from the Retrofit callbacks and from the offline path in submitReview.
     */
    private final RatingCallback listener;
    private final Context context;

    public RatingSubmitter(Context context, RatingCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Sends the review to the server; when storeLocally is set, the review is kept in preferences on failure.
     */
    private void sendReview(final ReviewRequest request, final boolean storeLocally) {
        // The try covers only building the service and enqueueing; the callbacks run later,
        // outside it. This catch only logs, so no listener call follows such an exception.
        try {
            CarsApiService apiService = RetrofitClient.createService
                    (CarsApiService.class, "https://www.rentals.example/apis/");
            Call<BaseResponse<String>> call = apiService.setReview(request);
            call.enqueue(new Callback<BaseResponse<String>>() {

                @Override
                public void onResponse(Call<BaseResponse<String>> call,
                              Response<BaseResponse<String>> response) {
                    // A missing body is treated like a failed send. With storeLocally the review
                    // is saved and reported as success; otherwise the generic error is shown.
                    if (response.body() == null) {
                        if (storeLocally) {
                            String storedRate = JsonUtils.toJson(request);
                            if (!TextUtils.isEmpty(storedRate)) {
                                PreferenceStore.setBoolean("IS_RATE_DATA_IS_AVAILABLE", true);
                                PreferenceStore.setString("RATE_DATA", storedRate);
                                listener.onRatingSuccess(context.getString(R.string.rating_negative_message_api_success));
                            }
                        } else {
                            listener.onRatingError(context.getString(R.string.genric_error));
                        }
                    } else if (response.body().getError() != null &&
                            response.body().getError() == 0) {
                        // An accepted review (error present and equal to 0, with getError
                        // null-checked before the comparison) shows the server's message when it
                        // has one.
                        if (!TextUtils.isEmpty(response.body().getMessage())) {
                            listener.onRatingSuccess(response.body().getMessage());
                        } else {
                            // For an accepted review without a message, storeLocally still reports
                            // the stored-review text, but nothing is written to preferences on
                            // this path.
                            if (storeLocally) {
                                listener.onRatingSuccess(context.getString(R.string.rating_negative_message_api_success));
                            } else {
                                listener.onRatingError(context.getString(R.string.genric_error));
                            }
                        }
                    } else {
                        // A rejected review never shows the server's message. With or without one,
                        // the outcome is the same save-or-error choice as for a failed send.
                        if (!TextUtils.isEmpty(response.body().getMessage())) {
                            if (storeLocally) {
                                String storedRate = JsonUtils.toJson(request);
                                // Saving needs non-empty JSON from JsonUtils.toJson; empty output
                                // becomes the generic error instead of a stored review.
                                if (!TextUtils.isEmpty(storedRate)) {
                                    PreferenceStore.setBoolean("IS_RATE_DATA_IS_AVAILABLE", true);
                                    PreferenceStore.setString("RATE_DATA", storedRate);
                                    listener.onRatingSuccess(context.getString(R.string.rating_negative_message_api_success));
                                } else {
                                    listener.onRatingError(context.getString(R.string.genric_error));
                                }
                            } else {
                                listener.onRatingError(context.getString(R.string.genric_error));
                            }
                        } else {
                            if (storeLocally) {
                                String storedRate = JsonUtils.toJson(request);
                                if (!TextUtils.isEmpty(storedRate)) {
                                    PreferenceStore.setBoolean("IS_RATE_DATA_IS_AVAILABLE", true);
                                    PreferenceStore.setString("RATE_DATA", storedRate);
                                    listener.onRatingSuccess(context.getString(R.string.rating_negative_message_api_success));
                                } else {
                                    listener.onRatingError(context.getString(R.string.genric_error));
                                }
                            } else {
                                listener.onRatingError(context.getString(R.string.genric_error));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                    // Transport failures follow the same fallback: save and report success with
                    // storeLocally, otherwise show the generic error.
                    if (storeLocally) {
                        String storedRate = JsonUtils.toJson(request);
                        if (!TextUtils.isEmpty(storedRate)) {
                            PreferenceStore.setBoolean("IS_RATE_DATA_IS_AVAILABLE", true);
                            PreferenceStore.setString("RATE_DATA", storedRate);
                            listener.onRatingSuccess(context.getString(R.string.rating_negative_message_api_success));
                        } else {
                            listener.onRatingError(context.getString(R.string.genric_error));
                        }
                    } else {
                        listener.onRatingError(context.getString(R.string.genric_error));
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.logInfo("LoginPresenter", "Exception came at local login  " + e.getMessage());
        }
    }

    public void submitReview(ReviewRequest request, boolean storeLocally) {
        // A null request returns without any listener call.
        if (request == null) return;
        try {
            // When online, the save-or-error decision is left to the request callbacks.
            if (NetworkUtils.isNetworkAvailable(context)) {
                sendReview(request, storeLocally);
            } else if (storeLocally) {
                // When offline with storeLocally, the review is saved at once without any request,
                // and the stored-review success message is reported immediately.
                String storedRate = JsonUtils.toJson(request);
                if (!TextUtils.isEmpty(storedRate)) {
                    PreferenceStore.setBoolean("IS_RATE_DATA_IS_AVAILABLE", true);
                    PreferenceStore.setString("RATE_DATA", storedRate);
                    listener.onRatingSuccess(context.getString(R.string.rating_negative_message_api_success));
                } else {
                    listener.onRatingError(context.getString(R.string.genric_error));
                }
            } else {
                // When offline without storeLocally, the no-connection text is reported, not the
                // generic error.
                listener.onRatingError(context.getString(R.string.no_connection));
            }
        } catch (Exception e) {
            // Exceptions here are only printed, so the listener receives no callback in that case.
            e.printStackTrace();
        }
    }
}
