/*
 * Opens the senior-games page, page 1, through the standard tab's listener.
 */
package com.oa.prirolin.activity;

/** The senior-games tab: shows the second page. */
class SeniorTabClickListener extends StandardTabClickListener {

    SeniorTabClickListener(GameListActivity activity) {
        super(activity, 1);
    }
}
