/*
 * A parcelable Type subclass carrying a minimum cache size and an extra ad position id. The parcel
 * constructor reads the superclass part first, then the int, then the string, in the same order
 * writeToParcel writes them. equals and hashCode extend the superclass versions with both fields.
 */
package com.gx.dfttsdk.sdk.news.business.ads.config;

import android.os.Parcel;

import com.gx.dfttsdk.sdk.news.bean.Type;

public class AdsExtraConfig extends Type {

    /**
     * 缓存最少数量
     */
    protected int cacheSizeMin;

    /**
     * 广告额外参数
     */
    protected String adsExtraPosId;

    public AdsExtraConfig() {
        super();
    }

    /**
     * The read order must match writeToParcel exactly; swapping the int and string reads would
     * misread every later field.
     */
    public AdsExtraConfig(Parcel in) {
        super(in);
        cacheSizeMin = in.readInt();
        adsExtraPosId = in.readString();
    }

    public static final Creator<AdsExtraConfig> CREATOR = new Creator<AdsExtraConfig>() {
        @Override
        public AdsExtraConfig createFromParcel(Parcel in) {
            return new AdsExtraConfig(in);
        }

        @Override
        public AdsExtraConfig[] newArray(int size) {
            return new AdsExtraConfig[size];
        }
    };

    public int getCacheSizeMin() {
        return cacheSizeMin;
    }

    public void setCacheSizeMin(int cacheSizeMin) {
        this.cacheSizeMin = cacheSizeMin;
    }

    public void setAdsExtraPosId(String adsExtraPosId) {
        this.adsExtraPosId = adsExtraPosId;
    }

    public String getAdsExtraPosId() {
        return adsExtraPosId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Base data must also be equal, so two configs with equal own fields can still differ.
        if (!super.equals(o)) return false;

        AdsExtraConfig that = (AdsExtraConfig) o;

        if (cacheSizeMin != that.cacheSizeMin) return false;
        // Null-safe comparison: two null ids count as equal.
        return adsExtraPosId != null ? adsExtraPosId.equals(that.adsExtraPosId) : that.adsExtraPosId == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: super hash 1, cacheSizeMin 2 and a null id give 31*1+2 = 33, then 31*33+0 =
        // 1023.
        result = 31 * result + cacheSizeMin;
        result = 31 * result + (adsExtraPosId != null ? adsExtraPosId.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first so the parcel constructor can call super(in) before reading
        // this class's fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(cacheSizeMin);
        dest.writeString(adsExtraPosId);
    }

    @Override
    public String toString() {
        return "AdsExtraConfig{" +
                "cacheSizeMin=" + cacheSizeMin +
                ", adsExtraPosId='" + adsExtraPosId + '\'' +
                "} " + super.toString();
    }
}
