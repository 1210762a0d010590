/*
 * Four event kinds that a video row or player may report.
 */
package com.gx.dfttsdk.sdk.news.bean.enumparams;

/**
 * Events a video row or player reports to its listener.
 */
public enum VideoGenericEnum {
    ORIENTATION_CHANGED, VIDEO_DETAILS, VIDEO_SHARE, VIDEO_TIPS
}
