/*
 * Opens EditNeturlActivity to edit a saved site, passing its title and URL as extras, then closes
 * the popup menu that held the button.
 */
package com.oa.prirolin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.view.EditNeturlActivity;

class EditUrlClickListener implements View.OnClickListener {
    final FavoritesActivity activity;
    final WebsiteInfo info;
    final PopupWindow window;

    EditUrlClickListener(FavoritesActivity activity, WebsiteInfo websiteInfo, PopupWindow popupWindow) {
        this.activity = activity;
        this.info = websiteInfo;
        this.window = popupWindow;
    }

    @Override
    public void onClick(View v) {
        this.activity.currentWebsite = this.info;
        Intent intent = new Intent();
        intent.setClass(this.activity, EditNeturlActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", this.info.getTitle());
        bundle.putString("url", this.info.getUrl());
        intent.putExtras(bundle);
        // The editor's result returns to the activity under request code 11. The transition
        // override has to follow the start call to apply to this launch.
        this.activity.startActivityForResult(intent, 11);
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        this.window.dismiss();
    }
}
