/*
 * A banner ad from the server: banner_url is the picture, and clickType with clickUrl say what a
 * tap does. Its fields have no setters.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

/**
 * Server data item (cloud-PC API); members are added as their users join.
 */
public class AdBanner {
    private String banner_url;
    private String clickType;
    private String clickUrl;

    public String getBanner_url() {
        return banner_url;
    }

    public String getClickType() {
        return clickType;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
