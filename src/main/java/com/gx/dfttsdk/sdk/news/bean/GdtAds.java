/*
 * Keeps the source string of a union ad and parcels it as a single string, so writeToParcel and
 * the parcel constructor each handle exactly one value.
 */
package com.gx.dfttsdk.sdk.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The third-party (union) ad an ad item carries.
 */
public class GdtAds implements Parcelable {

    private String source;

    public GdtAds() {
    }

    protected GdtAds(Parcel in) {
        // A null source is written as null and read back as null.
        source = in.readString();
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        // Zero flags say that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
    }

    public static final Parcelable.Creator<GdtAds> CREATOR = new Parcelable.Creator<GdtAds>() {
        @Override
        public GdtAds createFromParcel(Parcel source) {
            return new GdtAds(source);
        }

        @Override
        public GdtAds[] newArray(int size) {
            return new GdtAds[size];
        }
    };
}
