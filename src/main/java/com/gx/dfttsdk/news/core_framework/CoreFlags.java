/*
 * Holds global switches of the news core as public statics.
 */
package com.gx.dfttsdk.news.core_framework;

/**
 * Switches of the news core; enabled marks the core's own (non-SDK) mode, which DFTTSdkNews.init
 * turns off.
 */
public final class CoreFlags {
    /**
     * This starts true and stays so until something sets it false.
     */
    public static boolean enabled = true;

    private CoreFlags() {
    }
}
