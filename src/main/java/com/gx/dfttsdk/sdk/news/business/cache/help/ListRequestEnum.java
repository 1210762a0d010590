/*
 * Lists the kinds of news list request; each constant's value string equals its own constant name
 * and is returned by getValue.
 */
package com.gx.dfttsdk.sdk.news.business.cache.help;

/**
 * 新闻列表页请求
 */

public enum  ListRequestEnum {
    NEWS_GALLERY("NEWS_GALLERY"),

    GALLERY("GALLERY"),

    NEWS_VIDEO("NEWS_VIDEO"),

    VIDEO("VIDEO");

    private final String value;
    ListRequestEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
