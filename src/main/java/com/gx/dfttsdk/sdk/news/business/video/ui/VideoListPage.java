/*
 * A NewsListPage that loads from the video list endpoint and asks the host fragment for its
 * refresh and load-more switches at each call. A tapped item goes to the fragment's presenter as
 * VIDEO_DETAILS, together with its position. Hiding the page releases all players, so playback
 * does not carry over to another column.
 */
package com.gx.dfttsdk.sdk.news.business.video.ui;

import android.content.Context;

import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.enumparams.VideoGenericEnum;
import com.gx.dfttsdk.sdk.news.business.news.ui.NewsListPage;
import com.gx.dfttsdk.sdk.news.business.video.data.DataManager;
import com.gx.dfttsdk.sdk.news.common.widget.videoplayer.JCVideoPlayer;

/**
 * A video column of the video page: its videos page by page; a tap on one opens its detail screen
 * through the video page's presenter.
 */
public class VideoListPage extends NewsListPage {

    public VideoListPage(Context ctx, VideoNewsFragment fragment, ColumnTag columnTag) {
        super(ctx, fragment, columnTag);
    }

    @Override
    protected String listUrl() {
        return DataManager.URL_VIDEO_LIST;
    }

    @Override
    protected boolean isRefreshEnable() {
        // Read from the fragment on every call rather than cached, so the fragment's current state
        // applies.
        return ((VideoNewsFragment) host).isRefreshEnable();
    }

    @Override
    protected boolean isLoadMoreEnable() {
        return ((VideoNewsFragment) host).isLoadMoreEnable();
    }

    @Override
    protected void onNewsClick(int position, News news) {
        ((VideoNewsFragment) host).getPresenter().onAction(position, VideoGenericEnum.VIDEO_DETAILS, news);
    }

    @Override
    public void onPageHidden() {
        JCVideoPlayer.releaseAllVideos();
    }
}
