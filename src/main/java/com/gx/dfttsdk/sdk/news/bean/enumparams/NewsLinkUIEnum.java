/*
 * Seven link kinds; News stores one and parcels it by name.
 */
package com.gx.dfttsdk.sdk.news.bean.enumparams;

/**
 * What a news item links to when tapped, which also decides how its row is laid out.
 */
public enum NewsLinkUIEnum {
    NEWS, TOPIC, VIDEO, VIDEO_LOCAL, GALLERY, AD, REFRESH_LIST
}
