/*
 * Extends SuperType with a picture URL, a resource id, a numeric and a text index, a nested list
 * of further Type items and an attached StatisticsLog, and makes all of them parcelable.
 * writeToParcel lets SuperType write its part first and then appends these fields. The Parcel
 * constructor calls super(p) first and reads them back in the same order. equals and hashCode
 * compare only the fields declared here.
 */
package com.gx.dfttsdk.sdk.push.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.gx.dfttsdk.sdk.news.common.base.SuperType;

import java.util.ArrayList;

/**
 * 类型
 */
public class Type extends SuperType {

    protected String picUrl;
    protected int resId;
    protected int index;
    protected String indexStr;
    /**
     * Starts as an empty list, but setTempTypeList or unparceling a null list can leave it null;
     * equals and hashCode handle that case.
     */
    protected ArrayList<Type> tempTypeList = new ArrayList<Type>();
    /**用来存储推荐相关日志所需要参数*/
    private StatisticsLog statisticsLog;

    public Type(){

    }

    /**
     * super(p) must run first because SuperType's data sits at the front of the parcel.
     */
    public Type(Parcel p){
        super(p);
        this.picUrl = p.readString();
        this.index = p.readInt();
        this.indexStr = p.readString();
        this.resId = p.readInt();
        // Each element is rebuilt through Type's CREATOR using this class loader, so nested items
        // are read the same way, one level after another.
        this.tempTypeList = p.readArrayList(Type.class.getClassLoader());
        this.statisticsLog = p.readParcelable(StatisticsLog.class.getClassLoader());
    }

    public static final Creator<Type> CREATOR = new Creator<Type>() {
        @Override
        public Type createFromParcel(Parcel in) {
            return new Type(in);
        }
        @Override
        public Type[] newArray(int size) {
            return new Type[size];
        }
    };


    public Type(String id) {
        super(id);
    }

    public Type(String name, String id, String desc) {
        super(name, id, desc);
    }

    public String getPicUrl() {
        return picUrl;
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

    public StatisticsLog getStatisticsLog() {
        return statisticsLog;
    }

    public void setStatisticsLog(StatisticsLog statisticsLog) {
        this.statisticsLog = statisticsLog;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Type type = (Type) o;

        if (resId != type.resId) return false;
        if (index != type.index) return false;
        if (picUrl != null ? !picUrl.equals(type.picUrl) : type.picUrl != null)
            return false;
        if (indexStr != null ? !indexStr.equals(type.indexStr) : type.indexStr != null)
            return false;
        if (tempTypeList != null ? !tempTypeList.equals(type.tempTypeList) : type
                .tempTypeList != null)
            return false;
        // StatisticsLog keeps Object's equals, so this part compares by reference.
        return statisticsLog != null ? statisticsLog.equals(type.statisticsLog) : type
                .statisticsLog == null;
    }

    public void setTempTypeList(ArrayList<Type> tempTypeList) {
        this.tempTypeList = tempTypeList;
    }

    @Override
    public int hashCode() {
        // Mixes the same fields as equals with the multiplier 31, so equal objects get equal
        // hashes. For example, all fields null or zero gives 0.
        int result = picUrl != null ? picUrl.hashCode() : 0;
        result = 31 * result + resId;
        result = 31 * result + index;
        result = 31 * result + (indexStr != null ? indexStr.hashCode() : 0);
        result = 31 * result + (tempTypeList != null ? tempTypeList.hashCode() : 0);
        result = 31 * result + (statisticsLog != null ? statisticsLog.hashCode() : 0);
        return result;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setIndexStr(String indexStr) {
        this.indexStr = indexStr;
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

    @Override
    public void writeToParcel(Parcel p, int i) {
        // Goes first to match the super(p) call in the Parcel constructor.
        super.writeToParcel(p, i);
        p.writeString(picUrl);
        p.writeInt(index);
        p.writeString(indexStr);
        p.writeInt(resId);
        p.writeList(tempTypeList);
        // Flag 1 is the value of PARCELABLE_WRITE_RETURN_VALUE; a null log is written as null and
        // read back as null.
        p.writeParcelable(statisticsLog, 1);
    }
}
