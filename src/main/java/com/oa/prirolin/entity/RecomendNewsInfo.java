/*
 * Plain holder of a related news link and its type, with a getter and setter for each.
 */
package com.oa.prirolin.entity;

/**
 * A related news item that the detail page's script hands over as JSON: its link and its news type.
 */
public class RecomendNewsInfo {

    private String url;

    /**
     * The news type that the detail page is opened with (the "newsType" extra, e.g. 4 or 6 for video).
     */
    private int fr;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFr() {
        return fr;
    }

    /**
     * If nothing sets it, fr stays 0.
     */
    public void setFr(int fr) {
        this.fr = fr;
    }
}
