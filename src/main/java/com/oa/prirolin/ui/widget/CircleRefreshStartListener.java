/*
 * When the animation view fires its refresh action, this starts the layout's reset animator unless
 * that animator is already running.
 */
package com.oa.prirolin.ui.widget;

class CircleRefreshStartListener implements AnimationView.RefreshAction {
    final CircleRefreshLayout layout;

    CircleRefreshStartListener(CircleRefreshLayout layout) {
        this.layout = layout;
    }

    public void onAction() {
        if (!layout.resetAnimator.isRunning()) {
            layout.resetAnimator.start();
        }

    }
}
