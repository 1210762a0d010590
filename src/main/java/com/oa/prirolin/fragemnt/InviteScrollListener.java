/*
 * Infinite-scroll trigger that requests the next profit page when the list stops scrolling with
 * its last row visible and the previous reply indicated that more pages remain.
 */
package com.oa.prirolin.fragemnt;

import android.widget.AbsListView;

/**
 * 邀请页滚动监听器。
 *
 * <p>停止滚动且最后一项可见时，若还有更多数据则加载下一页。
 */
class InviteScrollListener implements AbsListView.OnScrollListener {

    final InviteFriendFragment fragment;

    InviteScrollListener(InviteFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastItemPosition = view.getLastVisiblePosition();
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Example: with 20 rows in the adapter, a load is only considered when position 19 is
            // the last visible one.
            if (lastItemPosition == fragment.inviteProfitAdapter.getCount() - 1) {
                // isLoading means more pages remain here; ProfitResultRunnable sets it true only
                // when the last reply returned a full page.
                if (fragment.isLoading) {
                    fragment.requestInviteProfit();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }

}
