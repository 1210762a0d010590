/*
 * Builds the comment requests for one news item and turns each server answer into the app's beans.
 * Each public method fills an ordered parameter map from a few of its arguments. It hands the map
 * and one of the three endpoint URLs to NewsDataManager.get, with an AnswerParser that reads the
 * body using Gson. Every parser returns a two-element array, the converted result first and the
 * raw answer second, which matches the onSuccess(result, answer) order in the method comments. The
 * one Gson instance and toComment are shared by all three parsers.
 */
package com.gx.dfttsdk.sdk.news.business.comment.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gx.dfttsdk.news.core_framework.common.net.callback.RequestCallback;
import com.gx.dfttsdk.sdk.news.bean.Comment;
import com.gx.dfttsdk.sdk.news.bean.StateAndMsg;
import com.gx.dfttsdk.sdk.news.bean.User;
import com.gx.dfttsdk.sdk.news.business.news.data.NewsDataManager;
import com.gx.dfttsdk.sdk.news.serverbean.DfttComment;
import com.gx.dfttsdk.sdk.news.serverbean.DfttStateAndMsg;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 新闻评论接口：评论（或某条评论的回复）分页列表、发表评论/回复、点赞。
 * 新闻以 newsKey 区分；答复在主线程交给回调。
 */
public class CommentApi {

    /**
     * All three endpoints hang off NewsDataManager.HOST and differ only in the last path segment.
     */
    public static final String URL_LIST = NewsDataManager.HOST + "/newsapi/comment/list";
    public static final String URL_POST = NewsDataManager.HOST + "/newsapi/comment/post";
    public static final String URL_DING = NewsDataManager.HOST + "/newsapi/comment/ding";

    /**
     * Created lazily in getInstance; the method is synchronized so two threads cannot each build
     * an instance.
     */
    private static CommentApi instance;

    /**
     * One Gson serves every parser built by this object, because the anonymous parsers reach it
     * through the single instance.
     */
    private final Gson gson = new Gson();

    public static synchronized CommentApi getInstance() {
        if (instance == null) {
            instance = new CommentApi();
        }
        return instance;
    }

    /**
     * 第 pageIndex 页（从 1 起）的评论；rowKey 不为空时取这条评论的回复。onSuccess(评论, 接口返回)
     */
    public void loadComments(Context context, int pageIndex, String newsTitle, String fromPage, String newsId,
                             String viewCount, String shareCount, String newsType, String channelId, String sourceId,
                             String topicId, String newsKey, String rowKey, String userId, String userName,
                             String userPic, int maxCount, int startPage, int pageSize, RequestCallback callback) {
        // LinkedHashMap keeps the parameters in the order they are put.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("newsid", newsKey);
        // The presenter passes an empty rowKey to ask for the news item's own comments rather than
        // the replies to one comment.
        params.put("reviewto", rowKey);
        params.put("page", "" + pageIndex);
        // The page size is capped by maxCount. With pageSize 20 and maxCount 10 the server is
        // asked for 10 rows; the presenter passes 20 for both.
        params.put("pagesize", "" + Math.min(pageSize, maxCount));
        params.put("userid", userId);
        NewsDataManager.getInstance().get(context, URL_LIST, params, new NewsDataManager.AnswerParser() {
            @Override
            public Object[] parse(String body) {
                // getAsJsonObject throws IllegalStateException when the body is valid JSON but not
                // an object.
                JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
                ArrayList<Comment> comments = new ArrayList<>();
                // A missing or non-array data field gives an empty list, never null, so callers
                // can always call addAll and size() on the result.
                JsonElement data = answer.get("data");
                if (data != null && data.isJsonArray()) {
                    for (JsonElement item : data.getAsJsonArray()) {
                        comments.add(toComment(gson.fromJson(item, DfttComment.Item.class)));
                    }
                }
                // The whole answer is also mapped to DfttComment, which carries the total, code
                // and msg fields the presenter reads.
                return new Object[]{comments, gson.fromJson(answer, DfttComment.class)};
            }
        }, callback);
    }

    /**
     * 发表评论；oldRowKey 不为空时是回复这条评论。onSuccess(发出的评论（失败为null）, 接口返回)
     */
    public void postComment(Context context, String newsTitle, String fromPage, String newsId, String viewCount,
                            String shareCount, String newsType, String channelId, String sourceId, String topicId,
                            String newsKey, String oldRowKey, String userId, String userName, String userPic,
                            String commentText, int index, int type, int likeCount, String atJson,
                            RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("newsid", newsKey);
        // An empty oldRowKey posts a comment on the news item; a row key posts a reply under that
        // comment.
        params.put("reviewto", oldRowKey);
        params.put("content", commentText);
        params.put("userid", userId);
        params.put("username", userName);
        params.put("userpic", userPic);
        params.put("title", newsTitle);
        params.put("at", atJson);
        NewsDataManager.getInstance().get(context, URL_POST, params, new NewsDataManager.AnswerParser() {
            @Override
            public Object[] parse(String body) {
                JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
                JsonElement data = answer.get("data");
                // Only an object-valued data field becomes the posted comment. Anything else gives
                // null, which the presenter treats as a failure even when the code is 200.
                Comment comment = data != null && data.isJsonObject()
                        ? toComment(gson.fromJson(data, DfttComment.Item.class)) : null;
                return new Object[]{comment, gson.fromJson(answer, DfttComment.class)};
            }
        }, callback);
    }

    /**
     * 给评论点赞。onSuccess(结果（"200" 成功）, 接口返回)
     */
    public void postLike(Context context, String newsTitle, String fromPage, String newsId, String viewCount,
                         String shareCount, String newsType, String channelId, String sourceId, String topicId,
                         String newsKey, String rowKey, String userId, String userName, String userPic, String title,
                         int index, int commentType, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("newsid", newsKey);
        params.put("rowkey", rowKey);
        params.put("userid", userId);
        NewsDataManager.getInstance().get(context, URL_DING, params, new NewsDataManager.AnswerParser() {
            @Override
            public Object[] parse(String body) {
                // The like answer holds only a state and a message, so it is parsed straight into
                // DfttStateAndMsg and copied into StateAndMsg; the presenter compares the state
                // with "200".
                DfttStateAndMsg answer = gson.fromJson(body, DfttStateAndMsg.class);
                StateAndMsg result = new StateAndMsg();
                result.setState(answer.stat);
                result.setMessage(answer.msg);
                return new Object[]{result, answer};
            }
        }, callback);
    }

    /**
     * Copies a server item into a Comment with a nested User; reply count and creation time are
     * stored as strings built with "" + value.
     */
    private static Comment toComment(DfttComment.Item item) {
        Comment comment = new Comment();
        comment.setRowKey(item.rowkey);
        comment.setContent(item.content);
        comment.setZanCount(item.ding);
        comment.setReplyCount("" + item.revnum);
        comment.setCreateTime("" + item.ctime);
        User user = new User();
        user.setId(item.userid);
        user.setNickName(item.username);
        user.setAvatarUrl(item.userpic);
        comment.setUser(user);
        return comment;
    }
}
