/*
 * Converts images to and from uppercase hex strings. bitmapToHex compresses a Bitmap to PNG bytes
 * and writes two hex digits per byte, and hexToBitmap reverses that before decoding. The fetch
 * methods download an image from a URL, decode it and pass it through bitmapToHex. They return
 * null on any failure, with the error sent to NvLogger.
 */
package com.welmetix.welmetix.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welmetix.welmetix.internal.NvLogger.LogLevel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public class BitmapUtils {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Maps one hex digit to its value, for example 'C' to 12. Only '0'-'9' and uppercase 'A'-'F'
     * are accepted, which is why hexToBitmap uppercases its input first; any other character
     * throws IllegalArgumentException.
     */
    private static int hexCharToInt(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c < 'A' || c > 'F') {
            throw new IllegalArgumentException();
        }
        return (c - 'A') + 10;
    }

    /**
     * The bitmap passed in is recycled here, so the caller must not draw or reuse it after this
     * call. Returns "" when compression produces no bytes.
     */
    public static String bitmapToHex(Bitmap bm) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] dataInput = bos.toByteArray();
        bm.recycle();
        int size = dataInput.length;
        if (size <= 0) {
            return "";
        }
        // Two hex characters per byte, so 3 PNG bytes give 6 characters.
        char[] dataOutput = new char[(size << 1)];
        int j = 0;
        for (int i = 0; i < size; i++) {
            int j2 = j + 1;
            // The mask is needed because bytes are signed: byte -85 (0xAB) shifts to a negative
            // int, and & 15 keeps just 10, giving 'A', while the next line gives 'B'.
            dataOutput[j] = HEX_DIGITS[(dataInput[i] >> 4) & 15];
            j = j2 + 1;
            dataOutput[j2] = HEX_DIGITS[dataInput[i] & 15];
        }
        return new String(dataOutput);
    }

    /**
     * Returns null when the URL cannot be opened or read, or when the downloaded data is not a
     * decodable image.
     */
    public static String fetchImageHex(String str) {
        String hexString = null;
        try {
            InputStream inputStream = new URL(str).openStream();
            Bitmap bm = BitmapFactory.decodeStream(inputStream);
            if (bm != null) {
                hexString = bitmapToHex(bm);
            }
            inputStream.close();
        } catch (Exception e) {
            NvLogger.logWithoutContext(LogLevel.ERROR, "NV-BM", "Error1 = " + e, 1);
        }
        return hexString;
    }

    /**
     * Behaves like fetchImageHex, except that the failure log also carries the supplied
     * JSONObject.
     */
    public static String fetchImageHexWithLog(String str, JSONObject jSONObject) {
        String hexString = null;
        try {
            InputStream inputStream = new URL(str).openStream();
            Bitmap bm = BitmapFactory.decodeStream(inputStream);
            if (bm != null) {
                hexString = bitmapToHex(bm);
            }
            inputStream.close();
        } catch (Exception e) {
            NvLogger.logWithoutContextObject(LogLevel.ERROR, "NV-BM", "Error1 = " + e, 1,jSONObject);
        }
        return hexString;
    }

    /**
     * An odd-length input gets a leading '0', so "ABC" becomes "0ABC" and decodes to the bytes
     * 0x0A, 0xBC. Returns null if those bytes are not a decodable image.
     */
    public static Bitmap hexToBitmap(String inputS) {
        int len = inputS.length();
        if (len % 2 != 0) {
            inputS = "0" + inputS;
            len++;
        }
        char[] charArray = inputS.toUpperCase().toCharArray();
        byte[] outputB = new byte[(len >> 1)];
        for (int i = 0; i < len; i += 2) {
            outputB[i >> 1] = (byte) ((hexCharToInt(charArray[i]) << 4) | hexCharToInt(charArray[i + 1]));
        }
        return BitmapFactory.decodeByteArray(outputB, 0, outputB.length);
    }
}
