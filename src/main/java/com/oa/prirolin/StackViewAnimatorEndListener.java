/*
 * When the window-stack animation finishes, adds the given WindowInfo to windowList if it is
 * missing, posts the refresh-window event key on EventBus and finishes StackViewActivity.
 */
package com.oa.prirolin;

import android.animation.Animator;

import com.oa.prirolin.domain.WindowInfo;
import com.oa.prirolin.util.AppConfig;

import org.greenrobot.eventbus.EventBus;

class StackViewAnimatorEndListener implements Animator.AnimatorListener {

    final StackViewActivity activity;
    final WindowInfo info;

    StackViewAnimatorEndListener(StackViewActivity stackViewActivity, WindowInfo windowInfo) {
        activity = stackViewActivity;
        info = windowInfo;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The contains check stops a window that is already listed from being added a second time.
        if (!activity.windowList.contains(info)) {
            activity.windowList.add(info);
        }
        // Posted before finish, and after the list update, so subscribers see the list with this
        // window in it.
        EventBus.getDefault().post(AppConfig.eventBusRefreshWindowKey);
        activity.finish();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
