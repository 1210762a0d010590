/*
 * Favorite button on the news detail screen. It toggles the favorite state, then plays the click
 * animation on the button with no end callback.
 */
package com.oa.prirolin;

import android.view.View;

import com.oa.prirolin.util.JsonUtils;

class NewsDetailFavClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    NewsDetailFavClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFavorite();
        JsonUtils.showClickAnimation(activity.favoriteButton, null);
    }
}
