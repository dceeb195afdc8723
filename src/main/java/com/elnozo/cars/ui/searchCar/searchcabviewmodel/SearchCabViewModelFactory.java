/*
 * Lets a ViewModelProvider build SearchCabViewModel, whose constructor needs both an Application
 * and a Context. create accepts SearchCabViewModel or any supertype of it, because the check asks
 * whether the requested class is assignable from SearchCabViewModel. Any other class throws
 * IllegalArgumentException.
 */
package com.elnozo.cars.ui.searchCar.searchcabviewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class SearchCabViewModelFactory implements ViewModelProvider.Factory {
    private final Context context;
    private final Application application;

    public SearchCabViewModelFactory(Application application, Context context) {
        this.context = context;
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(SearchCabViewModel.class)) {
            return (T) new SearchCabViewModel(application, context);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
