/*
 * Calls DFTTSdkApiManager's static data methods with an Answer collector and checks what each call
 * handed to its callback, in three phases: before start(), after start() with the server up, and
 * with the inherited state's newsDown flag set. The order matters, because only a call made before
 * start() sees the not-started error. Every later call is followed by StandIn.settle() before its
 * answer is read.
 */
package com.gx.dfttsdk.sdk.news.business.open;

import com.dorlatra.wnbrowser.StandIn;
import com.gx.dfttsdk.sdk.news.NewsSdkStandIn;
import com.gx.dfttsdk.sdk.news.business.open.listener.DfttApiServiceCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Response;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 2: the host's data calls hand it the news server's answers; a server error reaches the error callback.
 */
@RunWith(RobolectricTestRunner.class)
public class DFTTSdkApiManagerTest extends NewsSdkStandIn {



    /** What one call handed its callback. */
    static final class Answer implements DfttApiServiceCallBack {
        /**
         * Both onSuccess overloads store the body here, so the test does not depend on which
         * overload the manager uses.
         */
        String body;
        Exception error;
        /**
         * Set only by onError; on a failed call body stays null.
         */
        boolean failed;

        @Override
        public void onSuccess(String responseBodyStr) {
            body = responseBodyStr;
        }

        @Override
        public void onSuccess(Response response, String responseBodyStr) {
            body = responseBodyStr;
        }

        @Override
        public void onError(Response response, Exception e) {
            failed = true;
            error = e;
        }
    }

    @Test
    public void columnsAndNewsReachTheCallbackAndErrorsTheErrorCallback() throws Exception {
        // Before the SDK is started the caller is told so.
        Answer early = new Answer();
        DFTTSdkApiManager.getNewsColumnTag(early);
        // The error is read right after the call with no settle in between, so it is handed over
        // before getNewsColumnTag returns.
        assertTrue(early.error instanceof IllegalArgumentException);

        start();

        Answer columns = new Answer();
        DFTTSdkApiManager.getNewsColumnTag(columns);
        StandIn.settle();
        assertNotNull(columns.body);
        // The message argument prints the whole body when the check fails.
        assertTrue(columns.body, columns.body.contains("\"name\":\"推荐\"") && columns.body.contains("\"type\":\"toutiao\""));

        // Today's date in yyyy-MM-dd form is passed as both ends of the range.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        Answer news = new Answer();
        DFTTSdkApiManager.getNumNewsByType("toutiao", today, today, news);
        StandIn.settle();
        assertTrue(news.body, news.body.startsWith("{\"data\":[{") && news.body.contains("\"type\":\"toutiao\""));

        state.newsDown = true;
        Answer down = new Answer();
        DFTTSdkApiManager.getNewsColumnTag(down);
        StandIn.settle();
        assertTrue(down.failed);
        assertNull(down.body);
    }
}
