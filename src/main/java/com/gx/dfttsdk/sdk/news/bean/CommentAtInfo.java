/*
 * Holds one mentioned user's id, name, picture, nickname and the mention's text, and carries them
 * across a Parcel after the fields of Type. The parcel constructor and writeToParcel must handle
 * the five strings in the same order, each after the Type part, because a Parcel gives values back
 * by position only.
 */
package com.gx.dfttsdk.sdk.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user mentioned (@) in a comment.
 */
public class CommentAtInfo extends Type  {

    private String userId;
    private String userName;
    private String userPic;
    private String nickname;
    private String content;

    public CommentAtInfo() {
    }

    /**
     * Called by CREATOR.createFromParcel; super(in) must run first so that Type reads its own
     * values before userId is read.
     */
    protected CommentAtInfo(Parcel in) {
        super(in);
        userId = in.readString();
        userName = in.readString();
        userPic = in.readString();
        nickname = in.readString();
        content = in.readString();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the Type part first mirrors the constructor. Moving it, or adding a field on
        // only one side, shifts every later string; for example, userName would then be read into
        // userId.
        super.writeToParcel(dest, flags);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userPic);
        dest.writeString(nickname);
        dest.writeString(content);
    }

    public static final Parcelable.Creator<CommentAtInfo> CREATOR = new Parcelable.Creator<CommentAtInfo>() {
        @Override
        public CommentAtInfo createFromParcel(Parcel source) {
            return new CommentAtInfo(source);
        }

        @Override
        public CommentAtInfo[] newArray(int size) {
            return new CommentAtInfo[size];
        }
    };
}
