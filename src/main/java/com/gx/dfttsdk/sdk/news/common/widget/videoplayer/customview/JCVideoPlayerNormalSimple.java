/*
 * Adds nothing to JCVideoPlayerSimple: both constructors hand their arguments straight up, so
 * every behaviour of this player comes from JCVideoPlayer.
 */
package com.gx.dfttsdk.sdk.news.common.widget.videoplayer.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player of a video list item: the simple player, whose list items ask the host for full
 * screen through the full-screen listener.
 */
public class JCVideoPlayerNormalSimple extends JCVideoPlayerSimple {

    public JCVideoPlayerNormalSimple(Context context) {
        super(context);
    }

    /**
     * The form Android calls when the view is inflated from a layout file.
     */
    public JCVideoPlayerNormalSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
