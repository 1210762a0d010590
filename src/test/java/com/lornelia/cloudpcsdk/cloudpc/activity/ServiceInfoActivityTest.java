/*
 * Opens ServiceInfoActivity for a product code, waits for the detail loaded from the server, then
 * taps its start button and follows the outcome the server's data picks. That outcome is a started
 * GameStreamActivity, a purchase hint dialog, a queue entry with WaitActivity, or a sign-in
 * prompt. Signing in is simulated by writing the user type and phone into LocalStore and SPUtils,
 * and the server's order and queue lists are read back to see what a tap changed. The open, start,
 * hint and nextStarted helpers each hide a wait that the asynchronous screen needs, and both tests
 * share them.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorlatra.wnbrowser.FreshServer;
import com.lornelia.base.communication.nvstream.http.GStreamApp;
import com.lornelia.cloudpcsdk.CloudpcTesting;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.utils.LocalStore;
import com.lornelia.cloudpcsdk.cloudpc.utils.SPUtils;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A plan's detail against the stand-in cloud PC service (stubs/standin/data/cloudpc_services.json): the detail and
 * the trial offer come from the server; "start" connects a paid plan to its stream, queues when no machine is free,
 * offers to buy an unpaid plan (the order stays unpaid), and asks a visitor to sign in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceInfoActivityTest {
    /**
     * Server state is fresh for each test but shared by every step within one, so earlier steps
     * affect later ones.
     */
    @Rule
    public final FreshServer server = new FreshServer();
    private Application app;

    @Before
    public void initSdk() {
        app = CloudpcTesting.init();
    }

    private void signIn() {
        // Member type plus a stored phone is what the screen reads as signed in; the server knows
        // this user as cloud_18600000001, as the order and queue entries show.
        LocalStore.setUserType("member");
        SPUtils.put(app, "UserPhoneNum", "18600000001");
    }

    private ServiceInfoActivity open(String productCode) throws Exception {
        // start only records an intent on the application, so the activity is built from that
        // intent here.
        ServiceInfoActivity.start(app, productCode, false);
        ServiceInfoActivity detail = Robolectric.buildActivity(ServiceInfoActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // A non-empty plan name marks the detail reply as handled; taps made earlier would act on
        // an empty screen.
        CloudpcTesting.await(() -> ((TextView) detail.findViewById(R.id.serviceInfoAct_mainName)).getText().length() > 0);
        return detail;
    }

    private void start(ServiceInfoActivity detail) {
        // Runs a second of main-looper time first, so work the screen posted with a delay has run
        // before the click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        detail.findViewById(R.id.serviceInfoAct_connect).performClick();
    }

    /** The text of the hint dialog showing last, "" when the latest dialog is another. */
    private static String hint() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView hint = dialog == null ? null : (TextView) dialog.findViewById(R.id.dl_hintDialog_hint);
        // A dismissed dialog also yields "", so await loops keep polling until a hint is actually
        // showing.
        return hint == null || !dialog.isShowing() ? "" : hint.getText().toString();
    }

    private Intent nextStarted() throws Exception {
        // peek leaves the intent in place while the await polls; get then removes it, so each
        // started screen is returned once.
        CloudpcTesting.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsThePlanAndConnectsItsStream() throws Exception {
        signIn();
        ServiceInfoActivity detail = open("P1001");
        assertEquals("英雄联盟畅玩", ((TextView) detail.findViewById(R.id.serviceInfoAct_mainName)).getText().toString());
        CloudpcTesting.await(() -> detail.findViewById(R.id.serviceInfoAct_freePlay).getVisibility() == View.VISIBLE);
        // The trial offer's tag carries the product code of the free plan, P1003 for P1001 in the
        // server data.
        assertEquals("P1003", detail.findViewById(R.id.serviceInfoAct_freePlay).getTag());

        start(detail);
        Intent stream = nextStarted();
        assertEquals(GameStreamActivity.class.getName(), stream.getComponent().getClassName());
        // The connection travels as a parcelable GStreamApp extra, whose host is the one the
        // server assigned to P1001.
        GStreamApp app0 = stream.getParcelableExtra(GameStreamActivity.KEY_GSTREAM_APP);
        assertEquals("stream1.cloud.example", app0.getHost());
        // A paid plan with a free machine connects directly, leaving the queue empty.
        assertTrue(server.state().cloudpcService.queue().isEmpty());
    }

    @Test
    public void unpaidPlansBusyMachinesAndVisitors() throws Exception {
        signIn();
        // A plan without a paid meal: the offer to buy it, and confirming leaves an unpaid order.
        ServiceInfoActivity detail = open("P1002");
        start(detail);
        CloudpcTesting.await(() -> hint().length() > 0);
        // The price and hours in the hint come from the server's data for P1002.
        assertEquals("您还没有该套餐的时长，是否花费9.00元购买5小时？", hint());
        // The right button of the hint dialog confirms the purchase.
        ShadowDialog.getLatestDialog().findViewById(R.id.dl_hintDialog_right).performClick();
        CloudpcTesting.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("订单未支付，请完成支付后再开始游戏", ShadowToast.getTextOfLatestToast());
        // Entries read user|product|…|status; one confirmation makes exactly one order, and it
        // stays unpaid.
        assertEquals(Arrays.asList("cloud_18600000001|P1002|A2001|unpaid"), server.state().cloudpcService.orders());
        // An unpaid order starts no screen at all.
        assertNull(shadowOf(app).getNextStartedActivity());

        // No machine free: the user queues.
        server.state().cloudpcService.setFreeMachines(0);
        // With free machines at 0 the same paid plan now queues instead of streaming.
        detail = open("P1001");
        start(detail);
        Intent wait = nextStarted();
        assertEquals(WaitActivity.class.getName(), wait.getComponent().getClassName());
        // The queue entry pairs the user with the product, as user|product.
        assertEquals(Arrays.asList("cloud_18600000001|P1001"), server.state().cloudpcService.queue());

        // A visitor is asked to sign in first.
        LocalStore.setUserType("visitor");
        detail = open("P1001");
        start(detail);
        // No await is needed: the visitor check shows its hint at once, and no screen is started.
        assertEquals(app.getString(R.string.dl_no_login), hint());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
