/*
 * Robolectric tests of DeviceUtils against the emulated telephony, connectivity and preferences
 * services. The device-id test clears the stored id before each case that should compute a fresh
 * one, so each result comes from the IMEI and not from an earlier run. The network test gives only
 * a connected Wi-Fi network. The time test works from midnight plus five minutes, two days back
 * and then seven days back. The shortcut test writes a 7×7 PNG icon where DeviceUtils should find
 * it, then reads the last broadcast.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.oa.prirolin.MainActivity;
import com.oa.prirolin.util.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The device id that the start sends with every request: the phone's IMEI where it may be read and is a real one,
 * a made-up one for a placeholder IMEI, and the same id on every later start; the relative times the comment and
 * history screens show, and the icon a page's launcher shortcut takes.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceIdIsTheImeiOrAMadeUpOneAndStaysTheSame() {
        // Without READ_PHONE_STATE the IMEI could not be read, and the first case would not get
        // the real IMEI back.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(telephony).setDeviceId("867530912345678");
        // getUniqueId keeps its result in preferences, so the stored id is removed to make it work
        // from the current IMEI.
        forgetStoredId();
        assertEquals("867530912345678", DeviceUtils.getUniqueId(app));

        shadowOf(telephony).setDeviceId("000000000000000");
        forgetStoredId();
        String madeUp = DeviceUtils.getUniqueId(app);
        // A placeholder IMEI gives a made-up id of exactly 16 digits, which is one digit longer
        // than the 15-digit IMEI used above.
        assertTrue(madeUp, madeUp.matches("\\d{16}"));
        // The real IMEI comes back but the stored id is not cleared, so the made-up id must still
        // be returned: the stored value wins over the phone.
        shadowOf(telephony).setDeviceId("867530912345678");
        assertEquals(madeUp, DeviceUtils.getUniqueId(app));
    }

    @Test
    public void wifiWithoutMobileDataIsWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting mobile info to null leaves Wi-Fi as the only network.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(DeviceUtils.NetworkType.NET_WIFI, DeviceUtils.getNetworkType(app));
    }

    @Test
    public void relativeTimeNamesOnlyTheLastThreeDays() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 0);
        time.set(Calendar.MINUTE, 5);
        // 00:05 two days ago must be shown as "前天" plus the time. Moving back five more days, to
        // seven days ago, must fall back to the full "yyyy-MM-dd HH:mm" date.
        time.add(Calendar.DATE, -2);
        assertEquals("前天 00:05", DeviceUtils.formatRelativeTime(time.getTimeInMillis() + "", app));
        time.add(Calendar.DATE, -5);
        assertEquals(format.format(time.getTime()), DeviceUtils.formatRelativeTime(time.getTimeInMillis() + "", app));
    }

    @Test
    public void shortcutTakesThePagesCachedIcon() throws Exception {
        String url = "http://www.site.example/a";
        File icon = new File(AppConfig.webIconCacheDir, "http___www_site_example_a.png");
        icon.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(icon);
        // The 7-pixel width marks the icon, so the assertion shows the shortcut took this cached
        // file.
        Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        DeviceUtils.addLauncherShortcut(app, MainActivity.class, url, "站点");
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(7, ((Bitmap) sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON)).getWidth());
    }

    private void forgetStoredId() {
        // Mode 0 is MODE_PRIVATE. The file and key names must match the ones getUniqueId stores
        // under, or the id would not be forgotten.
        app.getSharedPreferences("itheima58", 0).edit().remove("CONFIG_IME").commit();
    }
}
