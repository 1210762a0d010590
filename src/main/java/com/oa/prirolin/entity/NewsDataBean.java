/*
 * Holds the parsed fields of a plain news item: id, create and update times, source name, an
 * image-news flag, a large picture URL, a list of image URLs and an ext object with outid and
 * wapUrl strings. NewsBean.ItemsBean parses item JSON into this class and reads images and source
 * to choose its layout and source line.
 */
package com.oa.prirolin.entity;

import java.util.List;

/**
 * Read counts and the top and recommend flags come from BaseDataBean, and initViewType reads them
 * through getData.
 */
public class NewsDataBean extends BaseDataBean {


    private String bigPicUrl;

    public String getBigPicUrl() {
        return bigPicUrl;
    }

    public void setBigPicUrl(String bigPicUrl) {
        this.bigPicUrl = bigPicUrl;
    }

    private String createTime;
    private ExtBean ext;
    private String id;
    /**
     * An int flag, not a boolean; the layout choice in ItemsBean uses the image count, not this
     * field.
     */
    private int ifImageNews;
    private String source;
    private String updateTime;
    /**
     * Image URL strings; three or more of them switch the item to the multi-image layout.
     */
    private List<String> images;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public ExtBean getExt() {
        return ext;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIfImageNews() {
        return ifImageNews;
    }

    public void setIfImageNews(int ifImageNews) {
        this.ifImageNews = ifImageNews;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public static class ExtBean {

        private String outid;
        private String wapUrl;

        public String getOutid() {
            return outid;
        }

        public void setOutid(String outid) {
            this.outid = outid;
        }

        public String getWapUrl() {
            return wapUrl;
        }

        public void setWapUrl(String wapUrl) {
            this.wapUrl = wapUrl;
        }
    }
}
