/*
 * Subclasses supply the context, the debug flag and the two outcome hooks. coreInit fills shared
 * singletons in a fixed order. It first hands out the application. It then stores the device
 * values in UserSession and the common parameters in HttpConfig, which every later
 * HttpRequest.execute merges in. Next it installs the global response callback, and last it sends
 * the server-time request. That request's JSON goes to UserSession.syncServer, after which the
 * success hook runs; a bad body or a failed call runs the error hook instead.
 */
package com.gx.dfttsdk.news.core_framework.sdk;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gx.dfttsdk.components.config.AbsCoreFrameworkDFTTSdkConfig;
import com.gx.dfttsdk.components.config.CoreFrameworkDFTTSdkConfig;
import com.gx.dfttsdk.news.core_framework.common.net.NetManager;
import com.gx.dfttsdk.news.core_framework.common.net.UserSession;
import com.gx.dfttsdk.news.core_framework.common.net.callback.JsonCallbackWithoutLoading;
import com.gx.dfttsdk.news.core_framework.config.CoreConfig;
import com.gx.dfttsdk.news.core_framework.config.SdkConfig;
import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.HttpConfig;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.help.ResponseCommonCallback;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.help.ResponseHelper;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.request.HttpRequest;
import com.gx.dfttsdk.news.core_framework.utils.DeviceUtils;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The news side's core start (coreInit): it keeps the host application, reads the device and app
 * values every request carries, puts the common request parameters, and asks the news server for
 * its time and the signing parts ("init ts from net"); the SDK hears the outcome through
 * sdkHasInitTsFromNetSuccess / sdkHasInitTsFromNetError.
 */
public abstract class CoreFrameworkSdk {

    /** The news SDK's server. */
    public static final String NEWS_SERVER = "https://newsapi.dftt.example";

    protected boolean debug;

    public abstract Application getContext();

    public abstract boolean isDebug();

    public abstract CoreFrameworkSdk initCoreFramework(Application mContext, AbsCoreFrameworkDFTTSdkConfig coreFrameworkConfig);

    public abstract void sdkHasInitTsFromNetSuccess();

    public abstract void sdkHasInitTsFromNetError();

    /**
     * With true, an uncaught exception is logged before the handler that was there takes it.
     */
    public void setSdkCrashHandler(boolean sdkCrashHandler) {
        // Each true call wraps whichever handler is current at that moment, so calling this twice
        // logs an exception twice.
        if (!sdkCrashHandler) {
            return;
        }
        final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Logger.error("uncaught in " + t.getName() + ": " + e);
                // With no earlier handler, the exception is only logged.
                if (next != null) {
                    next.uncaughtException(t, e);
                }
            }
        });
    }

    protected void coreInit(Application app, AbsCoreFrameworkDFTTSdkConfig config) {
        config.setContext(app);
        CoreFrameworkDFTTSdkConfig.getInstance().setContext(app);
        SdkConfig.getInstance().setContext(app);
        CoreConfig.getInstance().init(app);
        // Logging follows the config's debug flag, not this class's isDebug.
        Logger.setEnabled(config.isDebug());

        // Read once and used three times; when ANDROID_ID is missing, DeviceUtils returns the text
        // "null", and that text is sent as deviceid.
        String deviceId = DeviceUtils.getDeviceId(app);
        UserSession.getInstance().setDevice(deviceId, deviceId, config.initSdkVersionName(), config.getAppTypeId(),
                DeviceUtils.getVersionName(app));
        // These join every later request through putAbsent, so a request that sets the same key
        // itself keeps its own value.
        HttpConfig.getInstance()
                .addCommonParam("apptypeid", config.getAppTypeId())
                .addCommonParam("appqid", config.getAppQid())
                .addCommonParam("qid", config.getAdsQid())
                .addCommonParam("ver", config.initSdkVersionName())
                .addCommonParam("appver", DeviceUtils.getVersionName(app))
                .addCommonParam("deviceid", deviceId)
                .addCommonParam("os", "Android");
        // Replaces any earlier global callback; onPrepare logs method, url and params, and
        // onResponse logs the url with the raw body.
        ResponseHelper.getInstance().setCallback(new ResponseCommonCallback.GlobalCallback() {
            @Override
            public void onPrepare(HttpRequest request) {
                Logger.debug(request.getMethod() + " " + request.getUrl() + " " + request.getParams());
            }

            @Override
            public void onResponse(String url, String body) {
                Logger.verbose(url + " >> " + body);
            }
        });
        NetManager.getInstance().setEnabled(true);
        // Runs last, so the time request already carries the common parameters set above.
        initTsFromNet(app);
    }

    /**
     * The answer: {"ts": server time in seconds, "signprefix", "signkey", "signsuffix",
     * "signlength": digits of the time signed, "sharebaseurl"}.
     */
    private void initTsFromNet(Application app) {
        HttpRequest.get(NEWS_SERVER + "/newsapi/ts").execute(new JsonCallbackWithoutLoading<JsonObject>(app) {
            @Override
            public <E> E parseJson(String response, Class<E> classOfT) {
                // Creates a new Gson for each parse; the target type here is JsonObject, so any
                // JSON object body parses.
                return new Gson().fromJson(response, classOfT);
            }

            @Override
            public <E> E parseJson(String response, Type typeOfT) {
                return new Gson().fromJson(response, typeOfT);
            }

            @Override
            public void onSuccess(JsonObject ts, Call call, Response response) {
                // Only "ts" is required; if it is missing, or the body parsed to null, the error
                // hook runs instead of syncServer.
                if (ts == null || !ts.has("ts")) {
                    sdkHasInitTsFromNetError();
                    return;
                }
                // Missing or JSON-null sign fields are passed as null and a missing signlength as
                // 0: {"ts": 1000} gives syncServer(1000, null, null, null, 0, null).
                UserSession.getInstance().syncServer(ts.get("ts").getAsLong(), text(ts, "signprefix"),
                        text(ts, "signkey"), text(ts, "signsuffix"),
                        ts.has("signlength") ? ts.get("signlength").getAsInt() : 0, text(ts, "sharebaseurl"));
                sdkHasInitTsFromNetSuccess();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Also reached for non-2xx statuses and parse failures, because HttpRequest routes
                // both to onError.
                Logger.debug("init ts>>" + e);
                sdkHasInitTsFromNetError();
            }
        });
    }

    private static String text(JsonObject o, String key) {
        // getAsString also turns a JSON number into its text, so "signkey": 12 yields "12".
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
