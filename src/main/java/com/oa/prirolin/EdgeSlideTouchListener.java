/*
 * Drags a view by translation, measured from raw screen coordinates taken at the down event. Moves
 * under the slop in both axes pass the gesture on, so a tap stays a click. Once a drag starts, the
 * listener consumes the moves and the release. The release animates the view to the nearer side
 * edge.
 */
package com.oa.prirolin;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the floating chest be dragged; on release it slides to the nearer side edge. A touch that
 * moves less than the slop stays a plain click.
 */
class EdgeSlideTouchListener implements View.OnTouchListener {
    final TaskActivity activity;
    final int slop;
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private boolean dragging;

    EdgeSlideTouchListener(TaskActivity activity, int slop) {
        this.activity = activity;
        this.slop = slop;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = v.getTranslationX();
                startY = v.getTranslationY();
                dragging = false;
                // Returning false on down lets the view's own handling still see the gesture, so a
                // click remains possible.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // With slop 8, for example, a 5 px jitter stays a click; once past the slop,
                // dragging stays true until release, even if the finger comes back.
                if (!dragging && Math.abs(dx) < slop && Math.abs(dy) < slop) {
                    return false;
                }
                dragging = true;
                // The pressed state is cleared and the consumed move and up events keep the view's
                // own click out of a drag.
                v.setPressed(false);
                View parent = (View) v.getParent();
                // Kept inside the parent from top to bottom.
                float y = startY + dy;
                // -getTop puts the view's top at the parent's top; the upper bound parent height
                // minus getBottom puts its bottom at the parent's bottom.
                y = Math.max(y, -v.getTop());
                y = Math.min(y, parent.getHeight() - v.getBottom());
                v.setTranslationX(startX + dx);
                v.setTranslationY(y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                View container = (View) v.getParent();
                // For example, a parent 1080 wide with left 0, width 100 and translation 600 gives
                // a center of 650, which is at least 540, so edge = 1080 - 100 = 980.
                float center = v.getLeft() + v.getTranslationX() + v.getWidth() / 2f;
                float edge = center < container.getWidth() / 2f ? -v.getLeft() : container.getWidth() - v.getRight();
                // Only X is animated; Y stays where the view was dropped.
                v.animate().translationX(edge).setDuration(200).start();
                return true;
        }
        return false;
    }
}
