/*
 * Keeps the activity's currentTab and title-bar buttons in step with the selected tab, then
 * updates the title.
 */
package com.oa.prirolin;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.ui.widget.TabScrollView;

class FavoritesPageChangeListener implements TabScrollView.OnTabSelectedListener {
    final FavoritesActivity activity;

    FavoritesPageChangeListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position) {
        this.activity.currentTab = position;
        if (position == 0) {
            this.activity.rightButton.setVisibility(View.VISIBLE);
            // Page 0 has three states. With no entries, the right button is dimmed with the delete
            // label and the others are hidden. With entries outside edit mode, the right button is
            // enabled with the delete label. In edit mode, select-all and delete are shown and the
            // right button reads complete, which restores a page left mid-edit.
            if (this.activity.websiteInfos == null || this.activity.websiteInfos.size() == 0) {
                this.activity.rightButton.setText(R.string.delete_items);
                ViewCompat.setAlpha(this.activity.rightButton, 0.2f);
                this.activity.midButton.setVisibility(View.INVISIBLE);
                this.activity.leftButton.setVisibility(View.INVISIBLE);
            } else if (this.activity.historyAdapter == null || !this.activity.historyAdapter.isEditable()) {
                ViewCompat.setAlpha(this.activity.rightButton, 1.0f);
                this.activity.midButton.setVisibility(View.INVISIBLE);
                this.activity.leftButton.setVisibility(View.INVISIBLE);
                this.activity.rightButton.setText(R.string.delete_items);
            } else {
                ViewCompat.setAlpha(this.activity.rightButton, 1.0f);
                this.activity.midButton.setVisibility(View.VISIBLE);
                this.activity.leftButton.setVisibility(View.VISIBLE);
                this.activity.rightButton.setText(R.string.complete);
            }
        } else if (position == 1) {
            // Page 1 has no title-bar actions, so all three buttons are hidden.
            this.activity.rightButton.setVisibility(View.INVISIBLE);
            this.activity.midButton.setVisibility(View.INVISIBLE);
            this.activity.leftButton.setVisibility(View.INVISIBLE);
        } else {
            // Any other position turns the right button into the clear action, enabled only when
            // websites has groups; FavoritesButtonClickListener ignores clicks while the alpha is
            // 0.2.
            this.activity.rightButton.setText(R.string.clear);
            this.activity.rightButton.setVisibility(View.VISIBLE);
            this.activity.midButton.setVisibility(View.INVISIBLE);
            this.activity.leftButton.setVisibility(View.INVISIBLE);
            if (this.activity.websites == null || this.activity.websites.size() == 0) {
                ViewCompat.setAlpha(this.activity.rightButton, 0.2f);
            } else {
                ViewCompat.setAlpha(this.activity.rightButton, 1.0f);
            }
        }
        this.activity.updateTitle(position);
    }
}
