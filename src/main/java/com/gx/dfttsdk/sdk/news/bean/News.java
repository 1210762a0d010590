/*
 * Holds the fields of one list item (text, counts, link kind, channel, ad, video, pictures, nested
 * types, insert position) and moves them through a Parcel on top of Type's own fields. The parcel
 * constructor and writeToParcel list the same twenty-five values in the same order. A Parcel keeps
 * no field names, so a field added, removed or reordered on one side only corrupts every value
 * after it. Scalars travel as strings, ints and bytes, the enum travels as its name, and nested
 * beans go through their own Parcelable code.
 */
package com.gx.dfttsdk.sdk.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.gx.dfttsdk.sdk.news.bean.enumparams.NewsLinkUIEnum;
import java.util.ArrayList;

/**
 * One news item of a list (article, topic, video, gallery or ad), built from the server's DfttNewsInfo.
 */
public class News extends Type  {

    private String url;
    private String source;
    private String summary;
    private String imageUrl;
    private String date;
    private String time;
    /**
     * Comment, read and image counts are kept as the strings given to the setters; nothing here
     * parses or checks them.
     */
    private String commentCount;
    private String readCount;
    private String imageCount;
    private String adId;
    private String dspWord;
    private String newsId;
    private String newsType;
    private String refreshTimeStr;
    private String cacheKey;
    /**
     * Defaults to 0 until setViewType or a parcel sets it.
     */
    private int viewType;
    /**
     * pinned and excludedFromCache have no setters, so outside this class they get values only
     * from a parcel; a newly constructed News has both false.
     */
    private boolean pinned;
    private boolean excludedFromCache;
    private NewsLinkUIEnum linkUI;
    private ColumnTag columnTag;
    private Ads ads;
    private Video video;
    private ArrayList<Pic> pics;
    private ArrayList<Type> types;
    private InsertInfo insertInfo;

    public News() {
    }

    protected News(Parcel in) {
        // Type's values come first in the parcel, so super(in) must read them before url is read.
        super(in);
        url = in.readString();
        source = in.readString();
        summary = in.readString();
        imageUrl = in.readString();
        date = in.readString();
        time = in.readString();
        commentCount = in.readString();
        readCount = in.readString();
        imageCount = in.readString();
        adId = in.readString();
        dspWord = in.readString();
        newsId = in.readString();
        newsType = in.readString();
        refreshTimeStr = in.readString();
        cacheKey = in.readString();
        viewType = in.readInt();
        // Each boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        pinned = in.readByte() != 0;
        excludedFromCache = in.readByte() != 0;
        String linkUIName = in.readString();
        // The enum travels by name, and null stays null. valueOf throws IllegalArgumentException
        // if the name no longer matches a NewsLinkUIEnum constant, for example after a constant is
        // renamed.
        linkUI = linkUIName == null ? null : NewsLinkUIEnum.valueOf(linkUIName);
        // Each nested bean is read with its own class loader so that readParcelable can find its
        // CREATOR; a null written by writeParcelable comes back as null.
        columnTag = in.readParcelable(ColumnTag.class.getClassLoader());
        ads = in.readParcelable(Ads.class.getClassLoader());
        video = in.readParcelable(Video.class.getClassLoader());
        // A null list written by writeTypedList comes back as null, not as an empty list; every
        // element of types is rebuilt through Type.CREATOR.
        pics = in.createTypedArrayList(Pic.CREATOR);
        types = in.createTypedArrayList(Type.CREATOR);
        insertInfo = in.readParcelable(InsertInfo.class.getClassLoader());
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

    public String getSummary() {
        return summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getImageCount() {
        return imageCount;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }

    public String getAdId() {
        return adId;
    }

    public String getDspWord() {
        return dspWord;
    }

    public void setDspWord(String dspWord) {
        this.dspWord = dspWord;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public void setRefreshTimeStr(String refreshTimeStr) {
        this.refreshTimeStr = refreshTimeStr;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isExcludedFromCache() {
        return excludedFromCache;
    }

    public NewsLinkUIEnum getLinkUI() {
        return linkUI;
    }

    public void setLinkUI(NewsLinkUIEnum linkUI) {
        this.linkUI = linkUI;
    }

    public ColumnTag getColumnTag() {
        return columnTag;
    }

    public void setColumnTag(ColumnTag columnTag) {
        this.columnTag = columnTag;
    }

    public Ads getAds() {
        return ads;
    }

    public void setAds(Ads ads) {
        this.ads = ads;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    /**
     * Returns the list itself, not a copy, so a caller's changes to it change this item.
     */
    public ArrayList<Pic> getPics() {
        return pics;
    }

    public void setPics(ArrayList<Pic> pics) {
        this.pics = pics;
    }

    public ArrayList<Type> getTypes() {
        return types;
    }

    public InsertInfo getInsertInfo() {
        return insertInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeString(source);
        dest.writeString(summary);
        dest.writeString(imageUrl);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(commentCount);
        dest.writeString(readCount);
        dest.writeString(imageCount);
        dest.writeString(adId);
        dest.writeString(dspWord);
        dest.writeString(newsId);
        dest.writeString(newsType);
        dest.writeString(refreshTimeStr);
        dest.writeString(cacheKey);
        dest.writeInt(viewType);
        dest.writeByte((byte) (pinned ? 1 : 0));
        dest.writeByte((byte) (excludedFromCache ? 1 : 0));
        // Writes the constant's name rather than its ordinal, so reordering the NewsLinkUIEnum
        // constants keeps the parcel readable, while renaming one does not.
        dest.writeString(linkUI == null ? null : linkUI.name());
        dest.writeParcelable(columnTag, flags);
        dest.writeParcelable(ads, flags);
        dest.writeParcelable(video, flags);
        // writeTypedList writes the element count and then each element's fields without its class
        // name, which is why the reader must name Pic.CREATOR and Type.CREATOR.
        dest.writeTypedList(pics);
        dest.writeTypedList(types);
        dest.writeParcelable(insertInfo, flags);
    }

    public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
        @Override
        public News createFromParcel(Parcel source) {
            return new News(source);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
