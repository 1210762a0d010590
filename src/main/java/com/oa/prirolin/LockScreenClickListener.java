/*
 * Click handler for the settings screen that opens the LockScreenSetting screen through
 * JsonUtils.startActivity and holds no state beyond the owning activity.
 */
package com.oa.prirolin;

import android.view.View;

import com.prirolin.activity.LockScreenSetting;
import com.oa.prirolin.util.JsonUtils;

class LockScreenClickListener implements View.OnClickListener {
    final SettingActivity activity;

    LockScreenClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 进入锁屏设置界面
        JsonUtils.startActivity(activity, LockScreenSetting.class);
    }
}
