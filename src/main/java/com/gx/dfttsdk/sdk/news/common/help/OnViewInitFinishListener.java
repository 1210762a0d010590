/*
 * A single callback that carries a page's scrolling content view once the page has built it.
 */
package com.gx.dfttsdk.sdk.news.common.help;

import android.view.View;

/**
 * Tells a host that a news page has built its content: the view it scrolls (the list), for a host
 * that coordinates its own scrolling with it.
 */
public interface OnViewInitFinishListener {
    void onInitFinish(View contentView);
}
