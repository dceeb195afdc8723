/*
 * Builds TokenizeCardViewModel instances for ViewModelProvider, passing along the Application and
 * Context captured at construction.
 */
package com.elnozo.cars.payment.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class CardViewModelFactory implements ViewModelProvider.Factory {
  private final Context context;
  private final Application application;

  public CardViewModelFactory(Application application, final Context context) {
    this.context = context;
    this.application = application;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // isAssignableFrom passes for TokenizeCardViewModel or any supertype, such as ViewModel
    // itself; every other class throws IllegalArgumentException.
    if (modelClass.isAssignableFrom(TokenizeCardViewModel.class)) {
      //noinspection unchecked
      return (T) new TokenizeCardViewModel(application, context);
    }
    throw new IllegalArgumentException("Unknown ViewModel class");
  }
}
