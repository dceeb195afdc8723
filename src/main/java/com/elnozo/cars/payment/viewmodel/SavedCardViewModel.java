/*
 * Exposes the saved-card and payment-method operations of PaymentCardService as LiveData. Each
 * public action starts an asynchronous service call whose callback posts the outcome to one of the
 * MutableLiveData fields, and the UI observes those fields through the getters. postValue lets the
 * callbacks run on any thread, and only the latest value is kept if several arrive before the main
 * thread handles them.
 */
package com.elnozo.cars.payment.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.elnozo.cars.api2.PaymentCardService;
import com.elnozo.cars.model.checkout.response.CreateBookingApiResponse;
import com.elnozo.cars.model.payment.PaymentMethodModel;
import com.elnozo.cars.model.payment.card.DeleteCardRequest;
import com.elnozo.cars.model.payment.card.DeleteCardResponse;
import com.elnozo.cars.model.payment.card.SaveCardDetailRequest;
import com.elnozo.cars.model.payment.card.SavedCardDetail;
import com.elnozo.cars.payment.callback.MessageCallback;
import com.elnozo.cars.payment.callback.SavedCardsCallback;
import com.elnozo.cars.prefs.PreferenceStore;

import java.util.ArrayList;

public class SavedCardViewModel extends AndroidViewModel {

  private final MutableLiveData<ArrayList<PaymentMethodModel>> paymentMethods = new MutableLiveData<>();
  private final MutableLiveData<ArrayList<SavedCardDetail>> savedCards = new MutableLiveData<>();
  private final MutableLiveData<String> saveCardError = new MutableLiveData<>();
  private final MutableLiveData<DeleteCardResponse> deleteCardResult = new MutableLiveData<>();
  private final MutableLiveData<String> deleteCardError = new MutableLiveData<>();
  private final MutableLiveData<CreateBookingApiResponse> bookingResult = new MutableLiveData<>();
  private final MutableLiveData<String> cardErrorMessage = new MutableLiveData<>();
  /**
   * Created once in the constructor from the given Context and used by every action.
   */
  private final PaymentCardService cardRepository;

  public SavedCardViewModel(Application application, Context context) {
    super(application);
    cardRepository = new PaymentCardService(context);
  }

  private void setPaymentMethods(ArrayList<PaymentMethodModel> paymentMethods) {
    this.paymentMethods.postValue(paymentMethods);
  }

  /**
   * Outcomes go to separate LiveData: a failure message to deleteCardError, and a success to
   * deleteCardResult.
   */
  public void deleteCard(final DeleteCardRequest delCardRequest) {
    if (cardRepository != null) {
      cardRepository.deleteCard(delCardRequest,
          new MessageCallback() {
            @Override
            public void onFailure(String message) {
              deleteCardError.postValue(message);
            }

            @Override
            public void onSuccess() {
              // Report which card was deleted
              DeleteCardResponse deleteCardResponse = new DeleteCardResponse();
              // Only the token from the request is set, so observers match it against their list
              // to find the removed card.
              deleteCardResponse.setCardToken(delCardRequest.getCardToken());
              deleteCardResult.postValue(deleteCardResponse);
            }
          });
    }
  }

  /**
   * The getters hand out the MutableLiveData itself, so callers can both observe it and post to
   * it.
   */
  public MutableLiveData<String> getCardErrorMessage() {
    return cardErrorMessage;
  }

  public MutableLiveData<CreateBookingApiResponse> getBookingResult() {
    return bookingResult;
  }

  public MutableLiveData<String> getDeleteCardError() {
    return deleteCardError;
  }

  public MutableLiveData<DeleteCardResponse> getDeleteCardResult() {
    return deleteCardResult;
  }

  public MutableLiveData<String> getSaveCardError() {
    return saveCardError;
  }

  public MutableLiveData<ArrayList<PaymentMethodModel>> getPaymentMethods() {
    return paymentMethods;
  }

  /**
   * The loaded list reaches paymentMethods through setPaymentMethods, which is used as the
   * callback.
   */
  public void loadPaymentMethods() {
    cardRepository.fetchPaymentMethods((this::setPaymentMethods));
  }


  /**
   * Fetches the saved cards for the customer id read from preferences; a loaded list goes to
   * savedCards.
   */
  public void saveCard() {
    SaveCardDetailRequest payload = new SaveCardDetailRequest();
    payload.setCusId(PreferenceStore.getString("JUSPAY_ID"));
    if (cardRepository != null) {
      cardRepository.fetchSavedCards(payload,
          new SavedCardsCallback() {
            @Override
            public void onNoCards() {
              // Having no cards is signalled by posting an empty string to saveCardError, so
              // observers of that field see "" rather than a message.
              saveCardError.postValue("");
            }

            @Override
            public void onSavedCardsLoaded(ArrayList<SavedCardDetail> savedCards) {
              SavedCardViewModel.this.savedCards.postValue(savedCards);
            }
          });
    }
  }

  public MutableLiveData<ArrayList<SavedCardDetail>> getSavedCards() {
    return savedCards;
  }
}
