/*
 * Sends a PAN verification request and passes the raw response body to a ProfileView. Unlike the
 * other presenters here, verifyPan runs no null or connectivity check and shows no loader, and it
 * takes the Context to use for dialogs as a parameter.
 */
package com.elnozo.cars.ui.profile.presenter;

import android.content.Context;

import com.elnozo.cars.R;
import com.elnozo.cars.api.RetrofitClient;
import com.elnozo.cars.api.CarsApiService;
import com.elnozo.cars.common.LoginPresenter;
import com.elnozo.cars.model.BaseResponseNew;
import com.elnozo.cars.model.KarzaPanVerificationRequest;
import com.elnozo.cars.ui.profile.ProfileView;
import com.elnozo.cars.util.AlertHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PanVerificationPresenter extends LoginPresenter {

    private final ProfileView view;

    public PanVerificationPresenter(Context context, ProfileView view) {
        super(context, view);
        this.view = view;
    }

    public void verifyPan(KarzaPanVerificationRequest request, final Context context) {
        String base_url = "https://www.carrental.example/apis/";
        CarsApiService apiService = RetrofitClient.createService(CarsApiService.class, base_url);
        Call<BaseResponseNew<String>> call = apiService.verifyKarzaPan(request);
        call.enqueue(new Callback<BaseResponseNew<String>>() {
            @Override
            public void onResponse(Call<BaseResponseNew<String>> call, Response<BaseResponseNew<String>> response) {
                // Any exception thrown while the view handles the body is caught here and shown in
                // a single-button dialog built from the exception's message.
                try {
                    view.onProfileResponse(response.body());
                } catch (Exception e) {
                    AlertHelper.showSingleButtonDialog(context.getString(R.string.error), e.getMessage(), context);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BaseResponseNew<String>> call, Throwable t) {
                // Transport failures pass the throwable's message with an empty title.
                view.showMessage(t.getMessage(), "");
            }
        });
    }


}
