/*
 * Drives one news item's comment list: it asks CommentApi for pages, merges them into the list the
 * fragment owns, and tells the fragment to redraw. Paging state lives in pageIndex, loading and
 * noMore. loading blocks overlapping requests, and noMore stops further pages after a short page.
 * A refresh ignores noMore and restarts at page 1. Posting and liking need a logged-in user read
 * from PrefsUtils; a posted comment goes to the top of the list, and a like raises the count in
 * place. Row taps reach onAction, which likes a comment, opens the reply dialog or starts
 * CommentDetailActivity.
 */
package com.gx.dfttsdk.sdk.news.business.comment.presenter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.Comment;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.StateAndMsg;
import com.gx.dfttsdk.sdk.news.bean.User;
import com.gx.dfttsdk.sdk.news.bean.enumparams.CommentDetailsEnum;
import com.gx.dfttsdk.sdk.news.bean.enumparams.EventEnum;
import com.gx.dfttsdk.sdk.news.business.comment.data.CommentApi;
import com.gx.dfttsdk.sdk.news.business.comment.data.CommentLikeUtils;
import com.gx.dfttsdk.sdk.news.business.comment.ui.CommentDetailActivity;
import com.gx.dfttsdk.sdk.news.business.comment.ui.NewsCommentListFragment;
import com.gx.dfttsdk.sdk.news.common.base.BasePresenter;
import com.gx.dfttsdk.sdk.news.common.base.EventMessage;
import com.gx.dfttsdk.sdk.news.common.base.listener.CommentActionListener;
import com.gx.dfttsdk.sdk.news.common.base.utils.ToastUtils;
import com.gx.dfttsdk.sdk.news.common.helper.NewsIdEncoder;
import com.gx.dfttsdk.sdk.news.common.utils.PrefsUtils;
import com.gx.dfttsdk.sdk.news.common.widget.commentview.CommentInputDialog;
import com.gx.dfttsdk.sdk.news.common.widget.pulltorefresh.widget.XListViewListener;
import com.gx.dfttsdk.sdk.news.serverbean.DfttComment;

import java.util.ArrayList;

import okhttp3.Response;

/**
 * 一条新闻的评论列表：分页加载（每页 PAGE_SIZE 条，空页即没有更多）、发表评论、点赞、打开评论详情。
 * 加载中再次请求不会重复发出。
 */
