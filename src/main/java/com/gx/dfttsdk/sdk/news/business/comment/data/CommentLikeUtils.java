/*
 * Records per device which comments were liked, as booleans in a private SharedPreferences file
 * keyed by the comment's rowKey. The presenter checks isLiked before a like and calls saveLike
 * before sending the request.
 */
package com.gx.dfttsdk.sdk.news.business.comment.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.gx.dfttsdk.sdk.news.bean.Comment;

/**
 * 记下本机点过赞的评论，同一条评论只赞一次
 */
public class CommentLikeUtils {

    private static final String PREFS = "dftt_comment_likes";

    private CommentLikeUtils() {
    }

    public static boolean isLiked(Context context, Comment comment) {
        return prefs(context).getBoolean(comment.getRowKey(), false);
    }

    public static void saveLike(Context context, Comment comment) {
        prefs(context).edit().putBoolean(comment.getRowKey(), true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
