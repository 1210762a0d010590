/*
 * Receives the splash ad load result for a SplashAdPresenter and either shows the ad or moves on
 * to the main screen. Every callback sets adLoaded first, so the presenter's 2-second fallback
 * will not navigate a second time.
 */
package com.oa.prirolin.comment;

import android.support.annotation.MainThread;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashAdLoadListener implements TTAdNative.SplashAdListener {
  final SplashAdPresenter presenter;
    
  SplashAdLoadListener(SplashAdPresenter presenter) {
    this.presenter = presenter;
  }
  
  @MainThread
  @Override
  public void onError(int code, String message) {
    presenter.adLoaded = true;
    presenter.goToMainAndFinish();
  }

  @MainThread
  @Override
  public void onTimeout() {
    presenter.adLoaded = true;
    presenter.goToMainAndFinish();
  }

  @MainThread
  @Override
  public void onSplashAdLoad(TTSplashAd ad) {
    presenter.adLoaded = true;
    // Clears the pending fallback message, so from here only the ad's own callbacks can end the
    // splash.
    presenter.handler.removeCallbacksAndMessages(null);
    if (ad == null) {
      presenter.goToMainAndFinish();
      return ;
    }
    View view = ad.getSplashView();
    presenter.splashContainer.removeAllViews();
    presenter.splashContainer.addView(view);
    ad.setSplashInteractionListener(new SplashInteractionHandler(this));
  }
}
