/*
 * Describes one video of a list. Fields read from the feed have only getters. Display and origin
 * fields have setters, so the app fills them itself: thumbUrl, durationShow, tabType and autoRec.
 */
package com.oa.prirolin.entity;

/**
 * Video feed item: thumbnail, length in seconds, play count and source; passed to the detail page
 * as a Serializable extra.
 */
public class VideoDataBean extends BaseDataBean {

    private long id;
    private String thumbUrl;
    /**
     * Holds whole seconds as an int; durationShow holds the text, so changing one does not update
     * the other.
     */
    private int duration;
    private int playCounts;
    /**
     * Says where the video comes from, as a CatInfoBean; this field has no setter.
     */
    private CatInfoBean source;
    /**
     * The duration as shown in the list, filled in when the feed is parsed.
     */
    private String durationShow;
    /**
     * The list the item was opened from: 5 the news feed, 6 the video list.
     */
    private int tabType;
    /**
     * Set on a video put into the list as related to the one opened.
     */
    private boolean autoRec;

    /**
     * Returns 0 when setTabType was never called, and 0 matches neither of the two lists described
     * above.
     */
    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public boolean isAutoRec() {
        return autoRec;
    }

    public void setAutoRec(boolean autoRec) {
        this.autoRec = autoRec;
    }

    public long getId() {
        return id;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getDuration() {
        return duration;
    }

    public int getPlayCounts() {
        return playCounts;
    }

    public CatInfoBean getSource() {
        return source;
    }

    public String getDurationShow() {
        return durationShow;
    }

    public void setDurationShow(String durationShow) {
        this.durationShow = durationShow;
    }
}
