/*
 * Accepts a contact that is a phone number according to InputValidator, or 5 to 11 digits not
 * starting with 0, or an e-mail shape; empty or null gives false. Example: 10001 passes the digit
 * pattern, but 01234 and 1234 fail it.
 */
package com.oa.prirolin.util;

import android.text.TextUtils;

/**
 * Checks the contact given with a feedback: a mobile number, a QQ number or an e-mail address.
 */
public class ContactValidator {

    public static boolean isValidContact(String contact) {
        if (TextUtils.isEmpty(contact)) {
            return false;
        }
        return InputValidator.isPhoneNumber(contact) || contact.matches("[1-9]\\d{4,10}")
                || contact.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
