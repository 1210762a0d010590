/*
 * Drives a topic detail screen for a NewsDetailsTopicActivity. loadTopic builds a JSON URL from
 * the encoded news id, requests it through NewsDataManager, and switches the activity delegate
 * between loading, content and error states. When the error view's expansion fires, onExpansion
 * reaches onRequestViewState, which calls the activity's loadNews again. Comments are handled by a
 * NewsCommentManager that initComment configures; event bus messages reach it before the
 * presenter's own switch. The presenter registers on the event bus in onResume and unregisters in
 * onDestroy, and onCreate sets the paddingPx offset used by the loading and state views.
 */
package com.gx.dfttsdk.sdk.news.business.news.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.gx.dfttsdk.news.core.common.infrastructure.expansion.delegate.ActivityDelegate;
import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.news.core_framework.utils.DisplayUtils;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.enumparams.RequestViewExpansionEnum;
import com.gx.dfttsdk.sdk.news.business.comment.presenter.NewsCommentManager;
import com.gx.dfttsdk.sdk.news.business.comment.ui.CommentBottomView;
import com.gx.dfttsdk.sdk.news.business.navigation.AppNavigator;
import com.gx.dfttsdk.sdk.news.business.news.data.NewsDataManager;
import com.gx.dfttsdk.sdk.news.business.news.ui.NewsDetailsTopicActivity;
import com.gx.dfttsdk.sdk.news.business.statics.help.StatisticsHelper;
import com.gx.dfttsdk.sdk.news.common.base.BasePresenter;
import com.gx.dfttsdk.sdk.news.common.base.EventMessage;
import com.gx.dfttsdk.sdk.news.common.settings.SettingsHelper;
import com.gx.dfttsdk.sdk.news.common.helper.NewsIdEncoder;
import com.gx.dfttsdk.sdk.news.common.widget.dialog.ShareDialog;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;
import com.gx.dfttsdk.sdk.news.serverbean.DfttNewsTopicInfo;

import java.util.LinkedList;

import okhttp3.Response;

public class NewsDetailsTopicPresenter extends BasePresenter<NewsDetailsTopicActivity> implements ActivityDelegate.ExpansionListener {

    public enum ActivityType {
        ACTIVITY_TOPICNEWS_DETAILS,
    }

    private NewsCommentManager commentManager;
    /**
     * Stays 0 until onCreate sets it to 50 dp converted to pixels; showLoading and showState
     * receive it truncated to an int.
     */
    float paddingPx;

    /** 分享Dialog */
    private ShareDialog shareDialog;

    public NewsDetailsTopicPresenter() {
        super();
        commentManager = new NewsCommentManager();
    }

    @Override
    public void onDestroy() {

        // The check keeps unregistering paired with the conditional registration in onResume.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    public void initComment(FragmentManager fragmentManager, CommentBottomView bottomView) {

        // Uses getActivity(), so this must run after onCreate has attached the activity.
        commentManager.configure(fragmentManager, NewsCommentManager.CommentTypeEnum.TOPIC, getActivity().getNewsTag(),
                getActivity().getNews());
        commentManager.bindBottomView(getActivity(), bottomView, R.id.fl_news_comment, R.id.fl_news_only_comment);
        commentManager.setShareChannel(getActivity().getNewsTitle());
        commentManager.setStateListener(new NewsCommentManager.CommentStateListener() {
            @Override
            public void onPrimaryShown() {
            }

            @Override
            public void onSecondaryShown() {
            }

            // Pulling to refresh the comments scrolls the activity back to the top.
            @Override
            public void onRefresh() {
                getActivity().scrollToTop();
            }
        });

    }

    /**
     * A null news returns before any loading state is shown, so the view keeps whatever state it
     * had.
     */
    public void loadTopic(News news, String oldId) {
        if (ObjectUtils.isNull(news)) {
            return;
        }

        // 拼接专题url
        String url = "https://mini.newsportal.example/media/sharefolder/mtheme_json/" + NewsIdEncoder.encode(news.getId()) + ".json";

        // The primary comment fragment is set up before the request, so comments do not wait for
        // the topic result.
        if (!ObjectUtils.isNull(commentManager)) {
            commentManager.initPrimaryFragment();
        }
        getActivity().getDelegate().showLoading((int) paddingPx);

        NewsDataManager.getInstance().requestTopic(getContext(), url, new RequestCallback() {
            // Not a callback override: it runs only through onSuccess, after result is cast to a
            // LinkedList and extra to DfttNewsTopicInfo. It only switches the view from loading to
            // content.
            public void onTopicLoaded(LinkedList<News> topic, DfttNewsTopicInfo news, @Nullable Response response) {
                getActivity().getDelegate().hideLoading();
                getActivity().getDelegate().showContent();
            }

            @Override
            public void onError(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                getActivity().getDelegate().hideLoading();
                // Showing NEWS_DETAILS_NORMAL sets up the retry path, because that state leads
                // back to loadNews through onExpansion.
                getActivity().getDelegate().showState(RequestViewExpansionEnum.NEWS_DETAILS_NORMAL, (int) paddingPx);
            }

            @Override
            public void onPersonalSuccess(Object... objs) {
                getActivity().getDelegate().hideLoading();
                getActivity().getDelegate().showContent();
                // With fewer than two objects the content view is already shown, but nothing is
                // passed to showTopicNews.
                if (ObjectUtils.isNull(objs) || objs.length < 2) {
                    return;
                }
                // Expects the topic's News first and its list second; other types fail the casts.
                News news = (News) objs[0];
                LinkedList<News> newsList = (LinkedList<News>) objs[1];
                if (!ObjectUtils.isNull(news) && !ObjectUtils.isNull(newsList)) {
                    getActivity().showTopicNews(news, newsList);
                }
            }

            @Override
            public void onSuccess(Object result, Object extra, @Nullable Response response) {
                onTopicLoaded((LinkedList<News>) result, (DfttNewsTopicInfo) extra, response);
            }
        });
    }

