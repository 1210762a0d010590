/*
 * Request callback base that takes its Context either explicitly or from the SDK config singleton.
 * It reports the response type as the type argument its concrete subclass supplies.
 */
package com.gx.dfttsdk.news.core_framework.common.net.callback;

import android.content.Context;

import com.gx.dfttsdk.components.config.CoreFrameworkDFTTSdkConfig;
import com.gx.dfttsdk.news.core_framework.common.net.help.CommonCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * <p>描述：请求的回调，不表示loading</p>
 */
public abstract class JsonCallbackWithoutLoading<T> extends CommonCallback<T> {


    public JsonCallbackWithoutLoading(Context context) {
        super(context);
    }

    public JsonCallbackWithoutLoading() {
        super(CoreFrameworkDFTTSdkConfig.getInstance().getContext());

    }

    @Override
    public Type getResponseType() {
        Type genType = getClass().getGenericSuperclass();
        // getClass() is the concrete subclass, so this reads the first type argument written on
        // its direct superclass, e.g. Foo for new JsonCallbackWithoutLoading<Foo>() {}. A subclass
        // whose superclass has no type arguments makes this cast throw ClassCastException.
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        return type;
    }

    @Override
    public Class<T> getRawType() {
        return null;
    }

}
