/*
 * Plain data holders for the comment interface's answer: the outer class carries the result code,
 * message and count, the nested Item one comment; all fields are public, and both are Serializable
 * so they can be passed whole.
 */
package com.gx.dfttsdk.sdk.news.serverbean;

import java.io.Serializable;

/**
 * 评论接口的返回：结果码（200 成功）、说明和评论总数；一条评论的内容见 Item
 */
public class DfttComment implements Serializable {
    public int code;
    public String msg;
    public int total;

    /** 服务器上的一条评论或回复（reviewto 为被回复的评论） */
    public static class Item implements Serializable {
        public String rowkey;
        public String newsid;
        public String content;
        public String userid;
        public String username;
        public String userpic;
        public long ctime;
        public int ding;
        public int revnum;
        public String reviewto;
    }
}
