package com.prirolin.activity;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Reports share results to tipHandler. Only action code 8 is reported.
 */
class ShareActionListener implements PlatformActionListener {
    final MakeMoneyActivity activity;

    ShareActionListener(MakeMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (i == 8){
            // Message codes: 2 means cancelled, 3 means failed, and 4 means completed, carrying
            // the platform name and result map.
            activity.tipHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        if (i == 8) {
            Message message = new Message();
            message.what = 4;
            message.obj = new Object[]{platform.getName(), stringObjectHashMap};
            activity.tipHandler.sendMessage(message);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (i == 8){
            activity.tipHandler.sendEmptyMessage(3);
        }
        // The stack trace is printed for every action code, not only 8.
        throwable.printStackTrace();
    }
}
