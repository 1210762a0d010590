/*
 * Names the share targets a news item offers. ordinal() follows the order written.
 */
package com.gx.dfttsdk.components.config;

/**
 * Where a news item can be shared: WeChat, WeChat moments, QQ, QQ zone, Weibo.
 */
public enum DFTTSdkSharePlatform {
    WX, WX_TIMELINE, QQ, QZONE, WEIBO
}
