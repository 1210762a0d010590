/*
 * Single shared holder of the core's cache path, built from the Context given to init.
 */
package com.gx.dfttsdk.news.core_framework.config;

import android.content.Context;

import java.io.File;

/**
 * Where the news core keeps its files: the cache directory under the host app's cache.
 */
public final class CoreConfig {

    private static CoreConfig instance;

    /**
     * This is null until init runs.
     */
    private String cachePath;

    private CoreConfig() {
    }

    public static synchronized CoreConfig getInstance() {
        if (instance == null) {
            instance = new CoreConfig();
        }
        return instance;
    }

    public void init(Context context) {
        // This only builds the path, as in "<cacheDir>/dftt_sdk_news". It does not create the
        // directory.
        cachePath = new File(context.getCacheDir(), "dftt_sdk_news").getAbsolutePath();
    }

    public String getCachePath() {
        return cachePath;
    }
}
