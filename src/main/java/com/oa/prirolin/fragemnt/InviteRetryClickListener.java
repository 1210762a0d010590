/*
 * Retry handler for the empty state that restarts the profit request from page one, but only when
 * the last request ended in a network error.
 */
package com.oa.prirolin.fragemnt;

import android.view.View;

import com.dorlatra.wnbrowser.R;

/**
 * 邀请页空态重试点击监听器。
 *
 * <p>仅当空态提示为网络错误文案时，点击后重新请求邀请收益列表。
 */
class InviteRetryClickListener implements View.OnClickListener {

    final InviteFriendFragment fragment;

    InviteRetryClickListener(InviteFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String emptyDes = fragment.emptyDes.getText().toString();
        // The empty-state text doubles as state here. Only the net_error text written by
        // ProfitCallback.onFail allows a retry; the loading or invite text makes the click do
        // nothing.
        if (emptyDes.equals(fragment.getString(R.string.net_error))) {
            fragment.pageIndex = 0;
            fragment.requestInviteProfit();
            fragment.swipeLayout.setRefreshing(true);
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.emptyDes.setText("正在获取信息");
            fragment.inviteButton.setVisibility(View.GONE);
        }
    }

}
