/*
 * Records the ResponseCallback events NetworkHelper.postRequest delivers when a request ends
 * without usable data, and checks their order. Requests run on OkHttp's dispatcher. awaitRequests
 * polls the helper's static client until no call is running or queued, then idles the main looper
 * so that callbacks posted back have run before the lists are compared. The second test shows that
 * when the context is an already destroyed activity, only onStart arrives.
 */
package com.oa.prirolin.mobiletool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.androidquery.util.XmlDom;
import com.dorlatra.wnbrowser.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

/**
 * How NetworkHelper ends a request that brings no data, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class NetworkHelperTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Brings up StandIn's server before any request is sent; the return value is not needed.
        StandIn.server();
    }

    @Test
    public void requestsWithoutDataEndInStopAndDataNull() throws Exception {
        // an empty body (a path the server doesn't answer)
        Recorder empty = new Recorder();
        NetworkHelper.postRequest(app, "http://www.portal.example/api/NoSuchPath.aspx", null, String.class, false, empty);
        awaitRequests();
        // Here the failure comes before stop. For a failed connection and an unparsable answer
        // below, stop comes first.
        assertEquals(Arrays.asList("start", "fail DATA_NULL", "stop"), empty.events);

        // a connection that fails (no certificate for this host at the other end)
        Recorder failed = new Recorder();
        NetworkHelper.postRequest(app, "https://www.unknown-host.example/", null, String.class, false, false, failed);
        awaitRequests();
        assertEquals(Arrays.asList("start", "stop", "fail DATA_NULL"), failed.events);

        // an answer that doesn't parse as the type asked for (the version check answers JSON, not XML)
        Recorder unparsed = new Recorder();
        NetworkHelper.postRequest(app, "http://www.update-host.example/api/GetVersion.aspx", null, XmlDom.class, false,
                false, unparsed);
        awaitRequests();
        assertEquals(Arrays.asList("start", "stop", "fail DATA_NULL"), unparsed.events);

        // no network: nothing is sent
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Recorder offline = new Recorder();
        NetworkHelper.postRequest(app, "http://www.portal.example/api/NoSuchPath.aspx", null, XmlDom.class, false, offline);
        // No awaitRequests: nothing is sent, so every event has already arrived when postRequest
        // returns.
        assertEquals(Arrays.asList("start", "stop", "fail DATA_NULL"), offline.events);
    }

    @Test
    public void aDestroyedActivityGetsNoResults() throws Exception {
        // the answers arrive after the activity that asked is gone
        Activity activity = Robolectric.buildActivity(Activity.class).setup().destroy().get();
        Recorder answered = new Recorder();
        Recorder failed = new Recorder();
        NetworkHelper.postRequest(activity, "http://www.portal.example/api/NoSuchPath.aspx", null, String.class, false,
                answered);
        NetworkHelper.postRequest(activity, "https://www.unknown-host.example/", null, String.class, false, failed);
        awaitRequests();
        // Only the start is recorded; neither success nor failure nor stop reaches the callback.
        assertEquals(Arrays.asList("start"), answered.events);
        assertEquals(Arrays.asList("start"), failed.events);
    }

    /** Waits until OkHttp has run every call and its callback, then runs what they posted to the main thread. */
    private static void awaitRequests() throws Exception {
        // The client is a private static field, so it is read by reflection with a null receiver.
        Field field = NetworkHelper.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(null);
        // A 30 s deadline bounds the wait; past it the assertions run anyway and report whatever
        // has arrived.
        long deadline = System.currentTimeMillis() + 30000;
        while (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Writes down the callbacks in the order they come. */
    @SuppressWarnings("rawtypes")
    private static final class Recorder implements NetworkHelper.ResponseCallback {
        /**
         * Copy-on-write, since events may be added from OkHttp threads while the test thread reads
         * the list.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public void onStart(String url) {
            events.add("start");
        }

        @Override
        public void onSuccess(Object result, String url) {
            events.add("success " + result);
        }

        @Override
        public void onFail(NetworkHelper.ErrorType errorType, String result, String url) {
            events.add("fail " + errorType);
        }

        @Override
        public void onStop(String url) {
            events.add("stop");
        }
    }
}
