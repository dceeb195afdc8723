/*
 * Wraps one shared ObjectMapper: toJson turns any object into JSON text, and fromJson reads text
 * back into a given class. Both go through the same default mapper settings.
 */
package com.elnozo.cars.util;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * JSON text for the objects the app keeps in preferences, with Jackson (the models carry Jackson
 * annotations, and Retrofit's converter is Jackson's).
 */
public class JsonUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * A serialisation failure is thrown as an unchecked exception, so callers choose to catch it.
     */
    public static String toJson(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            // The Jackson error is kept as the cause.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Returns null for null or empty text and for text that does not parse into the class.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            // The stack trace is printed and the error swallowed, so callers get null both for
            // empty input and for a parse failure.
            e.printStackTrace();
            return null;
        }
    }
}
