/*
 * recordEvent takes a tag and a message, and its body is empty.
 */
package com.oa.prirolin.util;

public class Analytics {
    public static void recordEvent(String tag, String message) {
    }
}
