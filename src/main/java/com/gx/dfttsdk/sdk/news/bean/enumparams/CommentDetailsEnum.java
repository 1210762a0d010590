/*
 * Three click targets a comment row reports; CommentListAdapter passes one with each click.
 */
package com.gx.dfttsdk.sdk.news.bean.enumparams;

/**
 * Actions on a comment row (the comment list and the comment detail screen).
 */
public enum CommentDetailsEnum {
    COMMENT_FIRST_ITEM, COMMENT_LIKE, COMMENT_DETAILS
}
