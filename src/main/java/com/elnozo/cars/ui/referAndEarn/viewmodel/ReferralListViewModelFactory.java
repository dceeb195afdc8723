/*
 * Supplies the application and context that the list view model's two-argument constructor needs,
 * for use with a ViewModelProvider.
 */
package com.elnozo.cars.ui.referAndEarn.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ReferralListViewModelFactory implements ViewModelProvider.Factory {

    private final Context context;
    private final Application application;

    public ReferralListViewModelFactory(Application application, Context context) {
        this.context = context;
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A request for ReferralListViewModel or any supertype of it returns a new instance. Any
        // other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(ReferralListViewModel.class)) {
            return (T) new ReferralListViewModel(application, context);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
