/*
 * A plain bean for one saved news item. FavoriteFactory fills it, and FavoriteDbHelper writes each
 * field to a column of its table, with imageUrl going to image and savedAt to saved_at.
 */
package com.gx.dfttsdk.sdk.news.business.localcache.bean;

/**
 * A news item the user saved: its key (NewsIdEncoder of the url), title, url, source, picture and
 * when it was saved.
 */
public class DfttFavorite {
    /**
     * The table's primary key, so saving the same id again replaces the stored row.
     */
    private String id;
    private String title;
    private String url;
    private String source;
    private String imageUrl;
    /**
     * Milliseconds since the epoch, taken from System.currentTimeMillis in FavoriteFactory.
     */
    private long savedAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getSavedAt() {
        return savedAt;
    }

    public void setSavedAt(long savedAt) {
        this.savedAt = savedAt;
    }
}
