/*
 * Pre-IME key listener that closes its CommentDialog on any key event it receives and returns true
 * to mark the event as consumed.
 */
package com.oa.prirolin.dialog;

import android.view.KeyEvent;

import com.gx.dfttsdk.sdk.news.common.widget.commentview.EventPreImeRelativeLayout;

class CommentImeListener implements EventPreImeRelativeLayout.OnPreImeKeyListener {
    final CommentDialog dialog;

    CommentImeListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onPreImeKey(KeyEvent event) {
        dialog.dismiss();
        return true;
    }
}
