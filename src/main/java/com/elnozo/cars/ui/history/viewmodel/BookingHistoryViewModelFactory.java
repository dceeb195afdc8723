package com.elnozo.cars.ui.history.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Lets ViewModelProvider build a BookingHistoryViewModel that needs the application and a context
 * as constructor arguments. It creates a new instance for that class or its supertypes and throws
 * IllegalArgumentException for any other class.
 */
public class BookingHistoryViewModelFactory implements ViewModelProvider.Factory {

    private final Application application;
    private final Context context;

    public BookingHistoryViewModelFactory(Application application, Context context) {
        this.context = context;
        this.application = application;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // This check also accepts a request for a supertype of BookingHistoryViewModel, which
        // makes the unchecked cast to T hold.
        if (modelClass.isAssignableFrom(BookingHistoryViewModel.class)) {
            return (T) new BookingHistoryViewModel(application, context);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
