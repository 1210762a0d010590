/*
 * Calls CloudpcSdkProvider's static methods the way a host app would, checking the Robolectric
 * side (registered receivers, started intents, broadcasts) and the server's session counts. The
 * first test walks the lifecycle in order: onCreate registers the network receiver, a partner
 * login sets member state and a session, user info and connection status are read, logout clears
 * both, and onDestroy unregisters. The page test shows that bindPhoneNumber needs a login and
 * otherwise asks the host to sign in through the Action_Login broadcast. The last test seeds a
 * stored partner login the server rejects and checks that onCreate falls back to visitor.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dorlatra.wnbrowser.FreshServer;
import com.dorlatra.wnbrowser.StandIn;
import com.lornelia.cloudpcsdk.CloudpcTesting;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.WorkerSleepShadow;
import com.lornelia.cloudpcsdk.cloudpc.activity.BindPhonePartnerActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.LoginActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.RegisterActivity;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.cloudpcsdk.cloudpc.reveiver.NetChangedReceiver;
import com.lornelia.cloudpcsdk.cloudpc.utils.LocalStore;
import com.lornelia.cloudpcsdk.cloudpc.utils.SPUtils;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The SDK's static API as a host app calls it, against the stand-in cloud PC service (stubs/standin/data/cloudpc.json),
 * behind its partner check: the host's user signs in and out, and each page call opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorkerSleepShadow.class)
public class CloudpcSdkProviderTest {
    @Rule
    public final FreshServer server = new FreshServer();
    private Application app;

    @Before
    public void start() {
        app = CloudpcTesting.init();
    }

    /**
     * Matches by identity against the singleton, so only the instance onCreate registered counts.
     */
    private boolean receiverRegistered() {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver == NetChangedReceiver.getInstance()) return true;
        }
        return false;
    }

    private Intent nextStarted() throws Exception {
        // Settles first; the result is null when no screen was started, which the bind checks rely
        // on.
        StandIn.settle();
        return shadowOf(app).getNextStartedActivity();
    }

    private boolean loginAsked() {
        // Scans every broadcast sent so far, not only the latest one.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (CloudpcSdkProvider.Action_Login.equals(i.getAction())) return true;
        }
        return false;
    }

    @Test
    public void hostUserSignsInAndOut() throws Exception {
        CloudpcSdkProvider.onCreate(app);
        assertTrue(receiverRegistered());
        assertFalse(CloudpcSdkProvider.isLogin());

        // loginPartner returns null when the login succeeds, which the following isLogin check
        // confirms.
        assertNull(CloudpcTesting.loginPartner("10001"));
        assertTrue(CloudpcSdkProvider.isLogin());
        // One login opens exactly one server session for 10001.
        assertEquals(1, server.state().cloudpc.sessionsOf("10001"));
        // the login state is kept in SPController's store, where the next start reads it
        assertEquals("member", app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE)
                .getString("cloudpc_user_type", null));

        AtomicReference<UserDetail> user = new AtomicReference<>();
        CloudpcSdkProvider.getUserInfo(app, true, (success, msg, detail) -> user.set(detail));
        StandIn.settle();
        // The balance is read from the server's data for 10001.
        assertEquals("35", user.get().getYundou());

        // Seeds connection code 2 for P100; starting the holder at -9 proves the callback ran and
        // set the server's value.
        server.state().cloudpc.setConnection("10001", "P100", 2);
        AtomicInteger status = new AtomicInteger(-9);
        CloudpcSdkProvider.getConnectStatus(app, "P100", (code, msg) -> status.set(code));
        StandIn.settle();
        assertEquals(2, status.get());

        CloudpcSdkProvider.loginOut(app, false, (success, msg, detail) -> { });
        StandIn.settle();
        assertFalse(CloudpcSdkProvider.isLogin());
        // Logout ends the server session as well as the local login.
        assertEquals(0, server.state().cloudpc.sessionsOf("10001"));

        CloudpcSdkProvider.onDestroy(app);
        assertFalse(receiverRegistered());
    }

    @Test
    public void pageCallsOpenTheirScreens() throws Exception {
        CloudpcSdkProvider.toRegisterPage(app);
        Intent register = nextStarted();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertFalse(register.getBooleanExtra("AllowVisitorMode", true));
        CloudpcSdkProvider.toLoginPage(app);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // binding a phone needs a login: the host, which has its own accounts, is asked to sign its user in
        CloudpcSdkProvider.bindPhoneNumber(app);
        // While signed out no screen starts; a hint dialog appears instead, and its right button
        // sends the login broadcast.
        assertNull(nextStarted());
        ShadowDialog.getLatestDialog().findViewById(R.id.dl_hintDialog_right).performClick();
        assertTrue(loginAsked());

        assertNull(CloudpcTesting.loginPartner("10001"));
        CloudpcSdkProvider.bindPhoneNumber(app);
        // After the partner login the same call opens the partner bind screen.
        assertEquals(BindPhonePartnerActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void storedLoginTheServiceNoLongerTakesAsksTheHostToSignIn() throws Exception {
        // a stored partner login the service no longer takes: back to visitor, and the host is asked to sign in again
        SPUtils.put(app, "UserPhoneNum", "10001");
        SPUtils.put(app, "UserPsw", "stale");
        SPUtils.put(app, "SDK_IsPartnerLogin", true);
        LocalStore.setUserType("member");
        // onCreate retries the stored login with the server; settling lets the rejection come
        // back.
        CloudpcSdkProvider.onCreate(app);
        StandIn.settle();
        assertFalse(CloudpcSdkProvider.isLogin());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_onebtn_ok).performClick();
        // The dialog's OK posts its work, so the main looper is idled before the broadcast is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(loginAsked());
    }
}
