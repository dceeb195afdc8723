/*
 * Loads, updates and uploads a user's profile documents, and records document upload logs,
 * reporting results through a DocumentUploadView. Each public method checks its input and
 * connectivity, then passes a private sender the ProgressBarHud returned by view.getProgressBar().
 * The sender enqueues a Retrofit call and hands the same hud back through view.setProgressBar once
 * the call ends. All four senders treat a flag equal to "n", in any case, as success. For a
 * non-"n" flag they prefer the server's message over the generic text when it is present.
 */
package com.elnozo.cars.ui.profile.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.elnozo.cars.R;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.common.LoginPresenter;
import com.elnozo.cars.customViews.loader.ProgressBarHud;
import com.elnozo.cars.model.common.response.CommonResponse;
import com.elnozo.cars.model.profile.requestModel.DocumentUploadLogRequest;
import com.elnozo.cars.model.profile.requestModel.DocumentUploadRequest;
import com.elnozo.cars.model.profile.requestModel.GetUserInfoRequest;
import com.elnozo.cars.model.profile.requestModel.UpdateUserInfoRequest;
import com.elnozo.cars.model.profile.responseModel.DocumentInfoResponse;
import com.elnozo.cars.model.profile.responseModel.DocumentUploadLogResponse;
import com.elnozo.cars.model.profile.responseModel.UploadDocumentResponse;
import com.elnozo.cars.model.profile.responseModel.UserDocumentInfoModel;
import com.elnozo.cars.ui.profile.view.DocumentUploadView;
import com.elnozo.cars.util.NetworkUtils;
import com.elnozo.cars.util.ListUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileDocumentPresenter extends LoginPresenter {

    private final DocumentUploadView view;
    private final Context context;

    public ProfileDocumentPresenter(Context context, DocumentUploadView view) {
        super(context, view);
        this.context = context;
        this.view = view;
    }


    /**
     * On success, a non-empty document list goes to showDocuments, while an empty list (as
     * ListUtils judges it) only calls hideProgress. A null body, an empty flag or a failing flag
     * each end in showNotice.
     */
    private void loadDocumentInfo(GetUserInfoRequest request, final ProgressBarHud hud) {

        String base_url = "https://app.carrental.example/booking/";

        CarsApiService cloudApiService = RetrofitClient.createService(CarsApiService.class, base_url);
        Call<DocumentInfoResponse> call = cloudApiService.getDocumentInfo(request);
        call.enqueue(new Callback<DocumentInfoResponse>() {
            @Override
            public void onResponse(Call<DocumentInfoResponse> call, Response<DocumentInfoResponse> response) {
                if (response.body() == null) {
                    view.showNotice(context.getString(R.string.genric_error));
                } else {
                    String errorVal = response.body().getErrorFlag();
                    if (!TextUtils.isEmpty(errorVal)) {
                        // an error flag of "n" means the request succeeded
                        if (errorVal.equalsIgnoreCase("n")) {
                            List<UserDocumentInfoModel> models = response.body().getUserDocumentInfoModel();
                            if (!ListUtils.isEmpty(models)) {
                                view.showDocuments(models);
                            } else {
                                view.hideProgress();
                            }
                        } else {
                            if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                                view.showNotice(response.body().getErrorMessage());
                            } else {
                                view.showNotice(context.getString(R.string.genric_error));
                            }
                        }
                    } else {
                        view.showNotice(context.getString(R.string.genric_error));
                    }
                }
                // Sits after all branches, with no early return above it, so the hud is handed
                // back on every onResponse path.
                view.setProgressBar(hud);
            }

            @Override
            public void onFailure(Call<DocumentInfoResponse> call, Throwable t) {
                // On failure the hud is handed back before the notice is shown, the reverse of the
                // onResponse order.
                view.setProgressBar(hud);
                view.showNotice(context.getString(R.string.genric_error));
            }
        });
    }

    /**
     * On success, the server's errorMessage is forwarded to onUserInfoUpdated as the result text.
     * Other outcomes go through showInfo, and the hud is returned last.
     */
    private void sendUserInfoUpdate(UpdateUserInfoRequest request, final ProgressBarHud hud) {

        String base_url = "https://app.carrental.example/booking/";
        CarsApiService cloudApiService = RetrofitClient.createService(CarsApiService.class, base_url);
        Call<CommonResponse> call = cloudApiService.updateUser(request);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.body() == null) {
                    view.showInfo(context.getString(R.string.genric_error));
                } else {
                    String errorVal = response.body().getErrorFlag();
                    if (!TextUtils.isEmpty(errorVal)) {
                        if (errorVal.equalsIgnoreCase("n")) {
                            view.onUserInfoUpdated(response.body().getErrorMessage());
                        } else {
                            if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                                view.showInfo(response.body().getErrorMessage());
                            } else {
                                view.showInfo(context.getString(R.string.genric_error));
                            }
                        }
                    } else {
                        view.showInfo(response.body().getErrorMessage());
                    }
                }
                view.setProgressBar(hud);
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                view.setProgressBar(hud);
                view.showInfo(context.getString(R.string.genric_error));
            }
        });
    }

    /**
     * Hands the hud back before inspecting the body. Every text outcome, including errors, goes
     * through showSuccess; for example, a null body shows the generic error string there. Only a
     * flag of "n" reaches onDocumentUploaded.
     */
    private void sendDocumentUpload(DocumentUploadRequest request, final ProgressBarHud hud) {

        String base_url = "https://app.carrental.example/booking/";
        CarsApiService cloudApiService = RetrofitClient.createService(CarsApiService.class, base_url);
        Call<UploadDocumentResponse> call = cloudApiService.uploadUserDocument(request);
        call.enqueue(new Callback<UploadDocumentResponse>() {
            @Override
            public void onResponse(Call<UploadDocumentResponse> call, Response<UploadDocumentResponse> response) {
                view.setProgressBar(hud);
                if (response.body() == null) {
                    view.showSuccess(context.getString(R.string.genric_error));
                } else {
                    String errorVal = response.body().getErrorFlag();
                    if (!TextUtils.isEmpty(errorVal)) {
                        if (errorVal.equalsIgnoreCase("n")) {
                            view.onDocumentUploaded(response.body());
                        } else {
                            if (!TextUtils.isEmpty(response.body().getErrorMessage())) {
                                view.showSuccess(response.body().getErrorMessage());
                            } else {
                                view.showSuccess(context.getString(R.string.genric_error));
                            }
                        }
                    } else {
                        view.showSuccess(context.getString(R.string.genric_error));
                    }
                }
            }

            @Override
            public void onFailure(Call<UploadDocumentResponse> call, Throwable t) {
                view.setProgressBar(hud);
                view.showSuccess(context.getString(R.string.genric_error));
            }
        });
    }

    /**
     * Posts to the other base URL. Here getError() returns a String and is compared with "n", like
     * the flags in the other senders. Error texts go through showWarning.
     */
    private void sendDocumentUploadLog(DocumentUploadLogRequest request, final ProgressBarHud hud) {

        String base_url = "https://www.carrental.example/apis/";
        CarsApiService cloudApiService = RetrofitClient.createService(CarsApiService.class, base_url);
        Call<DocumentUploadLogResponse> call = cloudApiService.updateDocumentLogs(request);
        call.enqueue(new Callback<DocumentUploadLogResponse>() {
            @Override
            public void onResponse(Call<DocumentUploadLogResponse> call, Response<DocumentUploadLogResponse> response) {
                view.setProgressBar(hud);
                if (response.body() == null) {
                    view.showWarning(context.getString(R.string.genric_error));
                } else {
                    String errorVal = response.body().getError();
                    if (!TextUtils.isEmpty(errorVal)) {
                        if (errorVal.equalsIgnoreCase("n")) {
                            view.showUploadLog(response.body());
                        } else {
                            if (!TextUtils.isEmpty(response.body().getMessage())) {
                                view.showWarning(response.body().getMessage());
                            } else {
                                view.showWarning(context.getString(R.string.genric_error));
                            }
                        }
                    } else {
                        view.showWarning(context.getString(R.string.genric_error));
                    }
                }
            }

            @Override
            public void onFailure(Call<DocumentUploadLogResponse> call, Throwable t) {
                view.setProgressBar(hud);
                view.showWarning(context.getString(R.string.genric_error));
            }
        });
    }

    /**
     * A null request is ignored. The hud is fetched only once connectivity is confirmed, and the
     * no-connection text goes through showInfo.
     */
    public void updateUserInfo(UpdateUserInfoRequest request) {
        if (request == null) return;
        if (NetworkUtils.isNetworkAvailable(context)) {
            sendUserInfoUpdate(request, view.getProgressBar());
        } else {
            view.showInfo(context.getString(R.string.no_connection));
        }
    }

    /**
     * Offline, the no-connection text is shown through showSuccess, the same method the upload
     * callbacks use for errors.
     */
    public void uploadDocument(DocumentUploadRequest request) {
        if (request == null) return;
        if (NetworkUtils.isNetworkAvailable(context)) {
            sendDocumentUpload(request, view.getProgressBar());
        } else {
            view.showSuccess(context.getString(R.string.no_connection));
        }
    }

    /**
     * Offline, this also reports through showSuccess, although the log callbacks themselves report
     * errors through showWarning.
     */
    public void uploadDocumentLog(DocumentUploadLogRequest request) {
        if (request == null) return;

        if (NetworkUtils.isNetworkAvailable(context)) {
            sendDocumentUploadLog(request, view.getProgressBar());
        } else {
            view.showSuccess(context.getString(R.string.no_connection));
        }
    }

    /**
     * An empty or null token returns silently. This is the only entry point in this class that
     * calls onDataUnavailable, and it fetches the hud before that call. Offline, it calls onRetry
     * instead of showing text.
     */
    public void getDocumentInfo(String token) {
        if (TextUtils.isEmpty(token)) return;

        if (NetworkUtils.isNetworkAvailable(context)) {
            ProgressBarHud hud = view.getProgressBar();
            view.onDataUnavailable();

            GetUserInfoRequest request = new GetUserInfoRequest();
            request.setSecurityToken(token);
            loadDocumentInfo(request, hud);
        } else {
            view.onRetry();
        }
    }


}
