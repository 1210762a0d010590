/*
 * Base JSON callback for this SDK's requests. It parses responses with one Gson instance, and
 * before each request it adds the app info, the network type and any one-off extra parameters to
 * the outgoing HttpParams. Extras are set through setExtraParams and cleared once onPrepareParams
 * has copied them, so they must be set again before each request that needs them. Requests are
 * enabled unless NetParamsProvider reports itself disabled.
 */
package com.gx.dfttsdk.sdk.push.common.net.callback;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.gx.dfttsdk.push.core_framework.common.net.NetParamsProvider;
import com.gx.dfttsdk.push.core_framework.common.net.callback.JsonCallbackWithoutLoading;
import com.gx.dfttsdk.push.core_framework.net.okhttputils.model.HttpParams;
import com.gx.dfttsdk.push.core_framework.utils.EmptyUtils;
import com.gx.dfttsdk.push.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.push.common.util.NetworkUtil;
import com.gx.dfttsdk.sdk.push.global.DFTTSdkPush;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class JsonCallbackCtx<T> extends JsonCallbackWithoutLoading<T> {

    private Gson gson = new Gson();

    public JsonCallbackCtx(){
        super();
    }

    public JsonCallbackCtx(Context mContext) {
        super(mContext);
    }

    //====>设置通用参数
    private LinkedHashMap<String, String> extraParams2 = new LinkedHashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public JsonCallbackCtx setExtraParams(Map<String, String> params){
        // Replaces rather than merges: earlier extras are dropped first, and a null or empty map
        // leaves none. Returns this for chaining.
        extraParams2.clear();
        if(!EmptyUtils.isEmpty(params))
            extraParams2.putAll(params);
        return this;
    }
    //<====设置通用参数

    //====>gson解析
    @Override
    public <T> T parseJson(String responseJson, Class<T> cls) {
        return gson.fromJson(responseJson, cls);
    }
    @Override
    public <T> T parseJson(String responseJson, Type type){
        return gson.fromJson(responseJson, type);
    }
    //<====gson解析

    @Override
    protected void onPrepareParams(HttpParams params) {
        // A missing params object or SDK context ends here, before the clear below, so extras set
        // earlier remain for a later request.
        if(params == null) return;
        Application ctx = DFTTSdkPush.getInstance().getContext();
        if(EmptyUtils.isEmpty(ctx)) return;

        params.put("appinfo", NetParamsProvider.getInstance().getAppInfo(ctx));
        params.put("network", NetworkUtil.getNetworkType(ctx));
        if(!EmptyUtils.isEmpty(extraParams2)){
            for(Map.Entry<String, String> ent : extraParams2.entrySet()){
                if(EmptyUtils.isEmpty(ent)) continue;
                // Entries whose key is empty after trimming are skipped; values are passed on as
                // they are.
                if(StringUtils.isEmpty(StringUtils.trim(ent.getKey()))) continue;
                params.put(ent.getKey(), ent.getValue(), true);
            }
        }
        // 通用参数只用于一次请求
        extraParams2.clear();
    }

    @Override
    public boolean isEnabled() {
        return !NetParamsProvider.getInstance().isDisabled();
    }

    // 以空数据回调结果
    @Override
    public void deliverEmptyResult() {
        // Reports an empty result by passing empty strings and nulls to deliverResult.
        deliverResult("", "", null, null, null);
    }

}
