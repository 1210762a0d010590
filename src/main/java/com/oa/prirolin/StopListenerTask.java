/*
 * Tells the load callback's listener to stop when one is set. It clears BaseApplication.hasNetwork
 * whether or not a listener exists.
 */
package com.oa.prirolin;

import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.presenter.XmlLoadListener;

class StopListenerTask implements Runnable {
    final MainXmlLoadCallback owner;

    StopListenerTask(MainXmlLoadCallback mainXmlLoadCallback) {
        this.owner = mainXmlLoadCallback;
    }

    @Override
    public void run() {
        XmlLoadListener xmlLoadListener = this.owner.listener;
        if (xmlLoadListener != null) {
            xmlLoadListener.onStop();
        }
        BaseApplication.hasNetwork = false;
    }
}
