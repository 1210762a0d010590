/*
 * Holds the WebsiteInfo entries of the quick-navigation list behind a plain getter and setter; the
 * list is kept by reference, not copied.
 */
package com.oa.prirolin.domain;

import java.util.List;

/**
 * Root of the quick-navigation list sent to the server as XML; its sites are written as an
 * implicit collection.
 */
public class ListBean {
    private List<WebsiteInfo> websiteList;

    public List<WebsiteInfo> getWebsiteList() {
        return websiteList;
    }

    public void setWebsiteList(List<WebsiteInfo> websiteList) {
        this.websiteList = websiteList;
    }
}
