// Stand-in for the closed Bytedance (Pangle/CSJ) ad SDK: loads no ads.
package com.bytedance.sdk.openadsdk;

/**
 * An image of a loaded ad.
 */
public class TTImage {
    private String imageUrl;

    /**
     * Always null in this stub, since nothing sets imageUrl; the real SDK's image carries the ad's
     * picture address.
     */
    public String getImageUrl() {
        return imageUrl;
    }
}
