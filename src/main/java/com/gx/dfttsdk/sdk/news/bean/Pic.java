/*
 * Holds one picture's url, info text, description and two save flags, and parcels them as three
 * strings followed by two bytes, in that order.
 */
package com.gx.dfttsdk.sdk.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a news or gallery item.
 */
public class Pic implements Parcelable {

    private String url;
    private String info;
    private String description;
    /**
     * saved and saveEnabled are independent flags; nothing in this class links them, so saved can
     * be true while saveEnabled is false.
     */
    private boolean saved;
    private boolean saveEnabled;

    public Pic() {
    }

    protected Pic(Parcel in) {
        url = in.readString();
        info = in.readString();
        description = in.readString();
        // Each flag is one byte, with non-zero meaning true, read in the order writeToParcel wrote
        // it: saved, then saveEnabled. Swapping the two reads would swap the flags.
        saved = in.readByte() != 0;
        saveEnabled = in.readByte() != 0;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setSaveEnabled(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null url, info or description survives the round trip as null.
        dest.writeString(url);
        dest.writeString(info);
        dest.writeString(description);
        dest.writeByte((byte) (saved ? 1 : 0));
        dest.writeByte((byte) (saveEnabled ? 1 : 0));
    }

    public static final Parcelable.Creator<Pic> CREATOR = new Parcelable.Creator<Pic>() {
        @Override
        public Pic createFromParcel(Parcel source) {
            return new Pic(source);
        }

        @Override
        public Pic[] newArray(int size) {
            return new Pic[size];
        }
    };
}
