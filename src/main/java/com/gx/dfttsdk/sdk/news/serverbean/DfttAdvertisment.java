/*
 * Holds one advertisement record as plain public fields, with nested beans for a logo, fill slots
 * and two image lists. It has no methods, so any check or conversion happens in the code that
 * reads it. The data list holds further DfttAdvertisment objects, which lets one instance carry a
 * whole batch. Every class here implements Serializable, so the object graph can go through Java
 * serialization, but only if each list object assigned to these fields is itself serializable.
 */
package com.gx.dfttsdk.sdk.news.serverbean;

import java.io.Serializable;
import java.util.List;

/**
 * 广告数据对应类
 *
 */
public class DfttAdvertisment implements Serializable {

    /**
     * Every scalar is a String, including ones that look like counts, sizes or flags. Each stays
     * null until set, so readers must handle null and parse before comparing or doing arithmetic.
     */
    public String date;
    public String position;
    public String type;
    public String url;
    public String videoalltime;
    public String isdsp;
    public String isshowadvlabel;
    public String cachetime;
    public String adidx;
    public String miniimg_size;
    public String downloadurl;
    public String adtype;
    public String templateid;
    public String cachesize;
    public String adv_id;
    public String source;
    public String topic;
    public String money;
    public String isclientreport;
    public String isdownload;
    public String reporturl;
    public String isadv;
    public String bigpic;
    public String totalmoney;
    public String appstoreid;
    public String packagename;
    public String cost_perShow;//显示单价
    public String video_link;
    public String isaccurate;
    public String accurateurl;

    public String isfilterclickrep;//	（可选，是否需要过滤点击监测）
    public List<String> clickrep; // 点击监测链接(url或者md5加密)
    public List<String> showrep; // 曝光监测链接(url或者md5加密)
    public List<String> startdownloadrep; // 开始下载监测链接(url或者md5加密)
    public List<String> finishdownloadrep; // 下载完成监测链接(url或者md5加密)
    public List<String> inviewrep; // 可见监测链接(url或者md5加密)
    public List<String> startinstallrep; // 开始安装监测链接(url或者md5加密)
    public List<String> finishinstallrep; // 安装完成监测链接(url或者md5加密)

    public GdtLogo logoimg;

    public List<FillIdxBean> fillidx;

    public List<LbimgBean> lbimg;

    public List<MiniimgBean> miniimg;

    /**
     * These are nested records of this same type, and nothing stops a nested one from having its
     * own data list; code that walks it should stop on null or empty lists.
     */
    public List<DfttAdvertisment> data;

    public static class FillIdxBean implements Serializable{
        public String adtype;
        public String adidx;
    }

    public static class MiniimgBean implements Serializable {
        public String src;
        public int imgheight;
        public int imgwidth;

    }
    /**
     * Width and height are Strings here, unlike the int sizes in MiniimgBean, so they must be
     * parsed before use.
     */
    public static class GdtLogo implements Serializable {
        public String imgwidth;
        public String imgheight;
        public String src;
    }

    public static class LbimgBean implements Serializable {
        public String src;
        public String alt;
        public int imgwidth;
        public int imgheight;
        public String describe;
        public String imgname;
    }
}
