/*
 * Applies a loaded website configuration. With a document, it keeps the text on the activity, has
 * the page manager parse it and saves the text under website_info. It then clears hasNetwork and
 * passes the document to the listener. With a null document it only asks the listener to reload,
 * leaving the activity's configuration untouched.
 */
package com.oa.prirolin;

import com.androidquery.util.XmlDom;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.presenter.XmlLoadListener;

class WebsiteInfoLoadTask implements Runnable {
    final XmlDom dom;
    final MainXmlLoadCallback owner;

    WebsiteInfoLoadTask(MainXmlLoadCallback mainXmlLoadCallback, XmlDom xmlDom) {
        this.owner = mainXmlLoadCallback;
        this.dom = xmlDom;
    }

    @Override
    public void run() {
        if (this.dom != null) {
            this.owner.activity.websiteInfoXml = this.dom.toString();
            this.owner.activity.pageManager.parseConfig(this.dom);
            Setting.saveParam(this.owner.activity, "website_info", this.dom.toString());
            BaseApplication.hasNetwork = false;
            XmlLoadListener xmlLoadListener = this.owner.listener;
            if (xmlLoadListener != null) {
                xmlLoadListener.parseXml(this.dom);
                return;
            }
            return;
        }
        XmlLoadListener xmlLoadListener2 = this.owner.listener;
        if (xmlLoadListener2 != null) {
            xmlLoadListener2.reload();
        }
    }
}
