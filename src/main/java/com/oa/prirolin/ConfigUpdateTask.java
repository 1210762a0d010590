/*
 * When a network is available, asks the activity to fetch the website configuration through the
 * listener and then clears BaseApplication.hasNetwork. In every case it then tells the listener,
 * if one is set, to reload.
 */
package com.oa.prirolin;

import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.presenter.XmlLoadListener;

class ConfigUpdateTask implements Runnable {
    final MainXmlLoadCallback owner;

    ConfigUpdateTask(MainXmlLoadCallback mainXmlLoadCallback) {
        this.owner = mainXmlLoadCallback;
    }

    @Override
    public void run() {
        if (NetworkHelper.isNetworkAvailable(this.owner.activity)) {
            this.owner.activity.fetchWebsiteConfig(this.owner.listener);
            BaseApplication.hasNetwork = false;
        }
        XmlLoadListener xmlLoadListener = this.owner.listener;
        if (xmlLoadListener != null) {
            xmlLoadListener.reload();
        }
    }
}
