// Stand-in for the closed Tencent XinGe push SDK: there is no push service here, so nothing is delivered.
package com.tencent.android.tpush;

import android.content.Context;

/**
 * Push settings (debug, vendor channels). They shape a push service that is not here, so none is
 * kept; the device never gets a token.
 */
public class XGPushConfig {
    public static void enableDebug(Context context, boolean debug) {
    }

    public static void enableOtherPush(Context context, boolean enable) {
    }

    public static void setHuaweiDebug(boolean debug) {
    }

    public static void setMiPushAppId(Context context, String appId) {
    }

    public static void setMiPushAppKey(Context context, String appKey) {
    }

    public static void setMzPushAppId(Context context, String appId) {
    }

    public static void setMzPushAppKey(Context context, String appKey) {
    }

    public static String getToken(Context context) {
        return "";
    }
}
