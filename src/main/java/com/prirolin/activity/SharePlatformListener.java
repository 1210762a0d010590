/*
 * Relays ShareSDK user-info results to AccountManagementActivity's handler as messages. Error,
 * completion and cancel each send a different what code, and results of other actions are ignored.
 */
package com.prirolin.activity;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class SharePlatformListener implements PlatformActionListener {
    final AccountManagementActivity activity;

    SharePlatformListener(AccountManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            // Only user-info errors send a message, but the stack trace is printed for every
            // error.
            activity.handler.sendEmptyMessage(3);
        }
        t.printStackTrace();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = 4;
            // obj is a two-element array, the platform name and then the result map, which the
            // handler must unpack in that order.
            msg.obj = new Object[] { platform.getName(), res };
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            activity.handler.sendEmptyMessage(2);
        }
    }
}
