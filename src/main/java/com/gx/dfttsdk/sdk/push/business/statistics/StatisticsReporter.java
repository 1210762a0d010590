/*
 * reportInstall and reportOpen both post a type to the push server's statistics path through
 * report, which runs an optional follow-up only when the server confirms. The install report uses
 * that follow-up to mark itself done, so it is sent again on later starts until one is confirmed.
 */
package com.gx.dfttsdk.sdk.push.business.statistics;

import android.app.Application;

import com.gx.dfttsdk.components.config.ComponentSPKey;
import com.gx.dfttsdk.push.core_framework.net.okhttputils.request.HttpRequest;
import com.gx.dfttsdk.sdk.push.business.PushApi;
import com.gx.dfttsdk.sdk.push.common.net.callback.JsonCallbackCtx;
import com.gx.dfttsdk.sdk.push.common.serverbean.DfttStateAndMsg;
import com.gx.dfttsdk.sdk.push.common.settings.SdkSettingsReader;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Tells the push server that the host app was installed (once, on its first start with the SDK) and opened.
 */
public class StatisticsReporter {

    public static void reportInstall(final Application app) {
        // Any non-empty value under the key, including the "false" written below, means the
        // install was already counted.
        if (!SdkSettingsReader.get(app, ComponentSPKey.APP_ISFIRSTINSTALL).isEmpty()) {
            return;
        }
        report(app, "install", new Runnable() {
            @Override
            public void run() {
                // Written only after the server answered with stat 1; a failed or refused report
                // leaves the key empty, so the next start reports again.
                SdkSettingsReader.put(app, ComponentSPKey.APP_ISFIRSTINSTALL, "false");
            }
        });
    }

    public static void reportOpen(Application app) {
        // Sent on every call, with nothing to do afterwards.
        report(app, "open", null);
    }

    private static void report(Application app, String type, final Runnable onTaken) {
        HttpRequest.post(PushApi.PUSH_SERVER + "/push/statistics").addParam("type", type)
                .execute(new JsonCallbackCtx<DfttStateAndMsg>(app) {
                    @Override
                    public void onSuccess(DfttStateAndMsg result, Call call, Response response) {
                        // Failed requests and any other stat are ignored.
                        if (result != null && result.stat == 1 && onTaken != null) {
                            onTaken.run();
                        }
                    }
                });
    }
}
