/*
 * Network callback for the invite tips request. On success it stores the parsed tips on the
 * fragment and posts UpdateTipsRunnable; on failure it posts a network-error toast. Start and stop
 * do nothing.
 */
package com.oa.prirolin.fragemnt;

import com.oa.prirolin.entity.InviteFriendTips;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.UiThreadRunner;

/**
 * 邀请页 tips 接口的网络响应回调。
 *
 * <p>仅在 fragment 仍处于附着状态时解析结果并更新视图，失败时提示网络错误。
 */
class TipsCallback implements NetworkHelper.ResponseCallback<String> {

    final InviteFriendFragment fragment;

    TipsCallback(InviteFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String cacheJson) {

    }

    @Override
    public void onStop(String cacheJson) {

    }

    @Override
    public void onSuccess(String result, String cacheJson) {
        // Returning early means nothing is parsed or posted once the fragment has left its
        // activity.
        if (!fragment.isAdded() || fragment.isDetached()) {
            return;
        }
        // The tips live on the fragment, and UpdateTipsRunnable reads them from there. A null
        // parse result leaves every view untouched.
        fragment.inviteFriendTips = JsonUtils.fromJson(InviteFriendTips.class, result);
        UiThreadRunner.runOnUiThread(new UpdateTipsRunnable(this));
    }

    @Override
    public void onFail(NetworkHelper.ErrorType error, String errorCode, String failJson) {
        if (!fragment.isAdded() || fragment.isDetached()) {
            return;
        }
        UiThreadRunner.runOnUiThread(new ShowNetErrorRunnable(this));
    }

}
