/*
 * Click handler for the share dialog's copy-link row. It builds an invite link from the current
 * account id and a fingerprint computed from that id, puts the link on the clipboard, shows a
 * confirmation toast and records the analytics event inviteshare_link.
 */
package com.oa.prirolin.ui.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

class CopyLinkListener implements View.OnClickListener {
    final ShareDialog.ShareDialogBuilder builder;

    CopyLinkListener(ShareDialog.ShareDialogBuilder shareDialogBuilder) {
        this.builder = shareDialogBuilder;
    }

    @Override
    public void onClick(View v) {
        // Both query parameters come from getAccid(), so the fingerprint always matches the user
        // name sent beside it.
        String shareUrl = "http://www.browser.example/API/Help/ShareApp.aspx?UserName=" + AccountManager.getInstance(this.builder.context).getAccid() + "&FingerPrint=" + AccountManager.computeFingerprint(AccountManager.getInstance(this.builder.context).getAccid());
        ((ClipboardManager) this.builder.context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(shareUrl);
        ToastUtils.showLongMessage(this.builder.context, this.builder.context.getResources().getString(R.string.Click_Copy_tip));
        MobclickAgent.onEvent(this.builder.context, "inviteshare_link");
    }
}
