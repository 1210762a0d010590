/*
 * Returns false for every touch, so events still reach the attached view's own touch handling.
 */
package com.oa.prirolin.ui.widget;

import android.view.MotionEvent;
import android.view.View;

class X5WebViewTouchListener implements View.OnTouchListener {
    final X5WebView webView;

    X5WebViewTouchListener(X5WebView webView) {
        this.webView = webView;
    }

    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
