/*
 * Starts installing a downloaded file whenever an event arrives from the EventHub, whatever the
 * event carries.
 */
package com.oa.prirolin.util;

import android.content.Context;

import com.oa.prirolin.DownLoadService;
import com.oa.prirolin.control.EventHub;

import java.io.File;

final class DownloadInstallAction extends EventHub.NullListener {
    final Context context;
    final File file;

    DownloadInstallAction(EventHub eventHub, Context context, File file) {
        // NullListener is an inner class of EventHub, so this qualified super call binds the
        // listener to the given hub instance.
        eventHub.super();
        this.context = context;
        this.file = file;
    }

    @Override
    public void onEvent(EventHub.Event event) {
        DownLoadService.installApk(this.context, this.file);
    }
}
