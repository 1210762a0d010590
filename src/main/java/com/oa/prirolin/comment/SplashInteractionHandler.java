/*
 * Ends the splash when the shown ad is skipped or its display time runs out, reaching the
 * presenter through the load listener; clicks and impressions are ignored.
 */
package com.oa.prirolin.comment;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashInteractionHandler implements TTSplashAd.AdInteractionListener {
  final SplashAdLoadListener owner;
    
  SplashInteractionHandler(SplashAdLoadListener owner) {
    this.owner = owner;
  }
  
  @Override
  public void onAdClicked(View view, int type) {
  }

  @Override
  public void onAdShow(View view, int type) {
  }

  @Override
  public void onAdSkip() {
    owner.presenter.goToMainAndFinish();
  }

  @Override
  public void onAdTimeOver() {
    owner.presenter.goToMainAndFinish();
  }
}
