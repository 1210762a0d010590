/*
 * Smooth scroller for LadderLayoutManager that takes its scroll distance from the manager's own
 * position math instead of the default view-bounds math. It scrolls only along the manager's
 * orientation and returns 0 for the other axis; snapPreference is ignored.
 */
package com.oa.prirolin.view;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.view.View;

class LadderSmoothScroller extends LinearSmoothScroller {
    final LadderLayoutManager manager;

    LadderSmoothScroller(LadderLayoutManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    public int calculateDxToMakeVisible(View view, int snapPreference) {
        // The distance is negated to turn it into a scroll offset.
        return this.manager.orientation == LadderLayoutManager.HORIZONTAL?-this.manager.calculateDistanceToPosition(this.manager.getPosition(view)):0;
    }

    @Override
    public int calculateDyToMakeVisible(View view, int snapPreference) {
        return this.manager.orientation == LadderLayoutManager.VERTICAL?-this.manager.calculateDistanceToPosition(this.manager.getPosition(view)):0;
    }
}
