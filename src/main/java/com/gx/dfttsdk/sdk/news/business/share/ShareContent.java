/*
 * A plain holder filled through its setters before a share. ShareHelper reads the title, text and
 * url from it.
 */
package com.gx.dfttsdk.sdk.news.business.share;

/**
 * What a share sends: title, text, description, the link and the names the share page is built
 * from (name and url suffix after the share base url).
 */
public class ShareContent {
    private int shareType;
    /**
     * Also used by ShareHelper as the chooser title and as the clipboard label.
     */
    private String title;
    private String text;
    private String name;
    private String description;
    private String siteName;
    /**
     * The link sent with the text. A copied link is passed to ShareHelper separately and can
     * differ from this.
     */
    private String url;
    /**
     * Starts as an empty string rather than null, so concatenating it never produces the text
     * "null".
     */
    private String urlSuffix = "";

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlSuffix() {
        return urlSuffix;
    }
}
