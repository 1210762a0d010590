/*
 * Exercises the stream side of the SDK after GameStreamInit.init: GameStreamActivity launched with
 * a hand-built GStreamApp, the ControlPanelDialog fragment it opens, SelectHungUpTimeActivity, and
 * GalleryActivity. Usage figures, hang-up choices and session times come from the server state the
 * FreshServer rule gives each test; the first test seeds a session start time so the usage numbers
 * are predictable. Listener calls are captured through a dynamic proxy, so every
 * ControlPanelOperateListener method is recorded by name without a hand-written implementation.
 * Several steps idle the main looper or call StandIn.settle because clicks post their effects
 * rather than apply them at once.
 */
package com.lornelia.gamestream.core.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorlatra.wnbrowser.FreshServer;
import com.dorlatra.wnbrowser.StandIn;
import com.lornelia.base.communication.nvstream.http.GStreamApp;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.init.GameStreamInit;
import com.lornelia.gamestream.core.ui.gallery.GalleryActivity;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.lornelia.gamestream.core.ui.selecthunguptime.SelectHungUpTimeActivity;

import java.lang.reflect.Proxy;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The in-stream control panel: opened from the stream screen, its controls, its usage tab; and the hang-up time. */
@RunWith(RobolectricTestRunner.class)
public class ControlPanelDialogTest {
    @Rule
    public final FreshServer server = new FreshServer();
    /**
     * Taken at construction; Robolectric makes a new application for each test, so the field never
     * crosses tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void initSdk() {
        // As CloudpcSdkProvider.init does when the host starts the SDK.
        GameStreamInit.init(app);
    }

    private GameStreamActivity stream(String cid) {
        // Host, cid and type are set by hand; the cid is the key the server uses to find the
        // session's usage.
        GStreamApp session = new GStreamApp();
        session.setHost("stream.example");
        session.setCid(cid);
        session.setcType("1");
        // Goes through the real launch helper, so the test sees the intent exactly as the SDK
        // packs it.
        GameStreamActivity.launchForGameStreamActivity(app, session);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(GameStreamActivity.class, intent).setup().get();
    }

    private static ControlPanelDialog openPanel(Activity activity) throws Exception {
        // The panel is a framework fragment found by its tag once the click has added it; settling
        // lets requests made on opening finish.
        activity.findViewById(R.id.tv_open_control_panel).performClick();
        StandIn.settle();
        return (ControlPanelDialog) activity.getFragmentManager().findFragmentByTag("ControlPanelDialog");
    }

    private static String text(Dialog dialog, int id) {
        // Reads a text view in the dialog by id.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void panelOpensFromTheStreamAndEachControlReachesIt() throws Exception {
        // Start time set 125 minutes and one second before now, so the usage tab shows 2 hours 5
        // minutes: 125 / 60 is 2 with 5 over.
        long started = System.currentTimeMillis() - 125 * 60000L - 1000;
        // The server's session row holds user, type and start time in milliseconds.
        server.state().streamSessions.put("c100", new String[] {"cloud_18600000001", "1", String.valueOf(started)});
        GameStreamActivity activity = stream("c100");
        assertEquals("stream.example", ((TextView) activity.findViewById(R.id.tv_stream_host)).getText().toString());
        // The guide overlay is closed and checked gone before the panel button is used.
        activity.findViewById(R.id.tv_game_stream_guide_ok).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_game_stream_guide).getVisibility());

        ControlPanelDialog panel = openPanel(activity);
        Dialog dialog = panel.getDialog();
        assertTrue(panel.isShowing() && dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_auxiliary_func).getVisibility());

        // The usage tab asks the server for the session's usage.
        dialog.findViewById(R.id.rbtn_use_situation).performClick();
        StandIn.settle();
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_auxiliary_func).getVisibility());
        assertEquals("2小时5分钟", text(dialog, R.id.tv_online_time_value));
        // The expected charge depends on the hour the test runs: 4.17 matches 125 minutes at 2 an
        // hour (125 / 60 × 2 = 4.1667), and before 8 o'clock the expected 2.08 is half of that.
        boolean discount = LocalTime.now().getHour() < 8;
        assertEquals(discount ? "2.08" : "4.17", text(dialog, R.id.tv_has_been_consumed_value));
        assertEquals("20", text(dialog, R.id.tv_has_been_consumed_integral_value));
        assertEquals("120云豆", text(dialog, R.id.tv_cloud_beans_balance_value));
        // Switches back to the controls tab so the buttons below are shown again.
        dialog.findViewById(R.id.rbtn_auxiliary_function).performClick();

        // Each control tells the stream screen.
        final List<String> calls = new ArrayList<>();
        // The handler returns calls.add's boolean, which the void listener methods simply discard;
        // the method name plus its arguments becomes the record.
        panel.setOnControlPanelOperateListener((ControlPanelDialog.ControlPanelOperateListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ControlPanelDialog.ControlPanelOperateListener.class},
                (proxy, method, args) -> calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)))));
        // Clicked in this order so the recorded names line up with the expected list; args are
        // appended, so the keyboard switch records its new state as [true].
        for (int id : new int[] {R.id.iv_screen_cut, R.id.iv_cse_combination_key, R.id.iv_at_combination_key, R.id.tv_recharge,
                R.id.ll_hung_up, R.id.ll_system_reset, R.id.ll_quality, R.id.ll_restart, R.id.ll_exit_use,
                R.id.sb_short_keyboard, R.id.sb_mouse_or_touch_screen}) {
            dialog.findViewById(id).performClick();
        }
        assertEquals(Arrays.asList("onClickedScreenCut", "onClickedCseCombinationKey", "onClickedAtCombinationKey",
                "onClickedReCharge", "onClickedHungUp", "onCLickedSystemReset", "onClickedQuality", "onClickedRestart",
                "onCLickedExitUse", "onClickedShowKeyboard[true]", "onClickedIsMouseMode"), calls);

        // The mouse mode closes the panel for its own dialog; 3D is kept for the stream.
        dialog.findViewById(R.id.ll_2d_3d_mode_switch).performClick();
        // The mode switch closes the panel and opens its own dialog through a posted step, hence
        // the looper idle before checking.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_mouse_3d_mode).performClick();
        // Choosing 3D keeps the stream screen active.
        assertTrue(GameStreamActivity.isActive);

        // Opened again, the close button shuts it; the stream screen's own exit leaves the stream.
        panel = openPanel(activity);
        panel.getDialog().findViewById(R.id.iv_close_control_panel).performClick();
        ShadowLooper.idleMainLooper();
        // getDialog may be null once the fragment is dismissed, so either a null or a hidden
        // dialog counts as closed.
        assertFalse(panel.getDialog() != null && panel.getDialog().isShowing());
        panel = openPanel(activity);
        // With the activity itself as listener, the exit click reaches the stream screen's real
        // handler.
        panel.setOnControlPanelOperateListener(activity);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the double-click guard of the first exit click
        panel.getDialog().findViewById(R.id.ll_exit_use).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownSessionShowsServerBusy() throws Exception {
        // cid gone has no server session, so the usage request fails with the busy toast and the
        // controls tab stays usable.
        ControlPanelDialog panel = openPanel(stream("gone"));
        panel.getDialog().findViewById(R.id.rbtn_use_situation).performClick();
        StandIn.settle();
        assertEquals(app.getString(R.string.dl_the_server_is_busy), ShadowToast.getTextOfLatestToast());
        assertTrue(panel.getDialog().findViewById(R.id.rbtn_auxiliary_function).isEnabled());
    }

    @Test
    public void hungUpTimeListsTheChoiceInForceAndTakesAnother() throws Exception {
        // A plain activity hosts the launch so the started intent can be read from its shadow.
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        SelectHungUpTimeActivity.launchForSelectHUTActvity(settings, "cloud_user");
        Activity page = Robolectric.buildActivity(SelectHungUpTimeActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        StandIn.settle();
        RecyclerView list = page.findViewById(R.id.rv_hung_up_time);
        assertEquals(4, list.getAdapter().getItemCount());
        // Four choices; the server's current choice for cloud_user is the second row, the only one
        // selected.
        assertEquals(Arrays.asList(false, true, false, false), checks(list));

        // Tapping the third row sends its choice to the server, which stores 30 minutes for this
        // user and moves the selection there.
        list.getChildAt(2).performClick();
        StandIn.settle();
        assertEquals(Integer.valueOf(30), server.state().hungUpMinutes.get("cloud_user"));
        assertEquals(Arrays.asList(false, false, true, false), checks(list));
    }

    @Test
    public void galleryShowsThePictureTappedAndATapClosesIt() throws Exception {
        Activity plan = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 1 opens the second of three pictures, so the indicator reads 2/3.
        GalleryActivity.launchForGalleryActivity(plan, 1, Arrays.asList("http://cloud.example/pic/1.png",
                "http://cloud.example/pic/2.png", "http://cloud.example/pic/3.png"));
        Activity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(plan).getNextStartedActivity()).setup().get();
        ViewPager pager = gallery.findViewById(R.id.vp_gallery);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", ((TextView) gallery.findViewById(R.id.tv_gallery_indicator)).getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", ((TextView) gallery.findViewById(R.id.tv_gallery_indicator)).getText().toString());

        // Takes the pager's last child as the page now shown, after moving to the third picture.
        View photo = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.photoview_gallery);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point form a single tap.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // A second of looper time lets the posted tap handling run, after which the gallery
        // finishes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(gallery.isFinishing());
    }

    private static List<Boolean> checks(RecyclerView list) {
        // Measures and lays the list out on a 1080×1920 frame so its rows exist as children; each
        // row's iv_select selected state is the check the list shows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<Boolean> checks = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            checks.add(list.getChildAt(i).findViewById(R.id.iv_select).isSelected());
        }
        return checks;
    }
}
