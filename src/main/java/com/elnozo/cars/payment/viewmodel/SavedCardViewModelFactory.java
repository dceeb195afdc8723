/*
 * Builds SavedCardViewModel instances for ViewModelProvider, passing along the Application and
 * Context captured at construction.
 */
package com.elnozo.cars.payment.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class SavedCardViewModelFactory implements ViewModelProvider.Factory {
  private final Context context;
  private final Application application;

  public SavedCardViewModelFactory(Application application, Context context) {
    this.context = context;
    this.application = application;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // isAssignableFrom passes for SavedCardViewModel or any supertype, such as ViewModel itself;
    // every other class throws IllegalArgumentException.
    if (modelClass.isAssignableFrom(SavedCardViewModel.class)) {
      //noinspection unchecked
      return (T) new SavedCardViewModel(application, context);
    }
    throw new IllegalArgumentException("Unknown ViewModel class");
  }
}
