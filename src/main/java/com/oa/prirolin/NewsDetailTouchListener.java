/*
 * Detects vertical swipes on the news detail screen. While the shimmer layout is visible, each
 * long enough swipe moves the activity's progress bar and its loadState forward by 90.
 */
package com.oa.prirolin;

import android.view.MotionEvent;
import android.view.View;

class NewsDetailTouchListener implements View.OnTouchListener {
    final NewsDetailActivity activity;
    float downY;

    NewsDetailTouchListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so the distance does not depend on how the view
                // itself scrolls.
                this.downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // News types 6 and 4 never advance the progress.
                if (activity.newsType != 6 && activity.newsType != 4) {
                    if (activity.shimmerLayout.getVisibility() != View.VISIBLE)
                        break;
                    float moveY = event.getRawY() - this.downY;
                    // Only swipes longer than 100 px count, in either direction. For example, down
                    // at 500 and up at 580 moves 80 and is ignored; up at 620 moves 120 and
                    // counts.
                    if (Math.abs(moveY) <= 100.0f)
                        break;
                    // loadState grows only while it is below the bar's maximum and animateProgress
                    // accepts the new target of loadState + 90.
                    if (activity.progressBar.getMaxProgress() > activity.loadState && activity.progressBar.animateProgress(activity.loadState + 90)) {
                        activity.loadState = (activity.loadState + 90);
                    }
                }
                break;
        }
        // Returns false so the underlying view still receives the touch and can scroll.
        return false;
    }
}
