/*
 * Mutable record of a saved page, with plain getters and setters over the title, the url, the
 * favicon as raw bytes and the favicon's url, so one entry can carry both the icon's bytes and its
 * address.
 */
package com.oa.prirolin.domain;

/**
 * A page saved to the home quick navigation: its title, url and favicon, as kept in the save_url
 * table.
 */
public class SaveUrlBO {
    private String title;
    private String url;
    /**
     * The array is stored and returned as it is, not copied, so changes to it show through
     * everyone holding this object.
     */
    private byte[] favicon;
    private String faviconUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public byte[] getFavicon() {
        return favicon;
    }

    public void setFavicon(byte[] favicon) {
        this.favicon = favicon;
    }

    public String getFaviconUrl() {
        return faviconUrl;
    }

    public void setFaviconUrl(String faviconUrl) {
        this.faviconUrl = faviconUrl;
    }
}
