/*
 * Two callbacks, one for each outcome of the SDK's start.
 */
package com.gx.dfttsdk.sdk.news.global.listener;

/**
 * Told how the news SDK's start went (its server answered or not).
 */
public interface OnDFTTInitListener {
    void onDFTTInitSuccess();

    void onDFTTInitError();
}
