/*
 * Dispatches clicks on the comment detail screen to CommentDetailActivity and its presenter, using
 * the view id to choose the action.
 */
package com.prirolin.activity;

import android.content.Intent;
import android.view.View;

import com.dorlatra.wnbrowser.R;

class CommentDetailClickListener implements View.OnClickListener {
    final CommentDetailActivity activity;

    CommentDetailClickListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A view id not listed in the switch does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            case R.id.iv_zan:
                // Praises the comment currently shown, activity.commentInfo.
                activity.praiseComment(activity.commentInfo);
                break;
            case R.id.layout_comment:
            // Both the comment bar and the write-post layout open the same write-comment flow.
            case R.id.layout_write_post:
                activity.onWriteCommentClick();
                break;
            case R.id.ll_fail_laoding:
                // The failed-loading view retries by asking the presenter to load comments again.
                activity.presenter.loadComments(activity.commentInfo);
                break;
            case R.id.layout_zan_avatar:
                // Opens the like list with no extras, sliding in from the right.
                Intent intent = new Intent(activity, CommentZanListActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }

    }
}
