/*
 * Listens to a coin animation. When it ends, unless the holder's context is destroyed, it starts
 * the shimmer on the holder's layout and schedules DismissAnimRunnable on the holder's view two
 * seconds later. The other callbacks do nothing.
 */
package com.oa.prirolin.util;

import android.animation.Animator;
import android.media.MediaPlayer;

import com.oa.prirolin.mobiletool.NetworkHelper;

class MusicAnimationListener implements Animator.AnimatorListener {
	final CoinAnimTask holder;
    final MediaPlayer player;

    MusicAnimationListener(CoinAnimTask coinAnimTask, MediaPlayer mp) {
		this.holder = coinAnimTask;
        this.player = mp;
    }


    @Override
    public void onAnimationRepeat(Animator paramAnimator) {

    }


    @Override
    public void onAnimationCancel(Animator paramAnimator) {

    }


    @Override
    public void onAnimationEnd(Animator paramAnimator) {
        if (NetworkHelper.isActivityDestroyed(holder.context)) {
            return;
        }
        try {
            holder.layout.startShimmer();
            // 2000 ms delay. Any exception from the shimmer or posting is swallowed, so the
            // animation simply stays as it is.
            MusicAnimationListener.this.holder.view.postDelayed(new DismissAnimRunnable(this), 2000L);
        } catch (Exception localException) {

        }
    }

    @Override
    public void onAnimationStart(Animator paramAnimator) {

    }

}
