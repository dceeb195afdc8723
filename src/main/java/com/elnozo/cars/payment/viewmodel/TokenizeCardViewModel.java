/*
 * Wraps CardBinService for card entry: it looks up card details from a card number and tokenizes
 * card data, posting each result to LiveData that the UI observes. The constructor is
 * package-private, so instances come from CardViewModelFactory in the same package.
 */
package com.elnozo.cars.payment.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.elnozo.cars.api2.CardBinService;
import com.elnozo.cars.model.payment.card.CardInfo;
import com.elnozo.cars.model.payment.card.TokenizeCardResponse;
import com.elnozo.cars.payment.callback.CardActionCallback;
import com.elnozo.cars.payment.callback.TokenizeCallback;

public class TokenizeCardViewModel extends AndroidViewModel {
  private final CardBinService cardRepository;
  private final MutableLiveData<TokenizeCardResponse> tokenizeResult = new MutableLiveData<>();
  private final MutableLiveData<String> tokenizeError = new MutableLiveData<>();
  private final MutableLiveData<CardInfo> cardInfo = new MutableLiveData<>();
  private final MutableLiveData<String> cardInfoStatus = new MutableLiveData<>();

  TokenizeCardViewModel(Application application, Context context) {
    super(application);
    cardRepository = new CardBinService(context);
  }

  /**
   * A returned CardInfo goes to cardInfo, while onSuccess posts the marker string "blank" to
   * cardInfoStatus.
   */
  public void fetchCardInfo(String cardNo) {
    if (cardRepository != null) {
      cardRepository.fetchCardInfo(cardNo, new CardActionCallback() {
        @Override
        public void onCardAdded(CardInfo cardInfo) {
          TokenizeCardViewModel.this.cardInfo.postValue(cardInfo);
        }

        @Override
        public void onError(String error) {

        }

        @Override
        public void onSuccess() {
          cardInfoStatus.postValue("blank");
        }
      });
    }
  }

  public MutableLiveData<String> getCardInfoStatus() {
    return cardInfoStatus;
  }

  public MutableLiveData<CardInfo> getCardInfo() {
    return cardInfo;
  }

  public void tokenizeCard(String mobileNumber, final String cardNo, final String expYr,
      final String expMon,
      String cvv, String nameOnCard, final boolean needToSaveCard) {
    // TextUtils.isEmpty is true for null too, so a null CVV or name is sent as an empty string.
    if (TextUtils.isEmpty(cvv)) {
      cvv = "";
    }
    if (TextUtils.isEmpty(nameOnCard)) {
      nameOnCard = "";
    }
    if (cardRepository != null) {
      // Copies into final locals because the parameters are reassigned above, and the anonymous
      // callback can capture only effectively final variables.
      final String finalCvv = cvv;
      final String finalNameOnCard = nameOnCard;
      cardRepository.tokenizeCard(mobileNumber, cardNo, expYr, expMon, finalCvv, finalNameOnCard,
          new TokenizeCallback() {

            @Override
            public void onError(String error) {
              // A tokenization failure message goes to tokenizeError.
              tokenizeError.postValue(error);
            }

            @Override
            public void onTokenized(TokenizeCardResponse TokenizeCardResponse) {
              // The response is filled with the entered card fields and the save flag, so
              // observers of tokenizeResult get the token result and the input together in one
              // object.
              TokenizeCardResponse.setCardExpMonth(expMon);
              TokenizeCardResponse.setCardExpYear(expYr);
              TokenizeCardResponse.setCardNo(cardNo);
              TokenizeCardResponse.setCvv(finalCvv);
              TokenizeCardResponse.setNameOnCard(finalNameOnCard);
              TokenizeCardResponse.setNeedToSaveCard(needToSaveCard);
              tokenizeResult.postValue(TokenizeCardResponse);
            }
          });
    }
  }

  public MutableLiveData<String> getTokenizeError() {
    return tokenizeError;
  }

  public MutableLiveData<TokenizeCardResponse> getTokenizeResult() {
    return tokenizeResult;
  }
}
