/*
 * Drives a fragment that pages through video news columns, where each column is a ColumnPage and
 * list columns are VideoListPage instances. Lifecycle and visibility changes are passed on to the
 * current page as shown or hidden calls. Pull-to-refresh and load-more callbacks are handed to an
 * externally set listener. Item actions open details, share, refresh or flip the screen
 * orientation. Columns are fetched through DataManager: a success calls the view's initCvp, and a
 * failure shows a column error page whose retry comes back through onRetry to loadColumns. Event
 * bus registration spans onResume to onDestroy.
 */
package com.gx.dfttsdk.sdk.news.business.video.presenter;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.annotation.Nullable;

import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.enumparams.RequestViewExpansionEnum;
import com.gx.dfttsdk.sdk.news.bean.enumparams.VideoGenericEnum;
import com.gx.dfttsdk.sdk.news.business.channel.helper.ChannelListDiff;
import com.gx.dfttsdk.sdk.news.business.news.presenter.NewsIntentBuilder;
import com.gx.dfttsdk.sdk.news.business.share.DfttShareUtils;
import com.gx.dfttsdk.sdk.news.business.statics.help.StatisticsHelper;
import com.gx.dfttsdk.sdk.news.business.video.data.DataManager;
import com.gx.dfttsdk.sdk.news.business.video.ui.VideoListPage;
import com.gx.dfttsdk.sdk.news.business.video.ui.VideoNewsFragment;
import com.gx.dfttsdk.sdk.news.common.base.BaseFragment;
import com.gx.dfttsdk.sdk.news.common.base.BasePresenter;
import com.gx.dfttsdk.sdk.news.common.base.EventMessage;
import com.gx.dfttsdk.sdk.news.common.base.listener.CommentActionListener;
import com.gx.dfttsdk.sdk.news.common.help.OnViewInitFinishListener;
import com.gx.dfttsdk.sdk.news.common.help.OnViewRefreshLoadmoreListener;
import com.gx.dfttsdk.sdk.news.common.widget.pulltorefresh.widget.XListView;
import com.gx.dfttsdk.sdk.news.common.widget.viewpage.ColumnPage;
import com.gx.dfttsdk.sdk.news.serverbean.DfttColumn;

import java.util.ArrayList;
import java.util.LinkedList;

import okhttp3.Response;

/**
 * 描述： 视频新闻Fragment的Presenter
 */
public class VideoNewsFragmentPresenter extends BasePresenter<VideoNewsFragment> implements BaseFragment.OnErrorRetryListener, CommentActionListener<VideoGenericEnum>, XListView.PullListener {
    /**
     * Receives the current list page's list view in notifyInitFinish; while null, neither
     * notifyInitFinish nor resumePage does anything.
     */
    private OnViewInitFinishListener initFinishListener;
    /**
     * Target of the three pull callbacks below; while null they are silently dropped.
     */
    private OnViewRefreshLoadmoreListener refreshListener;

