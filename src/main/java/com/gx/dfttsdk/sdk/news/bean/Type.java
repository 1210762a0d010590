/*
 * Holds one category entry that adds a picture URL, index values, a resource id, a nested list of
 * further entries and a StatisticsLog to what SuperType already carries. The superclass writes its
 * part of the Parcel first and reads it back first, and this class's fields follow in one fixed
 * order. The CREATOR rebuilds instances through the Parcel constructor, so the reader and the
 * writer must stay in step. Equality and hashing look only at the fields declared here, so two
 * instances that differ only in SuperType state compare equal.
 */
package com.gx.dfttsdk.sdk.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.gx.dfttsdk.sdk.news.common.base.SuperType;

import java.util.ArrayList;

public class Type extends SuperType {
    /**
     * Android looks up this static field to rebuild Type objects from a Parcel. Both methods
     * delegate to the Parcel constructor or allocate an empty array.
     */
    public static final Parcelable.Creator<Type> CREATOR = new Parcelable.Creator<Type>() {
        @Override
        public Type createFromParcel(Parcel in) {
            return new Type(in);
        }

        @Override
        public Type[] newArray(int size) {
            return new Type[size];
        }
    };
    protected String picUrl;
    protected int index;
    protected String indexStr;
    protected int resId;
    /**
     * It starts as an empty list, so a new instance returns a non-null list from getTempTypeList.
     * The Parcel constructor and setTempTypeList replace it with whatever they are given.
     */
    protected ArrayList<Type> tempTypeList=new ArrayList<>();
    //日志请求参数
    private StatisticsLog statisticsLog;

    public Type() {
    }

    public Type(String name) {
        super(name);
    }

    public Type(String name, String imgUrl, String point) {
        super(name, imgUrl, point);
    }

    /**
     * The read order (super part, picUrl, index, indexStr, resId, list, statisticsLog) must match
     * writeToParcel exactly. A mismatch shifts every later read onto the wrong bytes.
     */
    public Type(Parcel in) {
        super(in);
        picUrl = in.readString();
        index = in.readInt();
        indexStr = in.readString();
        resId = in.readInt();
        // Type's own class loader is passed so that nested Type elements written by writeList can
        // be resolved and rebuilt through CREATOR.
        tempTypeList = in.readArrayList(Type.class.getClassLoader());
        statisticsLog = in.readParcelable(StatisticsLog.class.getClassLoader());
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setIndexStr(String indexStr) {
        this.indexStr = indexStr;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setTempTypeList(ArrayList<Type> tempTypeList) {
        this.tempTypeList = tempTypeList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public StatisticsLog getStatisticsLog() {
        return statisticsLog;
    }

    public void setStatisticsLog(StatisticsLog statisticsLog) {
        this.statisticsLog = statisticsLog;
    }

    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(picUrl);
        dest.writeInt(index);
        dest.writeString(indexStr);
        dest.writeInt(resId);
        dest.writeList(tempTypeList);
        dest.writeParcelable(statisticsLog, 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getResId() {
        return resId;
    }

    public ArrayList<Type> getTempTypeList() {
        return tempTypeList;
    }

    public int getIndex() {
        return index;
    }

    public String getIndexStr() {
        return indexStr;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Type type = (Type) o;

        if (resId != type.resId) return false;
        if (index != type.index) return false;
        if (picUrl != null ? !picUrl.equals(type.picUrl) : type.picUrl != null) return false;
        if (indexStr != null ? !indexStr.equals(type.indexStr) : type.indexStr != null)
            return false;
        if (tempTypeList != null ? !tempTypeList.equals(type.tempTypeList) : type.tempTypeList != null)
            return false;
        return statisticsLog != null ? statisticsLog.equals(type.statisticsLog) : type.statisticsLog == null;

    }

    @Override
    public int hashCode() {
        // The same six fields as in equals are folded in with the multiplier 31, and a null field
        // adds 0, so equal objects hash alike. Hashing tempTypeList recurses into every nested
        // Type's hashCode.
        int result = picUrl != null ? picUrl.hashCode() : 0;
        result = 31 * result + resId;
        result = 31 * result + index;
        result = 31 * result + (indexStr != null ? indexStr.hashCode() : 0);
        result = 31 * result + (tempTypeList != null ? tempTypeList.hashCode() : 0);
        result = 31 * result + (statisticsLog != null ? statisticsLog.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Type{" +
                "picUrl='" + picUrl + '\'' +
                ", resId=" + resId +
                ", index=" + index +
                ", indexStr='" + indexStr + '\'' +
                ", tempTypeList=" + tempTypeList +
                ", statisticsLog=" + statisticsLog +
                "} " + super.toString();
    }
}
