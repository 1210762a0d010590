/*
 * Click listener that shows AppUpdater's update dialog using the memo, URL and must-update flag of
 * SettingActivity.versionInfo. Until a version response has been parsed, clicks do nothing.
 */
package com.oa.prirolin;

import android.view.View;

import com.oa.prirolin.util.AppUpdater;

class VersionUpdateClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;

    VersionUpdateClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.versionInfo != null) {
            AppUpdater.showUpdateDialog(activity, activity.versionInfo.getVersionMemo(), activity.versionInfo.getUrl(), activity.versionInfo.isMustUpdate());
        }
    }
}
