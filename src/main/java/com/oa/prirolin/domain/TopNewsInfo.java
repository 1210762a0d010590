/*
 * Represents one news item in a list, with text, source, image lists, video data and integer type
 * flags. equals and hashCode both key on url alone, so lists and hash sets treat two items with
 * the same non-null url as the same item, whatever their other fields hold. The is-prefixed
 * booleans each derive a yes/no answer from an int flag, mostly by testing for exactly 1, while
 * isFav and isNovel are plain stored booleans. Most other members read or overwrite one field.
 */
package com.oa.prirolin.domain;

import java.io.Serializable;
import java.util.List;

/**
 * @context: 每一条新闻
 */

public class TopNewsInfo implements Serializable{

    /**
     * Fixed serial id, so serialized items read back across recompiles while this number and the
     * field layout stay compatible.
     */
    private static final long serialVersionUID = 1027249781165438397L;

    private String date;
    private int ispicnews;
    private List<Image> lbimg;
    private List<Image> miniimg;
    private int miniimg_size;
    private String rowkey;
    private String source;
    private String sourceurl;
    private String topic;
    private String type;
    private String url;
    private int hotnews;
    private int isnxw;
    private int isvideo;
    private int isrecom;
    private int isJian;
    private int isadv;            //是否推广广告
    private int iswkd;
    private String ts;
    private int comment_count;
    /**
     * webSiteInfos, ts, isFav and isNovel are not set by either constructor; they stay null or
     * false until their setters run.
     */
    private List<WebsiteInfo> webSiteInfos;
    /**
     * 是否为收藏项
     */
    private boolean isFav;
    /**
     * Defaults to the string -1 rather than null; neither constructor changes it, so only
     * setRecommendtype replaces it.
     */
    private String recommendtype = "-1";
    private boolean isNovel;

    /**
     * 视频新闻
     */
    private int videonews;
    private String video_link;
    /**
     * 视频时长
     */
    private String videoalltime;

    /**
     * Sets every field except ts, webSiteInfos, isFav, isNovel and recommendtype. The image lists
     * are stored as the caller's own references, and miniimg_size is taken as given rather than
     * counted from miniimg, so the two are not tied together.
     */
    public TopNewsInfo(String date, int ispicnews, List<Image> lbimg,
                       List<Image> miniimg, int miniimg_size, String rowkey,
                       String source, String sourceurl, String topic, String type,
                       String url, int hotnews, int isnxw, int isvideo, int isrecom,
                       int isJian, int isadv,
                       int iswkd, int commentCount, int videoNews,
                       String videoLink, String videoTime) {
        super();
        this.date = date;
        this.ispicnews = ispicnews;
        this.lbimg = lbimg;
        this.miniimg = miniimg;
        this.miniimg_size = miniimg_size;
        this.rowkey = rowkey;
        this.source = source;
        this.sourceurl = sourceurl;
        this.topic = topic;
        this.type = type;
        this.url = url;
        this.hotnews = hotnews;
        this.isnxw = isnxw;
        this.isvideo = isvideo;
        this.isrecom = isrecom;
        this.isJian = isJian;
        this.isadv = isadv;
        this.iswkd = iswkd;

        this.comment_count = commentCount;
        this.videonews = videoNews;
        this.video_link = videoLink;
        this.videoalltime = videoTime;
    }

    /**
     * Two distinct items with the same url are equal even when topic, rowkey or flags differ. As a
     * result, List.contains, indexOf and remove match by url, and deduplicating a feed by equals
     * keeps one item per url.
     */
    @Override
    public boolean equals(Object o) {

        // Anything that is not a TopNewsInfo, and any item with an unset url, is not equal
        // unless it is this same instance.
        if (this == o) {
            return true;
        }
        if (!(o instanceof TopNewsInfo)) {
            return false;
        }
        return url != null && url.equals(((TopNewsInfo) o).getUrl());
    }


    public int getComment_count() {
        return comment_count;
    }

    public String getDate() {
        return date;
    }

    public int getIsadv() {
        return isadv;
    }

    public int getIsnxw() {
        return isnxw;
    }

    public int getIspicnews() {
        return ispicnews;
    }


    public int getIsrecom() {
        return isrecom;
    }

    public int getIsvideo() {
        return isvideo;
    }

    public int getIswkd() {
        return iswkd;
    }

    public List<Image> getLbimg() {
        return lbimg;
    }


    public List<Image> getMiniimg() {
        return miniimg;
    }

    public int getMiniimg_size() {
        return miniimg_size;
    }

    public String getRecommendtype() {
        return recommendtype;
    }

    public String getRowkey() {
        return rowkey;
    }

    public String getSource() {
        return source;
    }

