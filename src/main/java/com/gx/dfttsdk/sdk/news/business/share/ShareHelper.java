/*
 * Sends a share either as plain text through the system chooser or as a clipboard entry followed
 * by a toast.
 */
package com.gx.dfttsdk.sdk.news.business.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.gx.dfttsdk.components.config.DFTTSdkSharePlatform;
import com.gx.dfttsdk.sdk.news.common.base.utils.ToastUtils;

/**
 * Sends a share: to a platform through the system's share sheet (the platform's app picks it up),
 * or as a copied link.
 */
class ShareHelper {
    private final Context context;
    private final ShareContent content;

    ShareHelper(Context context, ShareContent content) {
        this.context = context;
        this.content = content;
    }

    /**
     * Every platform builds the same intent; the user picks the target app in the chooser.
     */
    void share(DFTTSdkSharePlatform platform) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        // The text and url are joined by a space: text "Hi" with url u gives "Hi u".
        send.putExtra(Intent.EXTRA_TEXT, content.getText() + " " + content.getUrl());
        Intent chooser = Intent.createChooser(send, content.getTitle());
        // NEW_TASK is needed because the stored context may not be an activity, and starting an
        // activity from such a context requires this flag.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    void copyLink(String url) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The title is only the clip's label; the pasted text is the url argument.
        clipboard.setPrimaryClip(ClipData.newPlainText(content.getTitle(), url));
        ToastUtils.show(context, "链接已复制");
    }
}
