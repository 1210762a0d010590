/*
 * Starts the open animation for the stack window at a given position. It finds the item view,
 * measures its size and screen offset, and stores a fallback size on the activity. It then runs a
 * 350 ms decelerating animator from 0 to 1; its update listener receives the measured values, and
 * its end listener fades the title back in.
 */
package com.oa.prirolin;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.dorlatra.wnbrowser.R;

class StackViewScrollRunnable implements Runnable {
    final StackViewActivity activity;

    final int index;

    @Override
    public void run() {
        // Looks the view up by position in the layout manager first, then as a RecyclerView child,
        // then as a layout manager child. If none is found, nothing animates.
        View itemView = activity.layoutManager.findViewByPosition(index);
        if (itemView == null)
            itemView = activity.rcv.getChildAt(index);
        if (itemView == null)
            itemView = activity.layoutManager.getChildAt(index);
        if (itemView == null)
            return;
        final View iv = itemView.findViewById(R.id.fl_title);
        final float dh = activity.getResources().getDimensionPixelSize(R.dimen.dialog_message_height);
        final float ph = activity.getResources().getDimensionPixelSize(R.dimen.padding_textscan);
        int[] location = new int[2];
        itemView.getLocationOnScreen(location);
        // Uses location[1], the vertical screen offset, plus half of the ph dimension.
        final float xStart = location[1] + ph / 2;
        // Width and height are reduced by the two dimensions. For example, a 1080x1600 item with
        // dh 100 and ph 40 gives 980x1560, which is also stored on the activity as the fallback
        // size.
        final int finalWidth = activity.fallbackWidth = (int) (itemView.getWidth() - dh);
        final int finalHeight = activity.fallbackHeight = (int) (itemView.getHeight() - ph);

        // The title starts fully transparent; the end listener restores it.
        ViewCompat.setAlpha(iv, 0.0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);//当要生成动画的值为浮点型时，使用该构造器生成ValueAnimator对象
        animator.setInterpolator(new DecelerateInterpolator(1.0f));//插值器控制周期动画执行的速度
        // Receives the reduced size, the vertical start and half of dh.
        animator.addUpdateListener(new NewsDetailAnimatorUpdateListener(
                this, finalWidth, finalHeight, xStart,
                dh / 2));
        animator.addListener(new StackViewFadeAnimatorListener(this, iv));
        animator.setDuration(350).start();
    }

    StackViewScrollRunnable(StackViewActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
}
