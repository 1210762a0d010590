package com.oa.prirolin;

import android.view.View;

class SettingClickListener2 implements View.OnClickListener {
    final SettingActivity activity;

    SettingClickListener2(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitLogin();
    }
}
