/*
 * Network callback for the invite info request. It reads three text fields from the XML reply and
 * passes them to a runnable on the UI thread, which fills the invite screen. The start, stop and
 * failure callbacks do nothing.
 */
package com.oa.prirolin;

import com.androidquery.util.XmlDom;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.UiThreadRunner;

class InviteInfoCallback implements NetworkHelper.ResponseCallback<XmlDom> {
    final InviteActivity activity;

    InviteInfoCallback(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String tag) {
    }

    @Override
    public void onStop(String tag) {
    }

    @Override
    public void onSuccess(XmlDom xml, String tag) {
        // If the document is null or reading a field throws, the result is dropped and the
        // screen's views stay as they were.
        if (xml != null) {
            try {
                String title = xml.text("InviteCoinTips");
                String content = xml.text("RecommendTips");
                String iconUrl = xml.text("IconUrl");
                // Views may only be touched on the UI thread, so the update is posted there rather
                // than done inside this callback.
                UiThreadRunner.runOnUiThread(new InviteInfoRunnable(this, title, content, iconUrl));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onFail(NetworkHelper.ErrorType error, String tag, String msg) {
    }
}
