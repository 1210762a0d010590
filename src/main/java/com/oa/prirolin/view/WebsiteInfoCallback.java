/*
 * Saves the XML response of a website-info request as a per-account setting; failures and start or
 * stop notices are ignored.
 */
package com.oa.prirolin.view;

import com.androidquery.util.XmlDom;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;

class WebsiteInfoCallback implements NetworkHelper.ResponseCallback<XmlDom> {
    final QuickNavigationView owner;

    WebsiteInfoCallback(QuickNavigationView v) {
        this.owner = v;
    }

    @Override
    public void onSuccess(XmlDom xmlDom, String s) {
        try {
            // The key is "website_info" followed by the account id, so each account keeps its own
            // copy; an exception while saving is only logged.
            Setting.saveParam(owner.context, "website_info" + AccountManager.getInstance(owner.context).getAccid(), xmlDom.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String s, String s1) {
    }

    @Override
    public void onStart(String url) {

    }

    @Override
    public void onStop(String url) {
    }

}
