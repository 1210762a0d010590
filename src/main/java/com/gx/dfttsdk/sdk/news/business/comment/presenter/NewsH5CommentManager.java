/*
 * Manages the bottom comment bar and the comment list fragment under an H5 news detail page.
 * Callers run bindViews first, then load, which decides whether the bar is shown and wires the
 * scroll and menu listeners. load then either removes the fragment or registers with
 * CommentRefreshHub, so the fragment is added and shown once a refresh succeeds. Input focus,
 * keyboard state, the ad flag, the SDK comment switch and ImageUrlIndexer.isCommentClosed are
 * combined in isCommentBlocked. That result decides whether the page can slide to the comments and
 * whether the comment button is hidden. destroy unregisters from the hub and removes the fragment.
 */
package com.gx.dfttsdk.sdk.news.business.comment.presenter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.enumparams.NewsLinkUIEnum;
import com.gx.dfttsdk.sdk.news.business.comment.ui.CommentBottomLayout;
import com.gx.dfttsdk.sdk.news.business.comment.ui.NewsH5CommentFragment;
import com.gx.dfttsdk.sdk.news.business.comment.ui.listener.CommentBottomMenuListener;
import com.gx.dfttsdk.sdk.news.business.dfttmanager.statics._enum.StaticsDetailsType;
import com.gx.dfttsdk.sdk.news.business.news.presenter.NewsStatistics;
import com.gx.dfttsdk.sdk.news.common.manager.ShareManager;
import com.gx.dfttsdk.sdk.news.common.base.EventMessage;
import com.gx.dfttsdk.sdk.news.common.utils.ImageUrlIndexer;
import com.gx.dfttsdk.sdk.news.common.dialog.BottomMenuDialog;
import com.gx.dfttsdk.sdk.news.common.widget.dragscrolldetailslayout.DragScrollDetailsLayout;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNewsConfig;
import com.gx.dfttsdk.news.core_framework.net.okhttputils.OkHttpUtils;
import com.gx.dfttsdk.sdk.news.common.manager.CommentRefreshHub;

/**
 * H5页面的底部栏评论管理控制器
 */
public class NewsH5CommentManager {

    /**
     * 类型标识
     */
    public enum CommentTypeEnum {
        /**
         * Only whether a type was set matters here: canShowComment refuses to show comments while
         * commentType is null, and no specific value is read in this class.
         */
        NEWS,
        TOPIC,
        GALLERY,
        VIDEO
    }

    /**
     * eventBus and basePresenter are handed to CommentActionHelper.share when a share target is
     * picked in the bottom menu dialog.
     */
    EventBus eventBus = EventBus.getDefault();
    protected EventMessage basePresenter = EventMessage.getInstance();

    /**
     * 底部栏是否获取焦点
     */
    boolean isInputFocused = false;
    /**
     * 底部输入框界面逻辑标识：键盘是否展示
     */
    private boolean isKeyboardShown = false;
    /**
     * sdk supplies the two switches used here: isShowCommentReplyView for the bottom bar and
     * isShowCommentLogic for the comment list.
     */
    private DFTTSdkNews sdk = DFTTSdkNews.getInstance();

    /**
     * config is read after the load-picture dialog changes, so the listener receives the current
     * isLoadPic value.
     */
    DFTTSdkNewsConfig config = DFTTSdkNewsConfig.getInstance();

    private OkHttpUtils globalSettings = OkHttpUtils.getInstance();
    ShareManager analytics = ShareManager.getInstance();

    /**
     * 当前新闻对象
     */
    News news;
    /**
     * 当前新闻ID
     */
    String newsId;
    /**
     * 是否广告
     */
    private boolean isAd;
    /**
     * fragment事务管理
     */
    private FragmentManager fragmentManager;
    /**
     * Holds whichever transaction was begun last; every add, show, hide or remove begins a fresh
     * one and overwrites this field.
     */
    private FragmentTransaction transaction;

    /**
     * 评论类型
     */
    private CommentTypeEnum commentType;
    /**
     * 统一承载评论fragment的容器id
     */
    private Integer containerId;
    /**
     * 承载fragment的逻辑容器
     */
    private ViewGroup commentContainer;
    /**
     * 列表评论
     */
    NewsH5CommentFragment commentFragment;

    /**
     * Both icons are passed to CommentActionHelper.switchTheme together with containerLayout when
     * the theme is switched.
     */
    ImageView topIcon, bottomIcon;

    FragmentActivity activity;
    CommentBottomLayout bottomLayout;
    DragScrollDetailsLayout scrollLayout;
    FrameLayout containerLayout;
    /**
     * May stay unset; every call to it below is guarded by an emptiness check, so missing
     * callbacks are simply skipped.
     */
    CommentBottomMenuListener listener;

