/*
 * Stops and releases the coin sound player once its scheduled delay has passed. A null player,
 * left by a failed create, is skipped.
 */
package com.oa.prirolin.activity.task;

import android.media.MediaPlayer;

class ReleasePlayerRunnable implements Runnable {
    ReleasePlayerRunnable(CoinAnimationRunnable coinAnimationRunnable, MediaPlayer mediaPlayer) {
        builder = coinAnimationRunnable;
        player = mediaPlayer;
    }

    @Override
    public void run() {
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    final CoinAnimationRunnable builder;
    final MediaPlayer player;


}
