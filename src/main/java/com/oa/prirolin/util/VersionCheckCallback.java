/*
 * Handles the version-check response. A successful body is parsed into VersionInfo and handed to
 * VersionCheckTask; a parse error leads to VersionFailTask, and a network failure to
 * VersionFailRetryTask. Every task is posted through UiThreadRunner and receives this object,
 * which carries the context and the force flag.
 */
package com.oa.prirolin.util;

import android.content.Context;

import com.oa.prirolin.entity.VersionInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;

final class VersionCheckCallback implements com.oa.prirolin.mobiletool.NetworkHelper.ResponseCallback<String> {
    final Context context;
    final boolean forceUpdate;

    VersionCheckCallback(Context c, boolean force) {
        context = c;
        forceUpdate = force;
    }

    @Override
    public void onStart(String url) {

    }

    @Override
    public void onSuccess(String data, String source) {
        parseVersionInfo(data);
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String errorMsg, String source) {
        UiThreadRunner.runOnUiThread(new VersionFailRetryTask(this));
    }

    private void parseVersionInfo(String data) {
        try {
            VersionInfo versionInfo = JsonUtils.fromJson(VersionInfo.class, data);
            if (versionInfo == null) {
                // A null parse result ends the check silently, with no task posted.
                return;
            }
            UiThreadRunner.runOnUiThread(new VersionCheckTask(this, versionInfo));
        } catch (Exception e) {
            // Parse errors get the plain fail task, while network failures get the retry task.
            UiThreadRunner.runOnUiThread(new VersionFailTask(this));
        }
    }

    @Override
    public void onStop(String url) {

    }
}