public class NewsCommentListPresenter extends BasePresenter<NewsCommentListFragment>
        implements XListViewListener, CommentActionListener<CommentDetailsEnum> {

    /**
     * Used as both the page size and the maximum count, so the server is asked for exactly 20
     * rows; a page with fewer rows marks the end.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * The next page to ask for when not refreshing; after each success it becomes the requested
     * page plus one.
     */
    private int pageIndex = 1;
    /**
     * True from the request until its callback; both onSuccess and onError clear it, so a failed
     * request does not block later ones.
     */
    private boolean loading = false;
    private boolean noMore = false;
    /**
     * When false, onLoadMore does nothing, while refreshes still run.
     */
    private boolean visibleToUser = true;
    private CommentInputDialog inputDialog;

    /**
     * The key sent as newsid; it is empty when the fragment has no news, though loadComments
     * returns early in that case.
     */
    private String newsKey() {
        News news = getView().getNews();
        return ObjectUtils.isEmpty(news) ? "" : NewsIdEncoder.encode(news.getNewsId());
    }

    /** 接着加载下一页 */
    public void loadComments() {
        loadComments(false);
    }

    /**
     * @param refresh 从第一页重新加载（替换已有的评论）
     */
    public void loadComments(final boolean refresh) {
        // A refresh bypasses noMore but not loading, so a pull-to-refresh during a page load is
        // dropped rather than queued.
        if (loading || (!refresh && noMore) || ObjectUtils.isEmpty(getView().getNews())) {
            return;
        }
        loading = true;
        // The page is captured as a final so the callback advances pageIndex from the page
        // actually requested.
        final int page = refresh ? 1 : pageIndex;
        getView().showLoadingFooter(!refresh);
        CommentApi.getInstance().loadComments(getContext(), page, null, getView().getFromType(), null, null, null,
                null, null, null, null, newsKey(), "", null, null, null, PAGE_SIZE, 1, PAGE_SIZE,
                new RequestCallback<ArrayList<Comment>, DfttComment>() {
                    @Override
                    public void onSuccess(ArrayList<Comment> result, DfttComment answer, @Nullable Response response) {
                        loading = false;
                        // loading is cleared before this check, so a later view is not left
                        // blocked when the fragment is gone by the time the answer arrives.
                        if (getView() == null) {
                            return;
                        }
                        ArrayList<Comment> comments = getView().getComments();
                        // A refresh clears the list only when its answer arrives, so the old
                        // comments stay visible until then.
                        if (refresh) {
                            comments.clear();
                        }
                        comments.addAll(result);
                        // Example: 20 results keep noMore false and move pageIndex to page + 1. 7
                        // results, or 0, set noMore, and later load-more calls return early.
                        noMore = result.size() < PAGE_SIZE;
                        pageIndex = page + 1;
                        getView().refreshComments();
                        // The end footer appears only when the list has comments above it; an
                        // empty list gets no footer.
                        if (noMore && !comments.isEmpty()) {
                            getView().showNoMoreFooter();
                        }
                        // Broadcasts answer.total on the event bus as COMMENT_NOTIFY_REVNUM after
                        // every successful load, refresh or not.
                        postCommentCount(answer.total);
                    }

                    @Override
                    public void onError(String tag, String errorCode, @Nullable Response response, @Nullable Exception e) {
                        loading = false;
                        if (getView() != null) {
                            getView().refreshComments();
                        }
                    }
                });
    }

    private void postCommentCount(int total) {
        EventMessage message = new EventMessage();
        message.type = EventEnum.COMMENT_NOTIFY_REVNUM;
        message.data = total;
        eventBus.post(message);
    }

    /**
     * A page of 1 or lower, including 0, means refresh. Any higher value loads from pageIndex, not
     * from the page given.
     */
    public void loadData(int page, Object extra) {
        loadComments(page <= 1);
    }

    public void refresh() {
        loadComments(true);
    }

    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
    }

    @Override
    public void onRefresh() {
        loadComments(true);
    }

    @Override
    public void onLoadMore() {
        if (visibleToUser) {
            loadComments(false);
        }
    }

    /**
     * 写评论；tag 是被回复的评论（为空即评论新闻）。未登录时提示先登录。
     */
    public void showInputDialog(int type, final Object tag) {
        // Login is checked before the dialog is built, so a logged-out user never sees it.
        if (!PrefsUtils.isLogin(getContext())) {
            ToastUtils.show(getContext(), "请先登录");
            return;
        }
        inputDialog = new CommentInputDialog(getContext(), R.style.shdn_comment_dialog);
        inputDialog.setInputListener(new CommentInputDialog.InputListener() {
            @Override
            public void dismiss() {
                inputDialog.dismiss();
            }

            @Override
            public void submit(String commentText, int likeCount) {
                inputDialog.dismiss();
                // tag is cast to Comment, so callers must pass a Comment or null. Null comments on
                // the news item itself.
                postComment(commentText, (Comment) tag);
            }
        });
        inputDialog.show();
        // Asks for the soft keyboard to show together with the dialog; getWindow is called after
        // show().
        inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void postComment(String text, Comment replyTo) {
        // Text that is empty or only whitespace is refused here and never sent. The trim is only
        // for the check; the untrimmed text is posted.
        if (StringUtils.isEmpty(StringUtils.trim(text))) {
            ToastUtils.show(getContext(), "评论内容不能为空");
            return;
        }
        // The user is read again here for the id, nickname and avatar sent with the comment.
        User user = PrefsUtils.getUser(getContext());
        CommentApi.getInstance().postComment(getContext(), getView().getNews().getTitle(), getView().getFromType(),
                getView().getNews().getNewsId(), null, null, null, null, null, null, newsKey(),
                replyTo == null ? "" : replyTo.getRowKey(), user.getId(), user.getNickName(), user.getAvatarUrl(),
                text, 0, 0, 0, "", new RequestCallback<Comment, DfttComment>() {
                    @Override
                    public void onSuccess(Comment comment, DfttComment answer, @Nullable Response response) {
                        if (getView() == null) {
                            return;
                        }
                        // Success needs both code 200 and a parsed comment, otherwise the server's
                        // msg is shown. The new comment goes to index 0, so it appears first
                        // without a reload.
                        if (200 == answer.code && comment != null) {
                            getView().getComments().add(0, comment);
                            getView().refreshComments();
                            ToastUtils.show(getContext(), "评论成功");
                        } else {
                            ToastUtils.show(getContext(), answer.msg);
                        }
                    }
                });
    }

    private void like(final Comment comment) {
        if (!PrefsUtils.isLogin(getContext())) {
            ToastUtils.show(getContext(), "请先登录");
            return;
        }
        // A like is refused once this device has stored the rowKey. The mark is saved before the
        // request goes out, so a second tap during the request is refused too.
        if (CommentLikeUtils.isLiked(getContext(), comment)) {
            ToastUtils.show(getContext(), "已经赞过了");
            return;
        }
        CommentLikeUtils.saveLike(getContext(), comment);
        User user = PrefsUtils.getUser(getContext());
        CommentApi.getInstance().postLike(getContext(), null, getView().getFromType(), null, null, null, null, null,
                null, null, newsKey(), comment.getRowKey(), user.getId(), user.getNickName(), user.getAvatarUrl(),
                comment.getContent(), 0, 0, new RequestCallback<StateAndMsg, Object>() {
                    @Override
                    public void onSuccess(StateAndMsg result, Object answer, @Nullable Response response) {
                        // Only a state of "200" updates the row: both liked flags are set and the
                        // count goes up by one locally, without reloading.
                        if (getView() != null && "200".equals(result.getState())) {
                            comment.setLiked(true);
                            comment.setZan(true);
                            comment.setZanCount(comment.getZanCount() + 1);
                            getView().refreshComments();
                        }
                    }
                });
    }

    /**
     * 评论行的操作：点赞、回复、点开看详情（全部回复）
     */
    @Override
    public void onAction(int position, CommentDetailsEnum type, Object data) {
        // data is cast to Comment for every type, so each row action must carry a Comment.
        Comment comment = (Comment) data;
        switch (type) {
            case COMMENT_LIKE:
                like(comment);
                break;
            case COMMENT_FIRST_ITEM:
                // Opens the reply dialog with this comment as the one being answered.
                showInputDialog(0, comment);
                break;
            case COMMENT_DETAILS:
                // The detail screen gets the comment, the news item and the from-type as extras;
                // putExtra accepts Comment and News only as Serializable or Parcelable objects.
                Intent intent = new Intent(getContext(), CommentDetailActivity.class);
                intent.putExtra(CommentDetailActivity.EXTRA_COMMENT_INFO, comment);
                intent.putExtra(CommentDetailActivity.EXTRA_NEWS_INFO, getView().getNews());
                intent.putExtra(CommentDetailActivity.EXTRA_FROM_TYPE, getView().getFromType());
                getView().startActivity(intent);
                break;
            default:
                break;
        }
    }
}