    /**
     * Only NEWS_DETAILS_NORMAL triggers work (a reload); null and every other state are ignored.
     */
    public void onRequestViewState(RequestViewExpansionEnum state) {
        if (ObjectUtils.isNull(state)) {
            return;
        }
        switch (state) {
            case NEWS_DETAILS_NORMAL:
                getActivity().loadNews();
                break;
            default:
                break;
        }
    }

    /**
     * Only ACTIVITY_TOPICNEWS_DETAILS is handled. data must be a News, and nothing starts if it is
     * null or if the builder returns a null intent.
     */
    public void startTopicActivity(ActivityType type, Object data, String channelId) {
        Intent intent = new Intent();
        switch (type) {
            case ACTIVITY_TOPICNEWS_DETAILS:
                News news = (News) data;
                if (!ObjectUtils.isNull(news)) {
                    intent = NewsIntentBuilder.buildIntent(getActivity(), intent, news, channelId,true);
                    if (!ObjectUtils.isNull(intent)) {
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }



    @Override
    protected void onCreate(@NonNull NewsDetailsTopicActivity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);

        paddingPx = DisplayUtils.dp2px(DFTTSdkNews.getInstance().getContext(),50);
    }

    /**
     * true finishes the activity directly; false returns through AppNavigator's own back handling.
     */
    public void exitPage(boolean isOpenFromOut) {
        if (isOpenFromOut) {
            getActivity().finish();
        } else {
            AppNavigator.getInstance().goBack();
        }
    }

    @Override
    public void onExpansion(Object state) {
        // The expansion state must be a RequestViewExpansionEnum, or the cast fails.
        onRequestViewState((RequestViewExpansionEnum) state);
    }

    public void setCommentEnabled(boolean value) {
        if (!ObjectUtils.isNull(commentManager)) {
            // The flag is forwarded to the comment manager's setNightMode; nothing happens if
            // there is no manager.
            commentManager.setNightMode(value);
        }
    }

    @Override
    public void onResume() {
        // Runs on each resume, and the check stops a second registration when the screen returns.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reading-time tracking stops each time the screen is paused, after the base pause has
        // run.
        StatisticsHelper.stopReading();
    }

    /**
     * Each call builds and shows a new dialog. The key the user picks is saved through
     * SettingsHelper with the app context and event bus.
     */
    public void initShareDialog() {
        // The font size setting is turned into a string by concatenation, as the dialog takes it.
        shareDialog = new ShareDialog(getActivity(), SettingsHelper.getSetting() + "");
        shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShare(String shareKey) {
                SettingsHelper.saveSetting(shareKey, appContext, eventBus);
            }
        });
        shareDialog.show();
    }
    /**
     * Reports a view of the current news with its id; nothing is sent when the activity has no
     * news.
     */
    public void reportDetailsView(){
        News news = getActivity().getNews();
        if(!ObjectUtils.isNull(news)){
            StatisticsHelper.reportEvent(getActivity(),"detail","20006",news.getId());
        }
    }
    public void refreshComments() {
            if (!ObjectUtils.isNull(commentManager)) {
                commentManager.refreshPrimaryList();
            }
        }

    public boolean hasNoComments() {
            // Returns true when there is no manager or when tryToggleComments returns false.
            // Calling it may toggle the comment view as a side effect.
            return ObjectUtils.isNull(commentManager) || !commentManager.tryToggleComments();
        }


    /**
     * The comment manager sees every message first, whatever type the presenter then matches.
     */
    @Override
    public void onEventMainThread(EventMessage message) {
            if (!ObjectUtils.isNull(commentManager)) {
                commentManager.onEventMainThread(message);
            }
            switch (message.type) {
                case CONFIG_FONT_SIZE_CHANGE:
                    getActivity().applyFontSizes();
                    break;

                case COMMENT_NOTIFY_REVNUM:
                    // COMMENT_NOTIFY_REVNUM messages must carry an Integer, because the cast
                    // unboxes message.data.
                    int commentRevnum = (int) message.data;
                    getActivity().getAttrDimension(commentRevnum);
                    break;
                case ACTIVITY_NEWS_INFO_FINISH:
                    // Another part of the SDK can close this screen by posting
                    // ACTIVITY_NEWS_INFO_FINISH.
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
}
