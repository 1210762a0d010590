/*
 * Coordinates the video detail screen by loading ads, related videos, comments and statistics, and
 * by switching pause-time ads on and off as the main player changes state. requestDetailAds
 * fetches detail ads and always goes on to requestVideoInfo, which prepares the comment fragment
 * and loads related news into the view. Player state changes arrive through handlePlayState, which
 * stops the ad player, requests a pause ad or plays the stored pendingAds. The ad chosen by
 * requestVideoPauseAds is kept in pendingAds until playBackAds uses it. Event bus registration
 * follows onResume and onDestroy, and incoming events are passed to the comment manager.
 */
package com.gx.dfttsdk.sdk.news.business.video.presenter;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.news.core_framework.log.Logger;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.StatisticsLog;
import com.gx.dfttsdk.sdk.news.bean.Video;
import com.gx.dfttsdk.sdk.news.bean.enumparams.VideoGenericEnum;
import com.gx.dfttsdk.sdk.news.bean.temp.AdsViewItem;
import com.gx.dfttsdk.sdk.news.business.ads.presenter.AdsImpressionManager;
import com.gx.dfttsdk.sdk.news.business.ads.presenter.AdsRequestManager;
import com.gx.dfttsdk.sdk.news.business.navigation.AppNavigator;
import com.gx.dfttsdk.sdk.news.business.comment.presenter.NewsCommentManager;
import com.gx.dfttsdk.sdk.news.business.comment.ui.CommentBottomView;
import com.gx.dfttsdk.sdk.news.business.news.presenter.NewsIntentBuilder;
import com.gx.dfttsdk.sdk.news.business.statics.VideoPlayStats;
import com.gx.dfttsdk.sdk.news.business.statics.help.AdsStatisticsHelp;
import com.gx.dfttsdk.sdk.news.business.statics.help.StatisticsHelper;
import com.gx.dfttsdk.sdk.news.business.news.data.NewsDataManager;
import com.gx.dfttsdk.sdk.news.business.video.ui.NewsDetailsVideoActivity;
import com.gx.dfttsdk.sdk.news.common.ads.VideoAdsPlayer;
import com.gx.dfttsdk.sdk.news.common.base.BasePresenter;
import com.gx.dfttsdk.sdk.news.common.base.EventMessage;
import com.gx.dfttsdk.sdk.news.common.widget.videoplayer.customview.JCVideoPlayerSimple;
import com.gx.dfttsdk.sdk.news.serverbean.DfttVideoInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;

public class NewsDetailsVideoPresenter extends BasePresenter<NewsDetailsVideoActivity> implements VideoPlayStats.VideoEventListener {
    private News currentNews;
    private Video currentVideo;
    private String source;
    private JCVideoPlayerSimple videoPlayer;
    private boolean visible = true;
    News backAds = null;
    /**
     * Ad that playBackAds will show next; it is set only from a successful pause-ad response and
     * is kept across later empty responses.
     */
    News pendingAds = null;
    /**
     * Created eagerly, so the null checks on it elsewhere only guard against later reassignment.
     */
    private NewsCommentManager commentManager = new NewsCommentManager();

    /**
     * Replaces any existing log on the ad with a new one tied to the screen's current news, so ad
     * statistics are attributed to the article being viewed.
     */
    private void attachStatistics(News news) {
        StatisticsLog log = new StatisticsLog();
        log.setNews(getView().getNews());
        news.setStatisticsLog(log);
    }

    /**
     * Requests a pause-time ad for the current news URL and type, then plays it through
     * playBackAds.
     */
    private void requestVideoPauseAds() {
        News news = getView().getNews();
        AdsRequestManager.getInstance().requestAds(this, AdsRequestManager.AdsRequestType.VIDEO_PAUSE, null, news.getUrl(), news.getType(), "", new AdsRequestManager.AdsRequestListener() {
            @Override
            public void onError(String code, String msg) {
                Logger.d("code>>" + code + "\t msg>>" + msg);
            }

            @Override
            public void onSuccess(ArrayList<News> detailPanel, ArrayList<News> columnPanel, String columnTitle, String columnTag, String bannerMark, AdsRequestManager.AdsRequestType requestType) {
                LinkedList<News> pendingAdList = new LinkedList<>();
                // An empty or null panel skips everything below, so pendingAds keeps whatever ad
                // it held before.
                if (!ObjectUtils.isEmpty(detailPanel)) {
                    pendingAdList.addAll(detailPanel);
                    Logger.d("onSuccess>>" + pendingAdList);
                    pendingAds = null;
                    if (!(ObjectUtils.isEmpty(pendingAdList) && ObjectUtils.isEmpty(backAds))) {
                        if (!ObjectUtils.isEmpty(pendingAdList)) {
                            // Only the first returned ad is used; for example, a panel of three
                            // ads plays only the first one.
                            pendingAds = pendingAdList.getFirst();
                        } else {
                            if (ObjectUtils.isEmpty(backAds)) {
                                VideoAdsPlayer.getInstance().stop();
                                return;
                            }
                            Logger.d("onSuccess--backAds>>"+ String.valueOf(backAds));
                            pendingAds = backAds;
                        }
                        playBackAds();
                    } else {
                        VideoAdsPlayer.getInstance().stop();
                    }
                }
            }
        });
    }

