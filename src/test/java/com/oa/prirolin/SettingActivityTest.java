/*
 * Exercises the settings screen under Robolectric against the server state reached through
 * StandIn. That state is reset before and after each test, so a version offered in one test never
 * reaches the next. Each test opens the screen with open, acts through the click helpers, then
 * checks the stored settings, the started intents and services, and the dialogs and toasts that
 * result. Only the toggle test keeps the main screen, in main; finish logs out and destroys
 * whichever screens are still alive. Downloads run on another thread, so awaitActivity polls until
 * the install intent appears.
 */
package com.oa.prirolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlatra.wnbrowser.FreshProcess;
import com.dorlatra.wnbrowser.R;
import com.dorlatra.wnbrowser.StandIn;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.message.IntegralActivity;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.service.LockScreenService;
import com.oa.prirolin.settings.SettingsHolder;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.PreferenceHelper;
import com.oa.prirolin.util.UpdateDialog;
import com.prirolin.activity.AccountManagementActivity;
import com.prirolin.activity.LockScreenSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import standin.ServerState;

/**
 * The settings screen as the main screen's menu opens it: its toggles, brightness, font size, account, pages, and the
 * version check and self-update it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Used as the context for settings reads and to inspect the activities and services started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shared server state; offerVersion on it decides what the version check reports.
     */
    private ServerState server;
    /**
     * Set only by the toggle test, which needs the main screen's notification; elsewhere it stays
     * null, and finish allows for that.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<SettingActivity> controller;
    /**
     * Reassigned on every open, so the helpers always act on the most recently opened screen.
     */
    private SettingActivity activity;

    @Before
    public void start() throws Exception {
        // Calling StandIn.server() makes the routes and their state available; reset then clears
        // anything an earlier test offered.
        server = StandIn.server().routes().state();
        server.reset();
    }

    @After
    public void finish() throws Exception {
        // Logging out keeps a login saved by one test from carrying over into the next.
        AccountManager.getInstance(app).logout(app);
        // Either controller may be null, or its activity may already be destroyed by the test
        // itself, as in the restart and forced-update tests, so only live ones are torn down.
        for (ActivityController<?> c : Arrays.asList(controller, main)) {
            if (c != null && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        server.reset();
    }

    /** Opens the settings with the intent that the menu's "设置" item builds. */
    private void open() throws Exception {
        // setup runs the full create, start and resume sequence; settle then lets the screen's
        // startup work finish, including the version check that decides the banner.
        controller = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup();
        activity = controller.get();
        StandIn.settle();
    }

    /**
     * Idling the main looper after the click runs whatever the click posted, so the assertions
     * that follow see its effects.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads a stored boolean back as the string the assertions compare; for example, "false" after
     * a toggle is turned off.
     */
    private String setting(String key, boolean defaultValue) {
        return Setting.getBooleanParam(app, key, defaultValue);
    }

    /**
     * Removes and returns the next started activity, so each call consumes one intent; returns
     * null when none is pending.
     */
    private Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits (for the download's own thread) until the program hands something to an activity. */
    private Intent awaitActivity() throws Exception {
        Intent next = null;
        // Tries for up to 20 seconds, settling on each round, until an activity intent shows up;
        // if none does in time, it returns null.
        for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; ) {
            StandIn.settle();
            next = nextActivity();
        }
        return next;
    }

    @Test
    public void togglesSaveAndTakeEffect() throws Exception {
        LoginInfo info = new LoginInfo();
        info.setAccid("10001");
        // Logs in account 10001 so the logout step at the end has an account to clear.
        AccountManager.getInstance(app).saveLoginInfo(app, info, 0);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        StandIn.settle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 1 exists before any toggle, which is what makes the later null check
        // meaningful.
        assertNotNull(shadowOf(notifications).getNotification(1));
        open();

        // The quick-search bar goes away at once; coin sound and red packet float are off.
        click(R.id.tv_notification);
        assertEquals("false", setting("notification_toggle", true));
        // Turning the toggle off removes notification 1 at once, with no restart.
        assertNull(shadowOf(notifications).getNotification(1));
        click(R.id.tv_coins_sound);
        assertEquals("false", setting("coins_sound", true));
        click(R.id.tv_redpk);
        assertEquals("false", setting("redpk_toggle", true));

        // The lock screen setting starts the service that brings the lock screen up.
        click(R.id.tv_lock_screen);
        // Tapping the entry only starts LockScreenSetting; the toggle lives on that screen, which
        // the test builds from the captured intent.
        Intent lock = nextActivity();
        assertEquals(LockScreenSetting.class.getName(), lock.getComponent().getClassName());
        LockScreenSetting lockScreen = Robolectric.buildActivity(LockScreenSetting.class, lock).setup().get();
        lockScreen.findViewById(R.id.tv_lock_toggle).performClick();
        assertEquals("true", setting("lock_screen_toggle", AppConfig.lockScreenEnabled));
        // Turning the lock screen on starts LockScreenService.
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Brightness: the bar sets the window's level and keeps it.
        ((SeekBar) activity.findViewById(R.id.seek_screen_light)).setProgress(51);
        assertEquals("51", Setting.getParam(app, "setScreenLight", ""));
        // Progress 51 gives window brightness 0.2, which matches 51 / 255; the check allows 0.01
        // either way.
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.01f);
        // Changing the level raises this static flag on MainActivity.
        assertTrue(MainActivity.pendingLightRestore);
        click(R.id.tv_system_light);
        // The system-brightness entry stores its own flag, apart from the saved level.
        assertEquals("true", setting("setScreenLight_system", false));

        // Font size: 特大 makes web text 130%.
        click(R.id.rl_font_size);
        // Item 3 is the fourth and largest choice: it stores 130 as the web text size and 3 as the
        // index that SettingsHolder reads back.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(130, PreferenceHelper.getInt(app, "text_size", 0));
        assertEquals("特大", ((TextView) activity.findViewById(R.id.tv_font_size)).getText().toString());
        assertEquals(3, new SettingsHolder(app).getFontSize());

        // Terms and help pages.
        click(R.id.tv_laws);
        Intent laws = nextActivity();
        assertEquals(IntegralActivity.class.getName(), laws.getComponent().getClassName());
        // The terms page goes to IntegralActivity with the URL from AppConfig, while help goes to
        // WebviewPageActivity with a fixed URL.
        assertEquals(AppConfig.lawsListUrl, laws.getStringExtra("url"));
        click(R.id.tv_help);
        Intent help = nextActivity();
        assertEquals(WebviewPageActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("http://www.appserver.example/API/Help/NewsHelp/index.html", help.getStringExtra("url"));

        // The account entry opens the bound accounts (a tap soon after another is ignored).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // This tap counts only because the looper clock was moved a second past the earlier taps.
        click(R.id.tv_account);
        assertEquals(AccountManagementActivity.class.getName(), nextActivity().getComponent().getClassName());

        // Logout clears the account.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_logout).getVisibility());
        // Logout is visible while logged in; after the click the account is gone and the entry
        // hides.
        click(R.id.tv_logout);
        assertFalse(AccountManager.getInstance(app).isLoggedIn());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_logout).getVisibility());
    }

    @Test
    public void togglesReadBackAfterRestart() throws Exception {
        open();
        click(R.id.tv_coins_sound);
        click(R.id.rl_font_size);
        // Item 0 is the smallest size, which stores 85 as the web text size.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Destroying the screen, starting a fresh process and rerunning the app's onCreate drops
        // in-memory state, so the values read after reopening must come from storage.
        controller.pause().stop().destroy();
        FreshProcess.newProcess();
        app.onCreate();
        open();
        assertEquals("false", setting("coins_sound", true));
        assertEquals("小", ((TextView) activity.findViewById(R.id.tv_font_size)).getText().toString());
        assertEquals(85, PreferenceHelper.getInt(app, "text_size", 0));
        // A second tap turns the sound on again.
        click(R.id.tv_coins_sound);
        assertEquals("true", setting("coins_sound", true));
    }

    @Test
    public void notificationPermissionIsAskedFor() throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications turned off for the app, the toggle first asks in a dialog.
        shadowOf(notifications).setNotificationsEnabled(false);
        open();
        // Cancel only closes the question; the toggle still flips.
        click(R.id.tv_notification);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.cancel).performClick();
        assertFalse(ask.isShowing());
        // Cancel starts no activity.
        assertNull(nextActivity());
        assertEquals("false", setting("notification_toggle", true));
        // Confirm opens the system page of the app's notifications.
        click(R.id.tv_notification);
        // The second tap flips the toggle back and asks the same question again; this time the
        // confirm button is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Intent settings = nextActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void calendarReminder() throws Exception {
        open();
        // The shadow resolver records inserts and deletes, and it answers queries with the cursors
        // set below.
        ShadowContentResolver calendar = shadowOf(activity.getContentResolver());
        // With the device's calendar a daily 09:00 event with an alert is added; a second tap removes it.
        calendar.setCursor(Uri.parse("content://com.android.calendar/calendars"), rows("_id", 7));
        // The calendars query returns one row with _id 7, so the event is added to calendar 7.
        click(R.id.tv_calendar);
        assertEquals("true", setting("addCalendarAccount", false));
        // The event is the first insert and its reminder the second.
        ShadowContentResolver.InsertStatement event = calendar.getInsertStatements().get(0);
        assertEquals("content://com.android.calendar/events", event.getUri().toString());
        assertEquals("FREQ=DAILY;WKST=SU", event.getContentValues().getAsString("rrule"));
        assertEquals(7, (int) event.getContentValues().getAsInteger("calendar_id"));
        assertEquals("content://com.android.calendar/reminders", calendar.getInsertStatements().get(1).getUri().toString());
        String title = event.getContentValues().getAsString("title");
        // Removal finds the event by the title just inserted, so an events cursor holding that
        // title is served.
        calendar.setCursor(Uri.parse("content://com.android.calendar/events"), rows("title", title));
        click(R.id.tv_calendar);
        assertEquals("false", setting("addCalendarAccount", false));
        // Exactly one delete is issued, for the matched event.
        assertEquals(1, calendar.getDeletedUris().size());
    }

    /**
     * Builds a one-row cursor. For "_id" that is the only column; for any other column the row is
     * _id 3 followed by the value. For example, rows("title", t) gives the columns _id and title
     * and the row {3, t}.
     */
    private static RoboCursor rows(String column, Object value) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(column.equals("_id") ? Collections.singletonList("_id") : Arrays.asList("_id", column));
        cursor.setResults(column.equals("_id") ? new Object[][] {{value}} : new Object[][] {{3, value}});
        return cursor;
    }

    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        // offerVersion takes the version name, the version code and whether the update is forced.
        server.offerVersion("1.1", "2", false);
        open();
        // The banner shows as soon as the screen's own startup check sees the offer.
        assertEquals(View.VISIBLE, activity.versionLayout.getVisibility());
        click(R.id.tv_version_new);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof UpdateDialog);
        assertTrue(((TextView) update.findViewById(R.id.tv_des)).getText().toString().contains("1.1"));

        // Accepting over mobile data asks first; confirming hands the package to the download service.
        update.findViewById(R.id.tv_confirm).performClick();
        assertFalse(update.isShowing());
        Dialog noWifi = ShadowDialog.getLatestDialog();
        noWifi.findViewById(R.id.sure).performClick();
        assertFalse(noWifi.isShowing());
        // The download service is only captured here; the test then creates and starts it itself
        // with the same intent.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);

        // The service downloads on its own thread, so the install intent is polled for.
        Intent install = awaitActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("wnbrowser.apk", apk.getName());
        // A non-empty file shows that bytes were actually written.
        assertTrue(apk.length() > 0);
    }

    @Test
    public void versionComparison() throws Exception {
        // The same version: no banner, and a check says it is current.
        open();
        assertEquals(View.GONE, activity.versionLayout.getVisibility());
        // A manual check runs the same comparison; settle lets its reply arrive before the toast
        // is read.
        click(R.id.rl_check_update);
        StandIn.settle();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // Whatever dialog is latest, it is not an update offer.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        // Any other version code is offered, an older one too.
        server.offerVersion("0.9", "0", false);
        // The offer changed after the screen opened, so only this manual check can see it.
        click(R.id.rl_check_update);
        StandIn.settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void updateDialogsCloseOrConfirm() throws Exception {
        server.offerVersion("1.1", "2", false);
        open();
        // "稍后再说" only closes the offer.
        click(R.id.tv_version_new);
        Dialog later = ShadowDialog.getLatestDialog();
        // A non-forced offer labels its cancel button with the later text, and cancelling keeps
        // the screen open.
        assertEquals("稍后再说", ((TextView) later.findViewById(R.id.tv_cancel)).getText().toString());
        later.findViewById(R.id.tv_cancel).performClick();
        assertFalse(later.isShowing());
        assertFalse(activity.isFinishing());
        // The mobile-data question's cancel downloads nothing.
        click(R.id.tv_version_new);
        // Accepting again brings up the mobile-data question; its cancel must start no service.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Dialog noWifi = ShadowDialog.getLatestDialog();
        noWifi.findViewById(R.id.cancel).performClick();
        assertFalse(noWifi.isShowing());
        assertNull(shadowOf(app).getNextStartedService());

        // A forced update can't be put off: "退出" leaves the screen.
        server.offerVersion("1.2", "3", true);
        // The screen is reopened so its startup check reads the new forced offer.
        controller.pause().stop().destroy();
        open();
        click(R.id.tv_version_new);
        Dialog forced = ShadowDialog.getLatestDialog();
        // A forced offer relabels cancel to the exit text, and using it finishes the settings
        // screen.
        assertEquals("退出", ((TextView) forced.findViewById(R.id.tv_cancel)).getText().toString());
        forced.findViewById(R.id.tv_cancel).performClick();
        assertFalse(forced.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forcedUpdateDownloadsInTheDialog() throws Exception {
        server.offerVersion("1.1", "2", true);
        open();
        click(R.id.tv_version_new);
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.tv_confirm).performClick();
        // No second dialog is answered and no service is started by hand, yet the install intent
        // still arrives.
        Intent install = awaitActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The forced offer stays on screen after the package has been handed over.
        assertTrue(update.isShowing());
    }
}
