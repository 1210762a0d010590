package com.oa.prirolin.ui.widget.jcvideoplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The browser's inline video player: the same JCVideoPlayer as the news SDK's, called with a title
 * instead of a screen kind, and paused or released one player at a time through VideoPlayerManager.
 */
public class JCVideoPlayer extends com.gx.dfttsdk.sdk.news.common.widget.videoplayer.JCVideoPlayer {

    public JCVideoPlayer(Context context) {
        super(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The url to play and its title. */
    public boolean setUp(String url, String title) {
        return setUp(url, SCREEN_LAYOUT_LIST, title);
    }

    @Override
    public void startVideo() {
        super.startVideo();
        VideoPlayerManager.setCurrentPlayer(this);
    }

    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void release() {
        super.release();
        if (VideoPlayerManager.getCurrentPlayer() == this) {
            VideoPlayerManager.setCurrentPlayer(null);
        }
    }
}
