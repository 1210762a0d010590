/*
 * Runnable that flips the stored "fullscreen_toggle" flag, rebuilds the owner BottomBar's menu
 * items, and then asks the main activity's restoreFullscreen to apply the mode.
 */
package com.oa.prirolin.view;

import com.oa.prirolin.util.PreferenceHelper;
import com.oa.prirolin.util.UiThreadRunner;

/**
 * Turns fullscreen mode on or off: stores the new "fullscreen_toggle" value, updates the menu
 * icon and lets the main screen hide or show its bars.
 */
class FullscreenToggleRunnable implements Runnable {
    final BottomBar owner;

    FullscreenToggleRunnable(BottomBar owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        boolean fullscreen = PreferenceHelper.getBoolean(UiThreadRunner.getContext(), "fullscreen_toggle", false);
        PreferenceHelper.putBoolean2(UiThreadRunner.getContext(), "fullscreen_toggle", !fullscreen);
        owner.buildMenuItems();
        // The adapter may be null; then only the item list is rebuilt and nothing is redrawn here.
        if (owner.menuAdapter != null) {
            owner.menuAdapter.notifyDataSetChanged();
        }
        owner.activity.restoreFullscreen();
    }
}
