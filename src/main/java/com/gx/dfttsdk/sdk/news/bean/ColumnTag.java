/*
 * Describes a news channel with its identifiers, type, display-state flags and web url, and
 * carries all of them through a Parcel after the Type base. The Parcel constructor reads the five
 * strings, the five boolean bytes and the url in exactly the order writeToParcel writes them, so a
 * new field must go at the same spot in both.
 */
package com.gx.dfttsdk.sdk.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One news channel (column): its name, code and type, and whether the user subscribed it.
 */
public class ColumnTag extends Type  {

    /**
     * name, code, key, columnId and channelType are plain strings and may be null; writeString and
     * readString keep a null as null.
     */
    private String name;
    private String code;
    private String key;
    private String columnId;
    private String channelType;
    private boolean fixed;
    private boolean special;
    private boolean subscribed;
    /**
     * editing and search have setters but no getters here, yet their values still travel through
     * the Parcel.
     */
    private boolean editing;
    private boolean search;
    /** The page a web column (SEARCH_KEY) shows. */
    private String url;

    public ColumnTag() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    protected ColumnTag(Parcel in) {
        // The Type part comes first, matching super.writeToParcel.
        super(in);
        name = in.readString();
        code = in.readString();
        key = in.readString();
        columnId = in.readString();
        channelType = in.readString();
        // Each flag is one byte, and any nonzero byte reads as true.
        fixed = in.readByte() != 0;
        special = in.readByte() != 0;
        subscribed = in.readByte() != 0;
        editing = in.readByte() != 0;
        search = in.readByte() != 0;
        // url comes last in both the read and the write, after the flags.
        url = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public void setSearch(boolean search) {
        this.search = search;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base writes first so that the constructor's super(in) reads its own data before
        // name.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(key);
        dest.writeString(columnId);
        dest.writeString(channelType);
        dest.writeByte((byte) (fixed ? 1 : 0));
        dest.writeByte((byte) (special ? 1 : 0));
        dest.writeByte((byte) (subscribed ? 1 : 0));
        dest.writeByte((byte) (editing ? 1 : 0));
        dest.writeByte((byte) (search ? 1 : 0));
        dest.writeString(url);
    }

    /**
     * Android looks up this static field to rebuild ColumnTag objects, and arrays of them through
     * newArray.
     */
    public static final Parcelable.Creator<ColumnTag> CREATOR = new Parcelable.Creator<ColumnTag>() {
        @Override
        public ColumnTag createFromParcel(Parcel source) {
            return new ColumnTag(source);
        }

        @Override
        public ColumnTag[] newArray(int size) {
            return new ColumnTag[size];
        }
    };
}
