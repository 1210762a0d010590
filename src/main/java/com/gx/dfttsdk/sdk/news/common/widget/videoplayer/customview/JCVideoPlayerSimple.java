/*
 * Adds nothing to JCVideoPlayer: both constructors pass their arguments straight up, so all
 * playing, thumbnail and control behaviour lives there.
 */
package com.gx.dfttsdk.sdk.news.common.widget.videoplayer.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.gx.dfttsdk.sdk.news.common.widget.videoplayer.JCVideoPlayer;

/**
 * The player of the video detail screen: the plain player, started from its thumbnail.
 */
public class JCVideoPlayerSimple extends JCVideoPlayer {

    public JCVideoPlayerSimple(Context context) {
        super(context);
    }

    /**
     * The form Android calls when the view is inflated from a layout file.
     */
    public JCVideoPlayerSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
