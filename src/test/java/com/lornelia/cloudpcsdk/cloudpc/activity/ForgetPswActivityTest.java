/*
 * Drives ForgetPswActivity against the server. The first test reaches it from LoginActivity's
 * forgot link and changes the password of 18600000001. The second opens it directly for a phone
 * with no account. Results are read from the latest toast and the server's stored password, and
 * @After closes screens so the code countdown threads stop.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import static com.lornelia.cloudpcsdk.CloudpcTesting.passSlideCheck;
import static com.lornelia.cloudpcsdk.CloudpcTesting.tap;
import static com.lornelia.cloudpcsdk.CloudpcTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorlatra.wnbrowser.FreshServer;
import com.dorlatra.wnbrowser.StandIn;
import com.lornelia.cloudpcsdk.CloudpcTesting;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.WorkerSleepShadow;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Resetting a forgotten password from the login screen: SMS code, then the new password entered twice. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorkerSleepShadow.class)
public class ForgetPswActivityTest {
    @Rule
    public final FreshServer server = new FreshServer();

    @After
    public void closeScreens() {
        CloudpcTesting.closeScreens();
    }

    @Test
    public void resetsThePassword() throws Exception {
        CloudpcTesting.init();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.loginAct_forgetPsw);
        // The login screen only starts the intent; the test builds ForgetPswActivity from it.
        Intent forget = shadowOf(login).getNextStartedActivity();
        ForgetPswActivity screen = Robolectric.buildActivity(ForgetPswActivity.class, forget).setup().get();
        type(screen, R.id.forgetPswAct_phoneNum, "18600000001");
        tap(screen, R.id.forgetPswAct_getVerifyCode);
        passSlideCheck();
        type(screen, R.id.forgetPswAct_verifyCode, server.state().smsCode("18600000001"));

        // the two entries must match: nothing is sent
        type(screen, R.id.forgetPswAct_newPsw, "newpass1");
        type(screen, R.id.forgetPswAct_newPsw1, "newpass2");
        tap(screen, R.id.forgetPswAct_OkBtn);
        StandIn.settle();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // The old password is unchanged, so no reset reached the server.
        assertTrue(server.state().cloudpc.passwordIs("18600000001", "abc123"));

        // Only the second field changes; the code and the first entry stay from before.
        type(screen, R.id.forgetPswAct_newPsw1, "newpass1");
        tap(screen, R.id.forgetPswAct_OkBtn);
        StandIn.settle();
        assertTrue(server.state().cloudpc.passwordIs("18600000001", "newpass1"));
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unknownPhoneGetsNoCode() throws Exception {
        CloudpcTesting.init();
        // Opened directly, carrying only a title extra.
        ForgetPswActivity screen = Robolectric.buildActivity(ForgetPswActivity.class,
                new Intent().putExtra(ForgetPswActivity.TitleKey, "忘记密码")).setup().get();
        type(screen, R.id.forgetPswAct_phoneNum, "13900000011");
        tap(screen, R.id.forgetPswAct_getVerifyCode);
        passSlideCheck();
        // The slide lock is still shown and passed; only then does the server refuse the unknown
        // phone.
        assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());
        // The screen stays open for another try.
        assertFalse(screen.isFinishing());
    }
}
