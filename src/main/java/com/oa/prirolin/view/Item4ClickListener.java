/*
 * Click handler that calls onEditNeturl on every listener registered with the owner BottomBar, in
 * list order, and does nothing else.
 */
package com.oa.prirolin.view;

import android.view.View;

/**
 * Windows button of the bottom bar: opens the list of open windows.
 */
class Item4ClickListener implements View.OnClickListener {
    final BottomBar owner;

    Item4ClickListener(BottomBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        for (BottomBar.BottomBarListener listener : owner.listeners) {
            listener.onEditNeturl();
        }
    }
}
