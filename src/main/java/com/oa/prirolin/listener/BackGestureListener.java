/*
 * Uses the start and end points of a fling to decide whether to call the activity's doBack.
 */
package com.oa.prirolin.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.oa.prirolin.base.BaseXINActivity;

/**
 * Turns a rightward fling into a back step on pages that ask for back gestures.
 */
public class BackGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final BaseXINActivity activity;

    public BackGestureListener(BaseXINActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // GestureDetector can report a fling without its down event, and then e1 is null.
        if (e1 == null || e2 == null) {
            return false;
        }
        // Example at density 2, where the threshold is 200 px: dx 250 with dy 100 goes back,
        // because 250 > 200 and 250 > 200, while dy 130 does not, because 250 is less than 260.
        float dx = e2.getX() - e1.getX();
        float dy = Math.abs(e2.getY() - e1.getY());
        // Only a mostly horizontal swipe to the right, longer than 100 dp, goes back.
        if (dx > 100 * activity.getResources().getDisplayMetrics().density && dx > 2 * dy) {
            activity.doBack(null);
            return true;
        }
        return false;
    }
}
