/*
 * Drives the account screens: deleting the profile, loading and updating user info, and reading
 * and changing a consent setting, with every outcome reported through one WhatsappConsentView.
 * Each public method checks its input and connectivity, calls showLoading and onDataUnavailable,
 * then hands off to a private sender that builds a Retrofit service and enqueues the call. Each
 * sender's callbacks call hideLoading first and then choose one view callback from the response.
 * Two reply styles are decoded: delete and consent bodies carry an integer error where 1 means
 * failure, while user-info bodies carry a string flag where "n" means success.
 */
package com.elnozo.cars.ui.profile.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.elnozo.cars.R;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.common.LoginPresenter;
import com.elnozo.cars.model.common.response.CommonResponse;
import com.elnozo.cars.model.common.response.GenericResponse;
import com.elnozo.cars.model.common.response.UserInfoResponse;
import com.elnozo.cars.model.profile.requestModel.DeleteProfileRequest;
import com.elnozo.cars.model.profile.requestModel.GetUserInfoRequest;
import com.elnozo.cars.model.profile.requestModel.GetWhatsappConsentRequest;
import com.elnozo.cars.model.profile.requestModel.UpdateUserInfoRequest;
import com.elnozo.cars.model.profile.requestModel.WhatsappConsentRequest;
import com.elnozo.cars.model.profile.responseModel.GetWhatsappConsentResponse;
import com.elnozo.cars.ui.profile.view.WhatsappConsentView;
import com.elnozo.cars.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps its own context and view next to the ones passed to LoginPresenter; the anonymous
 * callbacks capture both, so they stay reachable until each enqueued call finishes.
 */
public class AccountPresenter extends LoginPresenter {

    private final Context context;

    private final WhatsappConsentView view;

    public AccountPresenter(Context context, WhatsappConsentView view) {
        super(context, view);
        this.context = context;

        this.view = view;
    }

