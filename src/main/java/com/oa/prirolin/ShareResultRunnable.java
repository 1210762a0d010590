/*
 * Treats a return to the screen during an active share as a success. When a CustomShare is running
 * for Wechat or QQ, it reports that platform to shareHelper, clears the static share state and the
 * activity's references, and shows a confirmation toast.
 */
package com.oa.prirolin;

import cn.sharesdk.customshare.CustomShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.oa.prirolin.mobiletool.ToastUtils;

class ShareResultRunnable implements Runnable {

    final NewsDetailActivity activity;

    ShareResultRunnable(NewsDetailActivity newsDetailActivity) {
        activity = newsDetailActivity;
    }

    @Override
    public void run() {
        if (activity.customShare != null && CustomShare.isShareing) {
            // Any other platform name leaves every field unchanged, so the share stays marked as
            // in progress.
            if (Wechat.NAME.equals(CustomShare.sCurShareName) || QQ.NAME.equals(CustomShare.sCurShareName)) {
                if (Wechat.NAME.equals(CustomShare.sCurShareName)) {
                    activity.shareHelper.onShareSuccess(Wechat.NAME);
                } else if (QQ.NAME.equals(CustomShare.sCurShareName)) {
                    activity.shareHelper.onShareSuccess(QQ.NAME);
                }
                // The static CustomShare state is cleared together with the activity's references,
                // so the same share cannot be credited twice.
                CustomShare.sCurShareName = "";
                CustomShare.isShareing = false;
                activity.customShare = null;
                activity.shareHelper = null;
                ToastUtils.showBottomMessage("分享成功");
            }
        }
    }
}
