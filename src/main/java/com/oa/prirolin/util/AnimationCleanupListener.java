/*
 * Does the final teardown of a TextFadeRunnable once its shrink-and-fade animation ends. It
 * reaches the owner through the AnimatorEndListener that created it, empties the owner's
 * container, stops and releases the media player if one exists, and dismisses the dialog if it is
 * still showing. It then calls the owner's listener with a null result.
 */
package com.oa.prirolin.util;

import android.media.MediaPlayer;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

import com.oa.prirolin.BaseTaskActivity;

class AnimationCleanupListener implements ViewPropertyAnimatorListener {

    AnimationCleanupListener(AnimatorEndListener parent) {
        this.parent = parent;
    }

    final AnimatorEndListener parent;

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        parent.owner.container.removeAllViews();
        MediaPlayer mediaPlayer = parent.owner.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            parent.owner.mediaPlayer.release();
        }
        // Any exception from checking or dismissing the dialog is swallowed, so the listener
        // callback below is still reached.
        try {
            if (parent.owner.dialog.isShowing()) {
                parent.owner.dialog.dismiss();
            }
        } catch (Exception e) {

        }
        BaseTaskActivity listener = parent.owner.listener;
        if (listener != null) {
            listener.onResult(null);
        }
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
