/*
 * A static layer over StatisticsReporter: every report goes through reportEvent as a post with a
 * page, code and value, and the answers are ignored. Reading time is kept in static fields.
 * startReading records the item and a start time, and stopReading sends "id|seconds" and clears
 * the id, so each reading is reported at most once. init or startReading must have set the
 * application context before stopReading can send, because reportEvent drops calls that have no
 * context.
 */
package com.gx.dfttsdk.sdk.news.business.statics.help;

import android.content.Context;

import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.statics.StatisticsReporter;
import com.gx.dfttsdk.sdk.news.serverbean.DfttStateAndMsg;

import okhttp3.Response;

/**
 * The SDK's usage statistics: app sessions (10001 on each start or return to the foreground), the
 * events of its pages (page, event code, value) and how long a news item was read (20001, sent when
 * the reading stops).
 */
public final class StatisticsHelper {

    public static final String CODE_SESSION = "10001";
    public static final String CODE_READ = "20001";

    /**
     * Holds the application context, not an activity, so this static field does not keep a screen
     * alive.
     */
    private static Context appContext;
    /**
     * Non-null only between startReading and stopReading; it marks a reading in progress.
     */
    private static String readingId;
    private static long readingSince;

    private StatisticsHelper() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * A session of the host app begins.
     */
    public static void onResume(Context context) {
        // The host's package name is the event's value.
        reportEvent(context, "app", CODE_SESSION, context.getPackageName());
    }

    public static void reportEvent(Context context, String page, String code, String value) {
        // A null context drops the report silently.
        if (context == null) {
            return;
        }
        // The empty callback means neither success nor error is acted on.
        StatisticsReporter.getInstance().reportEvent(page, code, value, new RequestCallback<String, DfttStateAndMsg>() {
            @Override
            public void onSuccess(String url, DfttStateAndMsg state, Response response) {
            }
        });
    }

    /**
     * A page (a column) comes into view after another ("null" when none was before): the page left,
     * the page shown, then the report's other fields in their order ("null" where there is none).
     */
    public static void reportExposure(Context context, String from, String to, String... fields) {
        // Example: from "null" with fields "a" and "b" gives the value "null|a|b", reported under
        // the shown page.
        StringBuilder value = new StringBuilder(from);
        for (String field : fields) {
            value.append('|').append(field);
        }
        reportEvent(context, to, CODE_EXPOSURE, value.toString());
    }

    public static final String CODE_EXPOSURE = "10002";

    /**
     * Reading of the news item begins (ends the reading before it).
     */
    public static void startReading(Context context, News news) {
        // Stopping first reports any reading left open, so switching items sends the old item's
        // time before tracking the new one.
        stopReading();
        // A null context or item leaves nothing tracked, because stopReading has just cleared the
        // id.
        if (context != null && news != null) {
            appContext = context.getApplicationContext();
            readingId = news.getId();
            readingSince = System.currentTimeMillis();
        }
    }

    /**
     * Reading stops: reports the item and the seconds it was read.
     */
    public static void stopReading() {
        if (readingId == null) {
            return;
        }
        // Integer division truncates, so 2,999 ms counts as 2 seconds.
        long seconds = (System.currentTimeMillis() - readingSince) / 1000;
        // The id is cleared before sending, so a second stopReading call returns at the null
        // check.
        String id = readingId;
        readingId = null;
        reportEvent(appContext, "detail", CODE_READ, id + "|" + seconds);
    }

    /**
     * Forgets what a process keeps (the reading in progress).
     */
    public static void reset() {
        // After a reset, stopReading sends nothing until a new startReading.
        appContext = null;
        readingId = null;
        readingSince = 0;
    }
}
