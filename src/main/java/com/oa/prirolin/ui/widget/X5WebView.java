/*
 * Extends the X5 WebView. Both constructors attach an X5WebViewTouchListener bound to this view.
 * The owner must call initSettings before loading pages, or scripts, storage and zoom stay at the
 * engine's defaults. switchNightMode lays a translucent foreground over the whole view or lifts
 * it.
 */
package com.oa.prirolin.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's X5 web view: applies the browser's common settings and can dim its pages for night
 * mode.
 */
public class X5WebView extends WebView {

    /**
     * Night-mode veil drawn over the page: black at 60% opacity.
     */
    private static final int NIGHT_VEIL_COLOR = 0x99000000;

    public X5WebView(Context context) {
        super(context);
        // Each constructor attaches its own touch listener, so views inflated from XML get the
        // same listener as those built in code.
        setOnTouchListener(new X5WebViewTouchListener(this));
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new X5WebViewTouchListener(this));
    }

    /**
     * Common browser settings: scripts, DOM storage, file access and zoom.
     */
    public void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setBuiltInZoomControls(true);
    }

    /**
     * Night mode draws a dark veil over whatever page is shown, so it holds across page loads;
     * day mode removes it.
     */
    public void switchNightMode(boolean night) {
        // A new drawable is made on each switch to night; passing null clears the veil.
        setForeground(night ? new ColorDrawable(NIGHT_VEIL_COLOR) : null);
    }
}
