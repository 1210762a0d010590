/*
 * Click handler that calls onPageRefresh on every listener registered with the owner BottomBar, in
 * list order, and does nothing else.
 */
package com.oa.prirolin.view;

import android.view.View;

/**
 * Forward button of the bottom bar: steps forward in the page or the pager.
 */
class Item2ClickListener implements View.OnClickListener {
    final BottomBar owner;

    Item2ClickListener(BottomBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        for (BottomBar.BottomBarListener listener : owner.listeners) {
            listener.onPageRefresh();
        }
    }
}
