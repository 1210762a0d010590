/*
 * Drives DFTTSdkPush.init as a host does and checks what can be seen afterwards: the init
 * listener's outcome, GeTui's service classes, the services started on the shadow application, and
 * what the FreshServer rule recorded. The first test uses the default config. The second turns
 * setHaveOtherDfttSdk off and starts twice, each time in a new FreshProcess, so the install and
 * open reports can be counted across starts.
 */
package com.gx.dfttsdk.sdk.push.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.dorlatra.wnbrowser.FreshProcess;
import com.dorlatra.wnbrowser.FreshServer;
import com.dorlatra.wnbrowser.StandIn;
import com.gx.dfttsdk.sdk.news.common.utils.PrefsUtils;
import com.gx.dfttsdk.sdk.push.business.DfttPushService;
import com.gx.dfttsdk.sdk.push.business.DfttReceiveIntentService;
import com.gx.dfttsdk.sdk.push.global.listener.OnDFTTInitListener;
import com.igexin.sdk.PushManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A host starts the push SDK: DFTTSdkPush.init fetches the server time, then starts GeTui with the SDK's push service
 * and receiver and tells the push server the device's push status and platform.
 */
@RunWith(RobolectricTestRunner.class)
public class DFTTSdkPushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final FreshServer fresh = new FreshServer();

    @Test
    public void initStartsPushAndReportsItsSettings() throws Exception {
        // Listener calls are recorded in order, so the toString comparison also shows that exactly
        // one callback fired.
        final List<String> heard = new ArrayList<>();
        DFTTSdkPush.getInstance().init(app, DFTTSdkPushConfig.getInstance())
                .registerDFTTInitListener(new OnDFTTInitListener() {
                    @Override
                    public void onDFTTInitSuccess() {
                        heard.add("success");
                    }

                    @Override
                    public void onDFTTInitError() {
                        heard.add("error");
                    }
                });
        // The listener list is checked only after settle, once init's calls to the server have
        // ended.
        StandIn.settle();

        assertEquals("[success]", heard.toString());
        assertEquals("dfttpushapp", DFTTSdkPush.getInstance().getGetuiAppId());
        PushManager getui = PushManager.getInstance();
        assertEquals(DfttPushService.class, getui.getPushService());
        assertEquals(DfttReceiveIntentService.class, getui.getIntentService());
        List<String> started = new ArrayList<>();
        // Drains the shadow's queue of started services; other services may come first, so the
        // check below is contains rather than the first entry.
        for (Intent start = shadowOf(app).getNextStartedService(); start != null; start = shadowOf(app).getNextStartedService()) {
            started.add(start.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(DfttPushService.class.getName()));
        // The signed settings reached the push server under GeTui's client id: push on, the default platform.
        String clientId = getui.getClientid(app);
        // The server keeps the status as a string: "1" here for on, and "0" for off as
        // DfttPushManagerTest shows.
        assertEquals("1", fresh.state().pushStatus.get(clientId));
        assertEquals("getui", fresh.state().pushPlatforms.get(clientId));
        // Another SDK reports installs and opens (the default), so this one reports none.
        assertTrue(fresh.state().pushReports.isEmpty());
        // A listener that comes after the start hears its outcome at once.
        heard.clear();
        // Registered after the outcome is known; the assertion that follows, with no settle
        // between, shows the callback runs inside registerDFTTInitListener itself.
        DFTTSdkPush.getInstance().registerDFTTInitListener(new OnDFTTInitListener() {
            @Override
            public void onDFTTInitSuccess() {
                heard.add("late success");
            }

            @Override
            public void onDFTTInitError() {
                heard.add("late error");
            }
        });
        assertEquals("[late success]", heard.toString());
    }

    @Test
    public void installIsReportedOnceAndEachStartAnOpen() throws Exception {
        // Sets the statistics flag in PrefsUtils before the first start.
        PrefsUtils.putBoolean(app, "sdk_push_need_statistics_open_install", true);
        String device = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Two starts, each in a new process: install is expected from the first start only and
        // open from both, which makes three reports.
        for (int start = 0; start < 2; start++) {
            FreshProcess.newProcess();
            // With setHaveOtherDfttSdk(false) this SDK does the reporting, unlike the default used
            // in the first test.
            DFTTSdkPush.getInstance().init(app, DFTTSdkPushConfig.getInstance().setHaveOtherDfttSdk(false));
            StandIn.settle();
        }
        List<String> reports = new ArrayList<>(fresh.state().pushReports);
        // Sorted so the check does not depend on the order the reports arrived in; each entry is
        // the kind, a pipe and the ANDROID_ID.
        Collections.sort(reports);
        assertEquals("[install|" + device + ", open|" + device + ", open|" + device + "]", reports.toString());
    }
}
