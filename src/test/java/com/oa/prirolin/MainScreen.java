/*
 * Drives the main screen for a test as one harness object. start resets the static state that
 * outlives any one activity and builds the main screen. open builds any further screen and records
 * its controller, and finish later pauses, stops and destroys every recorded screen still alive.
 * drain and menu are static, so tests can also use them on screens they built themselves. Both
 * leave the main looper idle, so what the step posted has run before the next assertion.
 */
package com.oa.prirolin;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.BoundServices;
import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.domain.PageHolder;
import com.oa.prirolin.signin.TaskExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The main screen and the screens it opens, in a test: started as the welcome screen starts it, its menu tapped by
 * title, the screens' background work let finish, and all of them closed at the test's end.
 */
final class MainScreen {
    /**
     * Every screen built through open, in build order; finish walks this list, so a screen started
     * any other way is not closed here.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    MainActivity main;

    /** Starts the main screen with what a new process has: no menu shown, no windows, no link waiting. */
    MainActivity start() throws Exception {
        // Called before the screen is built, so both are in place when its creation runs.
        StandIn.server();
        BoundServices.connect();
        // These statics outlive any one activity in the test JVM; clearing them keeps an earlier
        // test's menu flag, windows or pending link from shaping this start.
        PageHolder.sIsShowMenu = false;
        MainActivity.windowList = null;
        MainActivity.pendingUrl = null;
        main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        StandIn.settle();
        return main;
    }

    /** Starts a screen with its intent and lets its background loads finish. */
    <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        drain();
        return controller.get();
    }

    void finish() {
        for (ActivityController<? extends Activity> controller : controllers) {
            // Skips screens a test already destroyed itself, so each screen goes through destroy
            // only once.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Lets the program's background tasks (one worker thread) finish and what they posted run. */
    static void drain() throws Exception {
        // The latch task is queued behind every task already submitted, so on the single worker
        // thread its countDown runs only after they finish. The 10-second wait turns a stuck task
        // into a failed assertion instead of a hang, and the main looper is then idled to run
        // whatever those tasks posted back.
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.getInstance().execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
    }

    /** Opens main's menu with its bottom-bar button (unless it shows) and taps the grid cell with that title. */
    static void menu(MainActivity main, String title) {
        // The bottom-bar button is clicked only while the flag says the menu is hidden; the
        // assertion then checks that the menu ends up shown either way.
        if (!PageHolder.sIsShowMenu) {
            main.getMenuView().getBottomBar().findViewById(R.id.item_3).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertTrue(PageHolder.sIsShowMenu);
        GridView grid = (GridView) main.getMenuView().getPopupView(main.getRootView()).findViewById(R.id.pop_gridView);
        // The child index is passed as the adapter position, which matches while the grid's first
        // child is its first item; a title not found among the laid-out cells fails the test.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (title.equals(((TextView) cell.findViewById(android.support.v4.R.id.title)).getText().toString())) {
                grid.performItemClick(cell, i, 0);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }
}
