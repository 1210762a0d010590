/*
 * Drives LoginByPhoneActivity against the server's accounts. type() fills phone and password,
 * presses btn_login, and settles, after which the latest toast, AccountManager and the activity's
 * result are read. The tests cover a successful sign-in, the local checks on phone, password and
 * the agreement box, the server's refusals, and QQ with no client installed. The forgot-password
 * and register links must open SmsVerifyActivity with type codes 3 and 1. start() builds a fresh
 * activity for each test; app comes from AccountScreenTest.
 */
package com.prirolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.account.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Phone sign-in against the stand-in server's accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginByPhoneActivityTest extends AccountScreenTest {

    private LoginByPhoneActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(LoginByPhoneActivity.class,
                new Intent(app, LoginByPhoneActivity.class)).setup().get();
    }

    /**
     * Each call replaces both fields and presses login again. Only the newest toast is ever read,
     * so every call is checked against the message it alone produced.
     */
    private void type(String phone, String password) throws Exception {
        ((EditText) activity.findViewById(R.id.edit_accountname)).setText(phone);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        StandIn.settle();
    }

    @Test
    public void signsInWithPhoneAndPassword() throws Exception {
        // This phone and password belong to the server's account 10001. Success must store its
        // accid and the nickname from the login info.
        type("13800000001", "123456");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10001", AccountManager.getInstance(app).getAccid());
        assertEquals("蜗牛小白", AccountManager.getInstance(app).loadLoginInfo(app).getNickname());
        // A successful sign-in sets RESULT_OK and finishes, so the screen that opened it can
        // react.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesWhatTheRulesRefuse() throws Exception {
        // A ten-digit number fails the phone check, and a three-character password fails the
        // password check. Each case breaks exactly one rule, so each expected message is
        // unambiguous.
        type("1380000000", "123456");
        assertEquals(activity.getString(R.string.please_input_right_phonenum), ShadowToast.getTextOfLatestToast());
        type("13800000001", "123");
        assertEquals(activity.getString(R.string.please_input_right_password), ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(false);
        type("13800000001", "123456");
        assertEquals(activity.getString(R.string.please_agree_protocol), ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        // These two cases pass every local check and are refused by the server: a wrong password,
        // then a number with no account.
        type("13800000001", "654321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        type("13900000009", "123456");
        assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts may sign in or close the screen.
        assertFalse(AccountManager.getInstance(app).isLoggedIn());
        assertFalse(activity.isFinishing());

        // QQ and WeChat have no client here: the loading dialog closes and the platform's error shows.
        activity.findViewById(R.id.tv_login_qq).performClick();
        assertFalse(activity.loadingDialog.isShowing());
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText().toString();
        assertTrue(message, message.contains("QQ client is not installed"));
    }

    @Test
    public void registerAndForgotPasswordGoToSmsVerify() throws Exception {
        ((EditText) activity.findViewById(R.id.edit_accountname)).setText("13900000009");
        activity.findViewById(R.id.tv_forget).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SmsVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("type", 0));
        assertEquals("13900000009", next.getStringExtra("number"));
        assertFalse(activity.isFinishing());

        // Forgot password leaves this screen open, while register finishes it.
        activity.findViewById(R.id.tv_register).performClick();
        next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SmsVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
        assertTrue(activity.isFinishing());
    }
}
