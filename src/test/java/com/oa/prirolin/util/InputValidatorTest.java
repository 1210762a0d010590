/*
 * Tests single inputs against the ValidationResult each validator returns. The table covers one
 * passing value and each way a phone number or code can fail.
 */
package com.oa.prirolin.util;

import static org.junit.Assert.assertEquals;

import com.oa.prirolin.util.InputValidator.ValidationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The checks of the SMS sign-in form (SmsVerifyActivity.checkPhone / checkCode): the phone number and the 4-digit code.
 */
@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {

    @Test
    public void phoneIsElevenDigitsFromOneAndCodeIsFourDigits() {
        assertEquals(ValidationResult.RIGHT, InputValidator.validatePhone("13800138000"));
        assertEquals(ValidationResult.NULL, InputValidator.validatePhone(""));
        // A country prefix, a first digit other than 1, and ten digits each give ERROR; empty
        // input gives NULL instead.
        assertEquals(ValidationResult.ERROR, InputValidator.validatePhone("+8613800138000"));
        assertEquals(ValidationResult.ERROR, InputValidator.validatePhone("23800138000"));
        assertEquals(ValidationResult.ERROR, InputValidator.validatePhone("1380013800"));

        // For the code, a wrong length has its own results: three digits give SHORT and five give
        // LONG, while a letter gives ERROR and null gives NULL.
        assertEquals(ValidationResult.BETWEEN, InputValidator.validateCode("0429"));
        assertEquals(ValidationResult.NULL, InputValidator.validateCode(null));
        assertEquals(ValidationResult.ERROR, InputValidator.validateCode("04a9"));
        assertEquals(ValidationResult.SHORT, InputValidator.validateCode("042"));
        assertEquals(ValidationResult.LONG, InputValidator.validateCode("04291"));
    }
}
