/*
 * Extends BaseDataBean with fields for an image item: an author, authorized and colImageCount
 * ints, an id, a clusterNo, an updateTime string, a source category, and three lists of
 * SmallImageListBean, ImageListBean and TagListBean. It inherits Serializable and all the shared
 * feed fields from BaseDataBean and adds no logic; each accessor passes its value through
 * unchanged.
 */
package com.oa.prirolin.entity;

import java.util.List;

public class ImagesDataBean extends BaseDataBean {
    private long clusterNo;
    private String author;
    /**
     * A long id; BaseDataBean declares no id field of its own, so nothing is hidden here.
     */
    private long id;
    private int authorized;
    private int colImageCount;
    private String updateTime;
    /**
     * CatInfoBean is BaseDataBean's nested type, reachable by its simple name because member types
     * are inherited; the same id and name pair is used here for the source.
     */
    private CatInfoBean source;
    private List<SmallImageListBean> smallImageList;
    private List<ImageListBean> imageList;
    private List<TagListBean> tagList;

    public String getAuthor() {
        return author;
    }

    public int getAuthorized() {
        return authorized;
    }

    public long getClusterNo() {
        return clusterNo;
    }

    public int getColImageCount() {
        return colImageCount;
    }

    public long getId() {
        return id;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public List<SmallImageListBean> getSmallImageList() {
        return smallImageList;
    }

    public CatInfoBean getSource() {
        return source;
    }

    public List<TagListBean> getTagList() {
        return tagList;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorized(int authorized) {
        this.authorized = authorized;
    }

    public void setClusterNo(long clusterNo) {
        this.clusterNo = clusterNo;
    }

    public void setColImageCount(int colImageCount) {
        this.colImageCount = colImageCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }

    public void setSmallImageList(List<SmallImageListBean> smallImageList) {
        this.smallImageList = smallImageList;
    }

    public void setSource(CatInfoBean source) {
        this.source = source;
    }

    public void setTagList(List<TagListBean> tagList) {
        this.tagList = tagList;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Unlike the nested beans of BaseDataBean, these three do not implement Serializable, so Java
     * serialization of an ImagesDataBean whose lists hold any of them throws
     * NotSerializableException.
     */
    public static class TagListBean {

        private int id;
        private String name;
        private int showNegative;
        private int type;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getShowNegative() {
            return showNegative;
        }

        public int getType() {
            return type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShowNegative(int showNegative) {
            this.showNegative = showNegative;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * SmallImageListBean and ImageListBean have the same single imageUrl field but are separate
     * types, so one list cannot take the other's elements without conversion.
     */
    public static class SmallImageListBean {

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    public static class ImageListBean {

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
