/*
 * Drives the checkout verification steps named Aadhaar OTP, driving licence, PAN, CIBIL report and
 * AML. Each step is an independent call that maps the server reply onto a CibilVerificationView
 * callback. No public method checks the network or a null request, and only
 * fetchAlreadyCheckedInfo shows and hides loading, so callers handle the indicator for the rest.
 * Most BaseResponse replies treat an error value of 0 as success. Several failure paths fall back
 * to a start callback such as showCibilStarted, showVerificationStarted or showAadharStarted
 * rather than an error message.
 */
package com.elnozo.cars.ui.checkout.presenter;

import android.content.Context;
import android.widget.Toast;

import com.elnozo.cars.R;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.common.LoginPresenter;
import com.elnozo.cars.model.cibil.AlreadyCheckedInfoRequest;
import com.elnozo.cars.model.cibil.AlreadyCheckedInfoResponse;
import com.elnozo.cars.model.cibil.CibilRequest;
import com.elnozo.cars.model.cibil.CibilResponse;
import com.elnozo.cars.model.cibil.CibilSubmitRequest;
import com.elnozo.cars.model.cibil.CibilSubmitResponse;
import com.elnozo.cars.model.cibil.SendAdharOTPRequest;
import com.elnozo.cars.model.cibil.SendAdharOTPResponse;
import com.elnozo.cars.model.cibil.SubmitUserCibilRequestNew;
import com.elnozo.cars.model.cibil.ValidAdharRequest;
import com.elnozo.cars.model.cibil.ValidAdharResponse;
import com.elnozo.cars.model.cibil.ValidDLRequest;
import com.elnozo.cars.model.cibil.ValidDLResponse;
import com.elnozo.cars.model.cibil.ValidPanRequest;
import com.elnozo.cars.model.cibil.ValidPanResponse;
import com.elnozo.cars.model.localApiResponse.BaseResponse;
import com.elnozo.cars.model.profile.requestModel.GenerateAmlRequest;
import com.elnozo.cars.model.profile.responseModel.GenerateAmlResponse;
import com.elnozo.cars.ui.checkout.view.CibilVerificationView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KycPresenter extends LoginPresenter {
    private final CibilVerificationView mView;
    private final Context mContext;

    /**
     * The same view is kept in mView for the callbacks and passed to the LoginPresenter
     * constructor, so CibilVerificationView must fit that constructor's parameter.
     */
    public KycPresenter(Context context, CibilVerificationView view) {
        super(context, view);
        this.mContext = context;
        this.mView = view;
    }

    /**
     * The reply's error value is not checked. A non-empty data list shows only its first element,
     * while an empty list, a missing body or a failure all end in showCibilCompleted.
     */
    public void fetchCibil(CibilRequest request) {
        CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carrental.example/apis/");
        Call<BaseResponse<List<CibilResponse>>> call = apiService.getUserCibil(request);
        call.enqueue(new Callback<BaseResponse<List<CibilResponse>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<CibilResponse>>> call, Response<BaseResponse<List<CibilResponse>>> response) {
                if (response.body() != null) {
                    if (response.body().getData().size() > 0) {
                        mView.showCibilResult(response.body().data.get(0));
                    } else {
                        mView.showCibilCompleted();
                    }
                } else {
                    mView.showCibilCompleted();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<CibilResponse>>> call, Throwable t) {
                mView.showCibilCompleted();
            }
        });
    }

    /**
     * Error 0 passes both data and message to showAadharOtpSent. A non-zero error shows the server
     * message, and a missing body or a failure shows the generic error, all through
     * showAadharError.
     */
    public void sendAadhaarOtp(SendAdharOTPRequest request) {
        CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carrental.example/apis/");
        Call<BaseResponse<SendAdharOTPResponse>> call = apiService.generateAadhaarOtp(request);
        call.enqueue(new Callback<BaseResponse<SendAdharOTPResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<SendAdharOTPResponse>> call, Response<BaseResponse<SendAdharOTPResponse>> response) {
                if (response.body() != null) {
                    if (response.body().getError() == 0) {
                        mView.showAadharOtpSent(response.body().getData(), response.body().getMessage());
                    } else {
                        mView.showAadharError(response.body().getMessage());
                    }
                } else {
                    mView.showAadharError(mContext.getString(R.string.genric_error));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<SendAdharOTPResponse>> call, Throwable t) {
                mView.showAadharError(mContext.getString(R.string.genric_error));
                // The stack trace goes to standard error; the view receives only the generic
                // message.
                t.printStackTrace();
            }
        });
    }

    /**
     * Success calls showCibilSubmitted with null rather than the reply's string data. A non-zero
     * error, a missing body and a failure all fall back to showVerificationStarted, so the view
     * receives the same callback for all three.
     */
    public void submitCibil(CibilSubmitRequest request) {
        CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carrental.example/apis/");
        Call<BaseResponse<String>> call = apiService.submitCibilReports(request);
        call.enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (response.body() != null) {
                    if (response.body().getError() == 0) {
                        mView.showCibilSubmitted(null);
                    } else {
                        mView.showVerificationStarted();
                    }
                } else {
                    mView.showVerificationStarted();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                mView.showVerificationStarted();
            }
        });
    }

    /**
     * Same outcome mapping as submitCibil, except that success hands the reply's
     * CibilSubmitResponse data to showCibilSubmitted; the error field is read directly rather than
     * through getError().
     */
    public void submitUserCibil(SubmitUserCibilRequestNew request) {
        CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carrental.example/apis/");
        Call<BaseResponse<CibilSubmitResponse>> call = apiService.submitUserCibil(request);
        call.enqueue(new Callback<BaseResponse<CibilSubmitResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<CibilSubmitResponse>> call, Response<BaseResponse<CibilSubmitResponse>> response) {
                if (response.body() != null) {
                    if (response.body().error == 0) {
                        mView.showCibilSubmitted(response.body().data);
                    } else {
                        mView.showVerificationStarted();
                    }
                } else {
                    mView.showVerificationStarted();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CibilSubmitResponse>> call, Throwable t) {
                mView.showVerificationStarted();
            }
        });
    }

    /**
     * Loading is shown before the call and hidden first in both callbacks. Error 0 passes the
     * earlier check's data to showAlreadyChecked; any other outcome, including a failure, starts a
     * new check through showCibilStarted.
     */
    public void fetchAlreadyCheckedInfo(AlreadyCheckedInfoRequest request) {
        mView.showLoading();
        CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carrental.example/apis/");
        Call<BaseResponse<AlreadyCheckedInfoResponse>> call = apiService.isAlreadyChecked(request);
        call.enqueue(new Callback<BaseResponse<AlreadyCheckedInfoResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<AlreadyCheckedInfoResponse>> call, Response<BaseResponse<AlreadyCheckedInfoResponse>> response) {
                mView.hideLoading();
                if (response.body() != null) {
                    if (response.body().getError() == 0) {
                        mView.showAlreadyChecked(response.body().getData());
                    } else {
                        mView.showCibilStarted();
                    }
                } else {
                    mView.showCibilStarted();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<AlreadyCheckedInfoResponse>> call, Throwable t) {
                mView.hideLoading();
                mView.showCibilStarted();
                t.printStackTrace();
            }
        });
    }

    /**
     * Both outcomes that have a body reach the view with data and message: showAadharVerified for
     * error 0 and showAadharValidated otherwise. A missing body or a failure shows a short Toast
     * through mContext and calls no view method, so the view is not told of those outcomes.
     */
    public void validateAadhaar(ValidAdharRequest request) {
        CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carrental.example/apis/");
        Call<BaseResponse<ValidAdharResponse>> call = apiService.verifyAadhaarOtp(request);
        call.enqueue(new Callback<BaseResponse<ValidAdharResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<ValidAdharResponse>> call, Response<BaseResponse<ValidAdharResponse>> response) {
                if (response.body() != null) {
                    if (response.body().getError() == 0) {
                        mView.showAadharVerified(response.body().getData(), response.body().getMessage());
                    } else {
                        mView.showAadharValidated(response.body().getData(), response.body().getMessage());
                    }
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.genric_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ValidAdharResponse>> call, Throwable t) {
                Toast.makeText(mContext, mContext.getString(R.string.genric_error), Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    /**
     * Error 0 sends data and message to showDrivingLicenseValidated. Every other outcome goes to
     * showVerificationError, with the server message for a non-zero error and the generic error
     * otherwise.
     */
    public void validateDrivingLicense(ValidDLRequest request) {
        CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carrental.example/apis/");
        Call<BaseResponse<ValidDLResponse>> call = apiService.isValidDl(request);
        call.enqueue(new Callback<BaseResponse<ValidDLResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<ValidDLResponse>> call, Response<BaseResponse<ValidDLResponse>> response) {
                if (response.body() != null) {
                    if (response.body().getError() == 0) {
                        mView.showDrivingLicenseValidated(response.body().getData(), response.body().getMessage());
                    } else {
                        mView.showVerificationError(response.body().getMessage());
                    }
                } else {
                    mView.showVerificationError(mContext.getString(R.string.genric_error));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ValidDLResponse>> call, Throwable t) {
                mView.showVerificationError(mContext.getString(R.string.genric_error));
                t.printStackTrace();
            }
        });
    }

    /**
     * Error 0 sends data and message to showPanValidated; all other outcomes go to showCibilError.
     */
    public void validatePan(ValidPanRequest request) {
        CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carrental.example/apis/");
        Call<BaseResponse<ValidPanResponse>> call = apiService.isValidPan(request);
        call.enqueue(new Callback<BaseResponse<ValidPanResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<ValidPanResponse>> call, Response<BaseResponse<ValidPanResponse>> response) {
                if (response.body() != null) {
                    if (response.body().getError() == 0) {
                        mView.showPanValidated(response.body().getData(), response.body().getMessage());
                    } else {
                        mView.showCibilError(response.body().getMessage());
                    }
                } else {
                    // A missing body uses a fixed English message, not the string resource that
                    // onFailure uses.
                    mView.showCibilError("Some Error Occured");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ValidPanResponse>> call, Throwable t) {
                mView.showCibilError(mContext.getString(R.string.genric_error));
                t.printStackTrace();
            }
        });
    }

    /**
     * Unlike the BaseResponse calls, the error value here is a string. A non-empty one leads to
     * passing the whole reply to showAmlGenerated, while an empty string, a missing body or a
     * failure calls showAadharStarted.
     */
    public void generateAml(GenerateAmlRequest request) {
        CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, "https://www.carrental.example/apis/");
        Call<GenerateAmlResponse> call = apiService.generateAml(request);
        call.enqueue(new Callback<GenerateAmlResponse>() {
            @Override
            public void onResponse(Call<GenerateAmlResponse> call, Response<GenerateAmlResponse> response) {
                if (response.body() != null) {
                    if (!response.body().getError().isEmpty()) {
                        mView.showAmlGenerated(response.body());
                    } else {
                        mView.showAadharStarted();
                    }
                } else {
                    mView.showAadharStarted();
                }
            }

            @Override
            public void onFailure(Call<GenerateAmlResponse> call, Throwable t) {
                mView.showAadharStarted();
            }
        });
    }
}
