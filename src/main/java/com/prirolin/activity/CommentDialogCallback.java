/*
 * Receives the comment dialog's result for CommentDetailActivity: posting sends the text and
 * rating through the presenter, and either choice dismisses the dialog.
 */
package com.prirolin.activity;

import com.oa.prirolin.dialog.CommentDialog;

class CommentDialogCallback implements CommentDialog.CommentListener {
    final CommentDetailActivity activity;

    CommentDialogCallback(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPost(String text, int rate) {
        // The rating is sent as a decimal string, so 4 becomes "4".
        activity.presenter.sendComment(activity.commentInfo, text, rate + "");
        activity.commentDialog.dismiss();
    }

    @Override
    public void onCancel() {
        activity.commentDialog.dismiss();
    }
}
