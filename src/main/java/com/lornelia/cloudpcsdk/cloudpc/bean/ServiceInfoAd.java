/*
 * Two urls from the server: the picture to show and where a tap leads. Either is null when absent.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

/**
 * The ad of a plan's detail, shown while its stream starts.
 */
public class ServiceInfoAd {
    private String pic_url;
    private String click_url;

    public String getPic_url() {
        return pic_url;
    }

    public String getClick_url() {
        return click_url;
    }
}
