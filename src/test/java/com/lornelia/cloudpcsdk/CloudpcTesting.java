/*
 * Shared helpers for the cloud PC activity tests: start the SDK and fake an accepted partner
 * check, sign a partner user in, drive views and the slide-lock dialog, wait on the main looper,
 * and close open screens. Call init first in each test, with a FreshServer rule active, because
 * behindCheck and loginPartner reach StandIn.server(). The tap, type and passSlideCheck helpers
 * then act on activities the test builds itself. closeScreens belongs in @After, so that no
 * screen's threads outlive the test.
 */
package com.lornelia.cloudpcsdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.VerificationDialog;

import com.dorlatra.wnbrowser.StandIn;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerData;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.ChannelHelper;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.lornelia.cloudpcsdk.sunmoonlib.util.ActivityStack;

import java.util.ArrayList;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's side of the cloud PC SDK in tests: init as the host does, beginning behind the partner check (which refuses
 * every partner: no key is made for it), and the host's user signing in.
 */
public final class CloudpcTesting {
    /**
     * The same string is written into the SDK's partner data and registered with the server as
     * accepted, so requests carrying it are let through.
     */
    private static final String TOKEN = "token-of-an-accepted-check";

    private CloudpcTesting() {
    }

    public static Application init() {
        Application app = RuntimeEnvironment.getApplication();
        // behindCheck follows at once and sets the partner data that an accepted check would have
        // filled.
        CloudpcSdkProvider.init(app, "YOUR_CLOUDPC_APP_KEY", "YOUR_PARTNER_ID", "wnbrowser", true);
        behindCheck();
        return app;
    }

    /**
     * Puts the started SDK in the state that an accepted partner check leaves (its partner data: the token, the host's
     * own accounts, phones to bind) and tells the stand-in service that token.
     */
    public static void behindCheck() {
        PartnerData data = ChannelHelper.get(RuntimeEnvironment.getApplication());
        data.setToken(TOKEN);
        data.setHaveAccountSystem(true);
        data.setNeedCheckMobile(true);
        // The server lookup can throw a checked exception; it is rethrown unchecked so init and
        // its callers need no throws clause.
        try {
            StandIn.server().routes().state().cloudpc.acceptToken(TOKEN);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs the host's user in to the SDK (loginSdk) and returns the SDK's answer message, null on success. */
    public static String loginPartner(String account) throws Exception {
        PartnerUserInfo user = new PartnerUserInfo();
        user.setUserName(account);
        user.setNickName("蜗牛小白");
        // Starts at "no answer". If the callback never runs before settle returns, the caller gets
        // that text rather than null, so no answer is never mistaken for success.
        AtomicReference<String> failure = new AtomicReference<>("no answer");
        CloudpcSdkProvider.loginSdk(RuntimeEnvironment.getApplication(), user, false,
                (success, msg, detail) -> failure.set(success ? null : msg));
        StandIn.settle();
        return failure.get();
    }

    /** Taps a view of the screen a second after the last tap (quicker taps are dropped as double taps). */
    public static void tap(Activity activity, int id) {
        // Advances the main looper's clock by a second first, so taps made one after another each
        // fall outside the double-tap window.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(id).performClick();
    }

    /**
     * Replaces the field's text in one step, without key events.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Slides the lock of the verification dialog showing now to its end, as the user does. */
    public static void passSlideCheck() throws Exception {
        // Settles first, so the dialog opened by the tap's request is already showing when it is
        // looked up.
        StandIn.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VerificationDialog && dialog.isShowing());
        View lock = ((VerificationDialog) dialog).findView(R.id.dialog_sliding_lock_view);
        // The lock is given a 600 by 60 size by hand. The drag below runs from x=10 to x=600, the
        // full width, at mid-height y=30.
        lock.layout(0, 0, 600, 60);
        long t = SystemClock.uptimeMillis();
        // Down, move and up share the down time t, with the move at t+300 ms and the release at
        // t+400 ms.
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 30, 0));
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 600, 30, 0));
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 600, 30, 0));
        // 600 ms of looper time lets the main-thread work timed after the release run before
        // settle.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        StandIn.settle();
    }

    /** Runs the main looper until the condition holds (at most 10 s), then until the calls in flight have ended. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock, not looper time, and each pass really sleeps 20 ms so
        // background threads can progress: at most about 500 passes.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // the stand-in may hold the change before the SDK has its answer: let the SDK's calls end too
        try {
            StandIn.settle();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The condition is read again after settle, so a condition met during settle still counts;
        // false means it never held.
        return condition.getAsBoolean();
    }

    /** Closes the SDK's screens still open, as leaving them does: their countdown threads stop with them. */
    public static void closeScreens() {
        // Iterates over a copy, so the stack can change while screens are destroyed.
        for (Activity screen : new ArrayList<>(ActivityStack.getInstance().getActivities())) {
            // performDestroy is reached by reflection, outside any activity controller.
            ReflectionHelpers.callInstanceMethod(screen, "performDestroy");
        }
        // Runs the work that the destroys posted to the main looper.
        ShadowLooper.idleMainLooper();
    }
}
