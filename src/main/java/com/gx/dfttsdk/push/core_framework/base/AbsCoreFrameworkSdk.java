/*
 * Subclasses implement initCoreFramework and the two outcome hooks. coreInit stores the
 * application and hands it to the config holders, saves ANDROID_ID under ComponentSPKey.DEVICE_ID
 * when nothing is stored yet, and then requests the server time. Gson parses the JSON answer into
 * a JsonObject, and its fields go to CoreFrameworkSharedPreUtils.save before the success hook
 * runs. A body without "ts" or a call that reaches onError runs the error hook instead.
 */
package com.gx.dfttsdk.push.core_framework.base;

import android.app.Application;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gx.dfttsdk.components.config.AbsCoreFrameworkDFTTSdkConfig;
import com.gx.dfttsdk.components.config.ComponentSPKey;
import com.gx.dfttsdk.components.config.CoreFrameworkDFTTSdkConfig;
import com.gx.dfttsdk.push.core_framework.common.net.CoreFrameworkSharedPreUtils;
import com.gx.dfttsdk.push.core_framework.common.net.callback.JsonCallbackWithoutLoading;
import com.gx.dfttsdk.push.core_framework.log.LogUtils;
import com.gx.dfttsdk.push.core_framework.net.okhttputils.request.HttpRequest;
import com.gx.dfttsdk.push.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.push.business.PushApi;
import com.gx.dfttsdk.sdk.push.common.settings.SdkSettingsReader;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The push side's core start: it keeps the application, saves the device id, and fetches the server time and the
 * signing parts from the push server ("init from net"); the SDK hears the outcome through
 * sdkHasInitTsFromNetSuccess / sdkHasInitTsFromNetError.
 */
public abstract class AbsCoreFrameworkSdk {
    /**
     * Null until coreInit runs, so getContext returns null before then.
     */
    protected Application mContext;

    public Application getContext() {
        return mContext;
    }

    public abstract AbsCoreFrameworkSdk initCoreFramework(Application app, AbsCoreFrameworkDFTTSdkConfig config);

    public abstract void sdkHasInitTsFromNetSuccess();

    public abstract void sdkHasInitTsFromNetError();

    /** With true, the SDK logs an uncaught exception before the handler that was there takes it. */
    public void setSdkCrashHandler(boolean sdkCrashHandler) {
        // A false value leaves the current handler in place; each true call wraps the handler of
        // that moment, so two calls log an exception twice.
        if (sdkCrashHandler) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable e) {
                    LogUtils.info("crash>>" + e);
                    // With no earlier handler, the exception is only logged through LogUtils.info.
                    if (previous != null) {
                        previous.uncaughtException(thread, e);
                    }
                }
            });
        }
    }

    protected void coreInit(Application app, AbsCoreFrameworkDFTTSdkConfig config) {
        // Stored first, so getContext already returns the application inside the hooks.
        mContext = app;
        config.setContext(app);
        CoreFrameworkDFTTSdkConfig.getInstance().setContext(app);
        // Only an empty stored id is replaced, so the first saved ANDROID_ID stays across starts
        // even if the system value later changes.
        if (StringUtils.isEmpty(SdkSettingsReader.get(app, ComponentSPKey.DEVICE_ID))) {
            SdkSettingsReader.put(app, ComponentSPKey.DEVICE_ID,
                    Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        // Runs last, after the context and the device id are stored.
        initTsFromNet(app);
    }

    /** The answer: {"ts": server time in seconds, "key", "secret", "salt", "codelength": digits signed}. */
    private void initTsFromNet(Application app) {
        HttpRequest.get(PushApi.PUSH_SERVER + "/push/ts").execute(new JsonCallbackWithoutLoading<JsonObject>(app) {
            @Override
            public <T> T parseJson(String responseJson, Class<T> cls) {
                // Creates a new Gson for each call; both overloads parse the body the same way,
                // one by Class and one by Type.
                return new Gson().fromJson(responseJson, cls);
            }

            @Override
            public <T> T parseJson(String responseJson, Type type) {
                return new Gson().fromJson(responseJson, type);
            }

            @Override
            public void onSuccess(JsonObject ts, Call call, Response response) {
                // Only "ts" is checked here; a null body, or one without "ts", runs the error hook
                // and saves nothing.
                if (ts == null || !ts.has("ts")) {
                    sdkHasInitTsFromNetError();
                    return;
                }
                // The values are saved in the order ts, key, secret, salt, codelength, with ts
                // read as a long and codelength as an int.
                CoreFrameworkSharedPreUtils.getInstance().save(ts.get("ts").getAsLong(), ts.get("key").getAsString(),
                        ts.get("secret").getAsString(), ts.get("salt").getAsString(), ts.get("codelength").getAsInt());
                sdkHasInitTsFromNetSuccess();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                LogUtils.d("init ts>>" + e);
                sdkHasInitTsFromNetError();
            }
        });
    }
}
