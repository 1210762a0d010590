/*
 * One plan in a list. productcode is the code passed on to other requests, such as a plan's
 * detail; name, pic and intro are only for display.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

/**
 * Server data item (cloud-PC API); members are added as their users join.
 */
public class Products {
    private String productcode;
    private String name;
    private String pic;
    private String intro;

    public String getProductcode() {
        return productcode;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getIntro() {
        return intro;
    }
}
