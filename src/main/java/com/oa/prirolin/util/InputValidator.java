/*
 * Validates usernames, passwords, numeric codes and phone numbers, and edits strings. Each
 * validate method maps its input to a ValidationResult. Empty input gives NULL, and length checks
 * through checkLength give SHORT or LONG. Content checks (spaces, CJK characters, digits only, or
 * 11 digits starting with 1) give ERROR or RIGHT. checkLength's BETWEEN becomes RIGHT in the
 * username and password checks but is returned unchanged by validateCode. The remaining helpers
 * join values with dashes, round-trip a string through UTF-8, and strip or append URL query
 * strings.
 */
package com.oa.prirolin.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {


    /**
     * 定义验证的有效级别.
     */
    public enum ValidationResult {
        /**
         * 值为空
         */
        NULL,
        /**
         * 有错误
         */
        ERROR,
        /**
         * 手机号码
         */
        PHONE,
        /**
         * 太长
         */
        LONG,
        /**
         * 太短
         */
        SHORT,
        /**
         * 长度正好
         */
        BETWEEN,
        /**
         * 正确
         */
        RIGHT;
    }

    public static String join(Object... items) {
        // Prefixes every item with a dash, then removes the first dash. For example, join(1, "a")
        // builds "-1-a" and returns "1-a". No items gives "", and a null item becomes "null".
        String sum = "";
        for (Object item : items) {
            sum = sum + "-" + item;
        }
        return sum.replaceFirst("-", "");
    }

    /**
     * 验证输入的用户名是否合法.
     *
     * @param username 输入的用户名
     * @return 返回验证结果是否成功
     */
    public static ValidationResult validateUsername(String username) {
        ValidationResult result = null;
        if (TextUtils.isEmpty(username)) {
            return ValidationResult.NULL;
        } else {

            // A whitespace-only name is not empty but trims to empty, so it gives ERROR rather
            // than NULL.
            if (TextUtils.isEmpty(username.trim())) { // 非空
                return ValidationResult.ERROR;
            } else { // 长度
                // Length counts untrimmed chars: "ab" meets the 2-char minimum, and a 12-char name
                // is LONG.
                result = checkLength(username, 2, 11);
                if (ValidationResult.BETWEEN != result) {
                    return result;
                } else {
                    return ValidationResult.RIGHT;
                }
            }
        }
    }

    /**
     * 验证密码是否正确合法.
     *
     * @param password 输入的密码
     * @return 返回验证结果是否成功
     */
    public static ValidationResult validatePassword(String password) {
        // checkLength screens out null and empty first, so password.contains below never receives
        // null.
        ValidationResult result = checkLength(password, 6, 12);
        // For example, "abc12" is SHORT, "abc 123" is ERROR because of the space, and "abc123" is
        // RIGHT.
        if (result != ValidationResult.BETWEEN) {
            return result;
        } else if (password.contains(" ")) {
            // 空格
            return ValidationResult.ERROR;
        } else {
            boolean containsCjk = containsCjk(password); // 中文
            if (containsCjk) {
                return ValidationResult.ERROR;
            }
        }
        return ValidationResult.RIGHT;
    }

    /**
     * 验证验证码是否正确合法.
     *
     * @param code 输入的验证码
     * @return 返回验证结果是否成功
     */
    public static ValidationResult validateCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return ValidationResult.NULL;
        } else {
            // 是否纯数字
            boolean isNumber = TextUtils.isDigitsOnly(code);
            if (!isNumber) {
                return ValidationResult.ERROR;
            } else {
                // 验证四位的长度
                return checkLength(code, 4, 4);
            }
        }
    }

    /**
     * 验证输入的手机号是否不合法
     *
     * @param phone 输入的手机号
     * @return 返回验证结果是否成功的字符串
     */
    public static ValidationResult validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return ValidationResult.NULL;
        } else {
            // 是否11位手机(简单判断)
            boolean isPhone = isPhoneNumber(phone);
            if (isPhone) {
                return ValidationResult.RIGHT;
            } else {
                return ValidationResult.ERROR;
            }
        }
    }

    /**
     * 验证字符串的长度是否满足要求.
     *
     * @param target 需要验证的字符串
     * @param min    最小长度
     * @param max    最大长度
     * @return ValidationResult
     */
    public static ValidationResult checkLength(String target, int min, int max) {
        // Stays BETWEEN unless the input is empty or out of range. Bounds are inclusive, so with
        // 6..12 a 6-char or 12-char string is BETWEEN.
        ValidationResult result = ValidationResult.BETWEEN;
        if (TextUtils.isEmpty(target)) {
            result = ValidationResult.NULL;
        } else {
            if (target.length() > max) {
                result = ValidationResult.LONG;
            } else if (target.length() < min) {
                result = ValidationResult.SHORT;
            }
        }
        return result;
    }

    /**
     * 判断字符串中是否包含中日韩文字
     *
     * @param string 字符串
     * @return 是/否
     */
    public static boolean containsCjk(String string) {
        // Scans char by char and returns on the first match.
        char[] chars = string.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            boolean contains = isCjkChar(chars[i]);
            if (contains) {
                return contains;
            }
        }
        return false;
    }

    /**
     * 判断字符是否为中日韩字符或全角、中文标点
     *
     * @param ch 字符
     * @return 是/否
     */
    private static boolean isCjkChar(char ch) {
        Character.UnicodeBlock smb = Character.UnicodeBlock.of(ch);
        // Full-width forms and general punctuation also count, so a full-width letter or a curly
        // quote makes a password ERROR.
        return smb == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || smb == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || smb == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || smb == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || smb == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || smb == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || smb == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    /**
     * 检测是否是手机号码.
     *
     * @param phone 输入的手机号码
     * @return 返回验证结果是否成功
     */
    public static boolean isPhoneNumber(String phone) {
        // Matches exactly 11 ASCII digits with a leading 1. "13800000000" passes; "23800000000"
        // and the 10-digit "1380000000" fail.
        Pattern p = Pattern.compile("^(1)\\d{10}$");
        Matcher m = p.matcher(phone);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /***
     * 返回UTF-8格式的字符串
     *
     * @param string 需要转换的字符串
     * @return 准换成 UTF-8 格式的字符串,失败返回 {@code null}
     */
    public static String toUtf8(String string) {
        try {
            // For well-formed input the round trip gives an equal string. Null input throws inside
            // the try, which returns null after printing the stack trace.
            return new String(string.getBytes("UTF-8"), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 去掉URL里面的查询参数部分
     */
    public static String stripQuery(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String url2 = url;
        // Cuts at the first '?', so a fragment after the query is dropped as well: "a/b?x=1#top"
        // gives "a/b". Null or empty input gives "".
        boolean contains = url.contains("?");
        if (contains) {
            int position = url.indexOf("?");
            url2 = url.substring(0, position);
        }
        return url2;
    }

    /**
     * 给URL追加查询参数
     *
     * @return 追加后的url
     */
    public static String appendQuery(String url, String query) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String result;
        // An empty url gives "" even when a query is given; an empty query returns the url
        // unchanged.
        if (TextUtils.isEmpty(query)) {
            result = url;
        } else {
            // No '?' adds "?", a trailing '?' adds nothing, and otherwise "&" is used. For
            // example, appendQuery("a?x=1", "y=2") gives "a?x=1&y=2".
            if (!url.contains("?")) {
                result = url + "?" + query;
            } else {
                result = url.endsWith("?") ? url + query : url + "&" + query;
            }
        }
        return result;
    }

}
