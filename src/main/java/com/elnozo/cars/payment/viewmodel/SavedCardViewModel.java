package com.elnozo.cars.payment.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.p;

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

  private final p<ArrayList<PaymentMethodModel>> paymentMethods = new p<>();
  private final p<ArrayList<SavedCardDetail>> savedCards = new p<>();
  private final p<String> saveCardError = new p<>();
  private final p<DeleteCardResponse> deleteCardResult = new p<>();
  private final p<String> deleteCardError = new p<>();
  private final p<CreateBookingApiResponse> bookingResult = new p<>();
  private final p<String> cardErrorMessage = new p<>();
  private final PaymentCardService cardRepository;

  public SavedCardViewModel(Application application, Context context) {
    super(application);
    cardRepository = new PaymentCardService(context);
  }

  private void setPaymentMethods(ArrayList<PaymentMethodModel> paymentMethods) {
    this.paymentMethods.n(paymentMethods);
  }

  public void deleteCard(final DeleteCardRequest delCardRequest) {
    if (cardRepository != null) {
      cardRepository.deleteCard(delCardRequest,
          new MessageCallback() {
            @Override
            public void onFailure(String message) {
              deleteCardError.n(message);
            }

            @Override
            public void onSuccess() {
              // Report which card was deleted
              DeleteCardResponse deleteCardResponse = new DeleteCardResponse();
              deleteCardResponse.setCardToken(delCardRequest.getCardToken());
              deleteCardResult.n(deleteCardResponse);
            }
          });
    }
  }

  public p<String> getCardErrorMessage() {
    return cardErrorMessage;
  }

  public p<CreateBookingApiResponse> getBookingResult() {
    return bookingResult;
  }

  public p<String> getDeleteCardError() {
    return deleteCardError;
  }

  public p<DeleteCardResponse> getDeleteCardResult() {
    return deleteCardResult;
  }

  public p<String> getSaveCardError() {
    return saveCardError;
  }

  public p<ArrayList<PaymentMethodModel>> getPaymentMethods() {
    return paymentMethods;
  }

  public void loadPaymentMethods() {
    cardRepository.fetchPaymentMethods((this::setPaymentMethods));
  }


  public void saveCard() {
    SaveCardDetailRequest payload = new SaveCardDetailRequest();
    payload.setCusId(PreferenceStore.getString("JUSPAY_ID"));
    if (cardRepository != null) {
      cardRepository.fetchSavedCards(payload,
          new SavedCardsCallback() {
            @Override
            public void onNoCards() {
              saveCardError.n("");
            }

            @Override
            public void onSavedCardsLoaded(ArrayList<SavedCardDetail> savedCards) {
              SavedCardViewModel.this.savedCards.n(savedCards);
            }
          });
    }
  }

  public p<ArrayList<SavedCardDetail>> getSavedCards() {
    return savedCards;
  }
}
