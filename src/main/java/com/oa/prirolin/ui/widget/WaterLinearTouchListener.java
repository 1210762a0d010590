/*
 * Consumes every touch on the view it is attached to by returning true, so that view's own touch
 * handling never runs.
 */
package com.oa.prirolin.ui.widget;

import android.view.MotionEvent;
import android.view.View;

class WaterLinearTouchListener implements View.OnTouchListener {
    final WaterLinearLayout layout;
    WaterLinearTouchListener(WaterLinearLayout layout) {
        this.layout = layout;
    }
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
