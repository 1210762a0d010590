/*
 * Holds a push message's text fields, filled either from a JSON string by one constructor or by
 * setters after the empty one.
 */
package com.oa.prirolin.entity;

import org.json.JSONObject;

/**
 * 推送消息
 */
public class NewsPushInfo {

    private String title;
    private String content;
    private String url;
    private String time;
    private String custom_icon;
    private String is_url;
    private String icon_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCustom_icon() {
        return custom_icon;
    }

    public void setCustom_icon(String custom_icon) {
        this.custom_icon = custom_icon;
    }

    public String getIs_url() {
        return is_url;
    }

    public void setIs_url(String is_url) {
        this.is_url = is_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
    /**
     * Reads title, content and url in that order. getString throws when a key is missing, and the
     * catch then keeps whatever was already set, so a missing url leaves title and content filled
     * and url null. Invalid JSON leaves every field null, and the other four fields are never set
     * here.
     */
    public NewsPushInfo(String content){
        try {
            JSONObject jsonObject= new JSONObject(content);

            this.title=jsonObject.getString("title");
            this.content=jsonObject.getString("content");
            this.url=jsonObject.getString("url");

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Leaves every field null for the setters to fill.
     */
    public NewsPushInfo() {

    }
}
