/*
 * Coordinates a news detail page's comment bar with up to two comment list fragments, plus the
 * favorite and share actions. configure stores the fragment manager, content type and news item,
 * and bindBottomView must come after it. Only then does isReady pass, so bindBottomView can set
 * the bar's visibility, read the favorite state, pick the transition animations and attach the
 * click handlers. Bar taps and event messages then drive switchCommentFragment, which flips
 * between the primary and secondary list and keeps secondaryShown, the bar's badge state and, for
 * galleries, the bar theme in step. The actions that touch views or fragments check isReady first
 * and do nothing while it is false.
 */
package com.gx.dfttsdk.sdk.news.business.comment.presenter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.comment.ui.CommentBottomView;
import com.gx.dfttsdk.sdk.news.business.comment.ui.NewsCommentListFragment;
import com.gx.dfttsdk.sdk.news.business.localcache.bean.DfttFavorite;
import com.gx.dfttsdk.sdk.news.business.localcache.factory.FavoriteFactory;
import com.gx.dfttsdk.sdk.news.business.localcache.help.FavoriteDbHelper;
import com.gx.dfttsdk.sdk.news.business.share.DfttShareUtils;
import com.gx.dfttsdk.sdk.news.common.base.EventMessage;
import com.gx.dfttsdk.sdk.news.common.base.utils.ToastUtils;
import com.gx.dfttsdk.sdk.news.common.helper.NewsIdEncoder;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;

/**
 * 评论管理中心
 */
public class NewsCommentManager {

    /**
     * Set by bindBottomView and used as the context for the favorite database, toasts and sharing.
     */
    private Activity activity;
    private CommentBottomView bottomView;
    private FragmentManager fragmentManager;
    /**
     * Reused holder: each fragment change begins a fresh transaction from fragmentManager and
     * commits it with commitAllowingStateLoss.
     */
    private FragmentTransaction fragmentTransaction;
    private CommentTypeEnum commentType;
    private News news;
    private String commentKey; // 传入评论框参数

    /**
     * Either id may be null. A null primary id means no primary list is ever created, and a null
     * secondary id means the page has one list, so showSecondaryFragment adds nothing.
     */
    private Integer primaryContainerId;
    private Integer secondaryContainerId;
    /**
     * Set only by resolveAnimations, which runs inside bindBottomView; the secondary show and hide
     * transactions pass them to setCustomAnimations.
     */
    private Integer showAnimRes;
    private Integer hideAnimRes;
    /**
     * Starts false and is replaced by the database value in loadFavoriteStatus; toggleFavorite
     * flips it and shareNews hands it to the share helper.
     */
    private boolean favorited = false;
    /**
     * True while the secondary list is the visible one; switchCommentFragment, tryToggleComments
     * and reloadComments all branch on it.
     */
    private boolean secondaryShown = false;

    private NewsCommentListFragment primaryCommentFragment;
    private NewsCommentListFragment secondaryCommentFragment;
    private String shareChannel;
    private CommentStateListener stateListener;

    /**
     * Read once when the manager is created; its isShowCommentLogic switch gates both configure
     * and isReady.
     */
    private DFTTSdkNews sdkNews = DFTTSdkNews.getInstance();

    /**
     * 配置管理中心
     */
    public void configure(FragmentManager commentFragmentManager, CommentTypeEnum commentTypeEnum, String commentName, News object) {
        //判断是否显示评论相关的功能
        if(!sdkNews.isShowCommentLogic()){
            // With comment logic switched off, nothing is stored, so isReady stays false and every
            // guarded method here does nothing.
            return;
        }
        if(ObjectUtils.isEmpty(commentFragmentManager)){
            throw new IllegalArgumentException("commentFragmentManager maybe null !");
        }
        this.fragmentManager = commentFragmentManager;

        if(ObjectUtils.isEmpty(commentTypeEnum)){
            throw new IllegalArgumentException("commentTypeEnum maybe null !");
        }
        this.commentType = commentTypeEnum;

        if(ObjectUtils.isEmpty(object)){
            throw new IllegalArgumentException("news maybe null !");
        }
        this.news = object;

        this.commentKey = commentName;
    }

