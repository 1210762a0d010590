/*
 * Keeps one process-wide map of cloud settings, filled two ways: loadCache from the text last
 * saved in the preferences, and loadCloudSetting from a fresh server answer, which is also saved
 * for the next loadCache. Both go through keep, so calling loadCache first and loadCloudSetting
 * after lets the fresh answer overwrite cached values key by key. Reads and merges are
 * synchronized on the instance, so getSetting never sees a merge half done.
 */
package com.gx.dfttsdk.sdk.news.global;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.request.HttpRequest;
import com.gx.dfttsdk.news.core_framework.sdk.CoreFrameworkSdk;
import com.gx.dfttsdk.sdk.news.common.net.callback.JsonCallbackCtx;
import com.gx.dfttsdk.sdk.news.common.utils.PrefsUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The news SDK's cloud settings (switches the server hands out, {"key": value, ...}), held in
 * memory: loadCloudSetting asks the server and keeps the answer (also in the preferences),
 * loadCache reads the last kept answer.
 */
public final class MemoryConfig {

    public static final String URL_CLOUD_SETTING = CoreFrameworkSdk.NEWS_SERVER + "/newsapi/cloudsetting";
    private static final String KEY_CLOUD_SETTING = "sdk_cloud_setting";

    private static MemoryConfig instance;

    private final Map<String, String> settings = new LinkedHashMap<>();

    private MemoryConfig() {
    }

    /**
     * Created on first call; synchronized so two threads cannot create two instances.
     */
    public static synchronized MemoryConfig getInstance() {
        if (instance == null) {
            instance = new MemoryConfig();
        }
        return instance;
    }

    /**
     * The setting's value, or null.
     */
    public synchronized String getSetting(String key) {
        return settings.get(key);
    }

    public void loadCloudSetting() {
        final Context context = DFTTSdkNews.getInstance().getContext();
        // Without the SDK's context nothing is requested and the map stays as it is.
        if (context == null) {
            return;
        }
        HttpRequest.get(URL_CLOUD_SETTING).execute(new JsonCallbackCtx<JsonObject>(context) {
            @Override
            public void onSuccess(JsonObject answer, Call call, Response response) {
                // Only a non-null answer is merged and saved; a failed request leaves both the map
                // and the saved copy untouched.
                if (answer != null) {
                    keep(answer);
                    PrefsUtils.putString(context, KEY_CLOUD_SETTING, answer.toString());
                }
            }
        });
    }

    public void loadCache() {
        Context context = DFTTSdkNews.getInstance().getContext();
        if (context == null) {
            return;
        }
        String cached = PrefsUtils.getString(context, KEY_CLOUD_SETTING);
        // Nothing saved yet leaves the map as it is.
        if (cached != null && !cached.isEmpty()) {
            keep(new JsonParser().parse(cached).getAsJsonObject());
        }
    }

    /**
     * Merges and never clears: a key absent from a newer answer keeps its old value. A primitive
     * is kept as its plain text, anything else as JSON, e.g. {"a":1,"b":{"c":2}} gives a = "1" and
     * b = "{\"c\":2}"; JSON null is no primitive and is kept as the text null.
     */
    private synchronized void keep(JsonObject answer) {
        for (Map.Entry<String, JsonElement> entry : answer.entrySet()) {
            settings.put(entry.getKey(), entry.getValue().isJsonPrimitive()
                    ? entry.getValue().getAsString() : entry.getValue().toString());
        }
    }
}