    /**
     * 事件处理
     */
    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        // Every message falls to the default branch, so no event type currently changes any state.
        switch (eventMessage.type) {
            default:
                break;
        }
    }

    /**
     * Acts only when the current page is a VideoListPage and a listener is set, then passes that
     * page's list view out.
     */
    public void notifyInitFinish() {
        ColumnPage currentPage = getView().getCurrentPage();
        if (currentPage != null && initFinishListener != null && currentPage instanceof VideoListPage) {
            initFinishListener.onInitFinish(((VideoListPage) currentPage).getListView());
        }
    }

    /**
     * Calls release on the current list page, and is skipped when no init-finish listener has been
     * set, even if a list page is showing.
     */
    public void resumePage() {
        ColumnPage currentPage = getView().getCurrentPage();
        if (currentPage != null && initFinishListener != null && currentPage instanceof VideoListPage) {
            ((VideoListPage) currentPage).release();
        }
    }

    /**
     * 刷新页面
     */
    public void refreshPage() {
        // Pages that are not VideoListPage instances have no refresh here, so the call is ignored
        // for them.
        ColumnPage currentPage = getView().getCurrentPage();
        if (currentPage != null && currentPage instanceof VideoListPage) {
            ((VideoListPage) currentPage).onRefresh();
        }
    }

    public void setRefreshLoadmoreListener(OnViewRefreshLoadmoreListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setInitFinishListener(OnViewInitFinishListener listener) {
        initFinishListener = listener;
    }

    /**
     * Relays the list's load-more pull to the external listener.
     */
    @Override
    public void onViewLoadMore() {
        if (refreshListener != null)
            refreshListener.onViewLoadMore();
    }

    @Override
    public void onViewRefreshPrepare() {
        // Relays the list's refresh-prepare pull to the external listener.
        if (refreshListener != null)
            refreshListener.onViewRefreshPrepare();
    }

    @Override
    public void onViewRefresh() {
        // Relays the list's refresh pull to the external listener.
        if (refreshListener != null)
            refreshListener.onViewRefresh();
    }

    @Override
    public void onResume() {
        visible = true;
        // The isRegistered check keeps repeated resumes from registering this presenter twice.
        if (!eventBus.isRegistered(this))
            eventBus.register(this);
        super.onResume();
        // Runs after the base resume, so the current page is told it is shown on every resume.
        showCurrentPage();
    }

    @Override
    public void onDestroy() {
        visible = false;
        // Unregistering happens only here, not in onPause, so events still reach a paused
        // presenter.
        if (eventBus.isRegistered(this))
            eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        visible = false;
        super.onPause();
        // Hides the current page after the base pause, which pairs with showCurrentPage in
        // onResume.
        hideCurrentPage();
    }

    /**
     * Holds the last state set by a lifecycle callback or by setVisible.
     */
    private boolean visible = false;

    /**
     * 可见性 回调
     */
    public void setVisible(boolean visible) {
        // true calls onPageShown on the current page and false calls onPageHidden; for example,
        // setVisible(false) hides whatever page is current.
        this.visible = visible;
        if (this.visible) {
            showCurrentPage();
        } else {
            hideCurrentPage();
        }
    }

    /**
     * 显示当前页面
     */
    private void showCurrentPage() {
        ColumnPage currentPage = getView().getCurrentPage();
        // A null current page, such as before the columns have loaded, is skipped.
        if (!ObjectUtils.isEmpty(currentPage))
            currentPage.onPageShown();
    }

    /**
     * 隐藏当前页面
     */
    public void hideCurrentPage() {
        ColumnPage currentPage = getView().getCurrentPage();
        if (!ObjectUtils.isEmpty(currentPage))
            currentPage.onPageHidden();
    }

    /**
     * 主动暂停某一个视频
     *
     * @param position 页面位置
     */
    public void pausePage(int position) {
        // Hides the page at the given pager index rather than the current one. With 3 pages,
        // position 3 fails the size check and nothing happens.
        ArrayList<ColumnPage> views = getView().getViews();
        if (ObjectUtils.isEmpty(views))
            return;
        if (position < views.size()) {
            ColumnPage ap = views.get(position);
            if (ap != null) {
                ap.onPageHidden();
            }
        }
    }

    @Override
    public void onAction(int position, VideoGenericEnum genericEnum, Object extra) {

        // Both the payload and the action type are required; a null on either side ends the call
        // before any cast.
        if (ObjectUtils.isEmpty(extra) || ObjectUtils.isEmpty(genericEnum)) {
            return;
        }

        switch (genericEnum) {

            // The click goes to the list page first. The detail screen then opens for any
            // non-empty current page, whether or not it is a list page.
            case VIDEO_DETAILS://视频新闻详情
                News news = (News) extra;
                ColumnPage ap = getView().getCurrentPage();
                if (!ObjectUtils.isEmpty(ap)) {
                    if (ap instanceof VideoListPage) {
                        ((VideoListPage) ap).onItemClick(position, news);
                    }
                    openActivity(VideoNewsFragmentPresenter.ActivityType.ACTIVITY_VIDEO_DETAILS, news);
                }

                break;
            // The payload is the clicked News, shared through DfttShareUtils with this presenter's
            // context.
            case VIDEO_SHARE:
                News share = (News) extra;
                if (!ObjectUtils.isEmpty(share)) {
                    new DfttShareUtils(getContext()).shareNews(share);

                }
                break;
            // Tapping the tip refreshes the current list page; other page types ignore it.
            case VIDEO_TIPS:
                ColumnPage ap1 = getView().getCurrentPage();
                if (!ObjectUtils.isEmpty(ap1))
                    if (ap1 instanceof VideoListPage) {
                        ((VideoListPage) ap1).onRefresh();
                    }
                break;

            case ORIENTATION_CHANGED://横竖屏
                // The payload must be a Boolean. true (currently fullscreen) requests portrait and
                // false requests landscape, so each call toggles the orientation.
                boolean isFullscreen = (Boolean) extra;
                if (isFullscreen) {
                    getView().getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    getView().getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;

        }
    }

    /**
     * 打开页面Activity Type
     */
    public enum ActivityType {
        ACTIVITY_VIDEO_DETAILS
    }

    /**
     * A fresh Intent is filled by NewsIntentBuilder with the activity, the news item and the
     * current column, and it is started only when the builder returns a non-empty result.
     */
    public void openActivity(VideoNewsFragmentPresenter.ActivityType type, Object extra) {
        Intent intent = new Intent();
        switch (type) {
            case ACTIVITY_VIDEO_DETAILS:

                News news = (News) extra;
                if (!ObjectUtils.isEmpty(news)) {
                    Intent intent1 = NewsIntentBuilder.buildIntent(getView().getActivity(), intent, news, getView().getCurrentColumn(), false);
                    if (!ObjectUtils.isEmpty(intent1)) {
                        startActivity(intent1);
                    }
                }
                break;
        }
    }

    @Override
    public void onRetry(RequestViewExpansionEnum type) {
        if (ObjectUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case COLUMN:
                loadColumns();
                break;
            case LIST:
                ColumnPage ap1 = getView().getCurrentPage();
                if (ap1 instanceof VideoListPage) {
                    ((VideoListPage) ap1).onRefresh();
                }
                break;

        }
    }

    /**
     * 加载栏目
     */
    public void loadColumns() {
        // The progress page is shown before the request and is covered by the error page or the
        // pager once a callback runs.
        getView().showProgressPage(0F);
        DataManager.getInstance().requestColumns(getContext(), new RequestCallback<LinkedList<ColumnTag>, ArrayList<DfttColumn>>() {
            @Override
            public void onSuccess(LinkedList<ColumnTag> tags, ArrayList<DfttColumn> addTags, @Nullable Response response) {
                getView().dismissErrorPage();
                // Only tags that pass ChannelListDiff.copyValidTags reach the pager; the second
                // list from the callback is not used here.
                LinkedList<ColumnTag> columnTags = new LinkedList<>();
                ChannelListDiff.copyValidTags(tags, columnTags);
                //填充当前请求栏目
                if (ObjectUtils.isEmpty(columnTags)) {
                    // An empty result shows the column error page, but initCvp still runs below
                    // with the empty list.
                    getView().showErrorPage(RequestViewExpansionEnum.COLUMN, 0F);
                }

                ((VideoNewsFragment) getView()).initCvp(columnTags);
            }

            @Override
            public void onError(String code, String message, @Nullable Response response, @Nullable Exception e) {
                // Any request failure shows the column error page, and its retry re-enters
                // loadColumns via onRetry with COLUMN.
                getView().showErrorPage(RequestViewExpansionEnum.COLUMN, 0F);
            }
        });
    }

    /**
     * 上报视频栏目统计事件 40003
     */
    public void reportVideoEvent40003() {
        // Tags the event with the fragment's current column at the moment of the call.
        StatisticsHelper.reportEvent(getView().getActivity(), "video", "40003", getView().getCurrentColumn());
    }

    /**
     * 上报视频栏目统计事件 40005
     */
    public void reportVideoEvent40005() {
        // Same report as 40003, with only the event code changed.
        StatisticsHelper.reportEvent(getView().getActivity(), "video", "40005", getView().getCurrentColumn());
    }

    /**
     * 上报视频栏目统计事件 40004
     */
    public void reportVideoEvent40004() {
        // Same report as 40003, with only the event code changed.
        StatisticsHelper.reportEvent(getView().getActivity(), "video", "40004", getView().getCurrentColumn());
    }

    /**
     * 上报栏目点击事件
     */
    public void reportColumnClick(LinkedList<ColumnTag> tags, int newCurrentIndex, int clickIndex) {
        if (!ObjectUtils.isEmpty(tags)) {
            // The literal string "null" is sent when the source index is out of range; for
            // example, with 4 tags and newCurrentIndex -1, fromColumnCode stays "null".
            String fromColumnCode = "null";
            if (newCurrentIndex >= 0 && newCurrentIndex < tags.size()) {
                fromColumnCode = tags.get(newCurrentIndex).getCode();
            }
            ColumnTag clickColumn = tags.get(clickIndex);
            // The clicked column's code fills both the second and third fields, and the other
            // fields are fixed placeholder strings.
            StatisticsHelper.reportExposure(getView().getActivity(), fromColumnCode, clickColumn.getCode(), clickColumn.getCode(), "null", "null",
                    "null", "null", "null", "0", "null");
        }
    }

    /**
     * 上报栏目切换事件
     */
    public void reportColumnSwitch(LinkedList<ColumnTag> tags, int oldIndex, int newIndex) {
        // Reselecting the same column is not a switch and reports nothing.
        if (newIndex == oldIndex) {
            return;
        }

        if (ObjectUtils.isEmpty(tags) || newIndex >= tags.size()) {
            return;
        }

        ColumnTag clickColumn = tags.get(newIndex);
        if (ObjectUtils.isEmpty(clickColumn)) {
            return;
        }
        // Moving to a higher index reports 40002 and moving to a lower index reports 40001; for
        // example, going from index 1 to 3 sends 40002.
        String switchFlag = newIndex > oldIndex ? "40002" : "40001";
        StatisticsHelper.reportEvent(getView().getActivity(), "video", switchFlag, clickColumn.getCode());
    }
}
