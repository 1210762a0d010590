package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The device id that the start sends with every request: the phone's IMEI where it may be read and is a real one,
 * a made-up one for a placeholder IMEI, and the same id on every later start.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceIdIsTheImeiOrAMadeUpOneAndStaysTheSame() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(telephony).setDeviceId("867530912345678");
        forgetStoredId();
        assertEquals("867530912345678", DeviceUtils.getUniqueId(app));

        shadowOf(telephony).setDeviceId("000000000000000");
        forgetStoredId();
        String madeUp = DeviceUtils.getUniqueId(app);
        assertTrue(madeUp, madeUp.matches("\\d{16}"));
        shadowOf(telephony).setDeviceId("867530912345678");
        assertEquals(madeUp, DeviceUtils.getUniqueId(app));
    }

    @Test
    public void wifiWithoutMobileDataIsWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(DeviceUtils.NetworkType.NET_WIFI, DeviceUtils.getNetworkType(app));
    }

    private void forgetStoredId() {
        app.getSharedPreferences("itheima58", 0).edit().remove("CONFIG_IME").commit();
    }
}
