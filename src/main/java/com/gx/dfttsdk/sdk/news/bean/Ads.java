/*
 * Holds an ad in a list as a News item, adding placement, timing, reporting flags, a touch point
 * and a GdtAds part, and moves it between components through a Parcel. The constructor that takes
 * a Parcel must read exactly what writeToParcel writes, in the same order, after the News part.
 */
package com.gx.dfttsdk.sdk.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An ad item of a list: where it goes, how long it is valid and which of its reports were sent.
 */
public class Ads extends News  {

    private String position;
    private String cacheTime;
    private String validTime;
    private boolean dsp;
    private boolean show;
    /**
     * The three reported flags start false and change only through their setters or through
     * unparceling.
     */
    private boolean showReported;
    private boolean inviewReported;
    private boolean clickReported;
    /**
     * May be null; writeParcelable and readParcelable carry a null through.
     */
    private AdsLocationPoint locationPoint;
    private GdtAds gdtAds;

    public Ads() {
    }

    protected Ads(Parcel in) {
        // News reads its own fields first, matching super.writeToParcel.
        super(in);
        position = in.readString();
        cacheTime = in.readString();
        validTime = in.readString();
        // Booleans travel as one byte each, 1 for true.
        dsp = in.readByte() != 0;
        show = in.readByte() != 0;
        showReported = in.readByte() != 0;
        inviewReported = in.readByte() != 0;
        clickReported = in.readByte() != 0;
        // The class loader lets the nested object be recreated through its CREATOR.
        locationPoint = in.readParcelable(AdsLocationPoint.class.getClassLoader());
        gdtAds = in.readParcelable(GdtAds.class.getClassLoader());
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCacheTime() {
        return cacheTime;
    }

    public String getValidTime() {
        return validTime;
    }

    public boolean isDsp() {
        return dsp;
    }

    public void setDsp(boolean dsp) {
        this.dsp = dsp;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isShowReported() {
        return showReported;
    }

    public void setShowReported(boolean showReported) {
        this.showReported = showReported;
    }

    public boolean isInviewReported() {
        return inviewReported;
    }

    public void setInviewReported(boolean inviewReported) {
        this.inviewReported = inviewReported;
    }

    public boolean isClickReported() {
        return clickReported;
    }

    public void setClickReported(boolean clickReported) {
        this.clickReported = clickReported;
    }

    public AdsLocationPoint getLocationPoint() {
        return locationPoint;
    }

    public void setLocationPoint(AdsLocationPoint locationPoint) {
        this.locationPoint = locationPoint;
    }

    public GdtAds getGdtAds() {
        return gdtAds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(position);
        dest.writeString(cacheTime);
        dest.writeString(validTime);
        dest.writeByte((byte) (dsp ? 1 : 0));
        dest.writeByte((byte) (show ? 1 : 0));
        dest.writeByte((byte) (showReported ? 1 : 0));
        dest.writeByte((byte) (inviewReported ? 1 : 0));
        dest.writeByte((byte) (clickReported ? 1 : 0));
        // Nested objects are written with the same flags, after all the plain fields.
        dest.writeParcelable(locationPoint, flags);
        dest.writeParcelable(gdtAds, flags);
    }

    /**
     * Android finds this static CREATOR field to rebuild Ads objects from a Parcel.
     */
    public static final Parcelable.Creator<Ads> CREATOR = new Parcelable.Creator<Ads>() {
        @Override
        public Ads createFromParcel(Parcel source) {
            return new Ads(source);
        }

        @Override
        public Ads[] newArray(int size) {
            return new Ads[size];
        }
    };
}
