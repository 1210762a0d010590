/*
 * Moves the game centre pager to a fixed page on tap; when the page actually changes, the
 * page-change listener updates the current tab and its style.
 */
package com.oa.prirolin.activity;

import android.view.View;

/** The standard-games tab: shows the first page (SeniorTabClickListener: the second). */
class StandardTabClickListener implements View.OnClickListener {
    private final GameListActivity activity;
    private final int page;

    StandardTabClickListener(GameListActivity activity) {
        // Page 0 is the standard list.
        this(activity, 0);
    }

    StandardTabClickListener(GameListActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        activity.viewpager.setCurrentItem(page);
    }
}
