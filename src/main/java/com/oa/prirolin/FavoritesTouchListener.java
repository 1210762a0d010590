/*
 * Touch listener for the favorites screen. It switches on the down, move and up actions but takes
 * no step for any of them.
 */
package com.oa.prirolin;

import android.view.MotionEvent;
import android.view.View;

class FavoritesTouchListener implements View.OnTouchListener {
    final FavoritesActivity activity;

    FavoritesTouchListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click and scroll handling
        // still runs.
        return false;

    }
}