    public String getSourceurl() {
        return sourceurl;
    }

    public String getTopic() {
        return topic;
    }


    public String getTs() {
        return ts;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo_link() {
        return video_link;
    }

    public String getVideoalltime() {
        return videoalltime;
    }


    public int getVideonews() {
        return videonews;
    }

    public List<WebsiteInfo> getWebSiteInfos() {
        return webSiteInfos;
    }


    public int gethotnews() {
        return hotnews;
    }

    /**
     * Returns the raw isJian int, while isJian() reports only whether it equals exactly 1.
     */
    public int getisJian() {
        return isJian;
    }

    /**
     * Returns the same isnxw field as getIsnxw; either can be used.
     */
    public int getisnxw() {
        return isnxw;
    }

    /**
     * Hash of the url, so two items equal by url hash the same.
     */
    @Override
    public int hashCode() {

        // A null url hashes to 0. Changing url while the item sits in a HashSet or HashMap leaves
        // it under its old hash, so lookups no longer find it.
        return url == null ? 0 : url.hashCode();
    }

    public boolean isFav() {
        return isFav;
    }

    /**
     * True only for 1; a value of 2 or -1 counts as false.
     */
    public boolean isJian() {
        return isJian == 1;
    }

    public boolean isNovel() {

        return isNovel;
    }

    public boolean isNuan() {

        // Unlike the other flag checks, any nonzero value counts here. isnxw 2 or -1 makes isNuan
        // true, while the same value in hotnews makes isRe false.
        return isnxw == 0 ? false : true;
    }

    public boolean isRe() {
        return hotnews == 1;
    }

    public boolean isRecom() {
        return isrecom == 1;
    }

    /**
     * 判斷是否是图新闻
     */
    public boolean isTu() {
        return ispicnews == 1;
    }

    /**
     * 是不是广告
     */
    public boolean isTuiguang() {
        return isadv == 1;
    }

    public boolean isVedio() {
        return isvideo == 1;
    }

    public boolean isVedioNews() {

        // Reads videonews, a field separate from the isvideo flag that isVedio checks, so the two
        // can give different answers for one item.
        return videonews == 1 ? true : false;
    }

    public boolean isZhuanti() {

        // Reads iswkd and is true only when it is exactly 1.
        return iswkd == 1;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFav(boolean isFav) {
        this.isFav = isFav;
    }

    public void setHotnews(int hotnews) {
        this.hotnews = hotnews;
    }


    public void setIsadv(int isadv) {
        this.isadv = isadv;
    }

    public void setIsnxw(int isnxw) {
        this.isnxw = isnxw;
    }

    public void setIspicnews(int ispicnews) {
        this.ispicnews = ispicnews;
    }

    public void setIsrecom(int isrecom) {
        this.isrecom = isrecom;
    }

    public void setIsvideo(int isvideo) {
        this.isvideo = isvideo;
    }

    public void setIswkd(int iswkd) {
        this.iswkd = iswkd;
    }

    public void setLbimg(List<Image> lbimg) {
        this.lbimg = lbimg;
    }

    public void setMiniimg(List<Image> miniimg) {
        this.miniimg = miniimg;
    }

    public void setMiniimg_size(int miniimg_size) {
        this.miniimg_size = miniimg_size;
    }

    public void setNovel(boolean isNovel) {
        this.isNovel = isNovel;
    }

    public void setRecommendtype(String recommendtype) {
        this.recommendtype = recommendtype;
    }

    public void setRowkey(String rowkey) {
        this.rowkey = rowkey;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceurl(String sourceurl) {
        this.sourceurl = sourceurl;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }


    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    public void setVideoalltime(String videoalltime) {
        this.videoalltime = videoalltime;
    }

    public void setVideonews(int videonews) {
        this.videonews = videonews;
    }

    public void setWebSiteInfos(List<WebsiteInfo> webSiteInfos) {
        this.webSiteInfos = webSiteInfos;
    }

    public void setisJian(int isJian) {
        this.isJian = isJian;
    }

    @Override
    public String toString() {
        // Lists only the fields from date through url. The flags, video fields, comment count, ts
        // and isFav are left out, so two items can print alike yet differ.
        return "TopNewsInfo [date=" + date + ", ispicnews=" + ispicnews
                + ", lbimg=" + lbimg + ", miniimg=" + miniimg
                + ", miniimg_size=" + miniimg_size + ", rowkey=" + rowkey
                + ", source=" + source + ", sourceurl=" + sourceurl
                + ", topic=" + topic + ", type=" + type + ", url=" + url + "]";
    }

    /**
     * Leaves every field at its default except recommendtype, which is already -1.
     */
    public TopNewsInfo() {
        super();
    }
}
