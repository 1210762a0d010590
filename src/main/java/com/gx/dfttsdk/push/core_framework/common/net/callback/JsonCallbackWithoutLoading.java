/*
 * Works out the response type from the type argument its subclass supplies, and uses the context
 * held by the SDK config when no context is passed in.
 */
package com.gx.dfttsdk.push.core_framework.common.net.callback;

import android.content.Context;

import com.gx.dfttsdk.components.config.CoreFrameworkDFTTSdkConfig;
import com.gx.dfttsdk.push.core_framework.common.net.help.CommonCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 *  无loading对话框
 */
public abstract class JsonCallbackWithoutLoading<T> extends CommonCallback<T> {


    public JsonCallbackWithoutLoading() {
        super(CoreFrameworkDFTTSdkConfig.getInstance().getContext());
    }

    public JsonCallbackWithoutLoading(Context context) {
        super(context);
    }

    @Override
    public Type getType() {
        // The concrete class must extend this class directly with a type argument, as in new
        // JsonCallbackWithoutLoading<Foo>(){}, or the cast to ParameterizedType fails.
        Type genType = getClass().getGenericSuperclass();
        return ((ParameterizedType) genType).getActualTypeArguments()[0];
    }

    @Override
    public Class<T> getRawClass() {
        return null;
    }
}
