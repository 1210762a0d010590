/*
 * Runs on the UI thread to show the invite tips. It renders the HTML title and description into
 * the activity's text views and loads the icon URL into its image view.
 */
package com.oa.prirolin;

import android.text.Html;
import android.text.TextUtils;

import com.oa.prirolin.util.ImageLoader;

class InviteInfoRunnable implements Runnable {
    final InviteInfoCallback owner;
    final String title;
    final String content;
    final String iconUrl;

    @Override
    public void run() {
        // When the text is empty or null, the view keeps its current text instead of being
        // blanked.
        if (!TextUtils.isEmpty(title)) {
            owner.activity.tipsView.setText(Html.fromHtml(title));
        }
        if (!TextUtils.isEmpty(content)) {
            owner.activity.desView.setText(Html.fromHtml(content));
        }

        // The icon is loaded whether or not either text was set.
        ImageLoader.loadImage(owner.activity, iconUrl, owner.activity.iconView);
    }

    InviteInfoRunnable(InviteInfoCallback owner, String title, String content, String iconUrl) {
        this.owner = owner;
        this.title = title;
        this.content = content;
        this.iconUrl = iconUrl;
    }
}
