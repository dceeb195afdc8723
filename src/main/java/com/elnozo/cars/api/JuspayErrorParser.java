package com.elnozo.cars.api;

import com.elnozo.cars.model.payment.card.JuspayErrorResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;

import retrofit2.Converter;
import retrofit2.Response;

public class JuspayErrorParser {
    /**
     * Converts the body returned by {@code response.errorBody()} into a JuspayErrorResponse.
     * Returns null when there is no such body and an empty JuspayErrorResponse when it cannot be read.
     */
    public static JuspayErrorResponse parseErrorResponse(Response<?> response) {
        // The converter is looked up on every call, even when there is no body to convert.
        Converter errorConverter = RetrofitClient.getRetrofit().responseBodyConverter(JuspayErrorResponse.class, new Annotation[0]);
        JuspayErrorResponse error = null;

        if (response.errorBody() != null) {
            try {
                // Only IOException is caught; any other exception thrown by the converter reaches
                // the caller.
                error = (JuspayErrorResponse) errorConverter.convert(response.errorBody());
            } catch (IOException e) {
                error = new JuspayErrorResponse();
            }
        }
        return error;
    }
}
