/*
 * A display name and description, plus click_type and click_url. click_type is a String, so
 * compare it with "1" or "2", not with numbers.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

/**
 * One feature row of a plan's detail; click_type 1 opens click_url, 2 a screen of the SDK.
 */
public class ServiceInfoFun {
    private String name;
    private String desc;
    private String click_type;
    private String click_url;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getClick_type() {
        return click_type;
    }

    public String getClick_url() {
        return click_url;
    }
}
