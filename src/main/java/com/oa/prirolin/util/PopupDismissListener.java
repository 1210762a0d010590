/*
 * Final step of the IconAnimRunnable chain, run after the shrink animation started by
 * CollapseAnimListener. If the activity is still alive, it clears the container, stops and
 * releases the media player, closes the dialog and reports completion with onResult(null). It
 * reaches that state through owner.owner, the IconAnimRunnable.
 */
package com.oa.prirolin.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

class PopupDismissListener implements ViewPropertyAnimatorListener {
    final CollapseAnimListener owner;

    PopupDismissListener(CollapseAnimListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        // Any exception is swallowed, such as a ClassCastException for a context that is not an
        // Activity, or a media player in a bad state.
        try {
            boolean isActivityValid = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                    || !((Activity) owner.owner.context).isDestroyed();
            if (isActivityValid && !((Activity) owner.owner.context).isFinishing()) {
                owner.owner.container.removeAllViews();
                if (owner.owner.mediaPlayer != null) {
                    owner.owner.mediaPlayer.stop();
                    owner.owner.mediaPlayer.release();
                }
                // Dismissed only if still showing, so a dialog already closed elsewhere is left
                // alone.
                if (owner.owner.dialog.isShowing()) {
                    owner.owner.dialog.dismiss();
                }
                if (owner.owner.listener != null) {
                    owner.owner.listener.onResult(null);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
