/*
 * One callback for row actions, with the action typed by T and the payload left as Object.
 */
package com.gx.dfttsdk.sdk.news.common.base.listener;

/**
 * Told of an action on a list row: the row's position, what was done (an enum of the screen) and
 * the row's data.
 */
public interface CommentActionListener<T> {

    void onAction(int position, T type, Object data);
}
