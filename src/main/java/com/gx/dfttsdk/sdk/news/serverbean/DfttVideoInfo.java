/*
 * Holds a video item as public fields. Its data list holds further DfttVideoInfo objects, so one
 * instance can carry a set of items alongside count, endkey and newkey. toString dumps every field
 * on one line and recurses into each element of data. The nested LbimgBean adds getters and
 * setters over its public fields, while MiniimgBean has fields only. Neither nested class
 * overrides toString, so each image-list element prints as its class name and hash code. All types
 * are Serializable.
 */
package com.gx.dfttsdk.sdk.news.serverbean;

import java.io.Serializable;
import java.util.List;

/**
 * 视频列表对应类
 */


public class DfttVideoInfo implements Serializable {

    public String categoryId;
    /**
     * This is the only int in the class and reads 0 when unset. Nothing in this class keeps it
     * equal to the size of data.
     */
    public int count;
    public String endkey;
    public String newkey;
    public String comment_count;
    public String date;
    public String hotnews;
    public String isnxw;
    public String ispicnews;
    public String isrecom;
    public String isvideo;
    public String miniimg_size;
    public String picnums;
    public String praisecnt;
    public String preload;
    public String recommendtype;
    public String recommendurl;
    public String rowkey;
    public String source;
    public String topic;
    public String tramplecnt;
    public String type;
    public String url;
    public String titledisplay;
    public String urlfrom;
    public String urlpv;
    public String video_link;
    public String videoalltime;
    public String videonews;
    /**
     * Each element's toString runs when this object prints. A list that contains this object,
     * directly or through a nested element, would therefore recurse until the stack overflows.
     */
    public List<DfttVideoInfo> data;
    public List<LbimgBean> lbimg;
    public List<MiniimgBean> miniimg;

    @Override
    public String toString() {
        // Prints data right after newkey, not in declaration order. Null Strings print quoted as
        // 'null', while a null list prints as data=null without quotes.
        return "DfttVideoInfo{" +
                "categoryId='" + categoryId + '\'' +
                ", count=" + count +
                ", endkey='" + endkey + '\'' +
                ", newkey='" + newkey + '\'' +
                ", data=" + data +
                ", comment_count='" + comment_count + '\'' +
                ", date='" + date + '\'' +
                ", hotnews='" + hotnews + '\'' +
                ", isnxw='" + isnxw + '\'' +
                ", ispicnews='" + ispicnews + '\'' +
                ", isrecom='" + isrecom + '\'' +
                ", isvideo='" + isvideo + '\'' +
                ", miniimg_size='" + miniimg_size + '\'' +
                ", picnums='" + picnums + '\'' +
                ", praisecnt='" + praisecnt + '\'' +
                ", preload='" + preload + '\'' +
                ", recommendtype='" + recommendtype + '\'' +
                ", recommendurl='" + recommendurl + '\'' +
                ", rowkey='" + rowkey + '\'' +
                ", source='" + source + '\'' +
                ", topic='" + topic + '\'' +
                ", tramplecnt='" + tramplecnt + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", titledisplay='" + titledisplay + '\'' +
                ", urlfrom='" + urlfrom + '\'' +
                ", urlpv='" + urlpv + '\'' +
                ", video_link='" + video_link + '\'' +
                ", videoalltime='" + videoalltime + '\'' +
                ", videonews='" + videonews + '\'' +
                ", lbimg=" + lbimg +
                ", miniimg=" + miniimg +
                '}';
    }

    /**
     * Both the public fields and the accessors exist, so code can write a field directly and
     * bypass the setters. The setters store values exactly as given, with no checks.
     */
    public static class LbimgBean implements Serializable {

        public String alt;
        public String describe;
        public int imgheight;
        public String imgname;
        public int imgwidth;
        public String src;

        public String getAlt() {
            return alt;
        }

        public String getDescribe() {
            return describe;
        }

        public int getImgheight() {
            return imgheight;
        }

        public String getImgname() {
            return imgname;
        }

        public int getImgwidth() {
            return imgwidth;
        }

        public String getSrc() {
            return src;
        }

        public void setAlt(String alt) {
            this.alt = alt;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setImgheight(int imgheight) {
            this.imgheight = imgheight;
        }

        public void setImgname(String imgname) {
            this.imgname = imgname;
        }

        public void setImgwidth(int imgwidth) {
            this.imgwidth = imgwidth;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }

    /**
     * Has the same six fields as LbimgBean, but without accessors or a toString; code reads and
     * writes the public fields directly.
     */
    public static class MiniimgBean implements Serializable {

        public String alt;
        public String describe;
        public int imgheight;
        public String imgname;
        public int imgwidth;
        public String src;
    }
}
