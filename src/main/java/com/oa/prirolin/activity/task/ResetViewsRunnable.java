/*
 * Restores the MainPageController's floor views after the delay set by AnimationEndListener. It
 * re-initialises the system bar, sets the floor image back to the left translation, scale 1 and
 * alpha 1 but hidden, clears the floor text's alpha, and then shows home.
 */
package com.oa.prirolin.activity.task;

import android.view.View;

class ResetViewsRunnable implements Runnable {

    final AnimationEndListener owner;


    ResetViewsRunnable(AnimationEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.activity.initSystemBar(owner.owner.activity, -1, false);
        owner.owner.floorImage.setTranslationY(owner.owner.leftTranslation);
        owner.owner.floorText.setAlpha(0);
        owner.owner.floorImage.setScaleX(1);
        owner.owner.floorImage.setScaleY(1);
        owner.owner.floorImage.setAlpha(1f);
        owner.owner.floorImage.setVisibility(View.GONE);
        // showHome runs last, after the floor views are already back in their resting state.
        owner.owner.showHome();
    }
}
