/*
 * A parcelable record of one download: a type string, save path, id, title, URL and an attached
 * News item. writeToParcel writes five strings and then the News, and the parcel constructor reads
 * them back in that same order. The type defaults to the APK string, and the other fields start as
 * null.
 */
package com.gx.dfttsdk.sdk.news.business.broadcast.download.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.gx.dfttsdk.sdk.news.bean.News;

public class Download implements Parcelable {

    /**
     * The marker annotation has no members and performs no check, so any string can be stored.
     */
    @ADownload
    private String downloadType = "DOWNLOAD_TYPE_APK";

    public @interface ADownload {
    }

    /**
     * 文件保存的路径
     */
    private String savePath;

    private String downloadId;

    private String title;

    private String downloadUrl;

    private News news;

    public Download() {
    }

    /**
     * The order must match writeToParcel. The News class loader lets the nested parcelable be
     * rebuilt, and a null news is read back as null.
     */
    public Download(Parcel in) {
        downloadType = in.readString();
        savePath = in.readString();
        downloadId = in.readString();
        title = in.readString();
        downloadUrl = in.readString();
        news = in.readParcelable(News.class.getClassLoader());
    }

    @ADownload
    public String getDownloadType() {
        return downloadType;
    }

    public void setNews(News news) {
        this.news = news;
    }

    /**
     * No validation takes place here; the annotation only documents the expected values.
     */
    public void setDownloadType(@ADownload String downloadType) {
        this.downloadType = downloadType;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public News getNews() {
        return news;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String toString() {
        return "Download{" +
                "downloadType='" + downloadType + '\'' +
                ", savePath='" + savePath + '\'' +
                ", downloadId='" + downloadId + '\'' +
                ", title='" + title + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", news=" + news +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.downloadType);
        dest.writeString(this.savePath);
        dest.writeString(this.downloadId);
        dest.writeString(this.title);
        dest.writeString(this.downloadUrl);
        // The nested News is written last, after the five strings, and may be null.
        dest.writeParcelable(this.news, 1);
    }

    public static final Parcelable.Creator<Download> CREATOR = new Parcelable.Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel source) {
            return new Download(source);
        }

        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }
    };
}
