/*
 * Stores the bound service on the fragment and signals the fragment's handler.
 */
package com.oa.prirolin.fragemnt;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.oa.prirolin.DownLoadService;

/**
 * Hands the bound download service to the fragment, whose list then follows the service's tasks
 * (message 0).
 */
class DownloadServiceConnection implements ServiceConnection {
    final DownloadFragment fragment;

    DownloadServiceConnection(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The field is set before message 0 is sent, so the handler finds the service when it
        // runs.
        fragment.downLoadService = ((DownLoadService.DownloadBinder) service).getService();
        fragment.messageHandler.sendEmptyMessage(0);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Android calls this when the service's process goes away; clearing the field stops the
        // fragment from using a dead service.
        fragment.downLoadService = null;
    }
}
