/*
 * Drives the main menu's clear-data dialog end to end on a Robolectric MainActivity and checks
 * which stores end up empty. openDialog seeds one item of each kind (history store, bookmark
 * store, a search word, a cookie, a saved login), builds the activity, opens the menu and taps the
 * clear cell. clear then toggles kinds, confirms, and polls until the worker's success toast
 * appears. Each test then reads the stores directly, and finish logs out and tears the activity
 * down so the next test starts from its own seed.
 */
package com.oa.prirolin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.db.HistoryStore;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.domain.WebsiteInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The menu's "清除缓存": the kinds chosen in its dialog are removed on a worker thread, and the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ClearDataTaskTest {

    /**
     * Used both as the saved site's url and as the cookie's url, so getCookie(SITE) reads back
     * exactly the seeded sid=1.
     */
    private static final String SITE = "http://www.portal.example/";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @After
    public void finish() {
        // The login saved in openDialog is undone here, so an isLoggedIn check in the next test
        // sees only that test's own save.
        AccountManager.getInstance(app).logout(app);
        // Null when openDialog failed before setup, in which case there is no activity to tear
        // down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** History, a bookmark, a search word, a cookie and a signed-in account, then the menu's dialog. */
    private Dialog openDialog() throws Exception {
        StandIn.server();
        WebsiteInfo site = new WebsiteInfo();
        site.setTitle("门户");
        site.setUrl(SITE);
        site.setTime("" + System.currentTimeMillis());
        // The same site goes into both stores; history(false) and history(true) read these back,
        // so each store starts at one entry.
        new HistoryStore(app, false).saveWebsite(site);
        new HistoryStore(app, true).saveWebsite(site);
        // commit writes before it returns, so the key is already present when the dialog opens and
        // when searchWords checks it.
        app.getSharedPreferences("search_history", Context.MODE_PRIVATE).edit().putString("words", "天气").commit();
        CookieManager.getInstance().setCookie(SITE, "sid=1");
        LoginInfo info = new LoginInfo();
        info.setAccid("10001");
        AccountManager.getInstance(app).saveLoginInfo(app, info, 0);

        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity activity = controller.get();
        StandIn.settle();
        activity.getMenuView().getBottomBar().findViewById(R.id.item_3).performClick();
        // Idling the main looper runs the work posted by the click, so the popup exists before its
        // grid is read.
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) activity.getMenuView().getPopupView(activity.getRootView()).findViewById(R.id.pop_gridView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // The cell is matched by its visible title text rather than by position; every
            // matching cell is clicked, since the loop does not break.
            if ("清除缓存".equals(((TextView) cell.findViewById(android.support.v4.R.id.title)).getText().toString())) {
                grid.performItemClick(cell, i, 0);
            }
        }
        ShadowLooper.idleMainLooper();
        // The clear cell's click shows the dialog, and getLatestDialog returns the most recently
        // shown one.
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the given kinds in the dialog, then "sure", and waits for the worker's "done". */
    private void clear(Dialog dialog, int... kinds) throws Exception {
        for (int kind : kinds) {
            dialog.findViewById(kind).performClick();
        }
        dialog.findViewById(R.id.sure).performClick();
        // The dialog closes as soon as sure is tapped, before the worker has finished.
        assertFalse(dialog.isShowing());
        // Polls for up to ten seconds in 20 ms steps. Each pass idles the main looper so the toast
        // the worker posts back can be shown; the assert below fails the test if it never appears.
        for (long end = System.currentTimeMillis() + 10000; !ShadowToast.showedToast("清除成功")
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ShadowToast.showedToast("清除成功"));
    }

    private int history(boolean book) {
        // Counts every entry of the chosen store. Each test seeds exactly one, so 1 means
        // untouched and 0 means cleared.
        return new HistoryStore(app, book).loadAll().size();
    }

    private boolean searchWords() {
        // Only the key's presence is checked, not its value.
        return app.getSharedPreferences("search_history", Context.MODE_PRIVATE).contains("words");
    }

    @Test
    public void chosenKindsAreRemoved() throws Exception {
        Dialog dialog = openDialog();
        // History, search words, bookmarks and favorites are chosen at first; cookies and login are added here.
        clear(dialog, R.id.tv_cookies, R.id.tv_login);
        assertEquals(0, history(false));
        assertEquals(0, history(true));
        assertFalse(searchWords());
        assertNull(CookieManager.getInstance().getCookie(SITE));
        assertFalse(AccountManager.getInstance(app).isLoggedIn());
    }

    @Test
    public void eachKindRemovesOnlyItsOwn() throws Exception {
        // Only cookies: the history, search words and account stay.
        Dialog dialog = openDialog();
        clear(dialog, R.id.tv_history, R.id.tv_search, R.id.tv_book, R.id.tv_fav, R.id.tv_cookies);
        assertNull(CookieManager.getInstance().getCookie(SITE));
        assertEquals(1, history(false));
        assertEquals(1, history(true));
        assertTrue(searchWords());
        assertTrue(AccountManager.getInstance(app).isLoggedIn());
    }

    @Test
    public void nothingChosenRemovesNothing() throws Exception {
        Dialog dialog = openDialog();
        // Tapping the four preset kinds unchooses them, so nothing is chosen. Sure still reports
        // success, and all seeded data remains.
        clear(dialog, R.id.tv_history, R.id.tv_search, R.id.tv_book, R.id.tv_fav);
        assertEquals(1, history(false));
        assertTrue(searchWords());
        assertEquals("sid=1", CookieManager.getInstance().getCookie(SITE));
        assertTrue(AccountManager.getInstance(app).isLoggedIn());
    }

    @Test
    public void cancelClosesTheDialog() throws Exception {
        Dialog dialog = openDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        // The seeded history entry is still there, since cancel starts no clearing.
        assertEquals(1, history(false));
    }
}
