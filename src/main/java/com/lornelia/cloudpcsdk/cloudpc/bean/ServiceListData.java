/*
 * Answer of a kind's plan list. All three fields are null when the answer lacks them, so screens
 * must handle a missing list as well as an empty one.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import java.util.List;

/**
 * One kind's plan list: the kind's name (the screen's title), its banners and its plans.
 */
public class ServiceListData {
    private String service_name;
    private List<AdBanner> ad_banner;
    private List<Products> products;

    public String getService_name() {
        return service_name;
    }

    public List<AdBanner> getAd_banner() {
        return ad_banner;
    }

    public List<Products> getProducts() {
        return products;
    }
}
