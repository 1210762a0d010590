/*
 * On click, opens DeviceUtils' add-shortcut dialog with the website's title and URL, then
 * dismisses the popup it came from.
 */
package com.oa.prirolin;

import android.view.View;
import android.widget.PopupWindow;

import app.device.DeviceUtils;
import com.oa.prirolin.domain.WebsiteInfo;

class ShareClickListener implements View.OnClickListener {
    final FavoritesActivity activity;
    final WebsiteInfo info;
    final PopupWindow window;

    ShareClickListener(FavoritesActivity favoritesActivity, WebsiteInfo websiteInfo, PopupWindow popupWindow) {
        this.activity = favoritesActivity;
        this.info = websiteInfo;
        this.window = popupWindow;
    }

    @Override
    public void onClick(View view) {
        DeviceUtils.showAddShortcutDialog(this.activity, this.info.getTitle(), this.info.getUrl());
        this.window.dismiss();
    }
}
