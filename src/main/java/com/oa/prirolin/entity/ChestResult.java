/*
 * Holds four strings, IconUrl, ShareTips, ShareTitle and Tips, set and read through plain
 * accessors with no checks and no default but null.
 */
package com.oa.prirolin.entity;

public class ChestResult {

private String IconUrl;

private String ShareTips;

private String ShareTitle;

private String Tips;

public String getIconUrl() {
    return IconUrl;
}

public String getShareTips() {
    return ShareTips;
}

public String getShareTitle() {
    return ShareTitle;
}

public String getTips() {
    return Tips;
}

/**
 * Setter parameters share the field names, so this. is what makes each assignment target the
 * field.
 */
public void setIconUrl(String IconUrl) {
    this.IconUrl = IconUrl;
}

public void setShareTips(String ShareTips) {
    this.ShareTips = ShareTips;
}

public void setShareTitle(String ShareTitle) {
    this.ShareTitle = ShareTitle;
}

public void setTips(String Tips) {
    this.Tips = Tips;
}
}
