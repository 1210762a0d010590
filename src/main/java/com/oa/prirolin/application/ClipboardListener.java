package com.oa.prirolin.application;

import android.content.ClipboardManager;

import com.oa.prirolin.account.NotificationHelper;
import com.oa.prirolin.util.NetworkUtil;
import com.oa.prirolin.view.WebViewPanel;

class ClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {

    final BaseApplication application;

    ClipboardListener(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void onPrimaryClipChanged() {
        final String url = NetworkUtil.getClipboardText(BaseApplication.getAppContext());
        if (WebViewPanel.isUrl(url)) {
            NotificationHelper.showQuickOpenNotification(BaseApplication.appContext, url);
        }
    }

}
