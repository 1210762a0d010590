/*
 * Hides the try-out button while the game centre's video plays and shows it again once playback
 * stops.
 */
package com.oa.prirolin.activity;

import android.view.View;

import com.oa.prirolin.ui.widget.jcvideoplayer.JCVideoPlayerStandard;

/** The try-out button over the video steps aside while the video plays. */
class GameVideoListener implements JCVideoPlayerStandard.VideoListener {
    private final GameListActivity activity;

    GameVideoListener(GameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        // GONE rather than INVISIBLE, so the button takes no layout space meanwhile.
        activity.iv_tiyan.setVisibility(playing ? View.GONE : View.VISIBLE);
    }
}
