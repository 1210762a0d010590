/*
 * Stores one int list position for an inserted item and moves it through a Parcel as a single int,
 * written and read in the same slot.
 */
package com.gx.dfttsdk.sdk.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where an item that is inserted into a list (pinned item, ad) goes: its position in the list.
 */
public class InsertInfo implements Parcelable {

    /**
     * Stays 0 until setPosition or the parcel constructor sets it, so an unset InsertInfo reports
     * position 0, which cannot be told apart from an explicit 0.
     */
    private int position;

    public InsertInfo() {
    }

    protected InsertInfo(Parcel in) {
        position = in.readInt();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
    }

    public static final Parcelable.Creator<InsertInfo> CREATOR = new Parcelable.Creator<InsertInfo>() {
        @Override
        public InsertInfo createFromParcel(Parcel source) {
            return new InsertInfo(source);
        }

        @Override
        public InsertInfo[] newArray(int size) {
            return new InsertInfo[size];
        }
    };
}
