/*
 * Pairs a server's state code with its message, both as strings, and parcels them as state, then
 * message.
 */
package com.gx.dfttsdk.sdk.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A server's plain answer: its state code and message.
 */
public class StateAndMsg implements Parcelable {

    /**
     * Kept as a String, not a number, so a caller checking it must compare strings, not ints.
     */
    private String state;
    private String message;

    public StateAndMsg() {
    }

    protected StateAndMsg(Parcel in) {
        // Reads state before message to match writeToParcel; reversing either side would swap the
        // two values.
        state = in.readString();
        message = in.readString();
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(state);
        dest.writeString(message);
    }

    public static final Parcelable.Creator<StateAndMsg> CREATOR = new Parcelable.Creator<StateAndMsg>() {
        @Override
        public StateAndMsg createFromParcel(Parcel source) {
            return new StateAndMsg(source);
        }

        @Override
        public StateAndMsg[] newArray(int size) {
            return new StateAndMsg[size];
        }
    };
}
