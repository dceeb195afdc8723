/*
 * Retrofit endpoints for payment cards: a lookup keyed by a path value, listing, tokenizing and
 * deleting saved cards, and fetching a merchant's payment methods. Each method only builds a Call.
 * tokenizeCard is the one form-encoded request; the others send path values or
 * converter-serialized bodies.
 */
package com.elnozo.cars.api;

import com.elnozo.cars.model.localApiResponse.BaseResponse;
import com.elnozo.cars.model.payment.PaymentMethodResponse;
import com.elnozo.cars.model.payment.card.CardInfo;
import com.elnozo.cars.model.payment.card.DeleteCardRequest;
import com.elnozo.cars.model.payment.card.DeleteCardResponse;
import com.elnozo.cars.model.payment.card.SaveCardDetailRequest;
import com.elnozo.cars.model.payment.card.SavedCardDetail;
import com.elnozo.cars.model.payment.card.TokenizeCardResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PaymentCardApi {

    /**
     * The cardBins value is percent-encoded into one path segment.
     */
    @GET("cardbins/{cardbins}")
    Call<CardInfo> getCardInfo(@Path("cardbins") String cardBins);

    @POST("getstoredlist")
    Call<BaseResponse<ArrayList<SavedCardDetail>>> getStoredCards(@Body SaveCardDetailRequest body);

    /**
     * Both values are percent-encoded, so a slash inside url stays within its own segment instead
     * of adding path levels.
     */
    @GET("merchants/{id}/{url}")
    Call<PaymentMethodResponse> getPaymentMethods(@Path("id") String id, @Path("url") String url);

    @FormUrlEncoded
    @POST("card/tokenize")
    Call<TokenizeCardResponse> tokenizeCard(@Field("merchant_id") String merchantId, @Field("card_number") String num,
                                            @Field("card_exp_year") String year, @Field("card_exp_month") String month,
                                            @Field("card_security_code") String cvv, @Field("name_on_card") String name);

    @POST("deletecard")
    Call<BaseResponse<DeleteCardResponse>> deleteCard(@Body DeleteCardRequest request);
}
