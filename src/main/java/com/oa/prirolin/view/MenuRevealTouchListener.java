/*
 * Undoes the hiding done by HideMenuClickListener on a touch of the web view, but only while the
 * fullscreen preference is on and the shared menu flag is off.
 */
package com.oa.prirolin.view;

import android.view.MotionEvent;
import android.view.View;

import com.oa.prirolin.domain.PageHolder;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.PreferenceHelper;

class MenuRevealTouchListener implements View.OnTouchListener {
    final HideMenuClickListener parent;

    MenuRevealTouchListener(HideMenuClickListener hideMenuClickListener) {
        this.parent = hideMenuClickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        boolean fullscreen = PreferenceHelper.getBoolean(UiThreadRunner.getContext(), "fullscreen_toggle", false);
        // Clearing the web view's listener after the reveal makes this one-shot; only the next
        // hide click installs a new one.
        if (!PageHolder.sIsShowMenu && fullscreen) {
            parent.owner.mainActivity.animateBottomBar(false);
            parent.owner.fullscreenButton.setVisibility(View.VISIBLE);
            parent.owner.webView.setTouchListener(null);
        }
        // ScrollWebView.dispatchTouchEvent ignores this result, so the touch goes on to normal
        // dispatch either way.
        return false;
    }
}
