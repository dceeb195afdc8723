// Stand-in for Firebase Crashlytics' CustomKeysAndValues (firebase-crashlytics is not served): the keys a crash report carries.
package com.google.firebase.crashlytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomKeysAndValues {

    final Map<String, String> keysAndValues;

    CustomKeysAndValues(Builder builder) {
        keysAndValues = new LinkedHashMap<>(builder.keysAndValues);
    }

    public static class Builder {
        private final Map<String, String> keysAndValues = new LinkedHashMap<>();

        public Builder putString(String key, String value) {
            keysAndValues.put(key, value);
            return this;
        }

        public CustomKeysAndValues build() {
            return new CustomKeysAndValues(this);
        }
    }
}
