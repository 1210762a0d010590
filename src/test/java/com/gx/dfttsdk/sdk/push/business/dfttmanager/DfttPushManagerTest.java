/*
 * Checks what DfttPushManager changes in three places: GeTui's PushManager, the push server behind
 * the FreshServer rule, and the SDK settings read back through SdkSettingsReader. Each test first
 * starts the SDK in startPush and waits with StandIn.settle for the start's calls to end. It then
 * keeps GeTui's client id, the key used to look up both of the server's maps, pushPlatforms and
 * pushStatus.
 */
package com.gx.dfttsdk.sdk.push.business.dfttmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.dorlatra.wnbrowser.FreshServer;
import com.dorlatra.wnbrowser.StandIn;
import com.gx.dfttsdk.push.core_framework.common.net.CoreFrameworkSharedPreUtils;
import com.gx.dfttsdk.sdk.push.common.settings.SdkSettingsReader;
import com.gx.dfttsdk.sdk.push.global.DFTTSdkPush;
import com.gx.dfttsdk.sdk.push.global.DFTTSdkPushConfig;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's push settings through DfttPushManager: the device's alias at GeTui, the push platform and push on/off
 * at the push server.
 */
@RunWith(RobolectricTestRunner.class)
public class DfttPushManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The rule's state() is where each assertion reads what the SDK sent to the push server.
     */
    @Rule
    public final FreshServer fresh = new FreshServer();
    private String clientId;

    @Before
    public void startPush() throws Exception {
        DFTTSdkPush.getInstance().init(app, DFTTSdkPushConfig.getInstance());
        StandIn.settle();
        // The id is taken only after settle, once the start has run, and every server lookup below
        // uses it.
        clientId = PushManager.getInstance().getClientid(app);
    }

    @Test
    public void aliasAndPlatform() throws Exception {
        DfttPushManager manager = DfttPushManager.getInstance();
        // The alias that bindAlias is expected to set is the device's ANDROID_ID.
        String deviceId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        manager.bindAlias();
        assertEquals(deviceId, PushManager.getInstance().getAlias());
        // Unbinding leaves GeTui with a null alias, not an empty one.
        manager.unBindAlias();
        assertNull(PushManager.getInstance().getAlias());

        // The platform goes both to the server and into the SDK settings, and settle lets the
        // upload end before the server's map is read.
        manager.setPushPlatform(DfttPushManager.DFTT_PUSH_PLATFORM_XIAOMI);
        StandIn.settle();
        assertEquals("xiaomi", fresh.state().pushPlatforms.get(clientId));
        assertEquals("xiaomi", SdkSettingsReader.get(app, "com_gx_dfttsdk_sdk_push_SDK_PUSH_PLATFORM"));
        // A blank platform means GeTui.
        manager.setPushPlatform("  ");
        StandIn.settle();
        assertEquals("getui", fresh.state().pushPlatforms.get(clientId));
    }

    @Test
    public void pushStatusIsKeptOnlyWhenTheServerTakesIt() throws Exception {
        DfttPushManager manager = DfttPushManager.getInstance();
        manager.turnOffPushService();
        StandIn.settle();
        assertFalse(PushManager.getInstance().isPushTurnedOn());
        assertEquals("0", fresh.state().pushStatus.get(clientId));
        assertEquals("com_gx_dfttsdk_sdk_push_off", SdkSettingsReader.get(app, "com_gx_dfttsdk_sdk_push_SDK_TURN_PUSH_STATUS"));
        // The saved status is what a later start replays.
        fresh.state().pushStatus.clear();
        // The server's map was just cleared, so the "0" read below can only come from this replay
        // of the saved status, not from the turnOff call above.
        PushUtils.reCallPushStatus(app);
        StandIn.settle();
        assertEquals("0", fresh.state().pushStatus.get(clientId));

        // A request with a wrong signature is refused, and the saved status stays as it was.
        CoreFrameworkSharedPreUtils sign = CoreFrameworkSharedPreUtils.getInstance();
        // Only the second value of the signing data changes: the server time, secret, salt and
        // time-code length are written back as they were read.
        sign.save(sign.getServerTime(), "wrong-key", sign.getSignSecret(), sign.getSignSalt(), sign.getTimeCodeLength());
        manager.turnOnPushService();
        StandIn.settle();
        // GeTui is switched on locally whatever the server answers; only the server record and the
        // saved setting stay at off.
        assertTrue(PushManager.getInstance().isPushTurnedOn());
        assertEquals("0", fresh.state().pushStatus.get(clientId));
        assertEquals("com_gx_dfttsdk_sdk_push_off", SdkSettingsReader.get(app, "com_gx_dfttsdk_sdk_push_SDK_TURN_PUSH_STATUS"));
    }
}
