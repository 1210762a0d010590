/*
 * Keeps at most one player showing an ad, through a single shared instance. play first stops any
 * earlier ad, then loads the ad's image into the given player's thumbnail, shows it, and makes a
 * tap report the ad to the listener. stop gives the remembered player's thumbnail back its
 * start-video tap and forgets the player, so the two calls need no strict pairing.
 */
package com.gx.dfttsdk.sdk.news.common.ads;

import android.app.Activity;
import android.view.View;

import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.common.base.BaseActivity;
import com.gx.dfttsdk.sdk.news.common.widget.videoplayer.customview.JCVideoPlayerSimple;

/**
 * The ad a paused or finished video shows in its player: the ad's picture over the video; a tap on it
 * hands the ad back to open it. stop takes it away again.
 */
public class VideoAdsPlayer {

    public interface AdsPlayListener {
        void onAdReady(News backAd);
    }

    private static VideoAdsPlayer instance;

    /**
     * The player now showing an ad; null when no ad is showing.
     */
    private JCVideoPlayerSimple player;

    public static synchronized VideoAdsPlayer getInstance() {
        if (instance == null) {
            instance = new VideoAdsPlayer();
        }
        return instance;
    }

    public void play(Activity activity, final News ad, JCVideoPlayerSimple videoPlayer, final AdsPlayListener listener) {
        // Runs before the null check, so even a null player clears an earlier ad.
        stop();
        if (videoPlayer == null) {
            return;
        }
        player = videoPlayer;
        BaseActivity.loadImage(activity, ad.getImageUrl(), player.thumbImageView, null);
        player.thumbImageView.setVisibility(View.VISIBLE);
        player.thumbImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdReady(ad);
            }
        });
    }

    public void stop() {
        if (player != null) {
            // Copied to a final local because player is cleared below, while the new listener
            // still needs it.
            final JCVideoPlayerSimple stopped = player;
            // The picture plays the video again when tapped, as before the ad.
            stopped.thumbImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopped.startVideo();
                }
            });
            player = null;
        }
    }
}
