/*
 * Click handler for the title bar's right button, which acts only when the button's alpha is
 * exactly 1.0, the value used for enabled. On page 0 it toggles the list's edit mode. Entering
 * edit mode shows the select-all and delete buttons and labels the right button complete; leaving
 * it hides them and restores the delete label. On page 2 it opens the confirmation dialog as type
 * 3 with no targets, and page 1 does nothing.
 */
package com.oa.prirolin;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.entity.FavoritesItem;

class FavoritesButtonClickListener implements View.OnClickListener {
    final FavoritesActivity activity;

    FavoritesButtonClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (ViewCompat.getAlpha(this.activity.rightButton) != 1.0f) {
            return;
        }
        if (this.activity.currentTab == 0) {
            if (this.activity.historyAdapter != null) {
                if (this.activity.historyAdapter.isEditable()) {
                    this.activity.leftButton.setVisibility(View.INVISIBLE);
                    this.activity.midButton.setVisibility(View.INVISIBLE);
                    this.activity.historyAdapter.setEditState(false);
                    this.activity.rightButton.setText(R.string.delete_items);
                    return;
                }
                this.activity.historyAdapter.setEditState(true);
                this.activity.leftButton.setVisibility(View.VISIBLE);
                this.activity.midButton.setVisibility(View.VISIBLE);
                this.activity.leftButton.setText(R.string.select_all);
                this.activity.rightButton.setText(R.string.complete);
                this.activity.midButton.setText(R.string.favorite_btn_delete);
            }
        } else if (this.activity.currentTab == 2) {
            this.activity.showConfirmDialog((String) null, 3, (FavoritesItem) null, (WebsiteInfo) null);
        }
    }
}
