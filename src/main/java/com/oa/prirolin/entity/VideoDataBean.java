package com.oa.prirolin.entity;

/**
 * Video feed item: thumbnail, length in seconds, play count and source; passed to the detail page
 * as a Serializable extra.
 */
public class VideoDataBean extends BaseDataBean {

    private String thumbUrl;
    private int duration;
    private int playCounts;
    private CatInfoBean source;
    /**
     * The duration as shown in the list, filled in when the feed is parsed.
     */
    private String durationShow;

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
