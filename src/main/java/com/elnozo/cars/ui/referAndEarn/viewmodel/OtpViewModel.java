/*
 * Runs the two-step OTP flow for a referral withdrawal through the referral service and exposes
 * each result as LiveData. sendOtp and verifyOtp each pass a callback whose success or error
 * branch sets one of four separate holders. This lets a screen observe each step's message and
 * error streams independently. A call returns before its result arrives, and nothing here requires
 * sending to happen before verifying.
 */
package com.elnozo.cars.ui.referAndEarn.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.elnozo.cars.api2.UserReferralService;
import com.elnozo.cars.model.referral.SendOtpForReferralWithdraw;
import com.elnozo.cars.model.referral.VerifyOtpWithDataForReferralRequest;
import com.elnozo.cars.ui.referAndEarn.callbacks.SendOtpCallback;
import com.elnozo.cars.ui.referAndEarn.callbacks.VerifyOtpCallback;

public class OtpViewModel extends AndroidViewModel {

    /**
     * Each holder keeps its last value, so an observer that attaches later, for example after
     * rotation, receives the previous message again.
     */
    private final MutableLiveData<String> sendOtpMessage = new MutableLiveData<>();
    private final MutableLiveData<String> sendOtpError = new MutableLiveData<>();
    private final MutableLiveData<String> verifyOtpMessage = new MutableLiveData<>();
    private final MutableLiveData<String> verifyOtpError = new MutableLiveData<>();

    private final UserReferralService repository;

    /**
     * Package-private, so outside this package only the factory can build it.
     */
    OtpViewModel(Application application, Context context) {
        super(application);
        repository = new UserReferralService(context);
    }

    public MutableLiveData<String> getSendOtpMessage() {
        return sendOtpMessage;
    }

    public MutableLiveData<String> getSendOtpError() {
        return sendOtpError;
    }

    public MutableLiveData<String> getVerifyOtpMessage() {
        return verifyOtpMessage;
    }

    public MutableLiveData<String> getVerifyOtpError() {
        return verifyOtpError;
    }

    public void sendOtp(SendOtpForReferralWithdraw sendOtpForReferralWithdraw) {
        if (repository != null) {
            repository.sendWithdrawOtp(sendOtpForReferralWithdraw, new SendOtpCallback() {
                @Override
                public void onSuccess(String response) {
                    // setValue must run on the main thread, so this relies on the service
                    // delivering its callbacks there.
                    sendOtpMessage.setValue(response);
                }

                @Override
                public void onError(String err) {
                    sendOtpError.setValue(err);
                }
            });
        }
    }

    public void verifyOtp(VerifyOtpWithDataForReferralRequest request) {
        if (repository != null) {
            repository.verifyWithdrawOtp(request, new VerifyOtpCallback() {
                @Override
                public void onSuccess(String response) {
                    verifyOtpMessage.setValue(response);
                }

                @Override
                public void onError(String err) {
                    verifyOtpError.setValue(err);
                }
            });
        }
    }
}
