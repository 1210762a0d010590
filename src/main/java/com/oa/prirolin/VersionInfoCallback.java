/*
 * Network callback for SettingActivity's version check. A successful response is parsed into a
 * VersionInfo on the activity, and a VersionCheckRunnable is posted to the UI thread. Other
 * callback events do nothing.
 */
package com.oa.prirolin;

import android.content.Context;

import com.oa.prirolin.entity.VersionInfo;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;

class VersionInfoCallback implements com.oa.prirolin.mobiletool.NetworkHelper.ResponseCallback<String> {
    final SettingActivity activity;
    final Context context;

    VersionInfoCallback(SettingActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(String response, String url) {
        parseVersion(response);
    }

    @Override
    public void onFail(com.oa.prirolin.mobiletool.NetworkHelper.ErrorType error, String url, String message) {
    }

    @Override
    public void onStop(String url) {
    }

    private void parseVersion(String response) {
        // Any exception from parsing or posting is swallowed; a malformed response leaves
        // versionInfo unchanged and shows no banner.
        try {
            activity.versionInfo = JsonUtils.fromJson(VersionInfo.class, response);
            UiThreadRunner.runOnUiThread(new VersionCheckRunnable(this));
        } catch (Exception e) {
        }
    }
}
