/*
 * Steers the user toward making this app the default browser. It picks one of three outcomes based
 * on the package that SettingActivity reports as the current default.
 */
package com.oa.prirolin;

import android.text.TextUtils;
import android.view.View;

import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.ToastUtils;

class DefaultBrowserClickListener implements View.OnClickListener {

    final SettingActivity activity;

    DefaultBrowserClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        String defaultBrowser = SettingActivity.getDefaultBrowserPackage(activity);
        // A null result, or this app already being the default, opens this app's own details page
        // and shows a toast. A different non-empty package opens that app's details page so its
        // default can be cleared. Only an empty string reaches the default-browser settings below.
        if (defaultBrowser == null || (!TextUtils.isEmpty(defaultBrowser) && activity.getPackageName().equals(defaultBrowser))) {
            SettingActivity.openAppDetails(activity, activity.getPackageName(), 14);
            ToastUtils.showShortMessage(activity, "请先取消其他浏览器默认设置");
            return;
        } else if (!TextUtils.isEmpty(defaultBrowser)) {
            ToastUtils.showShortMessage(activity, "请先取消其他浏览器默认设置");
            SettingActivity.openAppDetails(activity, defaultBrowser, 14);
            return;
        }
        SettingActivity.openDefaultBrowserSettings(activity, AppConfig.defaultBrowserUrl);
    }
}
