/*
 * Plays the first stage of a popup animation. It reads where anchorView sits on screen, flies it
 * toward the target point, and fades titleText. CollapseAnimListener then shrinks the view, and
 * PopupDismissListener cleans up. Both listeners read this object's fields through their owner
 * references: context for the activity checks, and container, mediaPlayer, dialog and listener for
 * the final teardown.
 */
package com.oa.prirolin.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa.prirolin.BaseTaskActivity;

final class IconAnimRunnable implements Runnable {
    final View anchorView;
    final TextView titleText;
    final int targetX;
    final View endView;
    final int targetY;
    final Context context;
    final RelativeLayout container;
    final MediaPlayer mediaPlayer;
    final Dialog dialog;
    final BaseTaskActivity listener;

    IconAnimRunnable(View anchorView, TextView titleText, int targetX, View endView, int targetY, Context context,
                     RelativeLayout container, MediaPlayer mediaPlayer, Dialog dialog, BaseTaskActivity listener) {
        this.anchorView = anchorView;
        this.titleText = titleText;
        this.targetX = targetX;
        this.endView = endView;
        this.targetY = targetY;
        this.context = context;
        this.container = container;
        this.mediaPlayer = mediaPlayer;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Needs anchorView and endView already laid out, since it reads their screen position and
        // measured sizes; before layout these are 0.
        int[] mLocation = new int[2];
        anchorView.getLocationOnScreen(mLocation);
        ObjectAnimator alphaAnim1 = ObjectAnimator.ofFloat(titleText, "alpha", 0f, 1f);
        alphaAnim1.setDuration(200);

        ObjectAnimator alphaAnim2 = ObjectAnimator.ofFloat(titleText, "alpha", 1f, 0f);
        alphaAnim2.setDuration(200);
        // End offset X = targetX - screen x - half the anchor width + endView width; for example,
        // 500 - 100 - 40 + 20 = 380 px to the right.
        ObjectAnimator translationAnimX = ObjectAnimator.ofFloat(anchorView, "translationX",
                0, targetX - mLocation[0] - anchorView.getMeasuredWidth() / 2 + endView.getMeasuredWidth());
        translationAnimX.setDuration(200);
        // End offset Y centers the anchor on targetY; for example, 50 - 600 - 40 = -590, which
        // moves it up.
        ObjectAnimator translationAnimY = ObjectAnimator.ofFloat(anchorView, "translationY", 0,
                targetY - mLocation[1] - anchorView.getMeasuredHeight() / 2);
        translationAnimY.setDuration(200);
        AnimatorSet animatorSet = new AnimatorSet();
        // after(800) delays the group, and with() makes the other three start together with
        // alphaAnim1. All four run in the same 200 ms window, starting at 800 ms.
        animatorSet.play(alphaAnim1).after(800).with(alphaAnim2).with(translationAnimX)
                .with(translationAnimY);
        // The set is passed as well so the listener can remove its listeners once it ends.
        animatorSet.addListener(new CollapseAnimListener(this, animatorSet));
        animatorSet.start();
    }
}
