/*
 * Adds the url to the fields Type carries and keeps the parcel order: Type's part first, then the
 * url.
 */
package com.gx.dfttsdk.sdk.push.common.bean;

import android.os.Parcel;

/**
 * A news item as a push carries it: its title and the page it opens.
 */
public class News extends Type {
    private String url;

    public News() {
    }

    public News(Parcel p) {
        super(p);
        // Read after the base fields, in the order writeToParcel writes them; changing one side
        // alone garbles every parcel.
        url = p.readString();
    }

    /**
     * Android uses this to rebuild a News from a parcel, for example from an Intent extra.
     */
    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel p, int i) {
        super.writeToParcel(p, i);
        p.writeString(url);
    }
}
