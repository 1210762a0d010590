/*
 * Holds a news item as public fields, with nested image beans for two picture lists. Each String
 * and list is null, and colType is 0, until assigned. The data field holds another DfttNewsInfo,
 * so one object can wrap the next. toString walks that chain and every list to produce a one-line
 * dump. The nested MiniimgBean and LbimgBean carry the same six fields and each overrides
 * toString, so lists of them print field by field rather than as identity strings. All types are
 * Serializable for Java serialization.
 */
package com.gx.dfttsdk.sdk.news.serverbean;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻列表对应类
 */


public class DfttNewsInfo implements Serializable {

    /**
     * This is a single nested object rather than a list. toString prints it by calling its
     * toString in turn, so the chain of data references must end in null; a reference back to an
     * earlier object would recurse until the stack overflows.
     */
    public DfttNewsInfo data;
    public String endkey;
    public String newkey;
    public String adv_id;
    public String bigpic;
    /**
     * This is the only int in the class. It reads 0 when never set, which cannot be told apart
     * from an explicit 0.
     */
    public int colType;
    public String comment_count;
    public String daoPaiKey;
    public String date;
    public String hiddendate;
    public String hotnews;
    public String isJian;
    public String isadv;
    public String isnxw;
    public String ispicnews;
    public String isrecom;
    public String issptopic;
    public String istuji;
    public String isvideo;
    public String iswkd;
    public String miniimg_size;
    public String newsColName;
    public String newsidx;
    public String pageidx;
    public String picnums;
    public String praisecnt;
    public String preload;
    public String recommendtype;
    public String recommendurl;
    public String rowkey;
    public String source;
    public String subtype;
    public String suptop;
    public String topic;
    public String tramplecnt;
    public String type;
    public String url;
    public String urlfrom;
    public String urlpv;
    public String video_link;
    public String videoalltime;
    public String videonews;
    public String titledisplay;
    /**
     * The element type is left open, so toString prints each element with whatever toString its
     * runtime class has.
     */
    public List<?> kwds;
    public List<LbimgBean> lbimg;
    public List<MiniimgBean> miniimg;
    public List<String> pushtpid;

    @Override
    public String toString() {
        // Each String value is wrapped in single quotes even when null: an unset endkey prints as
        // endkey='null', the same as the literal text null. Lists print through List.toString as
        // [a, b], and an unset list prints as lbimg=null without quotes.
        return "DfttNewsInfo{" +
                "data=" + data +
                ", endkey='" + endkey + '\'' +
                ", newkey='" + newkey + '\'' +
                ", adv_id='" + adv_id + '\'' +
                ", bigpic='" + bigpic + '\'' +
                ", colType=" + colType +
                ", comment_count='" + comment_count + '\'' +
                ", daoPaiKey='" + daoPaiKey + '\'' +
                ", date='" + date + '\'' +
                ", hiddendate='" + hiddendate + '\'' +
                ", hotnews='" + hotnews + '\'' +
                ", isJian='" + isJian + '\'' +
                ", isadv='" + isadv + '\'' +
                ", isnxw='" + isnxw + '\'' +
                ", ispicnews='" + ispicnews + '\'' +
                ", isrecom='" + isrecom + '\'' +
                ", issptopic='" + issptopic + '\'' +
                ", istuji='" + istuji + '\'' +
                ", isvideo='" + isvideo + '\'' +
                ", iswkd='" + iswkd + '\'' +
                ", miniimg_size='" + miniimg_size + '\'' +
                ", newsColName='" + newsColName + '\'' +
                ", newsidx='" + newsidx + '\'' +
                ", pageidx='" + pageidx + '\'' +
                ", picnums='" + picnums + '\'' +
                ", praisecnt='" + praisecnt + '\'' +
                ", preload='" + preload + '\'' +
                ", recommendtype='" + recommendtype + '\'' +
                ", recommendurl='" + recommendurl + '\'' +
                ", rowkey='" + rowkey + '\'' +
                ", source='" + source + '\'' +
                ", subtype='" + subtype + '\'' +
                ", suptop='" + suptop + '\'' +
                ", topic='" + topic + '\'' +
                ", tramplecnt='" + tramplecnt + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", urlfrom='" + urlfrom + '\'' +
                ", urlpv='" + urlpv + '\'' +
                ", video_link='" + video_link + '\'' +
                ", videoalltime='" + videoalltime + '\'' +
                ", videonews='" + videonews + '\'' +
                ", titledisplay='" + titledisplay + '\'' +
                ", kwds=" + kwds +
                ", lbimg=" + lbimg +
                ", miniimg=" + miniimg +
                ", pushtpid=" + pushtpid +
                '}';
    }

    /**
     * This class and LbimgBean below are separate from the same-named classes in DfttAdvertisment
     * and DfttVideoInfo. Each instance of it belongs to the miniimg list of the enclosing object.
     */
    public static class MiniimgBean implements Serializable {
        public String describe;
        public String alt;
        public int imgheight;
        public String imgname;
        public int imgwidth;
        public String src;

        @Override
        public String toString() {
            // Prints alt before describe even though describe is declared first. The int sizes
            // print bare and the Strings in quotes, so an unset image prints imgheight=0 and
            // src='null'.
            return "MiniimgBean{" +
                    "alt='" + alt + '\'' +
                    ", describe='" + describe + '\'' +
                    ", imgheight=" + imgheight +
                    ", imgname='" + imgname + '\'' +
                    ", imgwidth=" + imgwidth +
                    ", src='" + src + '\'' +
                    '}';
        }
    }

    public static class LbimgBean implements Serializable {
        public String alt;
        public String describe;
        public int imgheight;
        public String imgname;
        public int imgwidth;
        public String src;

        @Override
        public String toString() {
            // Uses the same layout as MiniimgBean's toString, so entries from the two lists read
            // alike; only the class-name prefix tells them apart.
            return "LbimgBean{" +
                    "alt='" + alt + '\'' +
                    ", describe='" + describe + '\'' +
                    ", imgheight=" + imgheight +
                    ", imgname='" + imgname + '\'' +
                    ", imgwidth=" + imgwidth +
                    ", src='" + src + '\'' +
                    '}';
        }
    }
}
