package com.welmetix.welmetix.internal;

import android.util.Base64;

import app.datetime.NvUtils;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stateless helper. Each decoder takes a dot-delimited segment, Base64-decodes it, cuts at "=",
 * then parses the rest as a JSON array.
 */
public class NVEncoderDecoder {
    final String logTag = "NV-ED";

    // A method to encode a string in Base64 format
    public String encodeBase64(String text) {
        // Base64.DEFAULT wraps lines at 76 characters and appends a trailing newline, so the
        // result is not a single-line token.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    // A method to decode a string from Base64 format
    public String decodeBase64(String encodedText) {
        // Base64.decode throws IllegalArgumentException on malformed input. Neither decoder below
        // catches it, so it reaches their callers instead of becoming null.
        byte[] decodedBytes = Base64.decode(encodedText, Base64.DEFAULT);
        return new String(decodedBytes, StandardCharsets.UTF_8);
    }

    /**
     * Decode an encoded string that contains a first value in an array.
     *
     * @param encodedValue The encoded value to decode.
     * @return The decoded first value as a string, or null if decoding fails.
     */
    public String decodeFirstValue(String encodedValue) {
        // Check if the encoded value is valid (not null and not empty)
        if (encodedValue != null && !encodedValue.isEmpty()) {
            // Extract a segment of the encoded value delimited by dots (.)
            String dotSeparatedValue = NvUtils.lastSegment(encodedValue, "\\.");

            // Check if the segment is not null and not empty
            if (dotSeparatedValue != null && !dotSeparatedValue.isEmpty()) {
                // Decode the segment of the encoded value
                String decodedValue = new NVEncoderDecoder().decodeBase64(dotSeparatedValue);

                // Check if the decoded value is not null and not empty
                if (decodedValue != null && !decodedValue.isEmpty()) {
                    // Extract a segment of the decoded value delimited by equals signs (=)
                    String cleanedValue = NvUtils.lastSegment(decodedValue, "=");

                    // Check if the cleaned value is not null and not empty
                    if (cleanedValue != null && !cleanedValue.isEmpty()) {
                        // An empty array makes get(0) throw JSONException, which yields null. The
                        // first element is wrapped in literal double quotes, so ["abc",2] gives
                        // "abc" with both quote marks, and [5] gives "5" with quotes as well.
                        try {
                            // Parse the cleaned value as a JSONArray
                            JSONArray jsonArray = new JSONArray(cleanedValue);

                            // Extract the first value from the JSONArray and return it as a string
                            return "\"" + jsonArray.get(0) + "\"";
                        } catch (JSONException error) {
                            // Handle any JSONException that might occur
                            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, logTag, "Error1 = " + error, 0);
                        }
                    }
                }
            }
        }

        // If decoding fails or any of the checks above fail, return null
        return null;
    }


    /**
     * Decode an encoded string and convert it into a JSONArray.
     *
     * @param encodedValue The encoded value to decode.
     * @return The decoded value as a JSONArray, or null if decoding fails.
     */
    public JSONArray decodeJsonArray(String encodedValue) {
        // Check if the encoded value is valid (not null and not empty)
        if (encodedValue != null && !encodedValue.isEmpty()) {
            // Extract a segment of the encoded value delimited by dots (.)
            String dotSeparatedValue = NvUtils.lastSegment(encodedValue, "\\.");

            // Check if the segment is not null and not empty
            if (dotSeparatedValue != null && !dotSeparatedValue.isEmpty()) {
                // Decode the segment of the encoded value
                String decodedValue = new NVEncoderDecoder().decodeBase64(dotSeparatedValue);

                // Check if the decoded value is not null and not empty
                if (decodedValue != null && !decodedValue.isEmpty()) {
                    // Extract a segment of the decoded value delimited by equals signs (=)
                    String cleanedValue = NvUtils.lastSegment(decodedValue, "=");

                    // Check if the cleaned value is not null and not empty
                    if (cleanedValue != null && !cleanedValue.isEmpty()) {
                        // Text that is not a valid JSON array returns null here rather than
                        // throwing.
                        try {
                            // Parse the cleaned value as a JSONArray and return it
                            return new JSONArray(cleanedValue);
                        } catch (JSONException error) {
                            // Handle any JSONException that might occur
                            NvLogger.logWithoutContext(NvLogger.LogLevel.ERROR, logTag, "Error2 = " + error, 0);
                        }
                    }
                }
            }
        }

        // If decoding fails or any of the checks above fail, return null
        return null;
    }

}
