/*
 * Produces the strings that the requests carry. encode and encodePassword both return the
 * lowercase hex MD5 of the UTF-8 text, and encodeTime returns the text's Base64 form.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Encodings of what the account requests carry: the signature of their parameters, the password
 * and the hourly time token.
 */
public class CodecUtil {

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff prints negative bytes as two hex digits, so byte -1 becomes
                // "ff"; the 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Rethrown unchecked, so callers need no try/catch.
            throw new IllegalStateException(e);
        }
    }

    /** The auth value of a request: digest of its signed parameter string (ParamSigner.sign). */
    public static String encode(String signString) {
        return md5(signString);
    }

    public static String encodePassword(String password) {
        return md5(password);
    }

    public static String encodeTime(String value) {
        // NO_WRAP keeps the result on one line without a trailing newline, so it can go into a
        // form field as it is.
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