    /**
     * 传递CommentBottomView 和需要显示评论列表的容器id，两个容器id都为空时不做处理
     *
     * @param secondaryContainerId 传入 null 则该页面只有一个评论列表
     */
    public void bindBottomView(Activity activity, CommentBottomView bottomView, Integer primaryContainerId, Integer secondaryContainerId) {
        //避免为null导致的扩展功能失败
        if(ObjectUtils.isEmpty((Object) activity)){
            throw new IllegalArgumentException("activity maybe null !");
        }
        this.activity = activity;

        if(ObjectUtils.isEmpty(bottomView)){
            throw new IllegalArgumentException("bottomCommentView maybe null !");
        }
        this.bottomView = bottomView;

        // With both ids null, the ids stay unset and no animations, listeners or favorite state
        // are set up, even though activity and bottomView were stored above.
        if(ObjectUtils.isEmpty(primaryContainerId) && ObjectUtils.isEmpty(secondaryContainerId)) {

        } else {
            this.primaryContainerId = primaryContainerId;
            this.secondaryContainerId = secondaryContainerId;

            // isReady only passes if configure already ran; called in the other order, the bar
            // keeps its default visibility and never gets click handlers.
            if(isReady()) {

                // 判断“写回复”版本
                if(sdkNews.isShowCommentReplyView()) {//是否显示“回复评论”功能
                    // The favorite state is read only when the reply bar is shown; when it is
                    // hidden, favorited keeps its false default.
                    this.bottomView.setVisibility(View.VISIBLE);
                    loadFavoriteStatus();
                } else {
                    this.bottomView.setVisibility(View.GONE);
                }

                resolveAnimations();
                bindListeners();
            }
        }
    }

