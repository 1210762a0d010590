/*
 * Turns text into a lowercase hex MD5 key, and strips news summaries down to plain text. Both
 * methods return an empty string for null input.
 */
package com.gx.dfttsdk.sdk.news.common.helper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Keys made from news ids and urls (the lowercase MD5 hex), and plain text from a news summary.
 */
public final class NewsIdEncoder {

    private NewsIdEncoder() {
    }

    /**
     * Each of the 16 digest bytes becomes two hex digits, so every key is 32 characters. Masking
     * with 0xff keeps negative bytes positive, so the byte -1 prints as "ff".
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is one of the digests every Java platform must provide, so this branch is not
            // expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The text without HTML tags, entities reduced to spaces and runs of white space joined.
     */
    public static String cleanText(String text) {
        if (text == null) {
            return "";
        }
        // Example: "<p>A&nbsp;&amp;B</p>" loses its tags, each entity becomes a space ("A  B"),
        // and the run of spaces is joined into "A B".
        return text.replaceAll("<[^>]*>", "").replaceAll("&[a-zA-Z]+;|&#\\d+;", " ").replaceAll("\\s+", " ").trim();
    }
}
