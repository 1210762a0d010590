/*
 * Drives LockActivity the way a MAIN intent carrying the "from_home" extra opens it, then checks
 * the screen piece by piece. The clock and date text are compared with DateUtil. The news
 * fragment's first row must show its title and open NewsDetailActivity. Back and slide gestures on
 * the lock view are tested, and so is the settings icon. The static LockScreenService.screenLocked
 * flag and the server state are shared by all tests, so reset() clears both around each test. Each
 * test must call open() first, because it fills in controller and activity.
 */
package com.prirolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.NewsDetailActivity;
import com.oa.prirolin.fragemnt.BaiduNewsItemToLockFragment;
import com.oa.prirolin.service.LockScreenService;
import com.oa.prirolin.util.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The lock screen as the screen-off receiver brings it up: clock, news list, slide to unlock, its settings icon. */
@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LockActivity> controller;
    private LockActivity activity;

    /**
     * Runs both before and after every test. screenLocked is static, so a true value left over
     * from an earlier test would make the lock assertion pass without this screen setting it.
     */
    @Before
    @After
    public void reset() throws Exception {
        StandIn.server().routes().state().reset();
        LockScreenService.screenLocked = false;
    }

    private void open() throws Exception {
        Intent intent = new Intent(app, LockActivity.class);
        intent.setAction("android.intent.action.MAIN");
        intent.putExtra("from_home", "extra_home");
        // setup() takes the activity through create, start, resume and visible, so views and
        // fragments exist when open() returns.
        controller = Robolectric.buildActivity(LockActivity.class, intent).setup();
        activity = controller.get();
        StandIn.settle();
        // Advances the main looper clock by 17 ms and runs whatever is due in that window, after
        // the server work has been settled.
        ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
    }

    /**
     * Sends a three-event gesture along y = 10: down at fromX, move at the midpoint, up at toX, 50
     * ms apart. For example, slide(lock, 10, 20) touches 10, then 15, then 20.
     */
    private static void slide(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void clockNewsAndUnlock() throws Exception {
        open();
        assertTrue(LockScreenService.screenLocked);
        // Date and weekday are joined by a full-width ideographic space (U+3000), not an ASCII
        // space.
        assertEquals(DateUtil.getTimeString(), ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(DateUtil.getDateString() + "　" + DateUtil.getWeekdayName(),
                ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());

        // The news list shows the stand-in feed; a row opens its article.
        BaiduNewsItemToLockFragment news = (BaiduNewsItemToLockFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("baiduNewsItemFragment");
        // More than one item is required, so that row 0 being checked is not the only row there
        // is.
        assertTrue(news.getItems().size() > 1);
        // The list is looked up inside fl_content, so only a recyclerview under the news container
        // can match.
        RecyclerView list = activity.findViewById(R.id.fl_content).findViewById(R.id.recyclerview);
        View row = list.getChildAt(0);
        assertEquals(news.getItems().get(0).getData().getTitle(),
                ((TextView) row.findViewById(R.id.tv_topic)).getText().toString());
        row.performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // activities started after that point.
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(news.getItems().get(0).getData().getDetailUrl(), article.getStringExtra("url"));

        // Back does not leave; a short slide springs back; a long one unlocks.
        activity.onBackPressed();
        // Back was pressed just before, so the isFinishing check after the short slide also proves
        // that back did not close the screen.
        View lock = activity.findViewById(R.id.lockview);
        slide(lock, 10, 20);
        assertFalse(activity.isFinishing());
        // Slides from 5 px to width - 5, nearly the whole view. Unlocking must both finish the
        // activity and clear the static locked flag.
        slide(lock, 5, lock.getWidth() - 5);
        assertTrue(activity.isFinishing());
        assertFalse(LockScreenService.screenLocked);
    }

    /**
     * The settings icon only starts LockScreenSetting; the lock screen itself must stay up.
     */
    @Test
    public void settingsIconOpensLockScreenSetting() throws Exception {
        open();
        activity.findViewById(R.id.iv_setting).performClick();
        assertEquals(LockScreenSetting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }
}
