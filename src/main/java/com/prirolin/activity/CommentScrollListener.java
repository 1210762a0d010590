/*
 * Loads more comments when the list stops scrolling with its last row visible, giving endless
 * scrolling on the comment detail screen.
 */
package com.prirolin.activity;

import android.widget.AbsListView;

class CommentScrollListener implements AbsListView.OnScrollListener {
     final CommentDetailActivity activity;

     CommentScrollListener( CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged( AbsListView view, int scrollState) {
        // Only the idle state is checked, so loading fires once per stop rather than on every
        // scroll frame.
        if (scrollState == SCROLL_STATE_IDLE) {
            // 获取最后一个可见的itemPosition
            int lastVisibleItem = view.getLastVisiblePosition();
            int itemCount =  view.getCount();
            // 判断是否滚动到底部

            if (lastVisibleItem == (itemCount - 1)) {
                activity.presenter.loadComments(activity.commentInfo);
            }
        }
    }

    /**
     * Left empty, because only changes of scroll state matter here.
     */
    @Override
    public void onScroll( AbsListView view, int firstVisibleItem,
                          int visibleItemCount, int totalItemCount) {
    }

}
