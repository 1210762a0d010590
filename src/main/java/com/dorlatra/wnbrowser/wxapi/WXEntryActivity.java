/*
 * Receives WeChat requests through ShareSDK's handler activity. A get-message request starts this
 * app's launch screen, and a show-message request that carries app-extend data shows its extra
 * info as a long toast.
 */
package com.dorlatra.wnbrowser.wxapi;

import android.content.Intent;
import android.content.pm.PackageManager;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.oa.prirolin.util.ToastUtils;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {

        PackageManager packageManager = getPackageManager();
        Intent it = packageManager.getLaunchIntentForPackage(getPackageName());
        startActivity(it);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {

        // A missing message, or any other media type, is ignored.
        if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            ToastUtils.showLongMessage(this,obj.extInfo);
        }
    }
}
