/*
 * Click handler that calls onShare on every listener registered with the owner BottomBar, in list
 * order, and does nothing else.
 */
package com.oa.prirolin.view;

import android.view.View;

/**
 * Back button of the bottom bar: steps back in the page or the pager.
 */
class Item1ClickListener implements View.OnClickListener {
    final BottomBar owner;

    Item1ClickListener(BottomBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        for (BottomBar.BottomBarListener listener : owner.listeners) {
            listener.onShare();
        }
    }
}