    /**
     * 设置状态监听
     */
    public void setStateListener(CommentStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * 打开次级评论
     */
    public void tryToDisplaySecondaryComments() {
        // This goes straight to showSecondaryFragment, so unlike a bar tap it neither reapplies
        // the gallery theme nor catches exceptions.
        showSecondaryFragment();
    }

    /**
     * 隐藏或显示底部评论栏
     */
    public void setSecondaryVisible(boolean visible) {
        if(isReady()) {
            if(sdkNews.isShowCommentReplyView()) {
                // The bar is inverted against the flag: true hides the bar and false shows it.
                // Nothing changes while the reply bar is switched off.
                if(visible) {
                    bottomView.setVisibility(View.GONE);
                } else {
                    bottomView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 设置分享渠道
     */
    public void setShareChannel(String channel) {
        this.shareChannel = channel;
    }

    /**
     * 一级评论列表加载
     */
    public void refreshPrimaryList() {
        if(isReady()) {
            if(ObjectUtils.isEmpty(primaryCommentFragment)) {

            } else {
                // Does nothing until initPrimaryFragment or a switch has created the primary list.
                primaryCommentFragment.loadMore();
            }
        }
    }

    /**
     * 检查是否展开了次级评论。如果有展开则关闭评论，返回true。否则返回false
     */
    public boolean tryToggleComments() {

        if(!isReady()) {
            return false;
        }

        boolean shown;
        // With no list created yet there is nothing to close, so the caller gets false.
        if(ObjectUtils.isEmpty(primaryCommentFragment) && ObjectUtils.isEmpty(secondaryCommentFragment)) {
            return false;
        } else {
            // Example: with the secondary list open, shown is true, switchCommentFragment brings
            // back the primary list and true is returned. With the primary list open, nothing
            // changes and false is returned.
            shown = secondaryShown;
            if(shown) {
                switchCommentFragment();
            }
        }

        return shown;
    }

    /**
     * 是否已收藏
     */
    public boolean isFavorited() {
        return favorited;
    }

    public void setNightMode(boolean enable) {
        if(isReady()) {
            if(ObjectUtils.isEmpty(bottomView)) {
            } else {
                // Forwards to the bar's badge helper, the same call the show methods make with
                // secondaryShown.
                bottomView.setBadgeNightMode(enable);
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 内部方法。切换评论、收藏、分享、评论数据重载
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 重新加载评论列表、评论数据接口在此调用
     */
    final void reloadComments() {
        if (isReady()) {
            if (ObjectUtils.isEmpty(primaryCommentFragment) && ObjectUtils.isEmpty(secondaryCommentFragment)) {
            } else {
                if (secondaryShown) {
                    // Passes 0 and null to loadData of whichever list is currently visible.
                    secondaryCommentFragment.getPresenter().loadData(0, null);
                } else {
                    primaryCommentFragment.getPresenter().loadData(0, null);
                }
            }
        }
    }

    final void switchCommentFragment() {
        if(isReady()) {
            // Any exception from the transactions is swallowed, leaving secondaryShown and the bar
            // style as they stood at the point of failure.
            try {
                if (secondaryShown) {
                    showPrimaryFragment();
                } else {
                    showSecondaryFragment();
                }
                // Runs after the flip so applyTheme sees the new secondaryShown value.
                updateBottomStyle();
            } catch (Exception e) {
                // avoid crash
            }
        }
    }

    final void shareNews() {
        if(isReady()) {
            DfttShareUtils shareHelper = new DfttShareUtils(activity);
            shareHelper.setFavorited(favorited);
            // Each content type uses a different share helper method. VIDEO and GALLERY ignore
            // shareChannel, which stays null unless setShareChannel was called.
            switch (commentType) {
                case NEWS:
                    shareHelper.shareNewsWithSource(news, shareChannel);
                    break;
                case TOPIC:
                    shareHelper.shareNewsWithFallback(news, shareChannel);
                    break;
                case VIDEO:
                    shareHelper.shareNews(news);
                    break;
                case GALLERY:
                    shareHelper.shareNewsSimple(news);
                    break;
            }
        }
    }

    final void toggleFavorite() {
        if(isReady()) {
            // Flips first, then brings the database in line. true adds a record built from the
            // news item; false removes the record stored under the encoded URL.
            favorited = !favorited;

            if(ObjectUtils.isEmpty(bottomView)) {
            } else {
                bottomView.setSaved(favorited);
            }

            if (favorited) {
                DfttFavorite favoriteModel = FavoriteFactory.createFavorite(activity, news);
                FavoriteDbHelper.getInstance(activity).addFavorite(favoriteModel);
                ToastUtils.show(activity, "收藏成功");
            } else {
                // The removal key has to match the id that loadFavoriteStatus() reads, and both
                // come from NewsIdEncoder.encode(news.getUrl()).
                String newsId = NewsIdEncoder.encode(news.getUrl());
                FavoriteDbHelper.getInstance(activity).removeFavorite(newsId);
                ToastUtils.show(activity, "取消收藏成功");
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 切换次级评论窗口动画，列表容器加载
    ///////////////////////////////////////////////////////////////////////////

    private void resolveAnimations() {
        // Gallery pages slide the secondary list with the right-side animations; the other three
        // types use the footer pair.
        switch (commentType) {
            case NEWS:
            case TOPIC:
            case VIDEO:
                showAnimRes = R.anim.sh_dfttsdk_news_footer_appear;
                hideAnimRes = R.anim.sh_dfttsdk_news_footer_disappear;
                break;
            case GALLERY:
                showAnimRes = R.anim.sh_dfttsdk_news_right_appear;
                hideAnimRes = R.anim.sh_dfttsdk_news_right_disappear;
                break;
        }
    }

    /**
     * The primary list is created and added only once, yet onPrimaryShown fires on every call that
     * has a primary container id.
     */
    public void initPrimaryFragment() {
        if(isReady()) {
            try {
                if(ObjectUtils.isEmpty(primaryContainerId)) {

                } else {
                    if (ObjectUtils.isEmpty(primaryCommentFragment)) {
                        fragmentTransaction = fragmentManager.beginTransaction();
                        primaryCommentFragment = new NewsCommentListFragment();
                        primaryCommentFragment.setFromType(commentKey);
                        primaryCommentFragment.setNews(news);
                        // The primary list gets setUseOtherListView(true) and the secondary false;
                        // that flag is the only setup difference between the two.
                        primaryCommentFragment.setUseOtherListView(true);
                        fragmentTransaction.add(primaryContainerId, primaryCommentFragment)
                                .show(primaryCommentFragment).commitAllowingStateLoss();
                    }

                    if(ObjectUtils.isEmpty(stateListener)) {

                    } else {
                        stateListener.onPrimaryShown();
                    }
                }

                // Runs even without a primary container, so gallery pages still get the bar theme
                // for the current secondaryShown value.
                updateBottomStyle();
            } catch (Exception e) {
                // avoid crash
            }
        }
    }

    private void showPrimaryFragment() {
        if(isReady()) {
            if(ObjectUtils.isEmpty(primaryContainerId)) {

            } else {
                if (ObjectUtils.isEmpty(primaryCommentFragment)) {
                    fragmentTransaction = fragmentManager.beginTransaction();
                    primaryCommentFragment = new NewsCommentListFragment();
                    primaryCommentFragment.setFromType(commentKey);
                    primaryCommentFragment.setNews(news);
                    primaryCommentFragment.setUseOtherListView(true);
                    fragmentTransaction.add(primaryContainerId, primaryCommentFragment)
                            .show(primaryCommentFragment).commitAllowingStateLoss();
                }

                if(ObjectUtils.isEmpty(stateListener)) {

                } else {
                    stateListener.onPrimaryShown();
                }
            }

            // Hiding the secondary list runs in its own transaction, after the primary one has
            // been committed.
            if(ObjectUtils.isEmpty(secondaryCommentFragment)) {

            } else {
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(showAnimRes, hideAnimRes)
                        .hide(secondaryCommentFragment)
                        .commitAllowingStateLoss();
            }

            // Cleared even without a primary container, so the flag then only records that the
            // secondary list was hidden.
            secondaryShown = false;

            if(ObjectUtils.isEmpty(bottomView)) {
            } else {
                bottomView.setBadgeNightMode(secondaryShown);
            }
        }
    }

    private void showSecondaryFragment() {
        if(isReady()) {
            // Skips the transaction when there is no secondary container or the list is already
            // showing, so repeat calls neither re-add the fragment nor notify the listener again.
            if(ObjectUtils.isEmpty(secondaryContainerId)|| secondaryShown) {
            } else {
                fragmentTransaction = fragmentManager.beginTransaction();
                if (ObjectUtils.isEmpty(secondaryCommentFragment)) {
                    secondaryCommentFragment = new NewsCommentListFragment();
                    secondaryCommentFragment.setFromType(commentKey);
                    secondaryCommentFragment.setNews(news);
                    secondaryCommentFragment.setUseOtherListView(false);

                    fragmentTransaction.add(secondaryContainerId, secondaryCommentFragment);

                }
                // setCustomAnimations applies only to operations queued after it, so the first add
                // is not animated but the show is.
                fragmentTransaction.setCustomAnimations(showAnimRes, hideAnimRes);
                fragmentTransaction
                        .show(secondaryCommentFragment)
                        .commitAllowingStateLoss();

                if(ObjectUtils.isEmpty(stateListener)) {
                } else {
                    stateListener.onSecondaryShown();
                }
            }

            // This is set only when a secondary container exists, so the state matches what is
            // actually shown.
            secondaryShown = secondaryShown || !ObjectUtils.isEmpty(secondaryContainerId);
            if(ObjectUtils.isEmpty(bottomView)) {
            } else {
                bottomView.setBadgeNightMode(secondaryShown);
            }
        }
    }

    private void updateBottomStyle() {
        if(isReady()) {
            switch (commentType) {
                // Only gallery pages restyle the bar when the visible list changes; other types
                // keep the look they had at inflation.
                case GALLERY:
                    if(ObjectUtils.isEmpty(bottomView)) {
                    } else {
                        bottomView.applyTheme(secondaryShown);
                    }
                    break;
            }
        }
    }

    private void bindListeners() {
        bottomView.setOnButtonClickListener(new CommentBottomView.CommentButtonListener() {

            @Override
            public void onCommentClick() {
                switchCommentFragment();
            }

            @Override
            public void onSaveClick() {
                toggleFavorite();
            }

            @Override
            public void onShareClick() {
                shareNews();
            }
        });

        // A click on the bar itself, rather than on one of its three action areas, reloads the
        // visible list.
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadComments();
            }
        });
    }

    /**
     * 读取收藏状态
     */
    private void loadFavoriteStatus() {
        if(isReady()) {
            String newsId = NewsIdEncoder.encode(news.getUrl());
            // An empty encoded id skips the lookup, leaving favorited and the save icon as they
            // were.
            if(ObjectUtils.isEmpty(newsId)) {
                return;
            }
            favorited = FavoriteDbHelper.getInstance(activity).isFavorite(newsId);
            if (ObjectUtils.isEmpty(bottomView)) {
            } else {
                bottomView.setSaved(favorited);
            }
        }
    }

    // 检查评论是否准备好：fragmentManager commentView交互控制
    private boolean isReady() {
        // Needs configure and bindBottomView to have run, and the SDK comment switch must still be
        // on at the time of the call.
        if(ObjectUtils.isEmpty(fragmentManager)
                || ObjectUtils.isEmpty(bottomView)
                || ObjectUtils.isEmpty(news)
                || ObjectUtils.isEmpty(commentType)
                || ObjectUtils.isEmpty(sdkNews)
                || !sdkNews.isShowCommentLogic()
                )
            return false;

        return true;
    }

    // 评论事件处理
    public void onEventMainThread(EventMessage msg) {
        if(isReady()) {
            switch (msg.type) {
                // A refresh event flips the visible list before telling the listener, so
                // successive events alternate between the primary and secondary list.
                case COMMENT_XLV_REFREFH:
                    // 切换评论列表
                    switchCommentFragment();
                    // 通知监听刷新
                    if(ObjectUtils.isEmpty(stateListener)) {
                    } else {
                        stateListener.onRefresh();
                    }
                    break;
                case COMMENT_NOTIFY_REVNUM:
                    // msg.data must hold an Integer here; null or any other type makes the cast
                    // throw. The count is passed on as a decimal string, so 5 becomes "5".
                    int revnum = (Integer) msg.data;
                    //更新评论数量
                    if(ObjectUtils.isEmpty(bottomView)) {
                    } else {
                        bottomView.setCommentNum(revnum + "");
                    }
                    break;
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 副属性、类
    ///////////////////////////////////////////////////////////////////////////

    public enum CommentTypeEnum {
        /**
         * Chosen in configure; it selects the share method, the animation pair and whether the bar
         * theme follows the visible list.
         */
        NEWS, TOPIC, GALLERY, VIDEO
    }

    /**
     * 状态监听
     */
    public interface CommentStateListener {
        /**
         * Called after the primary list is ensured, both from initPrimaryFragment and on every
         * switch back to it.
         */
        void onPrimaryShown();

        /**
         * Called only when a transaction actually shows the secondary list, not when it was
         * already visible.
         */
        void onSecondaryShown();

        /**
         * Called after a refresh event has already switched the visible list.
         */
        void onRefresh();
    }
}
