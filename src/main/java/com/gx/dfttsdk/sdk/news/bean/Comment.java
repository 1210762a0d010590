/*
 * Holds one comment with its text, counters, flags, author and nested replies, and carries the
 * whole tree through a Parcel. Replies are Comments themselves, so writing a comment also writes
 * its replies and theirs in turn, and reading rebuilds them through Comment.CREATOR.
 */
package com.gx.dfttsdk.sdk.news.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * One comment of a news item, with its replies and the users it mentions.
 */
public class Comment extends Type  {

    private String content;
    private int commentType;
    private String deleteState;
    /**
     * replyCount is kept as text while zanCount is an int, and each travels in its own type.
     */
    private String replyCount;
    private int zanCount;
    /**
     * liked and zan are separate flags, each set only by its own setter or by unparceling.
     */
    private boolean liked;
    private boolean zan;
    private User user;
    /**
     * replies and atInfos have getters but no setters, so they get values only from the Parcel
     * constructor and stay null on a Comment made with the empty constructor.
     */
    private ArrayList<Comment> replies;
    private ArrayList<CommentAtInfo> atInfos;

    public Comment() {
    }

    protected Comment(Parcel in) {
        super(in);
        content = in.readString();
        commentType = in.readInt();
        deleteState = in.readString();
        replyCount = in.readString();
        zanCount = in.readInt();
        liked = in.readByte() != 0;
        zan = in.readByte() != 0;
        // A null user is written and read back as null.
        user = in.readParcelable(User.class.getClassLoader());
        // Comment.CREATOR is used for each reply, so nesting can go to any depth; a null list is
        // written as a marker and comes back null.
        replies = in.createTypedArrayList(Comment.CREATOR);
        atInfos = in.createTypedArrayList(CommentAtInfo.CREATOR);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getDeleteState() {
        return deleteState;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isZan() {
        return zan;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ArrayList<Comment> getReplies() {
        return replies;
    }

    public ArrayList<CommentAtInfo> getAtInfos() {
        return atInfos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: the base, then the strings and ints,
        // the flags, the user, and finally the two lists.
        super.writeToParcel(dest, flags);
        dest.writeString(content);
        dest.writeInt(commentType);
        dest.writeString(deleteState);
        dest.writeString(replyCount);
        dest.writeInt(zanCount);
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeByte((byte) (zan ? 1 : 0));
        dest.writeParcelable(user, flags);
        dest.writeTypedList(replies);
        dest.writeTypedList(atInfos);
    }

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
