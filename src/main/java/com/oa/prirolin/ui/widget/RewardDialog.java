/*
 * Wraps one AlertDialog.Builder: callers set the title and the HTML message, then call show, which
 * builds a dialog from whatever the builder holds at that moment.
 */
package com.oa.prirolin.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;

/**
 * Tells the user a reward was credited: a title and an HTML message, closed with OK.
 */
public class RewardDialog {
    private final AlertDialog.Builder builder;

    public RewardDialog(Activity activity) {
        // The single positive button has no listener, so tapping it only closes the dialog.
        builder = new AlertDialog.Builder(activity).setPositiveButton("确定", null);
    }

    public void setTitleText(String title) {
        builder.setTitle(title);
    }

    public void setMessageText(String html) {
        builder.setMessage(Html.fromHtml(html));
    }

    public void show() {
        builder.show();
    }
}