    /**
     * 设置评论类型
     */
    public void setCommentType(CommentTypeEnum commentType) {
        this.commentType = commentType;
    }

    /**
     * 设置各种功能的底部栏按钮点击监听
     */
    public void setCommentListener(CommentBottomMenuListener listener) {
        this.listener = listener;
    }

    /**
     * 绑定页面中的各个视图
     */
    public void bindViews(FragmentActivity activity, CommentBottomLayout bottomLayout,
                          DragScrollDetailsLayout scrollLayout, ViewGroup commentContainer,
                          FrameLayout containerLayout, ImageView topIcon, ImageView bottomIcon){
        // load dereferences activity, bottomLayout and scrollLayout without checks, so these must
        // be bound before load is called.
        this.bottomLayout = bottomLayout;
        this.scrollLayout = scrollLayout;
        this.commentContainer = commentContainer;
        this.containerLayout = containerLayout;
        this.topIcon = topIcon;
        this.bottomIcon = bottomIcon;
        this.activity = activity;
    }

    /**
     * 绑定页面和初始化
     * 调用前需先进行bindViews初始化操作
     * @param newsId 新闻id
     * @param news 新闻对象
     * @param containerId 列表传入的容器ID
     */
    public void load(String newsId, News news, Integer containerId) {
        // An empty news object returns at once, so fields, listeners and the fragment keep
        // whatever state an earlier load left.
        if (ObjectUtils.isEmpty(news)) {
            return;
        }
        this.news = news;
        this.newsId = newsId;
        // A news item counts as an ad if it has any ad id or its link UI is AD; for example, an
        // empty ad id with NewsLinkUIEnum.AD still sets isAd to true.
        isAd = !ObjectUtils.isEmpty(news.getAdId()) || news.getLinkUI() == NewsLinkUIEnum.AD;
        // updateScrollLock reads isCommentBlocked, which depends on news and isAd, so it has to
        // run after both are assigned.
        updateScrollLock();
        this.containerId = containerId;
        // fragmentManager must be set before removeCommentFragment or showCommentFragment run,
        // since both use it.
        fragmentManager = activity.getSupportFragmentManager();
        if (sdk.isShowCommentReplyView()) {
            this.bottomLayout.setVisibility(View.VISIBLE);

            // The count starts at 0 and is replaced when the fragment reports onCommentNumLoaded.
            this.bottomLayout.setCommentNum(0);
            this.bottomLayout.setCommentHidden(isAd);
        } else {
            this.bottomLayout.setVisibility(View.GONE);
        }
        // Each load call attaches new anonymous listeners to scrollLayout and bottomLayout.
        bindListeners();

        // 开启评论
        if (sdk.isShowCommentLogic() == false) {
            // With comment logic switched off, any fragment added by an earlier load is removed.
            removeCommentFragment();
        } else {
            updateCommentView();
        }
    }

