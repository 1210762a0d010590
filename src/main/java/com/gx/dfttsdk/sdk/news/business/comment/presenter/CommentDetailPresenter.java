/*
 * Drives the comment-detail screen. It holds the news context and the logged-in user's profile,
 * loads pages of replies to one comment, posts replies and likes through CommentApi, and passes
 * results back to the CommentDetailActivity view. bindComment must run before the other calls,
 * because it fills the news fields that every request sends and sets the comment whose replies are
 * loaded. User fields are refreshed from PrefsUtils by loadUserInfo before posting or liking, and
 * a missing avatar is replaced by a gender-based default. The presenter registers on the event bus
 * in onStart and unregisters in onDestroy.
 */
package com.gx.dfttsdk.sdk.news.business.comment.presenter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.Comment;
import com.gx.dfttsdk.sdk.news.bean.CommentAtInfo;
import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.bean.StateAndMsg;
import com.gx.dfttsdk.sdk.news.bean.StatisticsLog;
import com.gx.dfttsdk.sdk.news.bean.User;
import com.gx.dfttsdk.sdk.news.business.navigation.AppNavigator;
import com.gx.dfttsdk.sdk.news.business.comment.data.CommentApi;
import com.gx.dfttsdk.sdk.news.business.comment.data.CommentLikeUtils;
import com.gx.dfttsdk.sdk.news.business.comment.ui.CommentDetailActivity;
import com.gx.dfttsdk.sdk.news.business.comment.ui.NewsDetailCommentView;
import com.gx.dfttsdk.sdk.news.common.helper.NewsIdEncoder;
import com.gx.dfttsdk.sdk.news.common.utils.PrefsUtils;
import com.gx.dfttsdk.sdk.news.common.base.BasePresenter;
import com.gx.dfttsdk.sdk.news.common.base.EventMessage;
import com.gx.dfttsdk.sdk.news.common.base.utils.ToastUtils;
import com.gx.dfttsdk.sdk.news.common.widget.commentview.CommentInputDialog;
import com.gx.dfttsdk.sdk.news.serverbean.DfttComment;
import com.gx.dfttsdk.sdk.news.serverbean.DfttStateAndMsg;

