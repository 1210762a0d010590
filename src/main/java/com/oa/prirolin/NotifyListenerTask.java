/*
 * Asks the load callback's listener to reload when one is set; does nothing when it is null.
 */
package com.oa.prirolin;

import com.oa.prirolin.presenter.XmlLoadListener;

class NotifyListenerTask implements Runnable {
    final MainXmlLoadCallback owner;

    NotifyListenerTask(MainXmlLoadCallback mainXmlLoadCallback) {
        this.owner = mainXmlLoadCallback;
    }

    @Override
    public void run() {
        XmlLoadListener xmlLoadListener = this.owner.listener;
        if (xmlLoadListener != null) {
            xmlLoadListener.reload();
        }
    }
}
