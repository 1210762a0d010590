/*
 * Gathers what a report about one shown or clicked item needs: its place (page, index, page index,
 * channel), ids and counts, the News it concerns with its source and parent News, and the ad's
 * tracking url lists for show, in-view, click, download and install. Everything moves through a
 * Parcel as twenty-seven values in a fixed order, which the parcel constructor and writeToParcel
 * must keep identical. Several fields have only a getter or only a setter, so some values reach a
 * log only through a parcel.
 */
package com.gx.dfttsdk.sdk.news.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * What a news or ad report says about the item: where it showed (page, index, channel) and the ad's tracking urls.
 */
public class StatisticsLog implements Parcelable {

    /**
     * Kept as text; both setPage overloads store into it.
     */
    private String page;
    private int index;
    private int positionId;
    private int sourceType;
    private String indexStr;
    private String pageType;
    /**
     * channelId, sourceId, topicId, viewCount, shareCount, clickReportOnce and unionExpand have
     * getters but no setter, so only the parcel constructor fills them.
     */
    private String channelId;
    private String newsType;
    private String sourceId;
    private String topicId;
    private String viewCount;
    private String shareCount;
    private String dspWord;
    private String reportUrl;
    private boolean clickReportOnce;
    private boolean unionExpand;
    /**
     * news, fromNews and parentNews are three separate references. Each is parcelled in full, so
     * one News shared by two of them comes back as two distinct copies.
     */
    private News news;
    private News fromNews;
    private News parentNews;
    private int pageIndex;
    /**
     * The tracking url lists stay null until they are read from a parcel; no setter or constructor
     * here creates them.
     */
    private ArrayList<String> showUrls;
    private ArrayList<String> inviewUrls;
    private ArrayList<String> clickUrls;
    private ArrayList<String> downloadStartUrls;
    private ArrayList<String> downloadFinishUrls;
    private ArrayList<String> installStartUrls;
    private ArrayList<String> installFinishUrls;

    public StatisticsLog() {
    }

    protected StatisticsLog(Parcel in) {
        page = in.readString();
        // Ints and strings are read in exactly the order writeToParcel writes them; for example,
        // reading positionId before index would put each value in the other field.
        index = in.readInt();
        positionId = in.readInt();
        sourceType = in.readInt();
        indexStr = in.readString();
        pageType = in.readString();
        channelId = in.readString();
        newsType = in.readString();
        sourceId = in.readString();
        topicId = in.readString();
        viewCount = in.readString();
        shareCount = in.readString();
        dspWord = in.readString();
        reportUrl = in.readString();
        // The flags arrive as single bytes, and any non-zero byte means true.
        clickReportOnce = in.readByte() != 0;
        unionExpand = in.readByte() != 0;
        // Each nested News goes through readParcelable with News's class loader, and a null slot
        // stays null.
        news = in.readParcelable(News.class.getClassLoader());
        fromNews = in.readParcelable(News.class.getClassLoader());
        parentNews = in.readParcelable(News.class.getClassLoader());
        pageIndex = in.readInt();
        // A null list written by writeStringList reads back as null, and an empty list reads back
        // as empty.
        showUrls = in.createStringArrayList();
        inviewUrls = in.createStringArrayList();
        clickUrls = in.createStringArrayList();
        downloadStartUrls = in.createStringArrayList();
        downloadFinishUrls = in.createStringArrayList();
        installStartUrls = in.createStringArrayList();
        installFinishUrls = in.createStringArrayList();
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * The page number as the page (a list's page index).
     */
    public void setPage(int page) {
        // For example, setPage(3) stores "3"; a call with an int argument picks this overload
        // rather than setPage(String).
        this.page = String.valueOf(page);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getIndexStr() {
        return indexStr;
    }

    public void setIndexStr(String indexStr) {
        this.indexStr = indexStr;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getNewsType() {
        return newsType;
    }

    public void setNewsType(String newsType) {
        this.newsType = newsType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getShareCount() {
        return shareCount;
    }

    public String getDspWord() {
        return dspWord;
    }

    public void setDspWord(String dspWord) {
        this.dspWord = dspWord;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public boolean isClickReportOnce() {
        return clickReportOnce;
    }

    public boolean isUnionExpand() {
        return unionExpand;
    }

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }

    public void setFromNews(News fromNews) {
        this.fromNews = fromNews;
    }

    public News getParentNews() {
        return parentNews;
    }

    public void setParentNews(News parentNews) {
        this.parentNews = parentNews;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * These getters return the lists themselves, not copies, so a caller that adds or clears urls
     * changes this log.
     */
    public ArrayList<String> getShowUrls() {
        return showUrls;
    }

    public ArrayList<String> getInviewUrls() {
        return inviewUrls;
    }

    public ArrayList<String> getClickUrls() {
        return clickUrls;
    }

    public ArrayList<String> getDownloadStartUrls() {
        return downloadStartUrls;
    }

    public ArrayList<String> getDownloadFinishUrls() {
        return downloadFinishUrls;
    }

    public ArrayList<String> getInstallStartUrls() {
        return installStartUrls;
    }

    public ArrayList<String> getInstallFinishUrls() {
        return installFinishUrls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract for the parcel constructor: strings and ints first, then two
        // flag bytes, the three News parcels, pageIndex, and last the seven url lists.
        dest.writeString(page);
        dest.writeInt(index);
        dest.writeInt(positionId);
        dest.writeInt(sourceType);
        dest.writeString(indexStr);
        dest.writeString(pageType);
        dest.writeString(channelId);
        dest.writeString(newsType);
        dest.writeString(sourceId);
        dest.writeString(topicId);
        dest.writeString(viewCount);
        dest.writeString(shareCount);
        dest.writeString(dspWord);
        dest.writeString(reportUrl);
        dest.writeByte((byte) (clickReportOnce ? 1 : 0));
        dest.writeByte((byte) (unionExpand ? 1 : 0));
        // Each News is written with all its content, including its pictures and nested types, so a
        // log that holds three News carries three full copies in the parcel.
        dest.writeParcelable(news, flags);
        dest.writeParcelable(fromNews, flags);
        dest.writeParcelable(parentNews, flags);
        dest.writeInt(pageIndex);
        dest.writeStringList(showUrls);
        dest.writeStringList(inviewUrls);
        dest.writeStringList(clickUrls);
        dest.writeStringList(downloadStartUrls);
        dest.writeStringList(downloadFinishUrls);
        dest.writeStringList(installStartUrls);
        dest.writeStringList(installFinishUrls);
    }

    public static final Parcelable.Creator<StatisticsLog> CREATOR = new Parcelable.Creator<StatisticsLog>() {
        @Override
        public StatisticsLog createFromParcel(Parcel source) {
            return new StatisticsLog(source);
        }

        @Override
        public StatisticsLog[] newArray(int size) {
            return new StatisticsLog[size];
        }
    };
}
