/*
 * Opens the bottom menu: refreshes its header, fades in a clickable mask, slides the optional sign
 * view in from the side and the popup up from below. Every animation runs for 200 ms on a
 * decelerating curve. MenuShowAnimationListener runs when the mask fade ends.
 */
package com.oa.prirolin;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.dorlatra.wnbrowser.R;

class MainShowMenuRunnable implements Runnable {
    final MainActivity activity;

    MainShowMenuRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.getMenuView().refreshHeader((Context) this.activity);
        // Alpha is zeroed before the view becomes VISIBLE, so the mask does not flash on before
        // fading in. Making it clickable captures taps meant for the page beneath.
        this.activity.maskView.setAlpha(0.0f);
        this.activity.maskView.setVisibility(View.VISIBLE);
        this.activity.maskView.setClickable(true);
        if (this.activity.signView != null) {
            this.activity.signView.setClickable(true);
            // The sign view starts offset by the menu_sign dimension and animates to 0. Its alpha
            // is animated to 1 without being reset first.
            this.activity.signView.setTranslationX(this.activity.getResources().getDimensionPixelSize(R.dimen.menu_sign));
            this.activity.signView.bringToFront();
            ViewCompat.animate(this.activity.signView).translationX(0.0f).alpha(1.0f).setInterpolator(new DecelerateInterpolator()).setDuration(200);
        }
        // Slides the menu up from below its own height while fading it in
        this.activity.getMenuView().getPopupView(this.activity.rootView).bringToFront();
        this.activity.getMenuView().getPopupView(this.activity.rootView).setAlpha(0.0f);
        this.activity.getMenuView().getPopupView(this.activity.rootView).setTranslationY(this.activity.getMenuView().getPopupView(this.activity.rootView).getMeasuredHeight());
        this.activity.getMenuView().getPopupView(this.activity.rootView).setVisibility(View.VISIBLE);
        ViewCompat.animate(this.activity.getMenuView().getPopupView(this.activity.rootView)).translationY(0.0f).alpha(1.0f).setInterpolator(new DecelerateInterpolator()).setDuration(200);
        ViewCompat.animate(this.activity.maskView).alpha(1.0f).setDuration(200).setListener(new MenuShowAnimationListener(this));
    }
}
