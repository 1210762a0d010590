/*
 * Plays the coins sound once, then posts a ReleasePlayerRunnable on the layout that stops and
 * frees the player 1500 ms later.
 */
package com.oa.prirolin.activity.task;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.RelativeLayout;

import com.dorlatra.wnbrowser.R;

final class CoinAnimationRunnable implements Runnable {
    CoinAnimationRunnable(Context context, RelativeLayout rl) {
        this.context = context;
        this.layout = rl;
    }

    @Override
    public void run() {
        MediaPlayer player = MediaPlayer.create(context, R.raw.coins);
        // MediaPlayer.create returns null when no player can be built, so playback is skipped; the
        // release step also checks for null.
        if (player != null) {
            player.start();
        }
        layout.postDelayed(new ReleasePlayerRunnable(this, player), 1500);
    }

    final Context context;
    final RelativeLayout layout;


}