import java.util.ArrayList;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentDetailPresenter extends BasePresenter<CommentDetailActivity> {


    /**
     * Targets that navigate can open; only login is handled.
     */
    public enum ActivityType {
        ACTIVITY_LOGIN;

    }

    //用户没有头像时按性别使用的默认头像
    private static final String DEFAULT_AVATAR_BOY = "https://images.example/avatar/boy.png";
    private static final String DEFAULT_AVATAR_GIRL = "https://images.example/avatar/girl.png";
    private static final String DEFAULT_AVATAR = "https://images.example/avatar/default.png";

    /**
     * The comment whose replies this screen shows; set by bindComment and read by loadComments,
     * which does nothing while it is empty.
     */
    private Comment currentComment;
    private String fromPage;
    private String newsTitle;
    private String newsId;
    /**
     * Kept as strings because bindComment builds them by joining the numeric view and share counts
     * to an empty string.
     */
    private String viewCount;
    private String shareCount;
    private String newsType;
    private String channelId;
    private String sourceId;
    private String topicId;
    /**
     * Encoded form of the news id; bindComment copies the same value into newsKey, which the reply
     * and like paths require to be non-empty.
     */
    private String newsToken;
    private String newsKey;
    /**
     * Logged-in user's profile, refreshed by loadUserInfo; userPic may be overwritten with a
     * default avatar URL.
     */
    private String userId;
    private String userName;
    private String userPic;
    /**
     * Values 1 and 2 pick the two gender-specific default avatars; any other value uses the
     * generic one.
     */
    private int gender;

    private int maxCount = 50; //加载的最大数量
    private int startPage = 1; //开始页
    private int pageSize = 20; //每页大小
    /**
     * Starts at 1; handleCommentList increments it after each non-empty page and setNoMore resets
     * it to 1.
     */
    private int pageIndex = 1; //页索引
    /**
     * When true, loadComments returns without a request; set when a page comes back empty.
     */
    private boolean noMoreData = false; //加载更多状态
    /**
     * Replies accumulated across pages; cleared only when page 1 arrives.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    /**
     * Created anew by each showInputDialog call.
     */
    CommentInputDialog inputDialog;

    /**
     * Posts a plain reply to the comment passed as tag. Returns silently when the tag is empty, or
     * when the comment's row key, newsKey, or the user id or name is empty after reloading user
     * info, so nothing is posted for a missing profile. The tag is cast to Comment, so a tag of
     * another type throws ClassCastException.
     */
    private void replyComment(String commentText, int likeCount, Object tag) {

        Comment comment = (Comment) tag;
        if (ObjectUtils.isEmpty(comment)) {
            return;
        }

        loadUserInfo();

        String oldRowKey = comment.getRowKey();
        int index = comment.getIndex();
        int type = comment.getCommentType();

        if (ObjectUtils.isEmpty(oldRowKey) || ObjectUtils.isEmpty(newsKey) || ObjectUtils.isEmpty(userId) || ObjectUtils.isEmpty(userName)) {
            return;
        }
        // Only fills in the avatar. For example, gender 2 with no avatar URL posts
        // DEFAULT_AVATAR_GIRL.
        if (ObjectUtils.isEmpty(userPic)) {
            if (1 == gender) {
                userPic = DEFAULT_AVATAR_BOY;
            } else if (2 == gender) {
                userPic = DEFAULT_AVATAR_GIRL;
            } else {
                userPic = DEFAULT_AVATAR;
            }
        }
        // The last argument is the at-list JSON; the empty string here is what separates a plain
        // reply from sendReplyWithAt.
        CommentApi.getInstance().postComment(getContext(), newsTitle, fromPage, newsId, viewCount, shareCount, newsType, channelId, sourceId, topicId, newsKey, oldRowKey, userId, userName, userPic, commentText, index, type, likeCount, "",
                new RequestCallback<Comment, DfttComment>() {
                    @Override
                    public void onSuccess(Comment result, DfttComment errorResult, @Nullable Response response) {
                        handleCommentResult(result, errorResult);
                    }

                    @Override
                    public void onCallBackJsonData(String jsonData) {

                    }
                });
    }
    /**
     * Shared success handler for both reply paths: an empty result is ignored, and the view only
     * receives the new comment when the response code is 200.
     */
    private void handleCommentResult(Comment result, DfttComment errorResult) {
        if (ObjectUtils.isEmpty(result)) {
            return;
        }
        if (200 == errorResult.code) {
            getView().addComment(result);
            ToastUtils.show(getContext(), "");
        } else {
            ToastUtils.show(getContext(), "");
        }
    }

    /**
     * Like-result handler: only the state string "200" increments the like count shown by the
     * view.
     */
    private void handleStateResult(StateAndMsg result) {
        if (ObjectUtils.isEmpty(result)) {
            return;
        }
        if ("200".equals(result.getState())) {
            getView().addZanCount();
        }
    }

    /**
     * Posts a reply that carries an at-list built from the target comment. Unlike replyComment, it
     * resets noMoreData so a later loadComments call can fetch again. It also fills the default
     * avatar before building the JSON, so the current user's at-entry carries the same picture
     * that is posted.
     */
    private void sendReplyWithAt(String commentText, int likeCount, Object tag) {

        Comment comment = (Comment) tag;
        if (ObjectUtils.isEmpty(comment)) {
            return;
        }
        noMoreData = false;
        //获取用户的个人信息
        loadUserInfo();
        if (ObjectUtils.isEmpty(userPic)) {
            if (1 == gender) {
                userPic = DEFAULT_AVATAR_BOY;
            } else if (2 == gender) {
                userPic = DEFAULT_AVATAR_GIRL;
            } else {
                userPic = DEFAULT_AVATAR;
            }
        }

        // buildAtJson reads userName, userId and userPic, so it must follow loadUserInfo and the
        // avatar fallback.
        String atJson = buildAtJson(comment);
        String oldRowKey = comment.getRowKey();
        int index = comment.getIndex();
        int type = comment.getCommentType();
        if (ObjectUtils.isEmpty(oldRowKey) || ObjectUtils.isEmpty(newsKey) || ObjectUtils.isEmpty(userId) || ObjectUtils.isEmpty(userName)) {
            return;
        }
        CommentApi.getInstance().postComment(getContext(), newsTitle, fromPage, newsId, viewCount, shareCount, newsType, channelId, sourceId, topicId, newsKey, oldRowKey, userId, userName, userPic, commentText, index, type, likeCount, atJson,
                new RequestCallback<Comment, DfttComment>() {
                    @Override
                    public void onSuccess(Comment result, DfttComment errorResult, @Nullable Response response) {
                        handleCommentResult(result, errorResult);
                    }

                    @Override
                    public void onCallBackJsonData(String jsonData) {

                    }
                });

    }

    /**
     * Entry point from the input dialog's submit callback. Bottom-view input posts a plain reply
     * and first-item input posts a reply with an at-list; any other type does nothing. A user who
     * is not logged in is sent to login instead, and the text is not posted.
     */
    final void onInputSubmitted(int type, String commentText, int likeCount, Object tag) {
        if (!ObjectUtils.isEmpty(inputDialog) || inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
        if (PrefsUtils.isLogin(getContext())) {
            if (NewsDetailCommentView.INPUT_TYPE_BOTTOM_VIEW == type) {
                replyComment(commentText, likeCount, tag);
            } else if (NewsDetailCommentView.INPUT_TYPE_FIRST_ITEM == type) {
                sendReplyWithAt(commentText, likeCount, tag);
            }
        } else {
            navigate(ActivityType.ACTIVITY_LOGIN);
        }
    }


    /**
     * Appends one page of replies. An empty or null page marks the end, so loadComments stops
     * requesting. A non-empty page advances pageIndex, and page 1 first clears the cache so a
     * refresh replaces it rather than duplicating it. Only the new page is passed to the view. For
     * example, pageIndex 1 with 20 results clears the cache, leaves 20 entries and sets pageIndex
     * to 2.
     */
    private void handleCommentList(ArrayList<Comment> result) {

        if (ObjectUtils.isEmpty(result)) {
            noMoreData = true;
        } else {
            if (1 == pageIndex) {
                comments.clear();
            }
            comments.addAll(result);
            pageIndex++;

            if (comments.size() > 0) {
                getView().addComments(result);
            }

        }
    }

    /**
     * Likes a comment once. The liked flag is first reloaded from the local record in
     * CommentLikeUtils, and an already liked comment only shows a toast. Otherwise the like is
     * saved locally before the request is sent, so a second tap is refused even while the request
     * is pending. The view's count grows only when the server returns state "200".
     */
    private void toggleLike(Comment comment) {
        if (ObjectUtils.isEmpty(comment)) {
            return;
        }
        comment.setLiked(CommentLikeUtils.isLiked(getContext(), comment));
        if (comment.isLiked()) {
            ToastUtils.show(getContext(), "");
            return;
        }

        loadUserInfo();
        String rowKey = comment.getRowKey();
        String title = comment.getTitle();
        int index = comment.getIndex();
        int commentType = comment.getCommentType();

        // Unlike the reply paths, user id and name are not required here.
        if (ObjectUtils.isEmpty(rowKey) || ObjectUtils.isEmpty(newsKey)) {
            return;
        }
        if (ObjectUtils.isEmpty(userPic)) {
            if (1 == gender) {
                userPic = DEFAULT_AVATAR_BOY;
            } else if (2 == gender) {
                userPic = DEFAULT_AVATAR_GIRL;
            } else {
                userPic = DEFAULT_AVATAR;
            }
        }
        // Saved before the network call, so a failed request still leaves the comment marked as
        // liked locally.
        CommentLikeUtils.saveLike(getContext(), comment);
        CommentApi.getInstance().postLike(getContext(), newsTitle, fromPage, newsId, viewCount, shareCount, newsType, channelId, sourceId, topicId, newsKey, rowKey, userId, userName, userPic, title, index, commentType,
                new RequestCallback<StateAndMsg, DfttStateAndMsg>() {
                    @Override
                    public void onSuccess(StateAndMsg result, DfttStateAndMsg errorResult, @Nullable Response response) {
                        if (ObjectUtils.isEmpty(result)) {
                            return;
                        }

                        handleStateResult(result);
                    }
                });
        // Shown right after the request is issued, not when it completes.
        ToastUtils.show(getContext(), "");
    }

    /**
     * Serialises the at-chain for a reply. The first entry is the current user with the target
     * comment's row key and text, followed by the target's own at-entries in order. Each entry
     * becomes an object with the keys userid, username, userpic, content and rowkey. Returns an
     * empty string for an empty comment or a JSON error. For example, a target with two at-entries
     * yields a three-element array.
     */
    private String buildAtJson(Comment comment) {

        if (ObjectUtils.isEmpty(comment)) {
            return "";
        }
        ArrayList<CommentAtInfo> infoList = new ArrayList<>();
        //构建当前at, 使用当前登录用户的信息
        CommentAtInfo atInfo = new CommentAtInfo();
        atInfo.setUserName(userName);
        atInfo.setUserId(userId);
        atInfo.setUserPic(userPic);
        atInfo.setRowKey(comment.getRowKey());
        atInfo.setContent(comment.getTitle());
        infoList.add(atInfo);

        ArrayList<CommentAtInfo> atInfos = comment.getAtInfos();
        if (null != atInfos && atInfos.size() > 0) {
            infoList.addAll(atInfos);
        }

        if (ObjectUtils.isEmpty(infoList)) {
            return "";
        }

        String jsonData = "";
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < infoList.size(); i++) {
                CommentAtInfo info = infoList.get(i);

                if (atInfo != null) {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("userid", info.getUserId());
                    jsonObj.put("username", info.getUserName());
                    jsonObj.put("userpic", info.getUserPic());
                    jsonObj.put("content", info.getContent());
                    jsonObj.put("rowkey", info.getRowKey());
                    // Placing each object by index keeps the array order equal to the infoList
                    // order.
                    jsonArray.put(i, jsonObj);
                } else {
                    jsonArray.put(i, null);
                }

            }
            jsonData = jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            jsonData = "";
        }
        return jsonData;
    }

    /**
     * Copies id, nickname, avatar URL and sex from the stored user into the fields. If no user is
     * stored, the previous values stay, and empty ones then block replies.
     */
    private void loadUserInfo() {
        User user = PrefsUtils.getUser(getContext());
        if (!ObjectUtils.isEmpty(user)) {
            userId = user.getId();
            userName = user.getNickName();
            userPic = user.getAvatarUrl();
            gender = user.getSex();
        }
    }

    /**
     * Unregisters before the base teardown, matching the registration in onStart.
     */
    @Override
    public void onDestroy() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Opens a new input dialog with the keyboard forced visible. type and tag are captured and
     * passed unchanged to onInputSubmitted on submit, so the tag must be the Comment being replied
     * to.
     */
    public void showInputDialog(final int type, final Object tag) {
        inputDialog = new CommentInputDialog(getContext(), R.style.shdn_comment_dialog);
        inputDialog.setInputListener(new CommentInputDialog.InputListener() {
            @Override
            public void dismiss() {
                inputDialog.dismiss();
            }

            @Override
            public void submit(String commentText, int likeCount) {

                onInputSubmitted(type, commentText, likeCount, tag);
            }
        });
        inputDialog.show();
        // The window is adjusted after show.
        inputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Puts liking behind login. A logged-out user only sees a toast and, unlike the reply path, is
     * not sent to login.
     */
    public void likeComment(Comment comment) {
        if (PrefsUtils.isLogin(getContext())) {
            toggleLike(comment);
        } else {
            ToastUtils.show(getContext(), "");
        }
    }

    /**
     * Must run before loading or posting. The news fields are filled only when the news carries a
     * statistics log, and otherwise they keep earlier values. fromPage and the current comment are
     * replaced on every call. news must not be null, because getStatisticsLog is called on it
     * directly.
     */
    public void bindComment(Comment comment, News news, String fromPage) {

        this.fromPage = fromPage;
        this.currentComment = comment;
        StatisticsLog statisticsLog = news.getStatisticsLog();
        if (!ObjectUtils.isEmpty(statisticsLog)) {
            this.newsToken = NewsIdEncoder.encode(news.getNewsId());
            this.newsKey = this.newsToken;
            this.newsId = news.getNewsId();
            // For example, a view count of 120 becomes "120".
            this.viewCount = "" + statisticsLog.getViewCount();
            this.shareCount = "" + statisticsLog.getShareCount();
            this.newsType = statisticsLog.getNewsType();
            this.channelId = statisticsLog.getChannelId();
            this.sourceId = statisticsLog.getSourceId();
            this.topicId = statisticsLog.getTopicId();
            this.newsTitle = news.getTitle();
        }
    }

    /**
     * Called by onInputSubmitted when a logged-out user submits text.
     */
    public void navigate(ActivityType type) {
        Intent intent = new Intent();
        switch (type) {
            case ACTIVITY_LOGIN:
                ARouter.getInstance().build("").navigation();
                break;

        }
    }

    /**
     * Resets paging to the first page and sets the end flag. Passing false lets the next
     * loadComments start again at page 1, which then clears the cache.
     */
    public void setNoMore(boolean noMore) {
        noMoreData = noMore;
        pageIndex = 1;
    }

    /**
     * Closes the screen directly after a network success; otherwise it delegates to the goBack
     * method of AppNavigator.
     */
    public void finishOnSuccess(boolean networkSuccess) {
        if (networkSuccess) {
            getView().finish();
        } else {
            AppNavigator.getInstance().goBack();
        }
    }

    /**
     * Checks registration first, so repeated starts register the presenter only once.
     */
    @Override
    public void onStart() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onStart();
    }

    /**
     * Closes this screen when an ACTIVITY_NEWS_INFO_FINISH message arrives; empty messages and
     * other types are ignored.
     */
    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        if (!ObjectUtils.isEmpty(eventMessage)) {
            switch (eventMessage.type) {
                case ACTIVITY_NEWS_INFO_FINISH:
                    getView().finish();
                    break;

            }
        }
    }

    /**
     * Requests the reply page at pageIndex for the bound comment. It returns without a request
     * when no comment is bound or the end flag is set. Results go through handleCommentList, which
     * advances the page. The current user fields are used without being reloaded.
     */
    public void loadComments() {

        if (ObjectUtils.isEmpty(currentComment)) {
            return;
        }
        if (noMoreData) {
            return;
        }
        final String rowKey = currentComment.getRowKey();

        if (ObjectUtils.isEmpty(userPic)) {
            if (1 == gender) {
                userPic = DEFAULT_AVATAR_BOY;
            } else if (2 == gender) {
                userPic = DEFAULT_AVATAR_GIRL;
            } else {
                userPic = DEFAULT_AVATAR;
            }
        }


        // maxCount, startPage and pageSize stay at 50, 1 and 20; only pageIndex changes between
        // calls.
        CommentApi.getInstance().loadComments(getContext(), pageIndex, newsTitle, fromPage, newsId, viewCount, shareCount, newsType, channelId, sourceId, topicId, newsKey, rowKey, userId, userName, userPic, maxCount, startPage, pageSize, new RequestCallback<ArrayList<Comment>, DfttComment>() {
            @Override
            public void onSuccess(ArrayList<Comment> result, DfttComment errorResult, @Nullable Response response) {
                handleCommentList(result);
            }
        });
    }
}
