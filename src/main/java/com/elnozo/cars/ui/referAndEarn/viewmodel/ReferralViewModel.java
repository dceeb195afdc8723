/*
 * Loads referral data through the referral service and publishes either the response or the error
 * text as LiveData. It also forwards a login or signup request to the same service.
 */
package com.elnozo.cars.ui.referAndEarn.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.elnozo.cars.api2.UserReferralService;
import com.elnozo.cars.model.localApiRequset.LoginSignupRequest;
import com.elnozo.cars.model.referral.GetReferralRequest;
import com.elnozo.cars.model.referral.GetReferralResponse;
import com.elnozo.cars.ui.referAndEarn.callbacks.ReferralCallback;

public class ReferralViewModel extends AndroidViewModel {

    private final MutableLiveData<GetReferralResponse> referralResponse = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    private final UserReferralService repository;

    /**
     * Package-private, so it is built through the factory in this package.
     */
    ReferralViewModel(Application application, Context context) {
        super(application);
        this.repository = new UserReferralService(context);
    }

    public void loginSignup(LoginSignupRequest loginSignupRequest) {
        // No callback is passed, so the outcome of this call never reaches either LiveData here.
        repository.loginUser(loginSignupRequest);
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<GetReferralResponse> getReferralResponse() {
        return referralResponse;
    }

    public void fetchReferral(GetReferralRequest getReferralRequest) {
        if (repository != null) {
            repository.fetchReferral(getReferralRequest, new ReferralCallback() {
                @Override
                public void onSuccess(GetReferralResponse response) {
                    // Setting the value replaces any earlier response. An observer that attaches
                    // later still gets the last one.
                    referralResponse.setValue(response);
                }

                @Override
                public void onError(String err) {
                    errorMessage.setValue(err);
                }
            });
        }
    }
}
