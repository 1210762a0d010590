/*
 * Subclass of the news SDK's player whose only addition is a two-argument setUp, so callers pass
 * just a url and a title.
 */
package com.oa.prirolin.ui.widget.jcvideoplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The browser's inline video player: the same JCVideoPlayer as the news SDK's (one player plays at a time, paused
 * or released through its static calls), called with a title instead of a screen kind.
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
        // SCREEN_LAYOUT_LIST is always passed as the screen kind, and the parent's result is
        // returned unchanged.
        return setUp(url, SCREEN_LAYOUT_LIST, title);
    }
}
