/*
 * Computes the MD5 signature of a request from its key, time code, secret and salt.
 */
package com.gx.dfttsdk.push.core_framework.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {

    /**
     * The request signature: the lowercase hex MD5 of key, time code, secret and salt joined in that order, so that
     * the server, which knows the same three parts, can check it for the same window of server time.
     */
    public static String sign(String key, String secret, String salt, String timeCode) {
        try {
            // Any null part is joined as the text "null" by string concatenation.
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((key + timeCode + secret + salt).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte, negative ones included, becomes two hex digits (-1 gives "ff"), so
                // the result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
