// Stand-in for the closed Bytedance (Pangle/CSJ) ad SDK: loads no ads.
package com.bytedance.sdk.openadsdk;

/**
 * Hears the download of an app that an ad offers.
 */
public interface TTAppDownloadListener {
}
