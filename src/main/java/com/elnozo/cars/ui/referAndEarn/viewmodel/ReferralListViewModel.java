/*
 * Fetches the referral list through the referral service and splits the outcome across three
 * LiveData holders: the item list, a fixed no-data message, and the error text. A screen can show
 * the list, an empty view or an error by observing each holder.
 */
package com.elnozo.cars.ui.referAndEarn.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.elnozo.cars.api2.UserReferralService;
import com.elnozo.cars.model.referral.GetReferralListItem;
import com.elnozo.cars.model.referral.GetReferralListRequest;
import com.elnozo.cars.ui.referAndEarn.callbacks.ReferralListCallback;

import java.util.ArrayList;

public class ReferralListViewModel extends AndroidViewModel {

    private final UserReferralService repository;

    private final MutableLiveData<ArrayList<GetReferralListItem>> referralList = new MutableLiveData<>();
    private final MutableLiveData<String> referralListError = new MutableLiveData<>();
    /**
     * Always carries the literal text set in onNoData, never server content, so observers can
     * treat any value as the empty signal.
     */
    private final MutableLiveData<String> noDataMessage = new MutableLiveData<>();

    public ReferralListViewModel(Application application, Context context) {
        super(application);
        repository = new UserReferralService(context);
    }

    public MutableLiveData<String> getReferralListError() {
        return referralListError;
    }

    public MutableLiveData<ArrayList<GetReferralListItem>> getReferralList() {
        return referralList;
    }

    public MutableLiveData<String> getNoDataMessage() {
        return noDataMessage;
    }

    public void fetchReferralList(GetReferralListRequest getReferralListRequest) {
        if (repository != null) {
            repository.fetchReferralList(getReferralListRequest, new ReferralListCallback() {
                @Override
                public void onSuccess(ArrayList<GetReferralListItem> response) {
                    // setValue needs the main thread and keeps only the latest value, so two
                    // fetches in flight overwrite each other's result.
                    referralList.setValue(response);
                }

                @Override
                public void onNoData() {
                    noDataMessage.setValue("No Data");
                }

                @Override
                public void onError(String errorMessage) {
                    referralListError.setValue(errorMessage);
                }
            });
        }
    }
}
