/*
 * Network callback for the invite-profit request. Every outcome moves its view work onto the UI
 * thread: start and stop toggle the refresh spinner, success parses the reply and hands it to
 * ProfitResultRunnable, and failure shows the error state.
 */
package com.oa.prirolin.fragemnt;

import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.entity.InviteProfitBean;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.UiThreadRunner;

/**
 * 邀请收益接口的网络响应回调。
 *
 * <p>onStart/onStop 控制下拉刷新状态，onSuccess 更新列表，onFail 显示空态并提示网络错误。
 */
class ProfitCallback implements NetworkHelper.ResponseCallback<String> {

    final InviteFriendFragment fragment;

    ProfitCallback(InviteFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String cacheJson) {
        // onStart and onStop each post a small Runnable, so the spinner follows the request's
        // lifetime whichever thread calls back.
        UiThreadRunner.runOnUiThread(new StartRefreshRunnable(this));
    }

    @Override
    public void onStop(String cacheJson) {
        UiThreadRunner.runOnUiThread(new StopRefreshRunnable(this));
    }

    @Override
    public void onSuccess(String result, String cacheJson) {
        // Parsing happens before the hop to the UI thread. A null bean still gets posted, but
        // ProfitResultRunnable then leaves every view unchanged.
        final InviteProfitBean bean = JsonUtils.fromJson(InviteProfitBean.class, result);
        UiThreadRunner.runOnUiThread(new ProfitResultRunnable(this, bean));
    }

    @Override
    public void onFail(NetworkHelper.ErrorType error, String errorCode, String failJson) {
        // Like the other callbacks, the view work is posted to the UI thread.
        UiThreadRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The net_error empty state only replaces the placeholder when no rows exist.
                // InviteRetryClickListener matches this exact string to enable retry.
                if (fragment.inviteProfitAdapter.getCount() == 0) {
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.emptyDes.setText(fragment.getString(R.string.net_error));
                    fragment.inviteButton.setVisibility(View.GONE);
                }
                // The spinner is stopped and a toast is shown on every failure, even when rows are
                // already listed.
                fragment.swipeLayout.setRefreshing(false);
                ToastUtils.showLongMessage(fragment.getActivity(), fragment.getString(R.string.net_error));
            }
        });
    }

}
