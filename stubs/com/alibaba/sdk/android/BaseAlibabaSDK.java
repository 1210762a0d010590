// Stand-in for the closed Alibaba Baichuan SDK: there is no Baichuan service here.
package com.alibaba.sdk.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.callback.InitResultCallback;

import java.util.Map;

/**
 * Entry of the Baichuan SDK. Start-up answers onFailure on the main looper (no Baichuan service);
 * its AppLinkService hands a link to the Taobao app with a plain view intent.
 */
public class BaseAlibabaSDK {
    /** The code that the callback gets: no Baichuan service. */
    private static final int NO_SERVICE = -1;

    public static void asyncInit(Context context, final InitResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Start-up never succeeds here, whereas Baichuan's asyncInit calls onSuccess once
                // the SDK is ready.
                callback.onFailure(NO_SERVICE, "no Baichuan service");
            }
        });
    }

    /**
     * Only AppLinkService is offered; other services give null.
     */
    public static <T> T getService(Class<T> type) {
        if (type == AppLinkService.class) {
            return type.cast(new TaobaoAppLink());
        }
        return null;
    }

    /**
     * Opens links in the Taobao app; the params tune Baichuan's tracking and are not sent.
     */
    private static final class TaobaoAppLink implements AppLinkService {
        @Override
        public boolean jumpTBURI(Context context, String url, Map<String, String> params) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage("com.taobao.taobao");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
    }
}
