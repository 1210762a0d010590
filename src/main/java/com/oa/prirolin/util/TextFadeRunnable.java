/*
 * Shorter variant of IconAnimRunnable that only flashes titleText. After a 500 ms delay it runs a
 * fade-in and a fade-out together over 200 ms, then AnimatorEndListener takes over. The container,
 * media player, dialog and listener are stored for that end listener, which receives this runnable
 * and the set.
 */
package com.oa.prirolin.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oa.prirolin.BaseTaskActivity;

final class TextFadeRunnable implements Runnable {
    final View anchorView;
    final TextView titleText;
    final RelativeLayout container;
    final MediaPlayer mediaPlayer;
    final Dialog dialog;
    final BaseTaskActivity listener;

    TextFadeRunnable(View anchorView, TextView titleText, RelativeLayout container, MediaPlayer mediaPlayer,
                     Dialog dialog, BaseTaskActivity listener) {
        this.anchorView = anchorView;
        this.titleText = titleText;
        this.container = container;
        this.mediaPlayer = mediaPlayer;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void run() {
        int[] mLocation = new int[2];
        anchorView.getLocationOnScreen(mLocation);
        ObjectAnimator alphaAnim1 = ObjectAnimator.ofFloat(titleText, "alpha", 0f, 1f);
        alphaAnim1.setDuration(200);

        ObjectAnimator alphaAnim2 = ObjectAnimator.ofFloat(titleText, "alpha", 1f, 0f);
        alphaAnim2.setDuration(200);
        AnimatorSet animatorSet = new AnimatorSet();
        // with() starts alphaAnim2 at the same moment as alphaAnim1, both after the 500 ms delay.
        animatorSet.play(alphaAnim1).after(500).with(alphaAnim2);
        animatorSet.addListener(new AnimatorEndListener(this, animatorSet));
        animatorSet.start();
    }
}
