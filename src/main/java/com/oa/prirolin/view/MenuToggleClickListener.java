/*
 * Click handler that calls onLoginSync on every listener registered with the owner BottomBar, in
 * list order, and does nothing else.
 */
package com.oa.prirolin.view;

import android.view.View;

/**
 * Menu button of the bottom bar: opens the menu, or closes it when it shows.
 */
class MenuToggleClickListener implements View.OnClickListener {
    final BottomBar owner;

    MenuToggleClickListener(BottomBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        for (BottomBar.BottomBarListener listener : owner.listeners) {
            listener.onLoginSync();
        }
    }
}
