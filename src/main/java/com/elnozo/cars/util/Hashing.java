/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and moves ciphertext as
 * Base64 text. Both directions call deriveKey with the same fixed password and salt, so text from
 * encryptAes can be read back by decryptAes. The key is derived again on every call, which repeats
 * 1000 PBKDF2 rounds each time. Failures during cipher setup or processing are printed and turn
 * into a null result rather than an exception.
 */
package com.elnozo.cars.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class Hashing {
    /**
     * Base64-decodes text, decrypts it, decodes the bytes as UTF-8 and trims the result. A wrong
     * key or damaged data usually fails the padding check and returns null. Input that is not
     * valid Base64 makes Base64.decode throw IllegalArgumentException, which is not caught.
     */
    public static String decryptAes(String text) {
        try {
            byte[] key = deriveKey("PASSWORD_PLACEHOLDER");
            IvParameterSpec ivSpec = new IvParameterSpec(key);
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            return new String(cipher.doFinal(Base64.decode(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)),
                    StandardCharsets.UTF_8).trim();
        } catch (NoSuchPaddingException | InvalidKeyException | BadPaddingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * PKCS5 padding always adds at least one byte, so 16 input bytes become 32 ciphertext bytes
     * and 44 Base64 characters. Base64.DEFAULT inserts line breaks in long output, and trim
     * removes only the trailing one.
     */
    public static String encryptAes(String text) {
        try {
            byte[] key = deriveKey("PASSWORD_PLACEHOLDER");
            IvParameterSpec ivSpec = new IvParameterSpec(key);
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            return Base64.encodeToString(cipher.doFinal(text.getBytes()), Base64.DEFAULT).trim();
        } catch (InvalidKeyException | NoSuchPaddingException | BadPaddingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Runs PBKDF2 with HMAC-SHA1 over 1000 iterations with a 128-bit length, so it returns 16
     * bytes, the AES-128 key size. It returns null if the algorithm or key spec is unavailable.
     */
    public static byte[] deriveKey(String password) {
        try {
            char[] chars = password.toCharArray();
            byte[] salt = "SALT_PLACEHOLDER".getBytes();
            int iterations = 1000;
            int derivedKeyLength = 128;
            PBEKeySpec keySpec = new PBEKeySpec(chars, salt, iterations, derivedKeyLength);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            return keyFactory.generateSecret(keySpec).getEncoded();
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            e.printStackTrace();
            return null;
        }
    }
}
