/*
 * Clears the favorites database held by FavoriteDbHelper's singleton; a null context makes
 * clearCache return at once.
 */
package com.gx.dfttsdk.sdk.news.business.localcache.manager;

import android.content.Context;

import com.gx.dfttsdk.sdk.news.business.localcache.help.FavoriteDbHelper;

/**
 * The user's local data of the news SDK: clearCache forgets what the signed-in user saved.
 */
public final class LocalCacheManager {

    private LocalCacheManager() {
    }

    public static void clearCache(Context context, String userId) {
        // Without a context the database helper cannot be obtained, so nothing is cleared.
        if (context == null) {
            return;
        }
        FavoriteDbHelper.getInstance(context).clear();
    }
}
