/*
 * Models a user profile on top of BaseUser. It carries gender, follow, blacklist and friend flags,
 * fan, follow and like counts kept as strings, a Type, an apply status, a friend status string and
 * an IM user id. writeToParcel writes the superclass state first and then these fields in a fixed
 * order, and the Parcel constructor reads them back in that same order. Boolean flags travel boxed
 * through writeValue and readValue rather than as ints. Setters and getters are plain field
 * access, except that setUserType stores into userType2.
 */
package com.gx.dfttsdk.sdk.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.gx.dfttsdk.sdk.news.common.base.BaseUser;

public class User extends BaseUser {
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
    /**
     * These three flags default to false for a User built with the no-arg constructor. The Parcel
     * constructor overwrites them with the unparcelled values.
     */
    private boolean girl = false;
    private boolean attention = false;
    private boolean addBlack = false;
    private String accountName;
    /**
     * The counts are kept as the strings they were set with; nothing here parses them as numbers,
     * so non-numeric text passes through unchanged.
     */
    private String fansNum;
    private String attentionNum;
    protected String likedNum;
    /**
     * Written by setUserType and read by getUserType2; toString prints it under the label
     * userType.
     */
    private Type userType2;

    private String applyStatus;
    private boolean friend;//是否是订阅好友
    ///判断userId是否是当前用户的好友 true是，false否
    private String friendStatus;//true,false
    private String imUserId;

    public User() {
    }

    /**
     * The read order must mirror writeToParcel field for field. readValue returns an Object that
     * is cast to Boolean and auto-unboxed into the primitive field. The system class loader is
     * enough here because Boolean is a platform class.
     */
    public User(Parcel in) {
        super(in);
        girl = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        attention = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        addBlack = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        accountName = in.readString();
        fansNum = in.readString();
        attentionNum = in.readString();
        likedNum = in.readString();
        // Type's class loader is needed so that Type.CREATOR can be found. A null written by
        // writeParcelable comes back as null.
        userType2 = in.readParcelable(Type.class.getClassLoader());
        applyStatus = in.readString();
        friend = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        friendStatus = in.readString();
        imUserId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The primitive booleans are autoboxed here, so readValue on the other side never yields
        // null for these slots.
        dest.writeValue(girl);
        dest.writeValue(attention);
        dest.writeValue(addBlack);
        dest.writeString(accountName);
        dest.writeString(fansNum);
        dest.writeString(attentionNum);
        dest.writeString(likedNum);
        dest.writeParcelable(userType2, 1);
        dest.writeString(applyStatus);
        dest.writeValue(friend);
        dest.writeString(friendStatus);
        dest.writeString(imUserId);
    }

    /**
     * The parameter name differs from the field, but the value lands in userType2, the same field
     * getUserType2 returns.
     */
    public void setUserType(Type userType1) {
        this.userType2 = userType1;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setGirl(boolean girl) {
        this.girl = girl;
    }

    public boolean isGirl() {
        return girl;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttentionNum(String attentionNum) {
        this.attentionNum = attentionNum;
    }

    public void setAddBlack(boolean addBlack) {
        this.addBlack = addBlack;
    }

    public boolean isAddBlack() {
        return addBlack;
    }

    public String getAccountName() {
        return accountName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFriendStatus(String friendStatus) {
        this.friendStatus = friendStatus;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public Type getUserType2() {
        return userType2;
    }

    public void setLikedNum(String likedNum) {
        this.likedNum = likedNum;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public boolean isFriend() {
        return friend;
    }

    public String getFriendStatus() {
        return friendStatus;
    }

    public String getImUserId() {
        return imUserId;
    }

    public String getLikedNum() {
        return likedNum;
    }

    /**
     * The output ends with super.toString(), so BaseUser's fields appear after this class's
     * fields.
     */
    @Override
    public String toString() {
        return "User{" +
                "isGirl=" + girl +
                ", isAttention=" + attention +
                ", isAddBlack=" + addBlack +
                ", accountName='" + accountName + '\'' +
                ", fansNum='" + fansNum + '\'' +
                ", attentionNum='" + attentionNum + '\'' +
                ", likedNum='" + likedNum + '\'' +
                ", userType=" + userType2 +
                ", applyStatus='" + applyStatus + '\'' +
                ", isFriend=" + friend +
                ", friendStatus='" + friendStatus + '\'' +
                ", imUserId='" + imUserId + '\'' +
                "} " + super.toString();
    }
}
