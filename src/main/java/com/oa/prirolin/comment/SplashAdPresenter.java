/*
 * Drives the splash screen. attachAdLayout requests a splash ad and posts a 2-second fallback
 * message, and whichever answers first, the load listener or the fallback, leads to
 * goToMainAndFinish. adLoaded is the flag the listener sets so the fallback knows the ad has
 * already answered.
 */
package com.oa.prirolin.comment;

import android.app.Activity;
import android.os.Message;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.presenter.StartupPresenter;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.WeakMessageHandler;

public class SplashAdPresenter extends StartupPresenter implements WeakMessageHandler.MessageListener {
  
  
  private TTAdNative adNative;
  RelativeLayout splashContainer;
  final WeakMessageHandler handler = new WeakMessageHandler(this);
  boolean adLoaded;

  public SplashAdPresenter(Activity activity) {
    super(activity);
  }

  @Override
  public void handleMsg(Message msg) {
    // 停留2秒时间
    if (msg.what == 1) {
      // Navigates only when no load result has arrived yet.
      if (!adLoaded) {
        goToMainAndFinish();
      }
    }
  }

  @Override
  protected void goToMainAndFinish() {
    super.goToMainAndFinish();
  }

  @Override
  public void attachAdLayout(RelativeLayout splashContainer) {
    this.splashContainer = splashContainer;
    // 广告加载
    adNative =  AdSdkHelper.getAdManager().createAdNative(activity);
    handler.sendEmptyMessageDelayed(1, 2000L);
    // The container gets the full width and 85% of the height; a 1920 px tall screen gives 1632.
    JsonUtils.setViewSize(splashContainer, BaseApplication.screenWidth2, (int) (BaseApplication.screenHeight2 * 8.5F / 10.0F));
    AdSlot slot = new AdSlot.Builder().setCodeId("YOUR_CODE_ID").setSupportDeepLink(true)
        .setImageAcceptedSize(BaseApplication.screenWidth2, (int) (BaseApplication.screenHeight2 * 8.5F / 10.0F)).build();
    adNative.loadSplashAd(slot, new SplashAdLoadListener(this), 2000);
  }

  @Override
  public void load() {
    splashContainer.removeAllViews();;
  }
}
