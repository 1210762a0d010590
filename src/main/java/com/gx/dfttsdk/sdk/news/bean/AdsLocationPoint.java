/*
 * Keeps the press and release coordinates of a touch on an ad and carries them through a Parcel as
 * four floats.
 */
package com.gx.dfttsdk.sdk.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where an ad was touched: press (down) and release (up) coordinates, -999 while unknown.
 */
public class AdsLocationPoint implements Parcelable {

    /**
     * -999 marks a coordinate as not yet set, so a real 0 can be told apart.
     */
    private float downX = -999;
    private float downY = -999;
    private float upX = -999;
    private float upY = -999;

    public AdsLocationPoint() {
    }

    /**
     * Reads in the write order: downX, downY, upX, upY.
     */
    protected AdsLocationPoint(Parcel in) {
        downX = in.readFloat();
        downY = in.readFloat();
        upX = in.readFloat();
        upY = in.readFloat();
    }

    public float getDownX() {
        return downX;
    }

    public void setDownX(float downX) {
        this.downX = downX;
    }

    public float getDownY() {
        return downY;
    }

    public void setDownY(float downY) {
        this.downY = downY;
    }

    public float getUpX() {
        return upX;
    }

    public void setUpX(float upX) {
        this.upX = upX;
    }

    public float getUpY() {
        return upY;
    }

    public void setUpY(float upY) {
        this.upY = upY;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(downX);
        dest.writeFloat(downY);
        dest.writeFloat(upX);
        dest.writeFloat(upY);
    }

    /**
     * Android looks up this static field to recreate the point, for example when it is nested
     * inside Ads.
     */
    public static final Parcelable.Creator<AdsLocationPoint> CREATOR = new Parcelable.Creator<AdsLocationPoint>() {
        @Override
        public AdsLocationPoint createFromParcel(Parcel source) {
            return new AdsLocationPoint(source);
        }

        @Override
        public AdsLocationPoint[] newArray(int size) {
            return new AdsLocationPoint[size];
        }
    };
}
