/*
 * Turns a row player's user actions into SDK event reports. The row must call setNews with its
 * item, because with no item every action is dropped. The constructor keeps neither argument, so
 * registering this object with the player is the caller's job.
 */
package com.gx.dfttsdk.sdk.news.business.statics;

import android.content.Context;

import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.enumparams.VideoGenericEnum;
import com.gx.dfttsdk.sdk.news.common.widget.videoplayer.JCVideoPlayer;

/**
 * 视频播放信息统计: a list row's player hands its user actions here (JCVideoPlayer.setJcUserAction), and a start,
 * pause or completion of the news video is reported to the news server as an SDK event (page "video", the news id).
 */
public class VideoPlayStats implements JCVideoPlayer.JCUserAction {

    /** A screen that follows the playing of its video. */
    public interface VideoEventListener {
        void handlePlayState(int playState);

        void onVideoEvent(int code, VideoGenericEnum type, Object msg);
    }

    /**
     * Replaced by each setNews call, so a reused row reports for the item it shows now.
     */
    private News news;

    /** For the player of a row; the player hands its actions over through JCVideoPlayer.setJcUserAction. */
    public VideoPlayStats(Context context, JCVideoPlayer player) {
    }

    public void setNews(News news) {
        this.news = news;
    }

    @Override
    public void onEvent(int type, String url, int screen, Object... objects) {
        String event;
        switch (type) {
            case ON_CLICK_START_THUMB:
                event = "play";
                break;
            case ON_CLICK_PAUSE:
                event = "pause";
                break;
            case ON_AUTO_COMPLETE:
                event = "complete";
                break;
            // Any other action type returns before a report is built.
            default:
                return;
        }
        if (news != null) {
            // The value is the news id; the null callback means the outcome is ignored.
            StatisticsReporter.getInstance().reportEvent("video", event, news.getNewsId(), null);
        }
    }
}
