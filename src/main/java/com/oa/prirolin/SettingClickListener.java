/*
 * Click listener in SettingActivity that opens the page at AppConfig.lawsListUrl through
 * CacheManager.openIntegralActivity, with true as its flag.
 */
package com.oa.prirolin;

import android.view.View;

import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.CacheManager;

class SettingClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CacheManager.openIntegralActivity(activity, AppConfig.lawsListUrl, true);
    }
}
