/*
 * Pairs a group's time label with its WebsiteInfo list; both are plain mutable fields, and the
 * list is held by reference.
 */
package com.oa.prirolin.domain;

import java.util.List;

/**
 * One group of visited websites, e.g. today's history, with the group's time label.
 */
public class WebsitesInfo {
    private String time;
    private List<WebsiteInfo> infos;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<WebsiteInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<WebsiteInfo> infos) {
        this.infos = infos;
    }
}
