package com.elnozo.cars.network;

import com.elnozo.cars.model.payment.card.JuspayErrorResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;

public class JuspayErrorUtils {

    /**
     * This needs createService to have run first. It returns null when response.errorBody() is null, and
     * an empty JuspayErrorResponse when conversion throws IOException.
     */
    public static JuspayErrorResponse parseError(Response<?> response) {
        Converter<ResponseBody, JuspayErrorResponse> converter =
                ApiRestClient.getRetrofit()
                        .responseBodyConverter(JuspayErrorResponse.class, new Annotation[0]);

        JuspayErrorResponse error;

        if (response.errorBody() != null)
        try {
            error = converter.convert(response.errorBody());
        } catch (IOException e) {
            return new JuspayErrorResponse();
        }else error=null;

        return error;
    }
}
