/*
 * Holds only constants for where the comment input was opened from; the private constructor stops
 * instances.
 */
package com.gx.dfttsdk.sdk.news.business.comment.ui;

/**
 * 评论输入框是从哪里打开的
 */
public class NewsDetailCommentView {

    /** 底部评论栏：回复这条评论 */
    public static final int INPUT_TYPE_BOTTOM_VIEW = 1;
    /** 点在回复上：回复并 @ 原评论 */
    public static final int INPUT_TYPE_FIRST_ITEM = 2;

    private NewsDetailCommentView() {
    }
}
