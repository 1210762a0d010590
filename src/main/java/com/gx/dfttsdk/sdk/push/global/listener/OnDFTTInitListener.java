/*
 * Neither callback carries any data, so a failure gives no error detail.
 */
package com.gx.dfttsdk.sdk.push.global.listener;

/**
 * Told when the SDK's start from the net (server time and signing) has succeeded or failed.
 */
public interface OnDFTTInitListener {
    void onDFTTInitSuccess();

    void onDFTTInitError();
}
