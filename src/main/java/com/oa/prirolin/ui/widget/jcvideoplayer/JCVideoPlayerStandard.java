/*
 * Forwards play state to one VideoListener: startVideo reports true after the parent has started,
 * and release reports false after the parent has released. Only one listener is kept, so setting
 * another replaces it, and null stops the reports.
 */
package com.oa.prirolin.ui.widget.jcvideoplayer;

import android.content.Context;
import android.util.AttributeSet;

/** The player with its page's listener, told when the video starts and when it is released. */
public class JCVideoPlayerStandard extends JCVideoPlayer {
    private VideoListener videoListener;

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    @Override
    public void startVideo() {
        super.startVideo();
        // url is the parent's field. Without one, no start is reported, but release still reports
        // false.
        if (videoListener != null && url != null) {
            videoListener.onPlayStateChanged(true);
        }
    }

    @Override
    public void release() {
        super.release();
        if (videoListener != null) {
            videoListener.onPlayStateChanged(false);
        }
    }

    public interface VideoListener {
        void onPlayStateChanged(boolean playing);
    }
}
