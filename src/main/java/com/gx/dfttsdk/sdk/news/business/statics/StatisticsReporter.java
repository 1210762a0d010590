/*
 * Builds one okhttp request per report and sends every one through send, which binds the SDK's
 * context and the request url to a Reply. Reply asks for the body as plain text and then tries to
 * read it as DfttStateAndMsg. A body that cannot be read still counts as a success with a null
 * state, so callers must handle a null second argument. Errors pass the HTTP status code as text,
 * or "-1" when no response arrived.
 */
package com.gx.dfttsdk.sdk.news.business.statics;

import android.content.Context;

import com.google.gson.Gson;
import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.request.HttpRequest;
import com.gx.dfttsdk.news.core_framework.sdk.CoreFrameworkSdk;
import com.gx.dfttsdk.sdk.news.common.net.callback.JsonCallbackCtx;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;
import com.gx.dfttsdk.sdk.news.serverbean.DfttStateAndMsg;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Sends the SDK's reports: a tracking url as it is, the SDK's events and the ad reports (ad events,
 * union and DSP ad reports) to the news server, each signed and with the common parameters.
 * The callback gets (the url, the server's state answer or null, the response) or the error.
 */
public final class StatisticsReporter {

    /**
     * All four endpoints share the framework's news server base.
     */
    public static final String URL_STATISTICS = CoreFrameworkSdk.NEWS_SERVER + "/newsapi/statistics";
    public static final String URL_AD_EVENT = CoreFrameworkSdk.NEWS_SERVER + "/newsapi/adevent";
    public static final String URL_AD_UNION = CoreFrameworkSdk.NEWS_SERVER + "/newsapi/adreport";
    public static final String URL_AD_DSP = CoreFrameworkSdk.NEWS_SERVER + "/newsapi/dspreport";

    private static StatisticsReporter instance;

    private StatisticsReporter() {
    }

    public static synchronized StatisticsReporter getInstance() {
        if (instance == null) {
            instance = new StatisticsReporter();
        }
        return instance;
    }

    /**
     * The url is requested with GET exactly as given; no parameters are added here.
     */
    public void reportUrl(String url, RequestCallback<String, DfttStateAndMsg> callback) {
        send(HttpRequest.get(url), callback);
    }

    /**
     * An SDK event: where (page), which (code) and its value.
     */
    public void reportEvent(String page, String code, String value, RequestCallback<String, DfttStateAndMsg> callback) {
        // The wire names differ from the argument names: code is sent as "event".
        send(HttpRequest.post(URL_STATISTICS).param("page", page).param("event", code).param("value", value), callback);
    }

    public void reportAdEvent(String eventCode, String aid, String mfs, String ep, String eventValue, String dspWord,
                              RequestCallback<String, DfttStateAndMsg> callback) {
        // eventValue is sent as "value" and dspWord as "dspword".
        send(HttpRequest.post(URL_AD_EVENT).param("event", eventCode).param("aid", aid).param("mfs", mfs)
                .param("ep", ep).param("value", eventValue).param("dspword", dspWord), callback);
    }

    public void reportUnion(String requestURL, String adsAgent, String methodName, String aid, String page,
                            String exState, String event, String value, String dspmark, boolean needSaveLocalWhenNetError,
                            String reqType, RequestCallback<String, DfttStateAndMsg> callback) {
        // requestURL travels as the "url" form field; the post itself always goes to URL_AD_UNION.
        send(HttpRequest.post(URL_AD_UNION).param("url", requestURL).param("agent", adsAgent)
                .param("method", methodName).param("aid", aid).param("page", page).param("exstate", exState)
                .param("event", event).param("value", value).param("dspmark", dspmark).param("reqtype", reqType), callback);
    }

    /**
     * Same fields as reportUnion without dspmark and reqtype, posted to URL_AD_DSP.
     */
    public void reportDsp(String requestURL, String adsAgent, String methodName, String aid, String page,
                          String exState, String event, String value, RequestCallback<String, DfttStateAndMsg> callback) {
        send(HttpRequest.post(URL_AD_DSP).param("url", requestURL).param("agent", adsAgent)
                .param("method", methodName).param("aid", aid).param("page", page).param("exstate", exState)
                .param("event", event).param("value", value), callback);
    }

    /**
     * The context comes from the DFTTSdkNews singleton rather than the caller, so the SDK must be
     * initialised before any report. The url handed to the callback is the request's own, so for
     * reportUrl it is the caller's url.
     */
    private void send(HttpRequest request, RequestCallback<String, DfttStateAndMsg> callback) {
        Context context = DFTTSdkNews.getInstance().getContext();
        request.execute(new Reply(context, request.getUrl(), callback));
    }

    /**
     * Takes the answer as text; one that reads as the server's state answer is handed on parsed.
     */
    private static final class Reply extends JsonCallbackCtx<String> {
        private final String url;
        private final RequestCallback<String, DfttStateAndMsg> callback;

        Reply(Context context, String url, RequestCallback<String, DfttStateAndMsg> callback) {
            super(context);
            this.url = url;
            this.callback = callback;
        }

        @Override
        public Class<String> getRawType() {
            // A raw type of String makes the JSON callback hand over the body without mapping it
            // to a bean.
            return String.class;
        }

        @Override
        public <E> E parseJson(String response, Class<E> classOfT) {
            // No parsing happens here: the body is cast to the requested class, which succeeds for
            // String.
            return classOfT.cast(response);
        }

        @Override
        public void onSuccess(String body, Call call, Response response) {
            DfttStateAndMsg state = null;
            try {
                // Malformed text makes Gson throw a RuntimeException subclass. It is caught below,
                // so a non-JSON body is still reported as a success.
                state = new Gson().fromJson(body, DfttStateAndMsg.class);
            } catch (RuntimeException e) {
                state = null;
            }
            // A null callback is allowed, and the report is then sent without anyone hearing the
            // answer.
            if (callback != null) {
                callback.onSuccess(url, state, response);
            }
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            if (callback != null) {
                // Example: a 500 answer gives "500", and a failure with no response gives "-1".
                // The first argument is the request url, not a message.
                callback.onError(url, response == null ? "-1" : String.valueOf(response.code()), response, e);
            }
        }
    }
}
