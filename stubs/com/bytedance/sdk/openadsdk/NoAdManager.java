// Stand-in for the closed Bytedance (Pangle/CSJ) ad SDK: loads no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * The ad manager of the stand-in: its loaders answer every request with "no ad".
 */
final class NoAdManager implements TTAdManager {
    @Override
    public TTAdNative createAdNative(Context context) {
        return new NoAdNative();
    }

    /**
     * The SDK asks for phone-state and location permissions to target ads; with no ads here it
     * asks for none.
     */
    @Override
    public void requestPermissionIfNecessary(Context context) {
    }
}
