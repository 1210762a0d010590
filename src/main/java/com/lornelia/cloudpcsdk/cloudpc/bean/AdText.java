/*
 * A text ad from the server: a name, the text to show, and clickType with clickUrl for a tap.
 * Every field stays null when the answer lacks it.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

/**
 * Server data item (cloud-PC API); members are added as their users join.
 */
public class AdText {
    private String name;
    private String textInfo;
    private String clickType;
    private String clickUrl;

    public String getName() {
        return name;
    }

    public String getTextInfo() {
        return textInfo;
    }

    public String getClickType() {
        return clickType;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
