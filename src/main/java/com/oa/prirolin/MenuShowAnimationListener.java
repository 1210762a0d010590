/*
 * Marks the menu as shown only after the mask's fade-in finishes, then logs a show_bottom_m
 * analytics event.
 */
package com.oa.prirolin;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

import com.oa.prirolin.domain.PageHolder;
import com.umeng.analytics.MobclickAgent;

class MenuShowAnimationListener implements ViewPropertyAnimatorListener {
    final MainShowMenuRunnable showMenuRunnable;

    MenuShowAnimationListener(MainShowMenuRunnable showMenuRunnable) {
        this.showMenuRunnable = showMenuRunnable;
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        // Because the flag is set on end rather than on start, sIsShowMenu stays false during the
        // 200 ms fade.
        PageHolder.sIsShowMenu = true;
        MobclickAgent.onEvent(this.showMenuRunnable.activity, "show_bottom_m");
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
