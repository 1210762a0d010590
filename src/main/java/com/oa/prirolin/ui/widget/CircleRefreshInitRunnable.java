/*
 * Deferred setup for the refresh layout: it records its first child as the content view, then
 * creates the animation view.
 */
package com.oa.prirolin.ui.widget;

class CircleRefreshInitRunnable implements Runnable {
    final CircleRefreshLayout layout;

    CircleRefreshInitRunnable(CircleRefreshLayout layout) {
        this.layout = layout;
    }

    public void run() {
        layout.childView = layout.getChildAt(0);
        layout.createAnimationView();
    }
}
