/*
 * Checks that the Application named by the manifest is the one running, and reads the state its
 * onCreate leaves behind. That state includes static fields of Setting, BaseApplication, AppInfo
 * and AppConfig, the launcher.db tables, stored preferences, created directories, notifications
 * and started services. Robolectric creates the application and runs onCreate before each test, so
 * most checks only read results. The last test stores settings, calls FreshProcess.newProcess()
 * and runs onCreate again to see a second start follow them.
 */
package com.oa.prirolin.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import com.dorlatra.wnbrowser.FreshProcess;
import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.api.http.AppInfo;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.service.LockScreenService;
import com.oa.prirolin.user.manager.NotificationSwitch;
import com.oa.prirolin.util.AppConfig;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The program's start: BaseApplication.onCreate and what it sets up.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {
    /**
     * This is the instance that Robolectric created and started for the current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** The Application that the manifest names starts, and its onCreate runs to its end against the stand-ins. */
    @Test
    public void startsAsTheManifestNamesItAndRunsToItsEnd() throws Exception {
        // The ApplicationInfo className is the manifest's application name, compared here with the
        // class actually running.
        assertEquals(app.getPackageManager().getApplicationInfo(app.getPackageName(), 0).className,
                app.getClass().getName());
        assertSame(app, BaseApplication.getAppContext());
        assertSame(app, Setting.getInstance());

        // The start stores the default display's size in pixels and the density from the
        // resources.
        Display display = ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        assertEquals(display.getWidth(), Setting.screenWidth);
        assertEquals(display.getHeight(), Setting.screenHeight);
        assertEquals(app.getResources().getDisplayMetrics().density, Setting.density, 0f);

        // launcher.db with the tables that the start and LauncherProvider use, and the flag the start stores
        assertEquals(app.getDatabasePath("launcher.db").getPath(), Setting.database.getPath());
        // Table names in sqlite_master are unique, so a count of 3 means all three tables exist.
        Cursor tables = Setting.database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'"
                + " AND name IN ('config','moban','gestures')", null);
        assertEquals(3, tables.getCount());
        tables.close();
        Cursor nativeFlag = Setting.database.query("config", new String[]{"paravalue"}, "paraname=?",
                new String[]{""}, null, null, null);
        assertTrue(nativeFlag.moveToFirst());
        assertEquals("false", nativeFlag.getString(0));
        nativeFlag.close();

        // the device id: ANDROID_ID when the phone state may not be read, kept for the next start
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        assertEquals(androidId, BaseApplication.imei);
        assertEquals(androidId, app.getSharedPreferences("itheima58", 0).getString("CONFIG_IME", null));
        // md5Hex gives 32 lowercase hex digits of the id's MD5.
        assertEquals(DigestUtils.md5Hex(androidId), AppInfo.imeiMd5);
        assertEquals("0100", AppConfig.appVersionName);
        assertEquals("https://m.baidu.com/?from=YOUR_PARTNER_ID&word=", AppConfig.baiduSearchUrl);
        List<String> common = new ArrayList<>();
        // Flattening each pair to "name=value" lets a single list comparison check names, values,
        // count and order together.
        for (NameValuePair pair : AppConfig.nameValuePairs) {
            common.add(pair.getName() + "=" + pair.getValue());
        }
        assertEquals(Arrays.asList("Imei=" + androidId, "Vendor=" + android.os.Build.MANUFACTURER,
                "Channel=ErrorChannel", "version=1", "sim=5", "deviceId="), common);

        // Every app directory must sit under this hidden folder on external storage.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.wnbrowser";
        assertEquals(root, AppConfig.appDir);
        for (String dir : new String[]{AppConfig.apkDir, AppConfig.h5CacheDir, AppConfig.otherDir,
                AppConfig.imageDir, AppConfig.videoDir, AppConfig.webIconCacheDir}) {
            // The directory is passed as the message so a failure names it. The check requires
            // both the path prefix and an existing directory.
            assertTrue(dir, dir.startsWith(root + "/") && new File(dir).isDirectory());
        }

        // the quick-search bar is on until the user turns it off; the lock screen is off until the config opens it
        Notification bar = shadowOf(notifications).getNotification(1);
        assertEquals(R.layout.search, bar.contentView.getLayoutId());
        // The ongoing flag bit keeps the user from swiping the bar away.
        assertTrue((bar.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertFalse(AppConfig.lockScreenEnabled);
        // No service was started, because LockScreenService starts only when the lock screen is
        // enabled.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** The clipboard listener that the start registers offers a copied link, and only a link, for opening. */
    @Test
    public void copiedLinkIsOfferedForOpening() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Plain words are not a link, so no offer appears under id 2.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "weather today"));
        assertNull(shadowOf(notifications).getNotification(2));

        String link = "https://news.example/a.html";
        clipboard.setPrimaryClip(ClipData.newPlainText("", link));
        Notification offer = shadowOf(notifications).getNotification(2);
        assertEquals(link, offer.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent returns the Intent wrapped in the notification's PendingIntent.
        Intent open = shadowOf(offer.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Uri.parse(link), open.getData());
    }

    /** The next start reads what was stored: the bar turned off, the lock screen opened by the config. */
    @Test
    public void nextStartFollowsTheStoredSettings() {
        // Flips the bar's stored switch from on to off.
        NotificationSwitch.toggle(app);
        // The next start maps each stored key to a field: EnableLock to lockScreenEnabled,
        // NeedVideoInfo to useContentTypeInfos, and search_engine_baidu to baiduSearchUrl.
        Setting.saveParam(app, "EnableLock", "True");
        Setting.saveParam(app, "NeedVideoInfo", "false");
        Setting.saveParam(app, "search_engine_baidu", "https://m.baidu.com/s?word=");

        FreshProcess.newProcess();
        app.onCreate();

        // The bar is not posted again because its switch is now off.
        assertNull(shadowOf(notifications).getNotification(1));
        assertTrue(AppConfig.lockScreenEnabled);
        assertFalse(AppConfig.useContentTypeInfos);
        assertEquals("https://m.baidu.com/s?word=", AppConfig.baiduSearchUrl);
        // Enabling the lock screen makes the start launch LockScreenService.
        assertEquals(LockScreenService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
