package com.oa.prirolin.ui.widget.jcvideoplayer;

/** The browser's player that plays now, if any. */
public class VideoPlayerManager {
    private static JCVideoPlayer currentPlayer;

    public static JCVideoPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    static void setCurrentPlayer(JCVideoPlayer player) {
        currentPlayer = player;
    }
}
