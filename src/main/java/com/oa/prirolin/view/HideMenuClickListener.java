/*
 * Handles a click that hides the bottom bar and fullscreen button, then arms the web view with a
 * touch listener that can bring them back.
 */
package com.oa.prirolin.view;

import android.view.View;

class HideMenuClickListener implements View.OnClickListener {
    final WebViewPanel owner;

    HideMenuClickListener(WebViewPanel va) {
        this.owner = va;
    }

    @Override
    public void onClick(View v) {
        owner.mainActivity.animateBottomBar(true);
        owner.fullscreenButton.setVisibility(View.GONE);
        owner.webView.setTouchListener(new MenuRevealTouchListener(HideMenuClickListener.this));
    }
}
