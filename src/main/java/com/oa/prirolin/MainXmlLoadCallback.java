/*
 * Response handler for an XML load started by MainActivity that reports through UI-thread tasks.
 * An empty payload notifies the listener, and a non-empty one is parsed into an XmlDom for
 * WebsiteInfoLoadTask. A failure runs ConfigUpdateTask, and a stop runs StopListenerTask.
 */
package com.oa.prirolin;

import android.text.TextUtils;

import com.androidquery.util.XmlDom;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.presenter.XmlLoadListener;
import com.oa.prirolin.util.UiThreadRunner;

/**
 * Network callbacks may arrive off the main thread, so every branch posts its work through
 * UiThreadRunner.runOnUiThread before touching views or the listener.
 */
class MainXmlLoadCallback implements NetworkHelper.ResponseCallback<String> {
    final MainActivity activity;
    final XmlLoadListener listener;

    MainXmlLoadCallback(MainActivity activity, XmlLoadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onSuccess(String payload, String timestamp) {
        if (TextUtils.isEmpty(payload)) {
            UiThreadRunner.runOnUiThread(new NotifyListenerTask(this));
            return;
        }
        // Parsing runs on the calling thread. If XmlDom throws, the error is printed and no task
        // is posted, so onSuccess reports nothing in that case.
        try {
            UiThreadRunner.runOnUiThread(new WebsiteInfoLoadTask(this, new XmlDom(payload)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onFail(NetworkHelper.ErrorType errorType, String message, String timestamp) {
        UiThreadRunner.runOnUiThread(new ConfigUpdateTask(this));
    }

    public void onStart(String timestamp) {
    }

    public void onStop(String timestamp) {
        UiThreadRunner.runOnUiThread(new StopListenerTask(this));
    }
}
