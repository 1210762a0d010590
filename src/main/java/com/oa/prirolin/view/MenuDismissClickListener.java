/*
 * Click handler with two outcomes chosen by the static PageHolder.sIsShowMenu flag. When the flag
 * is set, it sends the "com.dftt.CLOSEMENU" broadcast and stops; otherwise it calls onResetTabs on
 * every listener of the owner BottomBar.
 */
package com.oa.prirolin.view;

import android.content.Intent;
import android.view.View;

import com.oa.prirolin.domain.PageHolder;

/**
 * Home button of the bottom bar: while the menu shows it only closes the menu; otherwise it
 * switches between the home page and the news page.
 */
class MenuDismissClickListener implements View.OnClickListener {
    final BottomBar owner;

    MenuDismissClickListener(BottomBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PageHolder.sIsShowMenu) {
            owner.activity.sendBroadcast(new Intent("com.dftt.CLOSEMENU"));
            // Returning keeps the listeners from also acting on the same tap.
            return;
        }
        for (BottomBar.BottomBarListener listener : owner.listeners) {
            listener.onResetTabs();
        }
    }
}
