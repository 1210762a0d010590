/*
 * Holds a video's stream url, cover image url, duration text and play position, and parcels them
 * as three strings and a long.
 */
package com.gx.dfttsdk.sdk.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The video of a video news item.
 */
public class Video implements Parcelable {

    private String videoUrl;
    private String imageUrl;
    private String duration;
    /**
     * playPosition is a long while duration is text; they are separate values, and nothing here
     * converts between them.
     */
    private long playPosition;

    public Video() {
    }

    protected Video(Parcel in) {
        videoUrl = in.readString();
        imageUrl = in.readString();
        duration = in.readString();
        // Must be read with readLong after the three strings to mirror writeLong; readInt here
        // would return only part of the eight bytes written.
        playPosition = in.readLong();
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Changes only this object; the new position travels on only when this Video is parcelled
     * again.
     */
    public void setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoUrl);
        dest.writeString(imageUrl);
        dest.writeString(duration);
        dest.writeLong(playPosition);
    }

    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
