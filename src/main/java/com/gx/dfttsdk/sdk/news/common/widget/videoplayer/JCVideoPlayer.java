/*
 * Plays one url in a VideoView covered by a thumbnail that starts playback when tapped. The static
 * currentPlayer is the one player allowed to play. startVideo releases any other player before
 * taking that slot, and release frees it. The static pausePlaying, releaseAllVideos and backPress
 * act on it. A single static JCUserAction hears every player's events, each with that player's
 * url, screen and extras. setUp must come before a tap does anything, since startVideo ignores a
 * null url.
 */
package com.gx.dfttsdk.sdk.news.common.widget.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * The news SDK's inline video player: a thumbnail over a VideoView; a tap on the thumbnail plays
 * the url given to setUp. One player plays at a time: the static calls pause or release the one
 * that plays.
 */
public class JCVideoPlayer extends FrameLayout {

    public static final int SCREEN_LAYOUT_LIST = 1;

    /** Tells the host of a player's actions (start, pause, complete ...). */
    public interface JCUserAction {
        int ON_CLICK_START_THUMB = 101;
        int ON_CLICK_PAUSE = 3;
        int ON_AUTO_COMPLETE = 6;

        void onEvent(int type, String url, int screen, Object... objects);
    }

    /** Tells the host that the player asks to go full screen or back. */
    public interface OnFullScreenBtnListener {
        void onFullScreen(boolean isFullScreen);
    }

    /**
     * Shared across all instances; null when no player holds playback.
     */
    private static JCVideoPlayer currentPlayer;
    private static JCUserAction jcUserAction;

    public final ImageView thumbImageView;
    protected final VideoView videoView;
    protected String url;
    protected int screen;
    protected Object[] objects;
    protected boolean fullScreen;
    private OnFullScreenBtnListener onFullScreenBtnListener;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added after the VideoView, so it draws on top and takes the taps.
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startVideo();
            }
        });
    }

    public static void setJcUserAction(JCUserAction action) {
        jcUserAction = action;
    }

    /** The url to play, the screen kind (SCREEN_LAYOUT_LIST ...) and extras (the title first). */
    public boolean setUp(String url, int screen, Object... objects) {
        // Giving the playing player its own url again changes nothing and answers false.
        if (this == currentPlayer && url != null && url.equals(this.url)) {
            return false;
        }
        // Giving the playing player a new url stops it first; another player's playback is left
        // alone.
        if (this == currentPlayer) {
            release();
        }
        this.url = url;
        this.screen = screen;
        this.objects = objects;
        thumbImageView.setVisibility(View.VISIBLE);
        return true;
    }

    public void setOnFullScreenBtnListener(OnFullScreenBtnListener listener) {
        this.onFullScreenBtnListener = listener;
    }

    /** Asks the host to switch full screen on or off. */
    public void toggleFullScreen() {
        if (onFullScreenBtnListener != null) {
            // The listener gets the flag's old value before it flips: the first call passes false
            // and leaves fullScreen true.
            onFullScreenBtnListener.onFullScreen(fullScreen);
        }
        fullScreen = !fullScreen;
    }

    public void startVideo() {
        if (url == null) {
            return;
        }
        // Releases any other player first, so only one plays.
        if (currentPlayer != null && currentPlayer != this) {
            currentPlayer.release();
        }
        currentPlayer = this;
        thumbImageView.setVisibility(View.GONE);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        onEvent(JCUserAction.ON_CLICK_START_THUMB);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public int getCurrentPositionWhenPlaying() {
        // A player that is not current reports 0, even if its VideoView holds a position.
        return this == currentPlayer ? videoView.getCurrentPosition() : 0;
    }

    /**
     * Stops playback, shows the thumbnail again and leaves full screen without telling the
     * listener; clears the static slot only if this player held it.
     */
    protected void release() {
        videoView.stopPlayback();
        thumbImageView.setVisibility(View.VISIBLE);
        fullScreen = false;
        if (currentPlayer == this) {
            currentPlayer = null;
        }
    }

    private void onEvent(int type) {
        if (jcUserAction != null) {
            // The shared action hears the event with this player's url, screen and extras; nothing
            // is sent when no action is set.
            jcUserAction.onEvent(type, url, screen, objects);
        }
    }

    /** Pauses the player that plays, if any. */
    public static void pausePlaying() {
        // Nothing happens and no event fires when no player holds playback or the current one is
        // already paused.
        if (currentPlayer != null && currentPlayer.videoView.isPlaying()) {
            currentPlayer.videoView.pause();
            currentPlayer.onEvent(JCUserAction.ON_CLICK_PAUSE);
        }
    }

    /** Stops and releases the player that plays, if any. */
    public static void releaseAllVideos() {
        if (currentPlayer != null) {
            currentPlayer.release();
        }
    }

    public static void releaseAll() {
        releaseAllVideos();
    }

    /**
     * Back from a full-screen player leaves full screen and answers true (the back press is
     * handled); otherwise false.
     */
    public static boolean backPress() {
        // For a full-screen player, toggleFullScreen passes true to the listener and clears
        // fullScreen, and the back press counts as handled.
        if (currentPlayer != null && currentPlayer.fullScreen) {
            currentPlayer.toggleFullScreen();
            return true;
        }
        return false;
    }
}
