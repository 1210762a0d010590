/*
 * Holds one pass-through push message as plain public strings, serializable so it can be passed
 * whole. toString quotes each field for logging.
 */
package com.gx.dfttsdk.sdk.push.common.serverbean;

import java.io.Serializable;

/**
 * 代表透传推送的消息
 * 含义分别为
 * url ：当用户点击消息时打开的页面
 * title ：消息的标题信息
 * content ：消息的文本内容
 * ispush ：是否推送
 * pushlabel ：消息标题
 */

public class DfttNotification implements Serializable{
    public String url;
    public String title;
    public String content;
    public String ispush;
    public String pushts;
    public String pushlabel;
    public String push_type; // 当前是什么消息

    @Override
    public String toString() {
        // A null field prints as the text null inside its quotes, because string concatenation
        // converts null that way.
        return "DfttNotification{" +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", ispush='" + ispush + '\'' +
                ", pushts='" + pushts + '\'' +
                ", pushlabel='" + pushlabel + '\'' +
                ", push_type='" + push_type + '\'' +
                '}';
    }
}
