/*
 * Two picture URLs, a thumbnail and a big image, in a Serializable bean so a list of them can
 * travel as an intent extra, which is how ImagePreviewActivity receives them.
 */
package com.gx.dfttsdk.sdk.news.common.widget.ninegridview;

import java.io.Serializable;

/**
 * 一张图片：大图和缩略图地址
 */
public class ImageInfo implements Serializable {
    private String thumbnailUrl;
    private String bigImageUrl;

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * The URL that ImagePreviewActivity shows.
     */
    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
