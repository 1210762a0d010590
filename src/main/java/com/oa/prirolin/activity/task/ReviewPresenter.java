/*
 * Reply paging keeps two pieces of state: nextKey holds where the next page starts, and loading
 * makes sure at most one page request is in flight, dropping rather than queueing extra calls. The
 * first page and later pages report through different callback methods, and only a failed first
 * page is reported. Each call builds a fresh request object from the same context, article info,
 * index and source.
 */
package com.oa.prirolin.activity.task;

import android.content.Context;
import android.text.TextUtils;

import com.oa.prirolin.comment.CommentListRequest;
import com.oa.prirolin.comment.DingRequest;
import com.oa.prirolin.comment.PersonCommentRequest;
import com.oa.prirolin.domain.CommentInfo;
import com.oa.prirolin.domain.ReviewInfo;
import com.oa.prirolin.domain.TopNewsInfo;
import com.oa.prirolin.request.listener.ResultListener;
import com.oa.prirolin.util.UiThreadRunner;

/**
 * Talks to the comment server for the comment screen: loads a comment's replies page by page, likes ("ding") a
 * comment and sends a reply, and reports each answer to the ReviewCallback on the main thread.
 */
public class ReviewPresenter {
    /**
     * Since key sent for the first page of replies.
     */
    private static final String FIRST_PAGE = "0";

    private final Context context;
    private final ReviewCallback callback;
    private final TopNewsInfo newsInfo;
    private final String newsIndex;
    private final String from;
    /** The key after which the next page of replies starts; null until the first page came, "" after the last. */
    private String nextKey;
    /**
     * True from sending a page request until its answer or error has run on the main thread.
     */
    private boolean loading;

    public ReviewPresenter(Context context, ReviewCallback callback, TopNewsInfo newsInfo, String newsIndex, String from) {
        this.context = context;
        this.callback = callback;
        this.newsInfo = newsInfo;
        this.newsIndex = newsIndex;
        this.from = from;
    }

    /** Loads the comment and the first page of its replies. */
    public void submitComment(CommentInfo commentInfo) {
        requestPage(commentInfo, FIRST_PAGE, true);
    }

    /** Loads the next page of replies; before a first page has come, loads that. */
    public void loadComments(CommentInfo commentInfo) {
        if (nextKey == null) {
            submitComment(commentInfo);
        } else if (!TextUtils.isEmpty(nextKey)) {
            requestPage(commentInfo, nextKey, false);
        }
    }

    private void requestPage(CommentInfo commentInfo, String sinceKey, final boolean first) {
        // A first-page request made while a further page is loading is dropped too, not only
        // repeated further-page requests.
        if (loading) {
            return;
        }
        loading = true;
        new CommentListRequest(context, newsInfo, newsIndex, from).requestComments(commentInfo, sinceKey,
                new MainThreadListener() {
                    @Override
                    void success(Object result) {
                        loading = false;
                        ReviewInfo info = (ReviewInfo) result;
                        if (info != null) {
                            // A null answer leaves nextKey unchanged, so the next loadComments
                            // asks for the same key again. Example: an endkey of "k42" makes the
                            // next call request from "k42"; an endkey of "" makes later calls do
                            // nothing; a null endkey makes the next call reload the first page.
                            nextKey = info.getEndkey();
                        }
                        if (first) {
                            callback.onReviewDeleted(info);
                        } else {
                            callback.onReviewLiked(info);
                        }
                    }

                    @Override
                    void error() {
                        loading = false;
                        // A failed further page is not reported; clearing loading lets the next
                        // loadComments retry the same key.
                        if (first) {
                            callback.onReviewCancelled();
                        }
                    }
                });
    }

    /** Likes the comment shown at the top. */
    public void reportComment(CommentInfo commentInfo) {
        dingComment(commentInfo);
    }

    /** Likes a comment; the screen has already counted the like. */
    public void dingComment(CommentInfo commentInfo) {
        // Success and error both fall to the empty hooks, so the answer to a like is ignored.
        new DingRequest(context, newsInfo, newsIndex, from).ding(context, commentInfo, new MainThreadListener());
    }

    /** Sends a reply to the comment; sync "1" also posts it to the article's comments. */
    public void sendComment(final CommentInfo commentInfo, String content, String sync) {
        new PersonCommentRequest(context, newsInfo, newsIndex, from).putPersonComment(commentInfo, content, sync,
                new MainThreadListener() {
                    @Override
                    void success(Object result) {
                        ReviewInfo info = (ReviewInfo) result;
                        // When the answer carries the reply, it is reported with the parent
                        // comment's ck as the id; otherwise onReviewSubmitted gets the answer as
                        // is, which may be null. Errors are not reported.
                        if (info != null && info.getCommentInfo() != null) {
                            callback.onReviewSubmittedTo(info, commentInfo.getCk());
                        } else {
                            callback.onReviewSubmitted(info);
                        }
                    }
                });
    }

    /** Hands the request's answer to the main thread, where the screen's views may be touched. */
    private static class MainThreadListener implements ResultListener {
        /**
         * Hook run on the main thread with the request's result; it does nothing unless
         * overridden.
         */
        void success(Object result) {
        }

        void error() {
        }

        @Override
        public boolean onSuccess(final Object result) {
            // The result is captured as final, so the runnable hands the same object to success().
            UiThreadRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    success(result);
                }
            });
            return true;
        }

        @Override
        public boolean onError(int errorCode) {
            UiThreadRunner.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    error();
                }
            });
            return true;
        }
    }
}
