// Stand-in for the closed Bytedance (Pangle/CSJ) ad SDK: loads no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Entry of the ad SDK. Its manager makes ad loaders that load nothing.
 */
public class TTAdSdk {
    private static final TTAdManager manager = new NoAdManager();

    /**
     * Context and config are ignored here, unlike the real SDK, which sets itself up from them.
     */
    public static TTAdManager init(Context context, TTAdConfig config) {
        return manager;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
