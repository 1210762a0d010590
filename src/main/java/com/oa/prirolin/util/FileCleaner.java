/*
 * Passes the internal cache folder, and the external one when getExternalCacheDir returns it, to
 * CacheManager.deleteFile. Without external storage that folder is null and is skipped.
 */
package com.oa.prirolin.util;

import android.content.Context;

import java.io.File;

/**
 * Empties the application's cache folders, internal and external, for "clear all data".
 */
final class FileCleaner {

    static void cleanAppCache(Context context) {
        CacheManager.deleteFile(context.getCacheDir());
        File externalCache = context.getExternalCacheDir();
        if (externalCache != null) {
            CacheManager.deleteFile(externalCache);
        }
    }
}
