/*
 * Mutable pair of a url fragment and a script, with a getter and setter for each; both stay null
 * until set.
 */
package com.oa.prirolin.entity;

/**
 * An ad-filter rule: the script in jsStr runs on pages whose url contains url.
 */
public class RuleItem {
    private String url;
    private String jsStr;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJsStr() {
        return jsStr;
    }

    public void setJsStr(String jsStr) {
        this.jsStr = jsStr;
    }
}