    /**
     * The titleMsg passed in becomes the title of every dialog this call can raise. In Retrofit an
     * HTTP error status still reaches onResponse, but with a null body, so such replies take the
     * same generic-error branch as an empty reply.
     */
    private void sendDeleteProfile(DeleteProfileRequest request, final String titleMsg) {

        String base_url = "https://www.carrental.example/apis/";
        // A new service is built from RetrofitClient on each call; the delete and consent
        // endpoints share one base URL and the user-info endpoints use another.
        CarsApiService cloudApiService = RetrofitClient.createService(CarsApiService.class, base_url);
        Call<GenericResponse> call = cloudApiService.deleteCustomerProfile(request);
        call.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                // Runs before any branch so the loader shown by deleteProfile is cleared on every
                // exit path, including the early return.
                view.hideLoading();
                if (response.body() == null) {
                    view.showInfoDialog(context.getString(R.string.genric_error), titleMsg);
                    return;
                }

                // Only 1 is treated as failure; any other value, such as 0, falls to the else
                // branch and is reported as success.
                if (response.body().getError() == 1) {
                    // a "deleted" message still counts as a successful deletion
                    if (response.body().getMessage().contains("deleted")) {
                        view.onConsentSaved(response.body());
                    } else {
                        view.showInfoDialog(response.body().getMessage(), titleMsg);
                    }
                } else {
                    view.onConsentSaved(response.body());
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                view.hideLoading();
                view.showInfoDialog(context.getString(R.string.genric_error), titleMsg);
            }
        });
    }

    /**
     * Success is an errorFlag equal to "n" in any case, so "N" also succeeds. Any other flag shows
     * the server's message in a confirm dialog. An empty flag falls back to the server's message,
     * and then to the generic text.
     */
    private void sendUserInfoRequest(final GetUserInfoRequest request, final String titleMsg) {

        String base_url = "https://app.carrental.example/booking/";

        CarsApiService cloudApiService = RetrofitClient.createService(CarsApiService.class, base_url);
        Call<UserInfoResponse> call = cloudApiService.getUserInfo(request);
        call.enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                view.hideLoading();
                if (response != null && response.body() != null) {
                    String responseVal = response.body().getErrorFlag();

                    // Worked case: flag "y" with message "Session expired" shows that message;
                    // flag "" with message "" shows the generic error string.
                    if (!TextUtils.isEmpty(responseVal)) {
                        // an error flag of "n" means the request succeeded
                        if (responseVal.equalsIgnoreCase("n")) {
                            view.onUserInfoLoaded(response.body());
                        } else {
                            view.showConfirmDialog(response.body().getErrorMessage(), titleMsg);
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                            view.showConfirmDialog(response.body().getErrorMessage(), titleMsg);
                        } else {
                            view.showConfirmDialog(context.getString(R.string.genric_error), titleMsg);
                        }
                    }
                } else {
                    view.showConfirmDialog(context.getString(R.string.genric_error), titleMsg);
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                view.hideLoading();
                view.showConfirmDialog(context.getString(R.string.genric_error), titleMsg);
            }
        });
    }

    /**
     * Reads the current consent state. Error 1 shows the server's message as a toast, and any
     * other value passes the body to showConsentUpdate. Toasts carry no title, so no titleMsg is
     * taken.
     */
    private void sendWhatsappConsentRequest(GetWhatsappConsentRequest request) {

        String base_url = "https://www.carrental.example/apis/";
        CarsApiService cloudApiService = RetrofitClient.createService(CarsApiService.class, base_url);
        Call<GetWhatsappConsentResponse> call = cloudApiService.getWhatsappConsent(request);
        call.enqueue(new Callback<GetWhatsappConsentResponse>() {
            @Override
            public void onResponse(Call<GetWhatsappConsentResponse> call, Response<GetWhatsappConsentResponse> response) {
                view.hideLoading();
                if (response.body() == null) {
                    view.showToast(context.getString(R.string.genric_error));
                    return;
                }
                if (response.body().getError() == 1) {
                    view.showToast(response.body().getMessage());
                } else {
                    view.showConsentUpdate(response.body());
                }
            }

            @Override
            public void onFailure(Call<GetWhatsappConsentResponse> call, Throwable t) {
                view.hideLoading();
                view.showToast(context.getString(R.string.genric_error));
            }
        });
    }

    /**
     * Mirrors the consent read but posts a change, and on success calls showConsentStatus instead
     * of showConsentUpdate.
     */
    private void sendWhatsappConsentUpdate(WhatsappConsentRequest request) {

        String base_url = "https://www.carrental.example/apis/";
        CarsApiService cloudApiService = RetrofitClient.createService(CarsApiService.class, base_url);
        Call<GetWhatsappConsentResponse> call = cloudApiService.updateWhatsappConsent(request);
        call.enqueue(new Callback<GetWhatsappConsentResponse>() {
            @Override
            public void onResponse(Call<GetWhatsappConsentResponse> call, Response<GetWhatsappConsentResponse> response) {
                view.hideLoading();
                if (response.body() == null) {
                    view.showToast(context.getString(R.string.genric_error));
                    return;
                }
                if (response.body().getError() == 1) {
                    view.showToast(response.body().getMessage());
                } else {
                    view.showConsentStatus(response.body());
                }
            }

            @Override
            public void onFailure(Call<GetWhatsappConsentResponse> call, Throwable t) {
                view.hideLoading();
                view.showToast(context.getString(R.string.genric_error));
            }
        });
    }

    /**
     * Follows the same flag rules as sendUserInfoRequest, but on success it forwards the server's
     * errorMessage text to onProfileUpdated, so that field also carries the success note.
     */
    private void sendUserInfoUpdate(UpdateUserInfoRequest request, final String titleMsg) {

        String base_url = "https://app.carrental.example/booking/";
        CarsApiService cloudApiService = RetrofitClient.createService(CarsApiService.class, base_url);
        Call<CommonResponse> call = cloudApiService.updateUser(request);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                view.hideLoading();
                if (response != null && response.body() != null) {
                    String responseVal = response.body().getErrorFlag();
                    if (!TextUtils.isEmpty(responseVal)) {
                        if (responseVal.equalsIgnoreCase("n")) {
                            view.onProfileUpdated(response.body().getErrorMessage());
                        } else {
                            view.showDialog(response.body().getErrorMessage(), titleMsg);
                        }
                    } else if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                        view.showDialog(response.body().getErrorMessage(), titleMsg);
                    } else {
                        view.showDialog(context.getString(R.string.genric_error), titleMsg);
                    }
                } else {
                    view.showDialog(context.getString(R.string.genric_error), titleMsg);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                view.hideLoading();
                view.showDialog(context.getString(R.string.genric_error), titleMsg);
            }
        });
    }

    /**
     * A null request returns without any view callback. The loader is shown only when a call is
     * actually enqueued; offline, the no-connection text goes to an info dialog instead.
     */
    public void deleteProfile(DeleteProfileRequest request, final String titleMsg) {
        if (request == null) return;
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            view.onDataUnavailable();
            sendDeleteProfile(request, titleMsg);
        } else {
            view.showInfoDialog(context.getString(R.string.no_connection), titleMsg);
        }
    }

    /**
     * An empty or null token returns silently. Offline, this calls onRetry rather than showing a
     * message. The request sent holds only the security token.
     */
    public void getUserInfo(String token, final String titleMsg) {
        if (TextUtils.isEmpty(token)) return;

        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            view.onDataUnavailable();
            GetUserInfoRequest request = new GetUserInfoRequest();
            request.setSecurityToken(token);
            sendUserInfoRequest(request, titleMsg);
        } else {
            view.onRetry();
        }
    }

    /**
     * A null request is ignored. Offline, the no-connection text is shown as a toast, matching how
     * the consent callbacks report errors.
     */
    public void getWhatsappConsent(GetWhatsappConsentRequest request) {
        if (request == null) return;
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            view.onDataUnavailable();
            sendWhatsappConsentRequest(request);
        } else {
            view.showToast(context.getString(R.string.no_connection));
        }
    }

    /**
     * Same guards as getWhatsappConsent, then posts the change through sendWhatsappConsentUpdate.
     */
    public void updateWhatsappConsent(WhatsappConsentRequest request) {
        if (request == null) return;
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            view.onDataUnavailable();
            sendWhatsappConsentUpdate(request);
        } else {
            view.showToast(context.getString(R.string.no_connection));
        }
    }

    /**
     * A null request is ignored. Offline, the no-connection text goes through showDialog with the
     * given title, the same method the update callbacks use.
     */
    public void updateUserInfo(UpdateUserInfoRequest request, final String titleMsg) {
        if (request == null) return;
        if (NetworkUtils.isNetworkAvailable(context)) {
            view.showLoading();
            view.onDataUnavailable();
            sendUserInfoUpdate(request, titleMsg);
        } else {
            view.showDialog(context.getString(R.string.no_connection), titleMsg);
        }
    }
}
