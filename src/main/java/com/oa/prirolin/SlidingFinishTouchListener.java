/*
 * Touch listener that lets NewsDetailActivity's shimmerLayout be dragged with the finger and, on
 * release, animates it horizontally to one of two resting spots. While dragging, it turns off the
 * activity's sliding-finish layout so the drag does not reach it. On release, that layout's touch
 * is set back from allowSlide.
 */
package com.oa.prirolin;

import android.view.MotionEvent;
import android.view.View;

import com.oa.prirolin.application.BaseApplication;

class SlidingFinishTouchListener implements View.OnTouchListener {

    /**
     * True once a move occurs in the current gesture; it is returned, so a tap without movement is
     * not consumed.
     */
    boolean moved;
    float originY;
    float originX;
    float startY;
    float startX;
    final NewsDetailActivity activity;
    final int margin;

    SlidingFinishTouchListener(NewsDetailActivity activity, int margin) {
        this.activity = activity;
        this.margin = margin;
        moved = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float currentY;
        float currentX;
        float deltaY;
        float deltaX;
        float halfScreen;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates and the starting translation are captured so each move
                // adds the finger delta to where the view began.
                startY = event.getRawY();
                startX = event.getRawX();
                originX = activity.shimmerLayout.getTranslationX();
                originY = activity.shimmerLayout.getTranslationY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = event.getRawY();
                currentX = event.getRawX();
                deltaY = currentY - startY;
                deltaX = currentX - startX;
                activity.shimmerLayout.setTranslationY(originY + deltaY);
                activity.shimmerLayout.setTranslationX(originX + deltaX);
                activity.mSildingFinishLayout.setTouchEnabled(false);
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                halfScreen = (float) (BaseApplication.screenWidth2 / 2);
                float translation = activity.shimmerLayout.getTranslationX();
                float viewWidth = (float) activity.shimmerLayout.getMeasuredWidth();
                float targetX;

                // snap back to the near edge, or over to the opposite edge
                if (translation - viewWidth - (float) margin > -halfScreen) {
                    activity.shimmerLayout.animate().translationX(0.0f).setDuration(300L).start();
                } else {
                    targetX = -(halfScreen + halfScreen - viewWidth - (float) margin);
                    activity.shimmerLayout.animate().translationX(targetX).setDuration(300L).start();
                }

                activity.mSildingFinishLayout.setTouchEnabled(activity.allowSlide);
                break;
        }
        return moved;
    }
}
