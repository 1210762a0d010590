/*
 * Pull-to-refresh handler that restarts paging from the first page, requests the profit list
 * again, and turns on the refresh spinner.
 */
package com.oa.prirolin.fragemnt;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

/**
 * 邀请页下拉刷新监听器。
 *
 * <p>刷新时重置分页并重新请求邀请收益列表，列表为空时显示"正在获取信息"占位状态。
 */
class InviteRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final InviteFriendFragment fragment;

    InviteRefreshListener(InviteFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // With pageIndex at 0, ProfitResultRunnable treats the reply as page one: it replaces
        // inviteProfitBean and the friend-count title, and passes true to setDatas.
        fragment.pageIndex = 0;
        fragment.requestInviteProfit();
        fragment.swipeLayout.setRefreshing(true);
        // The loading placeholder only appears when no rows are listed yet; rows already on screen
        // stay visible during the refresh.
        if (fragment.inviteProfitAdapter.getCount() == 0) {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.emptyDes.setText("正在获取信息");
            fragment.inviteButton.setVisibility(View.GONE);
        }
    }

}
