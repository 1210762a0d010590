/*
 * Ends the shimmer overlay of a MusicAnimationListener. It stops the shimmer, then tears the
 * layout down at once when the holder's activity is destroyed. Otherwise it fades the layout out
 * and slides it up over 300 ms, and RemoveViewListener does the same teardown afterwards.
 */
package com.oa.prirolin.util;

import com.oa.prirolin.mobiletool.NetworkHelper;

class DismissAnimRunnable implements Runnable {
    final MusicAnimationListener owner;

    DismissAnimRunnable(MusicAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.holder.layout.stopShimmer();
        if (NetworkHelper.isActivityDestroyed(owner.holder.context)) {
            // Stop and release can throw if the player is already stopped or released. Such errors
            // are ignored so the views still get removed.
            try {
                if (owner.player != null) {
                    owner.player.stop();
                    owner.player.release();
                }
            } catch (Exception e) {
            }
            owner.holder.layout.removeAllViews();
            owner.holder.group.removeView(owner.holder.layout);
        } else {
            // Slides up by the layout's bottom margin; for example, a 40 px margin ends at
            // translationY -40.
            owner.holder.layout
                    .animate()
                    .alpha(0f)
                    .translationY(-owner.holder.params.bottomMargin)
                    .setDuration(300)
                    .setListener(new RemoveViewListener(this))
                    .start();
        }
    }
}
