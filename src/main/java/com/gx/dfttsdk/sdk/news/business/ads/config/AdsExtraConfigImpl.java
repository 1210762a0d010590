/*
 * Adds an app id to AdsExtraConfig and stores it in the parcel after everything the parent writes,
 * so reading and writing both go parent first, then appId. Equality and hashing are inherited, so
 * they compare only the parent's fields.
 */
package com.gx.dfttsdk.sdk.news.business.ads.config;

import android.os.Parcel;

public class AdsExtraConfigImpl extends AdsExtraConfig {

    protected String appId;

    public AdsExtraConfigImpl() {
        super();
    }

    public AdsExtraConfigImpl(Parcel in) {
        super(in);
        // Read last because writeToParcel appends appId after the parent's data.
        appId = in.readString();
    }

    /**
     * Android takes the CREATOR from the concrete class, so a parcelled instance comes back as
     * AdsExtraConfigImpl.
     */
    public static final Creator<AdsExtraConfigImpl> CREATOR = new Creator<AdsExtraConfigImpl>() {
        @Override
        public AdsExtraConfigImpl createFromParcel(Parcel in) {
            return new AdsExtraConfigImpl(in);
        }

        @Override
        public AdsExtraConfigImpl[] newArray(int size) {
            return new AdsExtraConfigImpl[size];
        }
    };

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(appId);
    }

    @Override
    public String toString() {
        return "AdsExtraConfigImpl{" +
                "appId='" + appId + '\'' +
                "} " + super.toString();
    }
}
