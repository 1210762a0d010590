/*
 * Wraps one-time setup of the ad SDK and hands out its manager. initAdSdk must run before
 * getAdManager, because a static flag that is set only after TTAdSdk.init returns gates every
 * manager lookup.
 */
package com.oa.prirolin.comment;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dorlatra.wnbrowser.R;

public class AdSdkHelper {

  /**
   * Set only after TTAdSdk.init returns, so an init that throws leaves it false and a later call
   * tries again.
   */
  private static boolean initialized;

  
  public static TTAdManager getAdManager() {
    if (!initialized) {
      throw new RuntimeException("TTAdSdk is not init, please check.");
    }
    return TTAdSdk.getAdManager();
  }

  /**
   * The app name comes from the product_name string resource, so the context must be able to reach
   * the app's resources.
   */
  private static TTAdConfig buildAdConfig(Context context) {
    return new TTAdConfig.Builder()
        .appId("YOUR_APP_ID")
        .useTextureView(true)
        .appName(context.getString(R.string.product_name))
        .titleBarTheme(1)
        .allowShowNotify(true)
        .allowShowPageWhenScreenLock(true)
        .debug(false)
        .directDownloadNetworkType(4, 5, 3)
        .supportMultiProcess(false)
        .build();
  }
  
  private static void initSdkOnce(Context context) {
    if (!initialized) {
      TTAdSdk.init(context, buildAdConfig(context));
      initialized = true;
    }
  }
  
  public static void initAdSdk(Context context) {
    initSdkOnce(context);
  }
}
