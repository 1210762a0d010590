/*
 * Mutable data holder for one website or app entry: text fields, three separate image sources (a
 * URL, an in-memory bitmap and a resource id), plus selection, home-page and install state. It has
 * no logic. Every getter returns its field as stored and every setter overwrites it without
 * checks, so nulls and empty strings pass through unchanged.
 */
package com.oa.prirolin.domain;

import android.graphics.Bitmap;

public class WebsiteInfo {


    /**
     * Starts false, so a new entry is unselected until setSelected(true) is called on that
     * instance.
     */
    private boolean isSelected=false;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    private String banner;
    /**
     * The three image fields are independent: nothing here keeps them consistent or picks one over
     * another. imageRes stays 0 until it is set.
     */
    private String imageUrl;
    private Bitmap imageBitmap;
    private int imageRes;
    private String title;
    private String detail;
    private boolean isHomePageIcon;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String url;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDowncount() {
        return downcount;
    }

    /**
     * downcount, size and time are all held as plain strings, so no parsing or numeric checking
     * happens in this class.
     */
    public void setDowncount(String downcount) {
        this.downcount = downcount;
    }

    private String downcount;


    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isHomePageIcon() {
        return isHomePageIcon;
    }

    public void setIsHomePageIcon(boolean isHomePageIcon) {
        this.isHomePageIcon = isHomePageIcon;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    private String pkg;
    /**
     * Raw int that is 0 until set; no meaning is attached to its values here.
     */
    private int installStatus;

    public java.lang.String getSize() {
        return size;
    }

    public void setSize(java.lang.String size) {
        this.size = size;
    }

    private String size;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    private String tips;


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private String time;

    public int getInstallStatus() {
        return installStatus;
    }

    public void setInstallStatus(int installStatus) {
        this.installStatus = installStatus;
    }


}
