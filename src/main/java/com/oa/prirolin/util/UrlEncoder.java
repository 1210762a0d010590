package com.oa.prirolin.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class UrlEncoder {
    private static String ENCODING = "";
    private static boolean[] SAFE_CHARS;

    static {
        SAFE_CHARS = new boolean[256];
        int ch = 97;
        while (ch <= 122) {
            SAFE_CHARS[ch] = true;
            ch++;
        }
        ch = 65;
        while (ch <= 90) {
            SAFE_CHARS[ch] = true;
            ch++;
        }
        ch = 48;
        while (ch <= 57) {
            SAFE_CHARS[ch] = true;
            ch++;
        }
        SAFE_CHARS[32] = true;
        SAFE_CHARS[45] = true;
        SAFE_CHARS[95] = true;
        SAFE_CHARS[46] = true;
        SAFE_CHARS[42] = true;
        if (ENCODING == null || ENCODING.trim().length() == 0) {
            ENCODING = "UTF-8";
        }
    }

    public static String encode(String url) {
        return encode(url, ENCODING);
    }

    public static String encode(String url, String encoding) {
        boolean needToChange = false;
        StringBuffer out = new StringBuffer(url.length());
        OutputStreamWriter writer = null;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(10);
        try {
            writer = new OutputStreamWriter(buffer, encoding);
        } catch (UnsupportedEncodingException e) {
            try {
                writer = new OutputStreamWriter(buffer, ENCODING);
            } catch (UnsupportedEncodingException ex) {
                writer = null;
            }
        } catch (OutOfMemoryError e) {
            return url;
        }
        // set after a safe character, so the next unsafe character gets a fresh writer
        boolean isNewValue = false;
        int index = 0;
        while (index < url.length()) {
            char c = url.charAt(index);
            if (c >= 'Ā' || !SAFE_CHARS[c]) {
                try {
                    if (isNewValue) {
                        try {
                            writer = new OutputStreamWriter(buffer, encoding);
                            isNewValue = false;
                        } catch (OutOfMemoryError e) {
                            return "";
                        }
                    }
                    if (writer != null) {
                        writer.write(c);
                    }
                    if (c >= '\ud800' && c <= '\udbff' && index + 1 < url.length()) {
                        char d = url.charAt(index + 1);
                        if (d >= '\udc00' && d <= '\udfff') {
                            writer.write(d);
                            index++;
                        }
                    }
                    writer.flush();
                } catch (IOException e) {
                    buffer.reset();
                    index++;
                    continue;
                }
                byte[] bytes = buffer.toByteArray();
                for (byte value : bytes) {
                    char c1;
                    out.append('%');
                    int hi = toHexDigit((value >> 4) & 15, 16);
                    if (isAsciiLetter((char) hi)) {
                        c1 = (char) (hi - 32);
                    } else {
                        c1 = (char) hi;
                    }
                    out.append(c1);
                    hi = toHexDigit(value & 15, 16);
                    if (isAsciiLetter((char) hi)) {
                        c1 = (char) (hi - 32);
                    } else {
                        c1 = (char) hi;
                    }
                    out.append(c1);
                }
                buffer.reset();
                needToChange = true;
            } else {
                if (c == ' ') {
                    c = '+';
                    needToChange = true;
                }
                isNewValue = true;
                out.append(c);
            }
            index++;
        }
        return needToChange ? out.toString() : url;
    }

    private static char toHexDigit(int digit, int radix) {
        if (digit >= radix || digit < 0 || radix < 2 || radix > 36) {
            return '\u0000';
        }
        return digit < 10 ? (char) (digit + 48) : (char) ((digit + 97) - 10);
    }

    private static boolean isAsciiLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
}
