/*
 * Sends statistics reports through the news library's HttpRequest and inspects what the server
 * recorded in state.dfttReports; each entry holds the sent params and a signed flag. report()
 * builds a callback that appends each answer's stat to answers, optionally pins its timestamp, and
 * posts page, event and value fields. The single test relies on its order: a report sent before
 * start() must not reach the server. After start(), reports carry the common params and a ts close
 * to the server time, and a pinned ts applies to one request only.
 */
package com.gx.dfttsdk.news.core_framework.common.net.help;

import android.app.Application;

import com.google.gson.JsonObject;

import com.dorlatra.wnbrowser.StandIn;
import com.gx.dfttsdk.sdk.news.NewsSdkStandIn;
import com.gx.dfttsdk.news.core_framework.common.net.UserSession;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.request.HttpRequest;
import com.gx.dfttsdk.sdk.news.business.statics.StatisticsReporter;
import com.gx.dfttsdk.sdk.news.common.net.callback.JsonCallbackCtx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The request rules of the news SDK: every request carries the common parameters and, once the server's time is
 * known, the signature (ts, code) over the first digits of the server-corrected time; a timestamp set on the callback
 * replaces the computed one for that request only; before the SDK is started requests are not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonCallbackTest extends NewsSdkStandIn {

    private final List<String> answers = new ArrayList<>();


    private void report(String value, String timestamp) {
        JsonCallbackCtx<JsonObject> callback = new JsonCallbackCtx<JsonObject>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(JsonObject answer, Call call, Response response) {
                // Only onSuccess is overridden, so answers collects just the answers handed to it.
                answers.add(answer.get("stat").getAsString());
            }
        };
        if (timestamp != null) {
            callback.setTimestamp(timestamp);
        }
        HttpRequest.post(StatisticsReporter.URL_STATISTICS).param("page", "rules").param("event", "1").param("value", value)
                .execute(callback);
    }

    private Map<?, ?> lastParams() {
        // Reads the newest report; with none recorded the index is -1 and get throws.
        return (Map<?, ?>) state.dfttReports.get(state.dfttReports.size() - 1).get("params");
    }

    @Test
    public void requestsCarryCommonParamsAndTheServerTimeSignature() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        report("before start", null);
        StandIn.settle();
        assertTrue(state.dfttReports.isEmpty());

        start();
        // Clearing drops anything recorded during start(), so get(0) below is the report sent
        // next.
        state.dfttReports.clear();

        report("signed", null);
        StandIn.settle();
        Map<?, ?> params = lastParams();
        assertEquals(true, state.dfttReports.get(0).get("signed"));
        assertTrue(String.valueOf(params.get("appinfo")).startsWith(app.getPackageName() + "|"));
        assertEquals("DFTTNEWSTEST", params.get("apptypeid"));
        assertFalse(String.valueOf(params.get("network")).isEmpty());
        long serverNow = UserSession.getInstance().getServerTime();
        // Time passes between sending and this read, so exact equality can't be expected; a
        // difference under 60 is accepted.
        assertTrue(Math.abs(Long.parseLong(String.valueOf(params.get("ts"))) - serverNow) < 60);
        assertEquals("[200]", answers.toString());

        // A timestamp set on the callback is sent instead of the computed one (the server refuses a stale one) ...
        report("stale", "1000000000");
        StandIn.settle();
        assertEquals("1000000000", lastParams().get("ts"));
        assertEquals(false, state.dfttReports.get(state.dfttReports.size() - 1).get("signed"));
        // ... for that request only.
        report("again", null);
        StandIn.settle();
        assertEquals(true, state.dfttReports.get(state.dfttReports.size() - 1).get("signed"));
    }
}
