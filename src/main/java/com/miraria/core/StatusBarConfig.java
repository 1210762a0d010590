/*
 * Stores a colour and a transparent flag; apply then shows the tint view in that colour and sets
 * the icon mode. The tint view is created on first use and added to the top of the decor view, at
 * the status bar height from NetworkUtil. Every later call reuses that same view. It stays hidden
 * until it is enabled.
 */
package com.miraria.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oa.prirolin.util.NetworkUtil;

/**
 * Colours the status bar of an activity whose window has a translucent status bar, by laying a
 * tint view of the bar's height over the top of the window; also sets dark or light bar icons.
 */
public class StatusBarConfig {

    private final Activity activity;
    private View tintView;
    /**
     * Defaults to false.
     */
    private boolean transparent;
    /**
     * Defaults to 0, which is Color.TRANSPARENT, so apply without a prior setStatusBarColor leaves
     * the bar clear.
     */
    private int statusBarColor;

    public StatusBarConfig(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        // The first call of any tint method creates the view and adds it to the window.
        getTintView().setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        getTintView().setBackgroundColor(color);
    }

    /**
     * Dark icons on the bar when darkMode is true, light ones otherwise (API 23 and up).
     */
    public void setStatusBarDarkMode(boolean darkMode, Activity activity) {
        // Below API 23 the flags are left alone and the icons stay as the system draws them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Starts from the current flags, so other system UI bits are kept and only the
            // light-status-bar bit changes.
            int flags = decorView.getSystemUiVisibility();
            if (darkMode) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * With transparent set, apply leaves the bar clear whatever colour was set.
     */
    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public void setStatusBarColor(int color) {
        this.statusBarColor = color;
    }

    /**
     * Shows the tint in the colour chosen with setStatusBarColor/setTransparent and sets the icon
     * mode.
     */
    public void apply(boolean darkMode, Activity activity) {
        setStatusBarTintEnabled(true);
        setStatusBarTintColor(transparent ? Color.TRANSPARENT : statusBarColor);
        setStatusBarDarkMode(darkMode, activity);
    }

    private View getTintView() {
        if (tintView == null) {
            // The decor view is a FrameLayout, so FrameLayout params with TOP gravity pin the tint
            // to the top; it is added last, so it draws over the content.
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            tintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, NetworkUtil.getStatusBarHeight(activity));
            params.gravity = Gravity.TOP;
            tintView.setLayoutParams(params);
            // Hidden until setStatusBarTintEnabled(true) or apply makes it visible.
            tintView.setVisibility(View.GONE);
            decorView.addView(tintView);
        }
        return tintView;
    }
}
