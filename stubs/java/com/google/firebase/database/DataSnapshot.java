// Stand-in for Firebase Realtime Database's DataSnapshot (firebase-database is not served): the node's JSON,
// mapped onto a class by its fields as Firebase does.
package com.google.firebase.database;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

public class DataSnapshot {

    /**
     * Jackson fills fields of any visibility here, private ones too, while Firebase's own mapper
     * uses only public fields and public accessors, so some classes map here but not under
     * Firebase.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final String key;
    private final JsonNode value;

    DataSnapshot(String key, JsonNode value) {
        this.key = key;
        this.value = value;
    }

    /** Null when the node holds nothing. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || value.isNull() || value.isMissingNode()) return null;
        try {
            return MAPPER.treeToValue(value, valueType);
        } catch (Exception e) {
            throw new DatabaseException("Failed to convert value of " + key + " to " + valueType.getName(), e);
        }
    }
}
