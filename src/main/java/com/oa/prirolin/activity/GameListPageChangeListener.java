/*
 * Records the page shown as the game centre's current tab and restyles the tabs; the list scroll
 * listeners read currentTab to pick which list controls dragging.
 */
package com.oa.prirolin.activity;

import android.support.v4.view.ViewPager;

/** Follows the pager: the page shown is the current tab, styled as selected. */
class GameListPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final GameListActivity activity;

    GameListPageChangeListener(GameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentTab = position;
        activity.updateTabStyle();
    }
}
