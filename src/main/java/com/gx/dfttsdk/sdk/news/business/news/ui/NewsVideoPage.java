/*
 * Specializes the news list column for video items. A tap hands the item and the column's name to
 * the host fragment's presenter, which opens the video detail screen. Hiding the page releases
 * every player, and the back check asks the player class first. The host must be a NewsFragment,
 * because the click handler casts it to one.
 */
package com.gx.dfttsdk.sdk.news.business.news.ui;

import android.content.Context;

import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.news.presenter.NewsFragmentPresenter;
import com.gx.dfttsdk.sdk.news.common.widget.videoplayer.JCVideoPlayer;

/**
 * A video column in the news page's pager: its items open the video detail screen, and back first
 * leaves a full-screen player.
 */
public class NewsVideoPage extends NewsListPage {

    public NewsVideoPage(Context ctx, NewsFragment fragment, ColumnTag columnTag) {
        super(ctx, fragment, columnTag);
    }

    /**
     * The item's list position is not passed on; only the item and the column name reach the
     * presenter.
     */
    @Override
    protected void onNewsClick(int position, News news) {
        ((NewsFragment) host).getPresenter().openActivity(NewsFragmentPresenter.ActivityType.ACTIVITY_NEWS_VIDEO_DETAILS, news,
                columnTag.getName());
    }

    @Override
    public void onPageHidden() {
        // Releasing all players here means a video never keeps playing in a column the user has
        // swiped away from.
        JCVideoPlayer.releaseAllVideos();
    }

    /** False while a full-screen player takes the back press. */
    public boolean canBackPress() {
        // The negation turns the player's answer into the page's answer: true from backPress
        // yields false here.
        return !JCVideoPlayer.backPress();
    }
}
