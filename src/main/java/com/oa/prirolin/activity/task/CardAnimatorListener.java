/*
 * Runs when the red-packet card's drag animation ends. It uses the target position captured at
 * construction to decide whether the card is dismissed or springs back, and works on the views and
 * springs held by RedPkgFloatManager.
 */
package com.oa.prirolin.activity.task;

import android.animation.Animator;
import android.support.v4.view.ViewCompat;

import com.oa.prirolin.application.BaseApplication;

class CardAnimatorListener implements Animator.AnimatorListener {
    CardAnimatorListener(RedPkgFloatManager redPkgFloatManager, float f2, float f3) {
        owner = redPkgFloatManager;
        targetX = f2;
        targetY = f3;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Dismissal happens when targetX is at or below -(screenHeight2 + bubbleHeight), or when
        // |targetY| exceeds screenWidth2 / 2 + bubbleHeight. With screenWidth2 = 1080 and
        // bubbleHeight = 100, a targetY of -700 dismisses, since 700 > 640.
        if (targetX <= -BaseApplication.screenHeight2 - owner.bubbleHeight || Math.abs(CardAnimatorListener.this.targetY) > (BaseApplication.screenWidth2 / 2) + owner.bubbleHeight) {//拖出范围则执行结束动画，否则回到原位置
            ViewCompat.animate(owner.bezierView).alpha(0.0f).setDuration(200).setListener(new TaskDoneAnimListener(this)).start();
            return;
        }
        // Otherwise the container slides back to x = 0, the rope image fades in and both springs
        // restart.
        ViewCompat.animate(owner.shengziImage).alpha(1.0f).setDuration(500).start();
        ViewCompat.animate(owner.redpkgContainer).translationX(0.0f).setDuration(500).start();
        ViewCompat.animate(owner.bezierView).alpha(0.0f).setDuration(200).start();
        owner.translationSpring.start();
        owner.rotationSpring.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    final float targetX;
    final float targetY;

    final RedPkgFloatManager owner;


}
