/*
 * Verifies start-up of the news SDK through DFTTSdkNews.getInstance().init, against the server
 * state inherited from NewsSdkStandIn. A successful init must notify the listener, record a server
 * time, start LocationServer and send a signed statistics report. A failed init must take the
 * error path, start no location service and send no report. A third test starts LocationServer
 * twice and inspects its private scheduler to count the pending scans.
 */
package com.gx.dfttsdk.sdk.news.global;

import android.app.Application;
import android.content.Intent;

import com.dorlatra.wnbrowser.StandIn;
import com.gx.dfttsdk.news.core_framework.common.net.UserSession;
import com.gx.dfttsdk.sdk.news.NewsSdkStandIn;
import com.gx.dfttsdk.sdk.news.business.service.LocationServer;
import com.gx.dfttsdk.sdk.news.global.listener.OnDFTTInitListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1 (news half): a host starts the news SDK with DFTTSdkNews.getInstance().init(Application, config).
 */
@RunWith(RobolectricTestRunner.class)
public class DFTTSdkNewsTest extends NewsSdkStandIn {

    /**
     * Each listener callback appends its outcome, so comparing the whole list to "[success]" or
     * "[error]" also checks that it fired once and not both ways.
     */
    private final List<String> told = new ArrayList<>();

    private final OnDFTTInitListener listener = new OnDFTTInitListener() {
        @Override
        public void onDFTTInitSuccess() {
            told.add("success");
        }

        @Override
        public void onDFTTInitError() {
            told.add("error");
        }
    };

    /**
     * getNextStartedService removes each intent it returns, so the loop drains every service start
     * queued so far and a second call would see none of them. Intents without an explicit
     * component are kept in their string form.
     */
    private static List<String> startedServices(Application app) {
        List<String> names = new ArrayList<>();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            names.add(i.getComponent() == null ? String.valueOf(i) : i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void initSyncsWithTheServerStartsLocationAndTellsTheHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The listener is registered on the object that init returns, after init has begun; the
        // later assertion shows it still hears the success.
        DFTTSdkNews.getInstance().init(app, config()).registerDFTTInitListener(listener);
        StandIn.settle();

        assertEquals("[success]", told.toString());
        assertTrue(UserSession.getInstance().getServerTime() > 0);
        assertTrue(startedServices(app).contains(LocationServer.class.getName()));
        // The first session is counted, signed, with the host's config in its parameters.
        Map<String, Object> session = state.dfttReports.get(0);
        assertEquals("/newsapi/statistics", session.get("path"));
        assertEquals(true, session.get("signed"));
        Map<?, ?> params = (Map<?, ?>) session.get("params");
        assertEquals("10001", params.get("event"));
        assertEquals("DFTTNEWSTEST", params.get("apptypeid"));
        // Only the prefix of appqid is checked, so any suffix appended to it is accepted.
        assertTrue(String.valueOf(params.get("appqid")).startsWith("testqid"));
    }

    @Test
    public void serverDownReachesTheErrorListenerAndStartsNoService() throws Exception {
        state.newsDown = true;
        Application app = RuntimeEnvironment.getApplication();
        start();
        // A listener registered after the outcome hears it at once.
        DFTTSdkNews.getInstance().registerDFTTInitListener(listener);
        assertEquals("[error]", told.toString());
        assertFalse(startedServices(app).contains(LocationServer.class.getName()));
        assertTrue(state.dfttReports.isEmpty());
    }

    @Test
    public void locationServiceStartedTwiceRunsOneScan() throws Exception {
        start();
        // Two start commands, with start ids 1 and 2, model a second start arriving while the
        // service already runs.
        ServiceController<LocationServer> service = Robolectric.buildService(LocationServer.class).create()
                .startCommand(0, 1).startCommand(0, 2);
        ScheduledExecutorService scheduler = ReflectionHelpers.getField(service.get(), "scheduler");
        // A task handed in after the starts runs once their scans have run and wait for their next run.
        scheduler.submit(() -> null).get();
        // shutdownNow returns only the tasks that never began. Exactly one left means the two
        // starts queued one next scan between them, not two.
        assertEquals(1, scheduler.shutdownNow().size());
    }
}