    /**
     * Does nothing while pendingAds is empty, so a state change that arrives before any pause ad
     * has loaded shows no ad.
     */
    final void playBackAds() {
        if (!ObjectUtils.isEmpty(pendingAds)) {
            attachStatistics(pendingAds);
            // The player is fetched again from the view on each call rather than trusting the
            // cached field.
            videoPlayer = getView().getVideoPlayer();
            VideoAdsPlayer.getInstance().play(getView(), pendingAds, videoPlayer, new VideoAdsPlayer.AdsPlayListener() {
                @Override
                public void onAdReady(News backAd) {
                    // When the ad player reports the ad ready, the ad is opened through
                    // startActivityForType using the stored source.
                    startActivityForType(ActivityType.ACTIVITY_ADS, backAd);
                }
            });
            // The in-view report is sent as soon as play is requested, not when onAdReady fires.
            AdsStatisticsHelp.reportAdOperate(pendingAds, AdsStatisticsHelp.AdsOperateEnum.INVIEW);
        }
    }

    @Override
    public void onDestroy() {
        // The visibility flag is cleared and the bus unregistered before the base teardown runs.
        visible = false;
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void handlePlayState(int playState) {
        // Cached here so the completion branch can check whether the main video is still playing.
        videoPlayer = getView().getVideoPlayer();
        // player state codes: stop the ads, request pause ads, or show back ads on completion
        switch (playState) {
            case 0:
            case 2:
            case 4:
                VideoAdsPlayer.getInstance().stop();
                break;
            case 1:
            case 3:
            case 6:
                requestVideoPauseAds();
                break;
            case 5:
            case 10:
            case 50:
            case 101:
            case 102:
                VideoAdsPlayer.getInstance().stop();
                break;
            case 8:
            case 70:
            case 80:
                // With no player, these states do nothing at all, not even stopping the ad.
                if (!ObjectUtils.isEmpty(videoPlayer)) {
                    VideoAdsPlayer.getInstance().stop();
                    // A back ad is shown only when the main video has stopped; if playback has
                    // already resumed, the current ad is stopped and no new one starts.
                    if (!videoPlayer.isPlaying()) {
                        playBackAds();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoEvent(int code, VideoGenericEnum vis, Object msg) {
    }

    /**
     * Reports each ad view at most once: the exposed flag is set before reporting, and
     * getLocalVisibleRect writes into rect, so the caller's rect is used as scratch space and
     * overwritten.
     */
    public void markVisibleAds(Rect rect, CopyOnWriteArrayList<AdsViewItem> items) {
        if (!ObjectUtils.isEmpty(rect) && !ObjectUtils.isEmpty(items)) {
            for (AdsViewItem item : items) {
                View adsView = item.getView();
                if (!ObjectUtils.isEmpty(adsView) && !item.isExposed() && adsView.getLocalVisibleRect(rect)) {
                    item.setExposed(true);
                    AdsImpressionManager.getInstance().reportExposure(item.getAd());
                }
            }
        }
    }

    public void bindComments(FragmentManager manager, CommentBottomView commentView) {
        // The manager must be configured with the video comment type, source tag and news before
        // the bottom view is bound to the two comment containers.
        commentManager.configure(manager, NewsCommentManager.CommentTypeEnum.VIDEO, getView().getSourceTag(), getView().getNews());
        commentManager.bindBottomView(getView(), commentView, Integer.valueOf(R.id.fl_news_comment), Integer.valueOf(R.id.fl_news_only_comment));
        commentManager.setStateListener(new NewsCommentManager.CommentStateListener() {
            @Override
            public void onPrimaryShown() {
            }

            @Override
            public void onSecondaryShown() {
            }

            @Override
            public void onRefresh() {
                // Only the refresh callback does anything; it asks the view to reload its comment
                // state.
                getView().onCommentRefresh();
            }
        });
    }

    /**
     * Does nothing for news without a statistics log. Otherwise it ends the current reading
     * session, sends a detail exposure event, and starts a reading session for this news, in that
     * order, so two sessions never overlap.
     */
    public void reportStatistics(News news) {
        if (!ObjectUtils.isEmpty(news.getStatisticsLog())) {
            StatisticsHelper.stopReading();
            StatisticsHelper.reportEvent(getView(), "detail", StatisticsHelper.CODE_EXPOSURE, news.getId());
            StatisticsHelper.startReading(getView(), news);
        }
    }

    /**
     * Only ACTIVITY_ADS is handled. obj must be a News and null is ignored. The intent is built
     * with the current source, which stays null until setSource is called.
     */
    public void startActivityForType(ActivityType type, Object obj) {
        Intent intent = new Intent();
        switch (type) {
            case ACTIVITY_ADS:
                if (!ObjectUtils.isEmpty(obj)) {
                    News news = (News) obj;
                    Intent adsPlayIntent = NewsIntentBuilder.buildIntent(getView(), intent, news, source, false);
                    if (!ObjectUtils.isEmpty(adsPlayIntent)) {
                        // Nothing is launched when the builder returns an empty intent.
                        startActivity(adsPlayIntent);
                    }
                }
                break;
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * true closes the screen through the view with true; false leaves through the app navigator's
     * back step instead.
     */
    public void setPlaybackEnabled(boolean isNextPlayable) {
        if (isNextPlayable) {
            getView().close(true);
        } else {
            AppNavigator.getInstance().goBack();
        }
    }

    @Override
    public void onResume() {
        visible = true;
        // The guard keeps registration single across repeated resumes. onPause does not
        // unregister, so events keep arriving while paused until onDestroy.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        visible = false;
        super.onPause();
        // Reading statistics stop after the base pause so the session ends every time the screen
        // leaves the foreground.
        StatisticsHelper.stopReading();
    }

    public void requestVideoInfo() {
        if (!ObjectUtils.isEmpty(commentManager)) {
            // The primary comment fragment is initialised here, so comments come up together with
            // the related-video load.
            commentManager.initPrimaryFragment();
        }

        currentNews = getView().getNews();
        currentVideo = currentNews.getVideo();
        NewsDataManager.getInstance().requestRelatedNews(getView(), null, currentNews.getType(), currentNews.getUrl(), new RequestCallback() {

            // An empty or null result leaves the view untouched, unlike the error path, which
            // passes null to the view.
            private void handleVideoInfo(LinkedList<News> videoNews, ArrayList<DfttVideoInfo> dfttVideoInfos, Response response) {
                if (!ObjectUtils.isEmpty(videoNews)) {
                    getView().showRelatedVideos(videoNews);
                }
            }

            @Override
            public void onError(String errCode, String errMsg, @Nullable Response response, @Nullable Exception exception) {
                getView().showRelatedVideos((LinkedList<News>) null);
            }

            @Override
            public void onSuccess(Object t, Object t2, @Nullable Response response) {
                // The callback is untyped, so t is cast to the related news list and t2 to the
                // video info list; a different payload type would throw ClassCastException.
                handleVideoInfo((LinkedList<News>) t, (ArrayList<DfttVideoInfo>) t2, response);
            }
        });
    }

    /**
     * Every outcome of the ad request (error, empty panel or ads shown) ends in requestVideoInfo,
     * so related videos always load after the ad attempt finishes.
     */
    public void requestDetailAds() {
        final News currentNews = getView().getNews();
        AdsRequestManager.getInstance().requestAds(this, AdsRequestManager.AdsRequestType.VIDEO_DETAIL, null, currentNews.getUrl(), currentNews.getType(), "", new AdsRequestManager.AdsRequestListener() {
            @Override
            public void onError(String code, String msg) {
                Logger.d("code>>" + code + "\t msg>>" + msg);
                requestVideoInfo();
            }

            @Override
            public void onSuccess(ArrayList<News> detailPanel, ArrayList<News> columnPanel, String columnTitle, String columnTag, String bannerMark, AdsRequestManager.AdsRequestType requestType) {
                LinkedList<News> adsNewsList = new LinkedList<>();
                if (ObjectUtils.isEmpty(detailPanel)) {
                    requestVideoInfo();
                } else {
                    adsNewsList.addAll(detailPanel);
                    for (News ads : adsNewsList) {
                        // Each returned ad must already carry a statistics log; it is relinked to
                        // this news and its column tag cleared before the list goes to the view.
                        StatisticsLog log = ads.getStatisticsLog();
                        log.setNews(currentNews);
                        ads.setColumnTag((ColumnTag) null);
                        ads.setStatisticsLog(log);
                    }
                    getView().showAds(adsNewsList);
                    requestVideoInfo();
                }
            }
        });
    }

    public void closeComments() {
        if (!ObjectUtils.isEmpty(commentManager)) {
            // Asks the manager to switch to its secondary comment display rather than hiding
            // comments outright.
            commentManager.tryToDisplaySecondaryComments();
        }
    }

    public boolean isCommentClosed() {
        // Returns true when there is no manager, or when the manager's toggle attempt reports that
        // nothing was toggled; the check itself calls that toggle attempt.
        return ObjectUtils.isEmpty(commentManager) || !commentManager.tryToggleComments();
    }

    @Override
    public void onEventMainThread(EventMessage msg) {
        if (!ObjectUtils.isEmpty(commentManager)) {
            // The comment manager sees every event first, including the finish event handled
            // below.
            commentManager.onEventMainThread(msg);
        }

        switch (msg.type) {
            case ACTIVITY_NEWS_INFO_FINISH:
                getView().close(true);
                break;
        }
    }

    public enum ActivityType {
        ACTIVITY_ADS
    }

}
