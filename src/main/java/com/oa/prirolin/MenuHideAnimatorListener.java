/*
 * When a bar animation ends with remove set, takes the bottom bar and the current page's search
 * bar out of layout. With remove false, both stay where the animation left them.
 */
package com.oa.prirolin;

import android.animation.Animator;
import android.view.View;

class MenuHideAnimatorListener implements Animator.AnimatorListener {
    final MainActivity activity;
    final boolean remove;

    MenuHideAnimatorListener(MainActivity activity, boolean z) {
        this.activity = activity;
        this.remove = z;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.remove) {
            // GONE rather than INVISIBLE, so the bars also stop taking space.
            this.activity.bottomBar.getBottomBar().setVisibility(View.GONE);
            this.activity.pageManager.getCurrentPage().getSearchBar().setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
