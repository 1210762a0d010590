/*
 * Walks the window list through one long scenario. It starts MainActivity and loads a site, then
 * repeatedly opens StackViewActivity from the bottom bar, acts on its cards, and hands the list's
 * result back to the main screen by hand. State is checked on MainActivity's static windowList,
 * the pager's current page, the current web view and the window counter. The test registers itself
 * on EventBus to collect exceptions thrown by other subscribers; tearDown unregisters it and
 * destroys the main screen.
 */
package com.oa.prirolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.activity.task.MainPageController;
import com.oa.prirolin.domain.WindowInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The list of open windows, opened from the main screen's windows button: add, switch and close.
 */
@RunWith(RobolectricTestRunner.class)
public class StackViewActivityTest {
    /**
     * The page opened in the first window; it becomes that card's title.
     */
    private static final String SITE = "http://www.site-a.example/";

    /**
     * Filled by onEventError during the scenario and required to be empty at the end.
     */
    private final List<Throwable> eventErrors = new ArrayList<>();
    private ActivityController<MainActivity> main;

    /**
     * Receives the event EventBus posts when another subscriber throws, and keeps its cause for
     * the final check.
     */
    @Subscribe
    public void onEventError(SubscriberExceptionEvent event) {
        eventErrors.add(event.throwable);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this test instance off the default bus, which is shared across
        // tests.
        EventBus.getDefault().unregister(this);
        main.pause().stop().destroy();
    }

    @Test
    public void windowsAddSwitchAndClose() throws Exception {
        // The server is started before the main screen is built, so it is already running when the
        // screen starts.
        StandIn.server();
        // Registering before the screen is built means errors raised during its startup are caught
        // too.
        EventBus.getDefault().register(this);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        StandIn.settle();
        // Loads the site in the first window, so that window shows the web page.
        activity.openUrl(SITE);
        // A new window's card title is the home tab's string.
        String home = activity.getString(R.string.toutiao);

        // add: a new window on the home page, selected; the bottom bar counts two
        ActivityController<StackViewActivity> list = openWindows();
        assertEquals(Arrays.asList(SITE), cardTitles(list.get()));
        // Adds a window; the list then finishes by itself once its animation ends.
        list.get().findViewById(R.id.iv_add).performClick();
        closeWindows(list);
        assertEquals("2", windowCount());
        assertEquals(MainPageController.PAGE_HOME, activity.getPageManager().getViewPager().getCurrentItem());
        assertNull(activity.getCurrentWebView());
        // The new window is second in windowList and the only one selected.
        assertEquals(Arrays.asList(false, true), selected());

        // switch: the first window's page shows again
        list = openWindows();
        assertEquals(Arrays.asList(SITE, home), cardTitles(list.get()));
        // Tapping the first card's container selects that window; this id comes from the imaging
        // library's resources.
        card(list.get(), 0).findViewById(me.kareluo.imaging.R.id.container).performClick();
        closeWindows(list);
        assertEquals(Arrays.asList(true, false), selected());
        assertEquals(MainPageController.PAGE_WEB, activity.getPageManager().getViewPager().getCurrentItem());
        // The first window kept its page while the other window was in front.
        assertEquals(SITE, activity.getCurrentWebView().getUrl());

        // close the selected window: the one left is selected and shows on back
        list = openWindows();
        card(list.get(), 0).findViewById(R.id.iv_close).performClick();
        // Waits a second for the close animation before the list is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(home), cardTitles(list.get()));
        assertEquals(Arrays.asList(true), selected());
        assertEquals("1", windowCount());
        // Back finishes the list without a choice, and the remaining home window shows.
        list.get().findViewById(R.id.tv_back).performClick();
        closeWindows(list);
        assertEquals(MainPageController.PAGE_HOME, activity.getPageManager().getViewPager().getCurrentItem());
        assertNull(activity.getCurrentWebView());

        // closing the last window opens a new one
        list = openWindows();
        // Holding the old entry lets the test show that closing the last window replaces it with a
        // new object.
        WindowInfo last = MainActivity.windowList.get(0);
        card(list.get(), 0).findViewById(R.id.iv_close).performClick();
        closeWindows(list);
        assertEquals(1, MainActivity.windowList.size());
        assertNotSame(last, MainActivity.windowList.get(0));
        assertEquals(Arrays.asList(true), selected());
        assertEquals("1", windowCount());
        // no handler on the way failed (EventBus only logs those)
        assertEquals(new ArrayList<Throwable>(), eventErrors);
    }

    /** The windows button of the bottom bar, and the list activity it starts. */
    private ActivityController<StackViewActivity> openWindows() {
        // Moves the clock two seconds so work posted by the previous step is done before the
        // button is tapped.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main.get().findViewById(R.id.item_4).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        // The list is started for a result with request code 1; closeWindows hands the result back
        // through this same intent.
        assertEquals(1, started.requestCode);
        // Built from the captured intent, so the list receives whatever the main screen put in it.
        ActivityController<StackViewActivity> list = Robolectric.buildActivity(StackViewActivity.class, started.intent).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return list;
    }

    /** Lets the list's animation end; it finishes, and its result goes back to the main screen. */
    private void closeWindows(ActivityController<StackViewActivity> list) {
        // The list finishes by itself once its animation ends, within this second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(list.get().isFinishing());
        // Robolectric does not deliver results by itself; receiveResult finds the request by the
        // list's intent and passes the list's result code and data to the main screen.
        shadowOf(main.get()).receiveResult(list.getIntent(), shadowOf(list.get()).getResultCode(),
                shadowOf(list.get()).getResultIntent());
        list.pause().stop().destroy();
    }

    private static View card(StackViewActivity list, int position) {
        // Only positions that are laid out have a view holder; any other position gives null here
        // and fails the caller.
        return ((RecyclerView) list.findViewById(R.id.rcv)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> cardTitles(StackViewActivity list) {
        List<String> titles = new ArrayList<>();
        // Iterates over the adapter's count, so it reads every window and expects every card to be
        // laid out.
        for (int i = 0; i < ((RecyclerView) list.findViewById(R.id.rcv)).getAdapter().getItemCount(); i++) {
            titles.add(((TextView) card(list, i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Reads each window's isSelected flag straight from MainActivity's static list, in window
     * order.
     */
    private static List<Boolean> selected() {
        List<Boolean> flags = new ArrayList<>();
        for (int i = 0; i < MainActivity.windowList.size(); i++) {
            flags.add(MainActivity.windowList.get(i).isSelected);
        }
        return flags;
    }

    private String windowCount() {
        // The bottom bar's counter text, for example "2" after a window is added.
        return ((TextView) main.get().findViewById(R.id.tv_window)).getText().toString();
    }
}
