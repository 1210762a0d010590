/*
 * Builds a DfttFavorite from a News item and stamps it with the current time.
 */
package com.gx.dfttsdk.sdk.news.business.localcache.factory;

import android.content.Context;

import com.gx.dfttsdk.sdk.news.bean.News;
import com.gx.dfttsdk.sdk.news.business.localcache.bean.DfttFavorite;
import com.gx.dfttsdk.sdk.news.common.helper.NewsIdEncoder;

/**
 * Makes the saved form of a news item.
 */
public final class FavoriteFactory {

    private FavoriteFactory() {
    }

    public static DfttFavorite createFavorite(Context context, News news) {
        DfttFavorite favorite = new DfttFavorite();
        // The id comes from the url rather than the news id, so the same article saved twice maps
        // to one row in FavoriteDbHelper.
        favorite.setId(NewsIdEncoder.encode(news.getUrl()));
        favorite.setTitle(news.getTitle());
        favorite.setUrl(news.getUrl());
        favorite.setSource(news.getSource());
        favorite.setImageUrl(news.getImageUrl());
        favorite.setSavedAt(System.currentTimeMillis());
        return favorite;
    }
}
