/*
 * Switches the comment button between its icon-and-count children and the body label by toggling
 * visibility inside one holder; init starts in the icon state.
 */
package com.gx.dfttsdk.sdk.news.business.comment.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 评论栏的评论按钮：平时是评论图标和评论数，评论展开时换成“正文”（点它回到正文）
 */
class CommentNumberHelper {

    private final ViewGroup holder;
    private final TextView bodyText;

    CommentNumberHelper(ViewGroup holder, TextView bodyText) {
        this.holder = holder;
        this.bodyText = bodyText;
    }

    void init() {
        setState(false);
    }

    /**
     * @param showingComments 评论正展开着
     */
    void setState(boolean showingComments) {
        // Every child except bodyText is hidden or shown together, so any child in the holder
        // follows this rule. bodyText always takes the opposite state.
        for (int i = 0; i < holder.getChildCount(); i++) {
            View child = holder.getChildAt(i);
            if (child != bodyText) {
                child.setVisibility(showingComments ? View.GONE : View.VISIBLE);
            }
        }
        bodyText.setVisibility(showingComments ? View.VISIBLE : View.GONE);
    }
}
