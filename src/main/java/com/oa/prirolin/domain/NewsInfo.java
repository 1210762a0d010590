/*
 * Pairs a stat string with a list of TopNewsInfo items, both stored as given.
 */
package com.oa.prirolin.domain;

import java.util.List;

public class NewsInfo {

    private String stat;
    private List<TopNewsInfo> data;

    public NewsInfo() {
    }

    public List<TopNewsInfo> getData() {
        return data;
    }

    public String getStat() {
        return stat;
    }

    public void setData(List<TopNewsInfo> data) {
        this.data = data;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getData.
     */
    public NewsInfo(String stat, List<TopNewsInfo> data) {
        this.stat = stat;
        this.data = data;
    }
}