    /**
     * 更新评论显示拓扑
     */
    private void updateCommentView() {
        // This is only reached when comment logic is on, so the container becomes visible here.
        if (!ObjectUtils.isEmpty(commentContainer)) {
            this.commentContainer.setVisibility(sdk.isShowCommentLogic() ? View.VISIBLE : View.GONE);
        }
        // Without a container id there is nowhere to add the fragment, so any existing fragment is
        // removed instead.
        if(ObjectUtils.isEmpty(containerId)){
            removeCommentFragment();
        }else {
            // The key is this manager's hash code, which destroy reuses to unregister; the
            // fragment is only shown on success, and failure leaves the view unchanged.
            CommentRefreshHub.getInstance().register(Integer.valueOf(NewsH5CommentManager.this.hashCode()), new CommentRefreshHub.RefreshListener() {

                @Override
                public void onSuccess() {
                    showCommentFragment();
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    public void updateScrollLock(){
        // When comments are blocked, the user can neither drag down to the comment area nor see
        // the hint view.
        scrollLayout.setCanToggleScroll(!isCommentBlocked());
        scrollLayout.setShowHintView(!isCommentBlocked());
    }

    /**
     * 绑定各种监听器
     */
    private void bindListeners() {
        this.scrollLayout.setOnSlideDetailsListener(new DragScrollDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStatusChanged(DragScrollDetailsLayout.CurrentTargetIndex target) {
                // 切换滑动时控制底部栏切换
                if (!ObjectUtils.isEmpty(bottomLayout)) {
                    // statistics
                    NewsStatistics.report(StaticsDetailsType.COMMENT_VIEW, news, newsId);
                    switch (target) {
                        case UPSTAIRS:
                            // Going back to the article always switches the bar back to its normal
                            // state, even when comments are blocked.
                            bottomLayout.switchBackClose(true);
                            break;
                        case DOWNSTAIRS:
                            // 仅在评论可用时，才进行底部栏切换
                            if (!isCommentBlocked()) {
                                bottomLayout.switchBackClose(false);
                                if (!ObjectUtils.isEmpty(commentFragment)) {
                                    commentFragment.refreshComments();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // 底部菜单点击监听
        bottomLayout.setOnBottomMenuClickListener(new CommentBottomMenuListener() {
            @Override
            public void onWriteCommentClick() {
                // Comments are not reloaded while the input has focus, but the COMMENT_WRITE
                // statistic is reported either way.
                if (!isInputFocused) {
                    loadComments();
                }
                NewsStatistics.report(StaticsDetailsType.COMMENT_WRITE, news, newsId);
            }

            @Override
            public void onShareClick() {
                // Sharing is delegated to the external listener; with no listener, nothing happens
                // and no statistic is reported.
                if (!ObjectUtils.isEmpty(listener)) {
                    listener.onShareClick();
                    // statistics
                    NewsStatistics.report(StaticsDetailsType.SHARE, news, newsId);
                }
            }

            @Override
            public void onMoreClick() {
                showShareDialog();
            }

            @Override
            public void onBackClick() {
                if (!ObjectUtils.isEmpty(listener)) {
                    listener.onBackClick();
                }
            }

            @Override
            public void onCloseClick(boolean isClickedClose) {
                // Ignored while the input has focus; otherwise the bar state is switched and the
                // layout toggles between article and comments.
                if (!isInputFocused) {
                    bottomLayout.switchBackClose(isClickedClose);
                    scrollLayout.toggle();
                }
            }
        });
    }

    /**
     * 显示分享、收藏框
     */
    private BottomMenuDialog dialog;

    final void showShareDialog() {
        // A new dialog is built on every "more" click; the field only keeps the latest one.
        dialog = new BottomMenuDialog(activity);
        dialog.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialog.setMenuListener(new BottomMenuDialog.MenuListener() {
            @Override
            public void onCollect() {
                // 收藏
                if (!ObjectUtils.isEmpty(news)) {
                    CommentActionHelper.collect(activity, news);
                    // statistics
                    NewsStatistics.report(StaticsDetailsType.COLLECTION_ADD, news, newsId);
                }
            }

            @Override
            public void onShare(String type, int position) {
                // 分享具体行为
                CommentActionHelper.share(activity, type, position, basePresenter, eventBus);
            }

            @Override
            public void onLoadPicSetting() {
                // The load-picture dialog opens with the same bottom-center gravity as this menu.
                CommentActionHelper.showLoadPicDialog(activity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        new CommentActionHelper.Callback() {
                            @Override
                            public void onChanged() {
                                if (!ObjectUtils.isEmpty(listener)) {
                                    listener.onLoadPicChanged(config.isLoadPic());
                                }
                            }
                        });
            }

            @Override
            public void onFeedback() {
                if (!ObjectUtils.isEmpty(listener)) {
                    listener.onFeedback();
                }
            }

            @Override
            public void onThemeSwitch() {
                // The theme is switched even if no listener is set; the listener is told only when
                // config, analytics and listener are all non-empty.
                CommentActionHelper.switchTheme(activity, containerLayout, topIcon, bottomIcon);

                if (ObjectUtils.isEmpty(config) || ObjectUtils.isEmpty(analytics) || ObjectUtils.isEmpty(listener)) {
                    return;
                }
                listener.onThemeChanged();
            }
        });
        dialog.show();
    }

    /**
     * 移除列表评论
     */
    private void removeCommentFragment() {
        try {
            if (!ObjectUtils.isEmpty(commentFragment)) {
                // The fragment's own activity is checked, so no transaction runs once it is gone
                // or finishing, but the reference is still cleared below.
                FragmentActivity activity = commentFragment.getActivity();
                if (activity != null && !activity.isFinishing()) {
                    transaction = fragmentManager.beginTransaction();
                    // commitAllowingStateLoss lets the removal go through even after the activity
                    // has saved its state, rather than throwing.
                    transaction.remove(commentFragment).commitAllowingStateLoss();
                }
                commentFragment = null;
            }
        } catch (Exception e) {
            // Any failure while removing is only printed, so callers such as destroy and load
            // continue.
            e.printStackTrace();
        }
    }

    /**
     * 判断是否满足展示评论的条件
     * 
     * @return 满足返回true；不满足返回false
     */
    private boolean canShowComment() {
        // Comments need a fragment manager, bottom bar, news, comment type, the sdk instance and
        // its comment switch on; any one missing returns false.
        if (ObjectUtils.isEmpty(fragmentManager) || ObjectUtils.isEmpty(bottomLayout)
                || ObjectUtils.isEmpty(news) || ObjectUtils.isEmpty(commentType)
                || ObjectUtils.isEmpty(sdk) || !sdk.isShowCommentLogic()) {
            return false;
        }
        return true;
    }

    /**
     * 更新底部栏显示状态
     */
    private void updateBottomState() {
        // Unlike updateScrollLock, this leaves the hint view alone and also hides the comment
        // button while blocked.
        if (scrollLayout != null) {
            scrollLayout.setCanToggleScroll(!isCommentBlocked());
        }
        if (bottomLayout != null) {
            bottomLayout.setCommentHidden(isCommentBlocked());
        }
    }

    /**
     * 判断评论是否被禁用 各种组合响应逻辑
     * 
     * @return boolean
     */
    final boolean isCommentBlocked() {
        // Any one true condition blocks comments; for example, a non-ad news item becomes blocked
        // while the keyboard is shown and unblocks once setKeyboardShown(false) is called.
        return isInputFocused || isKeyboardShown || isAd
                || !DFTTSdkNews.getInstance().isShowCommentLogic() || ImageUrlIndexer.isCommentClosed(news);
    }

    /**
     * 改变底部栏焦点状态
     * @param b
     */
    public void setInputFocused(boolean b) {
        isInputFocused = b;
        // Re-evaluates the scroll lock and the comment button right after focus changes.
        updateBottomState();
    }

    public void refreshComments() {
        if (!ObjectUtils.isEmpty(commentFragment)) {
            // Does nothing until showCommentFragment has created the fragment.
            commentFragment.getPresenter().refresh();
        }
    }

    /**
     * 设置键盘是否展示
     */
    public void setKeyboardShown(boolean flag) {
        isKeyboardShown = flag;
        updateBottomState();
    }

    /**
     * 执行评论加载
     */
    public void loadComments() {
        if(!ObjectUtils.isEmpty(commentFragment)){
            // Requests data from the presenter with 0 and a null argument; without a fragment the
            // call is a no-op.
            commentFragment.getPresenter().loadData(0, (Object) null);
        }
        
    }

    /**
     * 显示评论(对外统一提供)
     */
    public void showCommentFragment() {
        if (!canShowComment()) {
            return;
        }
        // Ads never get a comment fragment, even when canShowComment passes.
        if (isAd) {
            return;
        }

        try {
            if(!ObjectUtils.isEmpty(containerId)){
                transaction = fragmentManager.beginTransaction();
                // The fragment is created and added only once; later calls reuse the instance and
                // only show it again.
                if (ObjectUtils.isEmpty(commentFragment)) {
                    commentFragment = new NewsH5CommentFragment();
                    commentFragment.setCommentSource(newsId);
                    commentFragment.setNews(news);
                    transaction.add(containerId, commentFragment);
                    commentFragment.setListener(new NewsH5CommentFragment.OnCommentActionListener() {
                        @Override
                        public void onCommentNumLoaded(int commentLen) {
                            // The loaded count updates the bar's number, while later changes only
                            // notify the external listener.
                            if (bottomLayout != null) {
                                bottomLayout.setCommentNum(commentLen);
                            }
                            if (!ObjectUtils.isEmpty(listener)) {
                                listener.onCommentNumChanged();
                            }
                        }

                        @Override
                        public void onCommentNumChanged(int commentLen) {
                            if (!ObjectUtils.isEmpty(listener)) {
                                listener.onCommentNumChanged();
                            }
                        }

                        @Override
                        public void onLayoutChanged() {
                            // adjustLayout runs 200 ms later on the OkHttpUtils handler, and
                            // scrollLayout is checked again when the task runs.
                            OkHttpUtils.getInstance().getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (scrollLayout != null) {
                                        scrollLayout.adjustLayout();
                                    }
                                }
                            }, 200L);
                        }
                    });
                }
    
                // The show step runs for both a new and an existing fragment, so a fragment hidden
                // by hideComments becomes visible again.
                transaction.show(commentFragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void hideComments() {
        // Hiding keeps the fragment reference, so showCommentFragment can show the same instance
        // again without recreating it.
        if (!ObjectUtils.isEmpty(commentFragment)) {
            transaction = fragmentManager.beginTransaction();
            transaction.hide(commentFragment).commitAllowingStateLoss();
        }
    }

    public void destroy() {
        // Uses the same hash-code key that updateCommentView registered with, then removes the
        // fragment if one exists.
        CommentRefreshHub.getInstance().unregister(Integer.valueOf(NewsH5CommentManager.this.hashCode()));
        removeCommentFragment();
    }
}
