/*
 * Each test signs partner user 10001 in through CloudpcTesting, opens the bind screen that
 * bindPhoneNumber starts, and drives it as a user would. The steps are: type the phone, tap for a
 * code, pass the slide lock, type the code the server issued, and confirm. Success is checked
 * three ways: mobileOf on the server, the bind-OK broadcast, and the screen finishing.
 * WorkerSleepShadow keeps the SMS countdown threads from spinning, and @After closes screens so
 * those threads stop.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import static com.lornelia.cloudpcsdk.CloudpcTesting.passSlideCheck;
import static com.lornelia.cloudpcsdk.CloudpcTesting.tap;
import static com.lornelia.cloudpcsdk.CloudpcTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Binding a phone to the host's user's cloud PC account (bindPhoneNumber): where the phone stands decides the next
 * step, then the SMS code binds it and the user is signed in again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorkerSleepShadow.class)
public class BindPhonePartnerActivityTest {
    @Rule
    public final FreshServer server = new FreshServer();

    @After
    public void closeScreens() {
        CloudpcTesting.closeScreens();
    }
    private Application app;

    @Before
    public void signIn() throws Exception {
        app = CloudpcTesting.init();
        // A null answer means the SDK reported success.
        assertNull(CloudpcTesting.loginPartner("10001"));
    }

    /**
     * bindPhoneNumber only starts an activity. The intent is read from the shadow app, and each
     * test builds the screen from it.
     */
    private Intent bindScreenIntent() throws Exception {
        CloudpcSdkProvider.bindPhoneNumber(app);
        StandIn.settle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Scans every broadcast sent in this test for the action, so their order and number don't
     * matter.
     */
    private boolean bindDone() {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.lornelia.cloudpc.ACTION_BIND_PHONE_OK".equals(i.getAction())) return true;
        }
        return false;
    }

    @Test
    public void bindsAFreePhone() throws Exception {
        Intent intent = bindScreenIntent();
        assertEquals(BindPhonePartnerActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume before its views are used.
        BindPhonePartnerActivity screen = Robolectric.buildActivity(BindPhonePartnerActivity.class, intent).setup().get();
        type(screen, R.id.bindPhoneAct_phoneNum, "13700000007");
        tap(screen, R.id.bindPhoneAct_getVerifyCode);
        passSlideCheck();
        // The code typed is the one the server generated for this phone, read from its state.
        type(screen, R.id.bindPhoneAct_verifyCode, server.state().smsCode("13700000007"));
        tap(screen, R.id.bindPhoneAct_OkBtn);
        StandIn.settle();
        assertEquals("13700000007", server.state().cloudpc.mobileOf("10001"));
        assertTrue(bindDone());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void phoneStandingRules() throws Exception {
        // Phone 18600000001 already has a cloud PC account, the same phone ForgetPswActivityTest
        // resets, so a hint dialog comes before any code is sent.
        BindPhonePartnerActivity screen = Robolectric.buildActivity(BindPhonePartnerActivity.class, bindScreenIntent()).setup().get();
        // a phone with its own service account: the user is asked whether to go on
        type(screen, R.id.bindPhoneAct_phoneNum, "18600000001");
        tap(screen, R.id.bindPhoneAct_getVerifyCode);
        StandIn.settle();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("该手机号已注册云电脑账号，继续绑定将以该账号登录",
                ((TextView) hint.findViewById(R.id.dl_hintDialog_hint)).getText().toString());
        assertEquals("继续绑定", ((TextView) hint.findViewById(R.id.dl_hintDialog_right)).getText().toString());
        // The same one-second wait that tap() makes, since this click is made without tap().
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        hint.findViewById(R.id.dl_hintDialog_right).performClick();
        passSlideCheck();
        // A code for this phone exists only after the dialog is confirmed and the lock is passed.
        assertNotNull(server.state().smsCode("18600000001"));

        // without a partner login the plain bind screen opens, and binds as well
        CloudpcSdkProvider.isPocketPartnerLogin = false;
        Intent plain = bindScreenIntent();
        assertEquals(BindPhoneActivity.class.getName(), plain.getComponent().getClassName());
        // The user is still 10001, so this bind replaces that account's phone on the server.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, plain).setup().get();
        type(bind, R.id.bindPhoneAct_phoneNum, "13700000008");
        tap(bind, R.id.bindPhoneAct_getVerifyCode);
        passSlideCheck();
        type(bind, R.id.bindPhoneAct_verifyCode, server.state().smsCode("13700000008"));
        tap(bind, R.id.bindPhoneAct_OkBtn);
        StandIn.settle();
        assertEquals("13700000008", server.state().cloudpc.mobileOf("10001"));
        assertTrue(bind.isFinishing());
    }
}
