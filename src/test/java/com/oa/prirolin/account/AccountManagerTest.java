/*
 * Signs in through AccountScreenTest's login, simulates a new process with FreshProcess and
 * app.onCreate, and checks that AccountManager rebuilds the account from storage. The test then
 * clears the login data through the main screen's menu and confirms that neither the live manager
 * nor a later new process sees an account.
 */
package com.oa.prirolin.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlatra.wnbrowser.FreshProcess;
import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.MainActivity;
import com.prirolin.activity.AccountScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The signed-in account outlives the process (a new process reads it back from its file) until the user clears
 * the login data.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest extends AccountScreenTest {

    @Test
    public void keepsTheAccountAcrossRestartsUntilLoginDataIsCleared() throws Exception {
        login("13800000001", "123456");

        // After the new process the application is created again before AccountManager is asked,
        // so getInstance answers from what was stored.
        FreshProcess.newProcess();
        app.onCreate();
        AccountManager restarted = AccountManager.getInstance(app);
        assertTrue(restarted.isLoggedIn());
        assertEquals("10001", restarted.getAccid());
        assertEquals("蜗牛小白", restarted.loadLoginInfo(app).getNickname());

        // The menu's clear-data dialog with "login data" ticked signs the account out, for the next process too.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        MainActivity main = controller.get();
        StandIn.settle();
        main.getMenuView().getBottomBar().findViewById(R.id.item_3).performClick();
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) main.getMenuView().getPopupView(main.getRootView()).findViewById(R.id.pop_gridView);
        // Cells are found by their title text rather than by position, and are clicked through the
        // grid so that its item listener runs.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if ("清除缓存".equals(((TextView) cell.findViewById(android.support.v4.R.id.title)).getText().toString())) {
                grid.performItemClick(cell, i, 0);
            }
        }
        ShadowLooper.idleMainLooper();
        Dialog clear = ShadowDialog.getLatestDialog();
        // tv_login ticks the login-data option, and sure confirms the dialog.
        clear.findViewById(R.id.tv_login).performClick();
        clear.findViewById(R.id.sure).performClick();
        // The sign-out is polled for up to 100 × 20 ms, about two seconds, with the main looper
        // idled between sleeps so that posted work can run.
        for (int i = 0; i < 100 && AccountManager.getInstance(app).isLoggedIn(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(AccountManager.getInstance(app).isLoggedIn());
        // When signed out, getAccid gives an empty string rather than null.
        assertEquals("", AccountManager.getInstance(app).getAccid());
        FreshProcess.newProcess();
        app.onCreate();
        // loadLoginInfo returning null in a fresh process shows that the stored record itself was
        // removed, not only the in-memory state.
        assertNull(AccountManager.getInstance(app).loadLoginInfo(app));
        controller.pause().stop().destroy();
    }
}
