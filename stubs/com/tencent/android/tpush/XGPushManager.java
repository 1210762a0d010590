// Stand-in for the closed Tencent XinGe push SDK: there is no push service here, so nothing is delivered.
package com.tencent.android.tpush;

import android.content.Context;

/**
 * Registers the device for push. There is no push service here: registration answers onFail,
 * and no tag is kept.
 */
public class XGPushManager {
    /** The code that the callback gets: no push service. */
    private static final int NO_PUSH_SERVICE = -1;

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        if (callback != null) {
            // This stub answers inside registerPush itself, while XinGe answers later, after
            // reaching its service.
            callback.onFail(null, NO_PUSH_SERVICE, "no push service");
        }
    }

    public static void setTag(Context context, String tag) {
    }
}
