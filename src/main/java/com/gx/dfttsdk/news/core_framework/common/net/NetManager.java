/*
 * Single shared holder of the request-enabled switch. It builds an app-info string from values in
 * UserSession.
 */
package com.gx.dfttsdk.news.core_framework.common.net;

import android.content.Context;

/**
 * Whether the news SDK may send requests (from the moment its core starts) and the app info
 * every request carries.
 */
public final class NetManager {

    private static NetManager instance;

    /**
     * This is false until setEnabled(true) is called.
     */
    private boolean enabled;

    private NetManager() {
    }

    public static synchronized NetManager getInstance() {
        if (instance == null) {
            instance = new NetManager();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The host app and the SDK: "package|app version|app type id|SDK version".
     */
    public String getAppInfo(Context context) {
        // String concatenation writes unset fields as "null". Before setDevice, an app "pkg" gives
        // "pkg|null|null|null".
        UserSession session = UserSession.getInstance();
        return context.getPackageName() + "|" + session.getAppVersion() + "|" + session.getAppTypeId() + "|"
                + session.getVersion();
    }
}
