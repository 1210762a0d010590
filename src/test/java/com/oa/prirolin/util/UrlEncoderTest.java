/*
 * Compares UrlEncoder.encode with java.net.URLEncoder in UTF-8 for a fixed set of inputs.
 */
package com.oa.prirolin.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * The form encoding of search words, city names and request parameters: the same as java.net.URLEncoder in UTF-8.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlEncoderTest {

    @Test
    public void encodesAsTheFormEncodingDoes() throws Exception {
        // The inputs cover spaces, Chinese text, the reserved characters & = / ?, the characters
        // left unescaped, a literal plus, an emoji outside the basic plane, and ~ % #. Each input
        // is also the assert message, so a failure names it.
        for (String text : new String[]{"weather", "hello world", "北京 天气", "a&b=c/d?e", "safe-_.*", "1+1",
                "😀 smile", "~%#"}) {
            assertEquals(text, URLEncoder.encode(text, "UTF-8"), UrlEncoder.encode(text));
        }
    }
}
