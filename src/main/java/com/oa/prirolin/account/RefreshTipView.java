/*
 * Shows a refresh tip as a short toast on the given activity.
 */
package com.oa.prirolin.account;

import android.app.Activity;
import android.widget.Toast;

/**
 * The short tip a news list shows after a refresh ("为您推荐了N条新闻").
 */
public class RefreshTipView {
    private final Activity activity;
    private final int type;

    public RefreshTipView(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void show(String text) {
        // Without an activity the tip is dropped without any message.
        if (activity != null) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
