/*
 * Tracks whether the senior list sits at its top and lets it drive the video panel's dragging only
 * while its page is shown.
 */
package com.oa.prirolin.activity;

import android.support.v7.widget.RecyclerView;

/** The senior list may drag the video panel only while it is scrolled to its top. */
class SeniorListScrollListener extends RecyclerView.OnScrollListener {
    private final GameListActivity activity;

    SeniorListScrollListener(GameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // canScrollVertically(-1) is false at the top, so the flag is true only there; it is
        // stored even while another page shows, and any page other than 0 counts as the senior
        // one.
        activity.seniorDragEnabled = !recyclerView.canScrollVertically(-1);
        if (activity.currentTab != 0) {
            activity.dragLayout.setDragEnabled(activity.seniorDragEnabled);
        }
    }
}
