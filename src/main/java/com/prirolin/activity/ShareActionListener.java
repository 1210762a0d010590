package com.prirolin.activity;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Reports share results to tipHandler. Only the user-info action is reported.
 */
class ShareActionListener implements PlatformActionListener {
    final MakeMoneyActivity activity;

    ShareActionListener(MakeMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (i == Platform.ACTION_USER_INFOR){
            // Message codes: 2 means cancelled, 3 means failed, and 4 means completed, carrying
            // the platform name and result map.
            activity.tipHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        if (i == Platform.ACTION_USER_INFOR) {
            Message message = new Message();
            message.what = 4;
            message.obj = new Object[]{platform.getName(), stringObjectHashMap};
            activity.tipHandler.sendMessage(message);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (i == Platform.ACTION_USER_INFOR){
            activity.tipHandler.sendEmptyMessage(3);
        }
        // The stack trace is printed for every action code, not only the user-info one.
        throwable.printStackTrace();
    }
}
