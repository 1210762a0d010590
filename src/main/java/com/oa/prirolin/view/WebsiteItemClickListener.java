/*
 * Click handler that opens one fixed site through the bottom bar's activity.
 */
package com.oa.prirolin.view;

import android.view.View;

import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.util.JsonUtils;

/**
 * Tap on the banner of the bottom bar: opens the banner's site.
 */
class WebsiteItemClickListener implements View.OnClickListener {
    final BottomBar owner;
    final WebsiteInfo website;

    WebsiteItemClickListener(BottomBar owner, WebsiteInfo website) {
        this.owner = owner;
        this.website = website;
    }

    @Override
    public void onClick(View v) {
        // The site is fixed when the listener is built, so a different banner needs a new
        // listener.
        JsonUtils.openUrl(owner.activity, website.getUrl());
    }
}
