/*
 * A Parcelable data holder for one labelled item: identity keys, a title, type, description,
 * creation time, selection and answered/read flags, a sort initial, and a list of child items of
 * the same class, so instances can form a tree. The Parcel constructor and writeToParcel must read
 * and write the fields in the same order, and that order is not the declaration order. equals and
 * hashCode cover every field, including the child list, so two items match only when their whole
 * subtrees match.
 */
package com.gx.dfttsdk.sdk.news.common.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 所有的标签的基类
 *
 */
public class SuperType implements Parcelable {

    protected int parentPosition;

    protected String parentId;

    protected String id;

    protected String rowId;

    protected String rowKey;

    protected String title;

    protected String type;

    protected String desc;

    protected String createTime;

    protected boolean selected;

    protected boolean isResponse = false;//是否回答

    protected boolean isRead = false;//回答是否已读

    protected String sortLetters;//显示数据拼音的首字母

    /**
     * Starts as an empty list, so most constructors give a non-null child list; the three-argument
     * list constructor and setSuperTypes can still store null, which equals, hashCode and
     * parcelling all accept.
     */
    protected ArrayList<SuperType> superTypes = new ArrayList<SuperType>();

    public SuperType() {
    }

    /**
     * Copies only id and title and clears selected; every other field keeps its default, and the
     * copy gets its own new empty child list rather than sharing the source's.
     */
    public SuperType(SuperType superType) {
        this.id = superType.id;
        this.title = superType.title;
        this.selected = false;
    }

    public SuperType(String id, String title, boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }

    public SuperType(String title) {
        this.title = title;
    }

    public SuperType(String id, String title) {
        this.id = id;
        this.title = title;
        this.selected = false;
    }

    public SuperType(String id, String title, String desc) {
        this.id = id;
        this.title = title;
        this.desc = desc;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list also show up in this item.
     */
    public SuperType(String id, String title, ArrayList<SuperType> superTypes) {
        this.id = id;
        this.title = title;
        this.superTypes = superTypes;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Must read in exactly the order writeToParcel writes (desc, then createTime, then type). A
     * field added to one method must be added to the other at the same position, or every later
     * field is read from the wrong slot.
     */
    public SuperType(Parcel in) {
        parentPosition = in.readInt();
        parentId = in.readString();
        id = in.readString();
        rowId = in.readString();
        rowKey = in.readString();
        title = in.readString();
        desc = in.readString();
        createTime = in.readString();
        type = in.readString();
        // The three flags are written with writeValue as boxed Booleans, so they are read back
        // with readValue and unboxed by the cast.
        selected = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        isResponse = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        isRead = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        // Uses this class's loader so each nested child, written by writeList as a Parcelable, can
        // be rebuilt through CREATOR. A null list written by writeList comes back as null.
        superTypes = in.readArrayList(SuperType.class.getClassLoader());
        sortLetters = in.readString();
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public String getId() {
        return this.id;
    }

    public String getRowId() {
        return this.rowId;
    }

    public String getRowKey() {
        return this.rowKey;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDesc() {
        return desc;
    }

    public ArrayList<SuperType> getSuperTypes() {
        return this.superTypes;
    }


    public boolean isResponse() {
        return isResponse;
    }

    public boolean isRead() {
        return isRead;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getParentId() {
        return parentId;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SuperType that = (SuperType) o;

        if (parentPosition != that.parentPosition) return false;
        if (selected != that.selected) return false;
        if (isResponse != that.isResponse) return false;
        if (isRead != that.isRead) return false;
        if (parentId != null ? !parentId.equals(that.parentId) : that.parentId != null)
            return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (rowId != null ? !rowId.equals(that.rowId) : that.rowId != null) return false;
        if (rowKey != null ? !rowKey.equals(that.rowKey) : that.rowKey != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (desc != null ? !desc.equals(that.desc) : that.desc != null) return false;
        if (createTime != null ? !createTime.equals(that.createTime) : that.createTime != null)
            return false;
        if (sortLetters != null ? !sortLetters.equals(that.sortLetters) : that.sortLetters != null)
            return false;
        // ArrayList.equals compares children in order with their own equals, so the comparison
        // recurses through the whole tree.
        return superTypes != null ? superTypes.equals(that.superTypes) : that.superTypes == null;

    }

    public void setSuperTypes(ArrayList<SuperType> superTypes) {
        this.superTypes = superTypes;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setResponse(boolean response) {
        isResponse = response;
    }

    @Override
    public int hashCode() {
        int result = parentPosition;
        result = 31 * result + (parentId != null ? parentId.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (rowId != null ? rowId.hashCode() : 0);
        result = 31 * result + (rowKey != null ? rowKey.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
        result = 31 * result + (selected ? 1 : 0);
        result = 31 * result + (isResponse ? 1 : 0);
        result = 31 * result + (isRead ? 1 : 0);
        result = 31 * result + (sortLetters != null ? sortLetters.hashCode() : 0);
        result = 31 * result + (superTypes != null ? superTypes.hashCode() : 0);
        return result;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    @Override
    public String toString() {
        // Children are printed through ArrayList.toString, which calls each child's toString, so
        // nested levels appear inline.
        return "SuperType{" +
                "parentPosition=" + parentPosition +
                ", parentId='" + parentId + '\'' +
                ", id='" + id + '\'' +
                ", rowId='" + rowId + '\'' +
                ", rowKey='" + rowKey + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", desc='" + desc + '\'' +
                ", createTime='" + createTime + '\'' +
                ", selected=" + selected +
                ", isResponse=" + isResponse +
                ", isRead=" + isRead +
                ", sortLetters='" + sortLetters + '\'' +
                ", superTypes=" + superTypes +
                '}';
    }

    /**
     * Rebuilds an item through the Parcel constructor. Nested children are also created through
     * this when the parent's list is read.
     */
    public static final Parcelable.Creator<SuperType> CREATOR = new Parcelable.Creator<SuperType>() {
        public SuperType createFromParcel(Parcel source) {
            return new SuperType(source);
        }

        public SuperType[] newArray(int size) {
            return new SuperType[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(parentPosition);
        parcel.writeString(parentId);
        parcel.writeString(id);
        parcel.writeString(rowId);
        parcel.writeString(rowKey);
        parcel.writeString(title);
        parcel.writeString(desc);
        parcel.writeString(createTime);
        parcel.writeString(type);
        parcel.writeValue(selected);
        parcel.writeValue(isResponse);
        parcel.writeValue(isRead);
        // writeList writes each child through this same method, so the whole tree is written
        // depth-first.
        parcel.writeList(superTypes);
        parcel.writeString(sortLetters);
    }
}
