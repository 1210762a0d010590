/*
 * Item-click callback that treats the clicked object as a CommentInfo and asks the presenter to
 * ding it.
 */
package com.prirolin.activity;

import android.util.Log;
import android.view.View;

import com.oa.prirolin.domain.CommentInfo;
import com.oa.prirolin.presenter.ItemClickListener;

class CommentDingCallback implements ItemClickListener {
    final CommentDetailActivity activity;

    CommentDingCallback(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick( View view, Object o) {
        // o must be a CommentInfo; any other type throws ClassCastException here.
        CommentInfo commentInfo1 = (CommentInfo) o;
        // Logs the comment's aid at error level under the tag "tag" before sending.
        Log.e("tag", "ding===========>" + commentInfo1.getAid());
        activity.presenter.dingComment(commentInfo1);
    }
}
