/*
 * Drives the two search widget providers through Robolectric's ShadowAppWidgetManager, where
 * creating a widget triggers its redraw. Clicking a view in the rendered widget delivers the
 * broadcast that opens MainActivity, with extras naming the tapped control and, once hot words
 * have loaded, the shown keyword. The second test signs in partway through and reads coins on the
 * server for account 10001. It checks that a redraw earns the widget reward once, and only while
 * signed in. The FreshServer rule resets the server and signs out around each test.
 */
package com.dorlatra.wnbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.oa.prirolin.MainActivity;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.news.BaiduSearchPresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;


/**
 * The two home-screen search widgets: what a redraw shows, where each tap leads, and the coins a signed-in user
 * earns for using them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final FreshServer fresh = new FreshServer();

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /** Taps the widget's view; the broadcast reaches the widget, which starts the main screen. */
    private Intent tap(View widget, int id) throws Exception {
        // performClick fires the widget's pending broadcast, and idling the main looper lets the
        // provider receive it and start the activity before it is read back.
        widget.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Masking checks only that NEW_TASK is set, whatever other flags come with it; an activity
        // started from outside an activity context needs that flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        return started;
    }

    @Test
    public void widgetsShowHotWordsAndTapsReachTheMainScreen() throws Exception {
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
        // Before the hot words have come the box shows its hint, and a tap searches nothing in particular.
        View four = widgets.getViewFor(widgets.createWidget(SearchProvider.class, R.layout.search_four));
        assertEquals(app.getString(R.string.search_hint), text(four, R.id.tv_search_4));
        Intent search = tap(four, R.id.rl_research_4);
        assertEquals("rl_research", search.getStringExtra("SearchProvider"));
        assertNull(search.getStringExtra("SearchProviderKey"));
        assertEquals("iv_voice", tap(four, R.id.iv_voice_4).getStringExtra("SearchProvider"));
        assertEquals("iv_qr", tap(four, R.id.iv_qr_4).getStringExtra("SearchProvider"));

        // With the hot words loaded (as the launch screen loads them) a redraw shows one, which a tap searches.
        BaiduSearchPresenter.getInstance().loadBaiduPage(false, 1, 20);
        // Polls for at most 200 settle rounds until the presenter holds a bean, since the answer
        // may take several rounds to arrive and be parsed.
        for (int i = 0; i < 200 && BaiduSearchPresenter.getInstance().getNewsBean() == null; i++) {
            StandIn.settle();
        }
        int five = widgets.createWidget(SearchFiveProvider.class, R.layout.search);
        String shown = text(widgets.getViewFor(five), R.id.tv_search);
        // The shown word comes from the server's hot word list, so the test checks only
        // membership, not which word was picked.
        assertTrue(fresh.state().hotWords().contains(shown));
        search = tap(widgets.getViewFor(five), R.id.rl_research);
        assertEquals("rl_research", search.getStringExtra("SearchProvider"));
        assertEquals(shown, search.getStringExtra("SearchProviderKey"));
        assertEquals("iv_voice", tap(widgets.getViewFor(five), R.id.iv_voice).getStringExtra("SearchProvider"));
        assertEquals("iv_qr", tap(widgets.getViewFor(five), R.id.iv_qr).getStringExtra("SearchProvider"));
    }

    @Test
    public void redrawEarnsTheWidgetTaskOncePerDayWhenSignedIn() throws Exception {
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
        // Baseline taken before any redraw; the first redraw happens while signed out and must
        // leave the count unchanged.
        int coins = fresh.state().coins("10001");
        widgets.createWidget(SearchProvider.class, R.layout.search_four);
        StandIn.settle();
        assertEquals(coins, fresh.state().coins("10001"));

        LoginInfo info = new LoginInfo();
        info.setAccid("10001");
        AccountManager.getInstance(app).saveLoginInfo(app, info, 0);
        widgets.createWidget(SearchFiveProvider.class, R.layout.search);
        StandIn.settle();
        // Signing in and redrawing the other widget adds exactly 10. The two later redraws, one
        // per provider, add nothing more.
        assertEquals(coins + 10, fresh.state().coins("10001"));
        widgets.createWidget(SearchProvider.class, R.layout.search_four);
        StandIn.settle();
        widgets.createWidget(SearchFiveProvider.class, R.layout.search);
        StandIn.settle();
        assertEquals(coins + 10, fresh.state().coins("10001"));
    }
}
