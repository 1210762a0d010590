/*
 * Holds the video cache settings: a directory, a byte limit and a file-count limit. They are
 * copied once from a Builder into final fields, so a built instance cannot change.
 */
package com.gx.dfttsdk.sdk.news.common.videocache;

import android.content.Context;

import java.io.File;

/**
 * The video cache of the news SDK: where played videos are kept and how much of them (bytes and
 * files). Built with Builder.
 */
public class HttpProxyCacheServer {

    private final File cacheDirectory;
    private final long maxCacheSize;
    private final int maxCacheFilesCount;

    private HttpProxyCacheServer(Builder builder) {
        cacheDirectory = builder.cacheDirectory;
        maxCacheSize = builder.maxCacheSize;
        maxCacheFilesCount = builder.maxCacheFilesCount;
    }

    public static final class Builder {
        private File cacheDirectory;
        /**
         * 512 * 1024 * 1024 = 536870912, which still fits in an int before it is widened to long.
         */
        private long maxCacheSize = 512 * 1024 * 1024;
        /**
         * Stays 0 unless maxCacheFilesCount is called.
         */
        private int maxCacheFilesCount;

        public Builder(Context context) {
            // The default folder is "video-cache" inside the app's internal cache directory;
            // cacheDirectory replaces it.
            cacheDirectory = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File dir) {
            cacheDirectory = dir;
            return this;
        }

        public Builder maxCacheSize(long bytes) {
            maxCacheSize = bytes;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            maxCacheFilesCount = count;
            return this;
        }

        /**
         * Each call makes a new instance from the Builder's current values, so the Builder can be
         * changed and reused.
         */
        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
