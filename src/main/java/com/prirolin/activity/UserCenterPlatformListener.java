package com.prirolin.activity;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

// Forwards user-info results to the activity's handler (2: cancel, 3: error, 4: complete).
class UserCenterPlatformListener implements PlatformActionListener {

    final UserCenterActivity activity;

    UserCenterPlatformListener(UserCenterActivity activity) { this.activity = activity; }

    @Override
    public void onCancel(Platform platform, int i) {
        // Only the user-info action is forwarded. Cancels of other actions are ignored.
        if (i == Platform.ACTION_USER_INFOR) {
            this.activity.handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // res是一个map，用于获取用户信息
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = 4;
            // The handler gets an Object array holding the platform name and the result map, in
            // that order.
            msg.obj = new Object[]{platform.getName(), res};
            this.activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            this.activity.handler.sendEmptyMessage(3);
        }
        // The stack trace is printed for every action, not just the user-info one.
        t.printStackTrace();
    }
}
