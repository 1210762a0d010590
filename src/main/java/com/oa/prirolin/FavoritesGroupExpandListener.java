/*
 * Keeps only one favorites group expanded at a time.
 */
package com.oa.prirolin;

import android.widget.ExpandableListView;

class FavoritesGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final FavoritesActivity activity;

    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapses every other index below websites.size(). For example, expanding group 2 of 4
        // collapses groups 0, 1 and 3.
        for (int i = 0; i < activity.websites.size(); i++) {
            if (groupPosition != i) {
                activity.expandableListView.collapseGroup(i);
            }

        }
        // Moves the list selection to the expanded group so it comes into view.
        activity.expandableListView.setSelectedGroup(groupPosition);
    }

    FavoritesGroupExpandListener(FavoritesActivity activity) {
        this.activity = activity;
    }
}
