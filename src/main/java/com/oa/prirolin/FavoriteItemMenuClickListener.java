/*
 * Asks for confirmation before deleting a site chosen from the popup menu, then closes the popup.
 */
package com.oa.prirolin;

import android.view.View;
import android.widget.PopupWindow;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.domain.WebsiteInfo;

class FavoriteItemMenuClickListener implements View.OnClickListener {
    final FavoritesActivity activity;
    final WebsiteInfo info;
    final int position;
    final PopupWindow window;

    FavoriteItemMenuClickListener(FavoritesActivity activity, int i, WebsiteInfo websiteInfo, PopupWindow popupWindow) {
        this.activity = activity;
        this.position = i;
        this.info = websiteInfo;
        this.window = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Position 0 builds the prompt from delete_book with mode 0. Any other position uses
        // delete_history with mode 2, giving the string, a colon, the title and a question mark.
        if (this.position == 0) {
            this.activity.showConfirmDialog(this.activity.getString(R.string.delete_book) + ":" + this.info.getTitle() + "?", 0, null, this.info);
        } else {
            this.activity.showConfirmDialog(this.activity.getString(R.string.delete_history) + ":" + this.info.getTitle() + "?", 2, null, this.info);
        }
        this.window.dismiss();
    }
}
