/*
 * Drives the SMS verification screen and the password screen it leads to, checking toasts, button
 * states and the account that ends up stored. The helpers open, sendCode and submit each act on
 * the screen and then call StandIn.settle, so the assertions after them see the server's answer
 * already handled. A full flow is open, sendCode, server.smsCode, submit, then setPassword and
 * login from the base class. Steps within one test share the same activity and the server's state,
 * so their order matters.
 */
package com.prirolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * SMS verification and the password screen after it, against the stand-in server: the test reads the "sent"
 * code from the server's state, as the user would read the SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsVerifyActivityTest extends AccountScreenTest {

    /**
     * The phone is typed only after setup, once the screen's views exist; the type is passed
     * unchanged as the intent extra "type".
     */
    private SmsVerifyActivity open(int type, String phone) {
        Intent intent = new Intent(app, SmsVerifyActivity.class).putExtra("type", type);
        SmsVerifyActivity activity = Robolectric.buildActivity(SmsVerifyActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_accountname)).setText(phone);
        return activity;
    }

    private void sendCode(SmsVerifyActivity activity) throws Exception {
        activity.findViewById(R.id.btn_getIdentifyCode).performClick();
        StandIn.settle();
    }

    private void submit(SmsVerifyActivity activity, String code) throws Exception {
        ((EditText) activity.findViewById(R.id.edit_identifyCode)).setText(code);
        activity.findViewById(R.id.btn_next).performClick();
        StandIn.settle();
    }

    @Test
    public void registersWithACodeAndTheNewPasswordLogsIn() throws Exception {
        SmsVerifyActivity verify = open(1, "13900000009");
        assertEquals(verify.getString(R.string.title_register),
                ((TextView) verify.findViewById(R.id.text_titlebar_title)).getText().toString());
        sendCode(verify);
        // smsCode gives null for a phone that was sent nothing, which phoneAndCodeChecks relies on
        // for a refused number.
        String code = server.smsCode("13900000009");
        assertNotNull(code);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // After a successful send the get-code button is disabled; in phoneAndCodeChecks a refused
        // send leaves it enabled.
        assertFalse(verify.findViewById(R.id.btn_getIdentifyCode).isEnabled());

        // Picks a code that is sure to be wrong: if the real code is "0000" it sends "1111",
        // otherwise "0000".
        submit(verify, code.equals("0000") ? "1111" : "0000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the screen open for another try.
        assertFalse(verify.isFinishing());
        submit(verify, code);
        ResetPasswordActivity reset = setPassword(verify, "abc123");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
        // Registration ends signed in: the stored login info carries the new phone before any
        // explicit login.
        assertEquals("13900000009", AccountManager.getInstance(app).loadLoginInfo(app).getPhone());

        // Logging out first makes the following login depend only on the phone and the password
        // just set.
        AccountManager.getInstance(app).logout(app);
        login("13900000009", "abc123");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000009", AccountManager.getInstance(app).loadLoginInfo(app).getPhone());
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        SmsVerifyActivity verify = open(3, "13800000002");
        verify(verify);
        setPassword(verify, "newpass1");
        // The account's previous password is tried first and must now be refused.
        login("13800000002", "123456");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        login("13800000002", "newpass1");
        // The accid shows that the reset changed the existing account of that phone.
        assertEquals("10002", AccountManager.getInstance(app).getAccid());
    }

    @Test
    public void phoneAndCodeChecks() throws Exception {
        // This number has ten digits, so it is refused on the screen and never reaches the server,
        // as the null smsCode shows.
        SmsVerifyActivity verify = open(1, "2380000000");
        sendCode(verify);
        assertEquals(verify.getString(R.string.please_input_right_phonenum), ShadowToast.getTextOfLatestToast());
        assertNull(server.smsCode("2380000000"));

        // A phone that has an account can't register, and one that has none can't reset its password.
        ((EditText) verify.findViewById(R.id.edit_accountname)).setText("13800000001");
        sendCode(verify);
        assertEquals("该手机号已注册，请直接登录", ShadowToast.getTextOfLatestToast());
        assertTrue(verify.findViewById(R.id.btn_getIdentifyCode).isEnabled());
        SmsVerifyActivity forgot = open(3, "13900000007");
        sendCode(forgot);
        assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());

        ((EditText) verify.findViewById(R.id.edit_accountname)).setText("13900000009");
        // The checks go from the screen to the server: a letter in the code, a code of three
        // digits, then a well-formed code for a phone that was sent nothing in this test.
        submit(verify, "12a4");
        assertEquals(verify.getString(R.string.please_input_right_code), ShadowToast.getTextOfLatestToast());
        submit(verify, "123");
        assertEquals(verify.getString(R.string.smsverify_smscode_error), ShadowToast.getTextOfLatestToast());
        submit(verify, "1234");
        assertEquals("验证码已失效，请重新获取", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());

        // The password screen refuses two different passwords.
        verify(verify);
        // The password screen is built from the intent the verify screen started, so it gets
        // whatever extras verification put there.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                Shadows.shadowOf(verify).getNextStartedActivity()).setup().get();
        ((EditText) reset.findViewById(R.id.edit_password)).setText("abc123");
        ((EditText) reset.findViewById(R.id.edit_password_again)).setText("abc124");
        reset.findViewById(R.id.btn_submit).performClick();
        assertEquals(reset.getString(R.string.password_not_same), ShadowToast.getTextOfLatestToast());
        // The refused submit saved nothing, so no account is signed in.
        assertFalse(AccountManager.getInstance(app).isLoggedIn());
    }
}
