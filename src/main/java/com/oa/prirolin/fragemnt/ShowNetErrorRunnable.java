/*
 * Shows a long toast with the net_error string on the UI thread when the tips request fails.
 */
package com.oa.prirolin.fragemnt;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.util.ToastUtils;

/**
 * tips 请求失败后在 UI 线程提示网络错误的 Runnable。
 */
class ShowNetErrorRunnable implements Runnable {

    final TipsCallback owner;

    ShowNetErrorRunnable(TipsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.showLongMessage(owner.fragment.getActivity(), owner.fragment.getString(R.string
                .net_error));
    }

}
