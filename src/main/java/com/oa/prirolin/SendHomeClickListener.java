package com.oa.prirolin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.oa.prirolin.domain.WebsiteInfo;

/**
 * Sends one website to the home page icons through the save-to-home broadcast, then closes the popup menu.
 */
class SendHomeClickListener implements View.OnClickListener {
    final FavoritesActivity activity;
    final WebsiteInfo info;
    final PopupWindow window;

    SendHomeClickListener(FavoritesActivity activity, WebsiteInfo websiteInfo, PopupWindow popupWindow) {
        this.activity = activity;
        this.info = websiteInfo;
        this.window = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The home page's receiver reads "title" and "url" from the extras and stores the site.
        Intent intent = new Intent("com.dftt.save_url_to_home_icon");
        Bundle bundle = new Bundle();
        bundle.putString("title", this.info.getTitle());
        bundle.putString("url", this.info.getUrl());
        intent.putExtras(bundle);
        this.activity.sendBroadcast(intent);
        this.window.dismiss();
    }
}
