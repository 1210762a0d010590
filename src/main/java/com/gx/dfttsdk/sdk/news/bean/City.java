/*
 * Adds a name to the Type base and carries it through a Parcel after the base's fields.
 */
package com.gx.dfttsdk.sdk.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city of the city list.
 */
public class City extends Type  {

    private String name;

    public City() {
    }

    protected City(Parcel in) {
        super(in);
        // Read after super(in) because writeToParcel writes the name after the base.
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
    }

    /**
     * Rebuilds a City, not a plain Type, from a Parcel.
     */
    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
