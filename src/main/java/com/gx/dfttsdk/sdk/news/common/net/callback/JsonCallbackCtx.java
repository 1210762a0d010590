/*
 * JSON request callback without a loading dialog. It parses responses with its own Gson instance.
 * Before each request it adds common app, network and MAC parameters, plus any one-shot headers
 * given through setHeaders. isDisabled reports true whenever NetManager is not enabled.
 */
package com.gx.dfttsdk.sdk.news.common.net.callback;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.gx.dfttsdk.news.core_framework.common.net.NetManager;
import com.gx.dfttsdk.news.core_framework.common.net.callback.JsonCallbackWithoutLoading;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.model.HttpParams;
import com.gx.dfttsdk.news.core_framework.utils.DeviceUtils;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.common.utils.NetworkUtils;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @功能描述 不带加载框的Json格式数据请求
 */

public abstract class JsonCallbackCtx<T> extends JsonCallbackWithoutLoading<T> {
    /**
     * Holds extra entries for the next request only; addCommonParams clears it after copying them.
     */
    private LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    private Gson gson = new Gson();

    public JsonCallbackCtx() {

    }

    public JsonCallbackCtx(Context context) {
        super(context);
    }

    public JsonCallbackCtx setHeaders(Map<String, String> headers) {

        // Replaces rather than merges: earlier entries are dropped even when the new map is null
        // or empty.
        this.headers.clear();
        if (!ObjectUtils.isEmpty(headers)) {

            this.headers.putAll(headers);
        }
        return this;
    }

    @Override
    public <T> T parseJson(String response, Class<T> classOfT) {
        return gson.fromJson(response, classOfT);
    }

    @Override
    public <T> T parseJson(String response, Type typeOfT) {
        return gson.fromJson(response, typeOfT);
    }

    @Override
    protected void addCommonParams(HttpParams params) {
        // When params is null or the SDK has no application context, nothing is added and the
        // pending headers stay for a later call.
        if (params != null) {
            Application application = DFTTSdkNews.getInstance().getContext();
            if (!ObjectUtils.isEmpty(application)) {
                //基础参数
                params.put("appinfo", NetManager.getInstance().getAppInfo(application), new boolean[0]);
                params.put("network", NetworkUtils.getNetworkType(application), new boolean[0]);
                params.put("mac", DeviceUtils.getMacAddress(application), new boolean[0]);

                if (!ObjectUtils.isEmpty(headers)) {
                    for (Map.Entry<String, String> item : headers.entrySet()) {
                        if (!ObjectUtils.isEmpty(item)) {
                            // Entries whose key is blank after trimming are skipped; the value is
                            // copied as is.
                            if (!StringUtils.isEmpty(StringUtils.trim(item.getKey()))) {
                                params.put(item.getKey(), item.getValue(), true);
                            }
                        }
                    }
                }
                this.headers.clear();
            }
        }
    }

    @Override
    public boolean isDisabled() {
        return !NetManager.getInstance().isEnabled();
    }

    @Override
    public void beforeRequest() {
        // Passes empty strings and nulls, so no request-specific details reach onBeforeRequest.
        onBeforeRequest("", "", null, null, null);
    }
}
