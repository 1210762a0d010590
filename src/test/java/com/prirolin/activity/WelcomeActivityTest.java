/*
 * Tests the launch screen: the terms overlay on the first start, its agree, disagree and link
 * buttons, and every startup config answer, each of which must end by starting MainActivity and
 * finishing. launch builds the screen from a launcher intent, click performs a click and runs what
 * it posted, and assertWentToMain checks the next started activity and that the screen is
 * finishing. answer feeds a WelcomeAdCallback from a separate thread so each config branch can be
 * tried directly. StandIn.server runs before each test and StandIn.settle after each step that
 * involves the server.
 */
package com.prirolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dorlatra.wnbrowser.FreshProcess;
import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.comment.SplashAdPresenter;
import com.oa.prirolin.message.IntegralActivity;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

/**
 * The launch screen: the terms overlay on the first start, agree leading on to the main screen, and the startup
 * config answer's branches, each of which must end on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void server() throws Exception {
        StandIn.server();
    }

    private static WelcomeActivity launch() {
        // A MAIN intent with the LAUNCHER category starts the screen as the launcher would.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    /** Clicks the view and runs what the click posted (butterknife's listeners take clicks again only then). */
    private static void click(WelcomeActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void assertWentToMain(WelcomeActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A missing next activity becomes null here, so the assertion fails with a message rather
        // than a NullPointerException.
        assertEquals(MainActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstStartAsksOnceThenLaterStartsGoOn() throws Exception {
        WelcomeActivity first = launch();
        StandIn.settle();
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_Law).getVisibility());

        // Disagreeing keeps the overlay, starts nothing and shows a toast naming the terms.
        click(first, R.id.tv_disagree);
        StandIn.settle();
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_Law).getVisibility());
        assertNull(shadowOf(first).getNextStartedActivity());
        assertFalse(first.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("《用户服务条款》"));

        // Agree sends the startup config request: the screen goes on only once the server has answered.
        synchronized (StandIn.server().routes().state()) {
            click(first, R.id.tv_agree);
            assertNull(shadowOf(first).getNextStartedActivity());
        }
        StandIn.settle();
        assertWentToMain(first);

        // A later start of the process reads the saved choice from the settings database.
        FreshProcess.newProcess();
        RuntimeEnvironment.getApplication().onCreate();
        WelcomeActivity later = launch();
        StandIn.settle();
        // On the later start the overlay is gone and the screen goes on to main without any click.
        assertEquals(View.GONE, later.findViewById(R.id.iv_Law).getVisibility());
        assertWentToMain(later);
    }

    @Test
    public void termsLinksOpenTheirPagesInApp() {
        WelcomeActivity activity = launch();
        click(activity, R.id.linkLaws);
        Intent laws = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntegralActivity.class.getName(), laws.getComponent().getClassName());
        // Each link passes its AppConfig url to IntegralActivity as the "url" extra.
        assertEquals(AppConfig.lawsUrl, laws.getStringExtra("url"));
        click(activity, R.id.linkPrivate);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntegralActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(AppConfig.privacyUrl, privacy.getStringExtra("url"));
        // Opening the links leaves the overlay up; the user still has to choose.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_Law).getVisibility());
    }

    /** Hands the callback to a thread of its own, as OkHttp does, and lets the program settle. */
    private static WelcomeActivity answer(final Consumer<WelcomeAdCallback> delivery) throws Exception {
        final WelcomeActivity activity = launch();
        // The callback is created on the new thread for the launched screen and delivered there.
        Thread okHttp = new Thread(() -> delivery.accept(new WelcomeAdCallback(activity)));
        // Daemon, and the join waits at most 5000 ms, so a delivery that never returns cannot keep
        // the run alive.
        okHttp.setDaemon(true);
        okHttp.start();
        okHttp.join(5000);
        StandIn.settle();
        return activity;
    }

    @Test
    public void everyStartupConfigAnswerGoesOnToMain() throws Exception {
        // Ad positions open: a splash ad is asked for; the ad SDK has none, so the screen goes on.
        WelcomeActivity open = answer(c -> c.onSuccess("{\"IsOpenAdPosition\":\"True\"}", AppConfig.adPositionUrl));
        assertTrue(AppConfig.isAdOpen);
        assertTrue(open.mediaController instanceof SplashAdPresenter);
        assertWentToMain(open);

        // With "false" no media controller is made and the screen goes straight on.
        WelcomeActivity closed = answer(c -> c.onSuccess("{\"IsOpenAdPosition\":\"false\"}", AppConfig.adPositionUrl));
        assertNull(closed.mediaController);
        assertWentToMain(closed);

        // A failed request with DATA_NULL and no data still ends on main.
        WelcomeActivity failed = answer(c -> c.onFail(NetworkHelper.ErrorType.DATA_NULL, null, AppConfig.adPositionUrl));
        assertWentToMain(failed);
    }
}
