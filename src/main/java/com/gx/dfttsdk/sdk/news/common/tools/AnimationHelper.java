/*
 * Shows the refresh tip on a text view for TIP_MILLIS and reports its progress to a listener. The
 * listener gets onScrollTop right after the tip appears and onAnimEnd(true) once it hides. The
 * shared instance keeps no state, so overlapping calls each schedule their own hide.
 */
package com.gx.dfttsdk.sdk.news.common.tools;

import android.view.View;
import android.widget.TextView;

/**
 * The news list's refresh tip: after a refresh the tip above the list tells how many news came
 * ("为您推荐了N条新闻", or that there is nothing new) for a moment, then goes.
 */
public final class AnimationHelper {
    public static final long TIP_MILLIS = 1500;

    private static AnimationHelper instance;

    public interface RefreshAnimListener {
        /** The tip shows: the list may go to its top. */
        void onScrollTop();

        /** The tip is gone (finish false when it could not show). */
        void onAnimEnd(boolean finish);
    }

    public static synchronized AnimationHelper getInstance() {
        if (instance == null) {
            instance = new AnimationHelper();
        }
        return instance;
    }

    public void showRefreshTip(final TextView tipView, int count, final RefreshAnimListener listener) {
        // Without a view the listener is told at once that the tip ended, with true.
        if (tipView == null) {
            if (listener != null) {
                listener.onAnimEnd(true);
            }
            return;
        }
        // A count of 0 or below picks the nothing-new text; for example, 12 gives the recommended
        // text with 12 in it.
        tipView.setText(count > 0 ? "为您推荐了" + count + "条新闻" : "暂无新内容，休息一会儿吧");
        tipView.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onScrollTop();
        }
        // Runs through the view's message queue after 1500 ms, and the listener may be null at
        // every step.
        tipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onAnimEnd(true);
                }
            }
        }, TIP_MILLIS);
    }
}
