/*
 * Drives RegisterActivity in Robolectric against the server the FreshServer rule provides. It
 * reads the SMS code the server recorded and checks the account the server then holds. open()
 * starts the register page through CloudpcSdkProvider and builds the activity from the intent the
 * application recorded. Each test types and taps through CloudpcTesting helpers and calls
 * StandIn.settle after a request, so the reply is handled before anything is asserted. A
 * successful registration hands off to LoginActivity, which the first test builds from the started
 * intent.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import static com.lornelia.cloudpcsdk.CloudpcTesting.passSlideCheck;
import static com.lornelia.cloudpcsdk.CloudpcTesting.tap;
import static com.lornelia.cloudpcsdk.CloudpcTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.dorlatra.wnbrowser.FreshServer;
import com.dorlatra.wnbrowser.StandIn;
import com.lornelia.cloudpcsdk.CloudpcTesting;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.WorkerSleepShadow;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;

import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering a cloud PC account (slide check, SMS code from the stand-in service, the form) and signing in with it
 * on the login screen that registering leads to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorkerSleepShadow.class)
public class RegisterActivityTest {
    /**
     * Gives each test its own server state, so numbers used here start without an account unless
     * the server's data already has one, as 18600000001 does.
     */
    @Rule
    public final FreshServer server = new FreshServer();

    @After
    public void closeScreens() {
        // Runs after every test, so screens opened by one test are closed before the next starts.
        CloudpcTesting.closeScreens();
    }
    private Application app;
    private RegisterActivity screen;

    @Before
    public void open() throws Exception {
        app = CloudpcTesting.init();
        // toRegisterPage only records a started intent; settling first lets pending work finish,
        // and getNextStartedActivity removes the intent from the application's queue.
        CloudpcSdkProvider.toRegisterPage(app);
        StandIn.settle();
        screen = Robolectric.buildActivity(RegisterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * The tap brings up the slide check, and the code request goes out behind it, so the helper
     * returns only after passing the check.
     */
    private void requestCode(String phone) throws Exception {
        type(screen, R.id.registerAct_phoneNum, phone);
        tap(screen, R.id.registerAct_getVerifyCode);
        passSlideCheck();
    }

    @Test
    public void registersThenSignsIn() throws Exception {
        requestCode("13900000009");
        // Null here would mean the server sent no code to this number.
        String code = server.state().smsCode("13900000009");
        assertNotNull(code);
        type(screen, R.id.registerAct_verifyCode, code);
        type(screen, R.id.registerAct_userName, "cloudfan");
        type(screen, R.id.registerAct_userPsw, "pass123");
        tap(screen, R.id.registerAct_registerBtn);
        StandIn.settle();
        // Proves the account now exists on the server with exactly the password typed.
        assertTrue(server.state().cloudpc.passwordIs("cloudfan", "pass123"));
        assertTrue(screen.isFinishing());
        // The intent is read from the screen's shadow because the register screen, not the
        // application, started the login screen.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        type(login, R.id.loginAct_phoneNum, "13900000009");
        // A wrong password comes first: the rejection toast must show and isLogin must stay false,
        // so a failed attempt leaves no login behind.
        type(login, R.id.loginAct_psw, "wrong1");
        tap(login, R.id.loginAct_loginBtn);
        StandIn.settle();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(CloudpcSdkProvider.isLogin());
        type(login, R.id.loginAct_psw, "pass123");
        tap(login, R.id.loginAct_loginBtn);
        StandIn.settle();
        assertTrue(CloudpcSdkProvider.isLogin());
        assertTrue(login.isFinishing());
    }

    @Test
    public void formRules() throws Exception {
        // a phone that has an account gets no code
        requestCode("18600000001");
        // 18600000001 already has an account, so a request for it leaves no code on the server.
        assertNull(server.state().smsCode("18600000001"));

        // once the countdown has run out a code can be asked again; one that is not the one sent makes no account
        assertTrue(CloudpcTesting.await(() -> "发送验证".equals(((TextView) screen.findViewById(R.id.registerAct_getVerifyCode)).getText().toString())));
        requestCode("13900000010");
        // Always types a code that differs from the one sent: 000000, or 111111 when 000000
        // happens to be the real code.
        type(screen, R.id.registerAct_verifyCode, "000000".equals(server.state().smsCode("13900000010")) ? "111111" : "000000");
        type(screen, R.id.registerAct_userName, "cloudfan2");
        type(screen, R.id.registerAct_userPsw, "pass123");
        tap(screen, R.id.registerAct_registerBtn);
        StandIn.settle();
        assertFalse(server.state().cloudpc.passwordIs("cloudfan2", "pass123"));
        // A rejected registration leaves the screen open.
        assertFalse(screen.isFinishing());
    }
}
