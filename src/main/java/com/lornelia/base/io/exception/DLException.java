/*
 * Turns a Throwable from network or parsing work into a Parcelable record that holds one of four
 * error categories and a localized message. getException picks the category from the throwable's
 * class and reads the message text from string resources through the given Context. The parcel
 * constructor and writeToParcel must keep the same field order so records survive being passed
 * between components.
 */
package com.lornelia.base.io.exception;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lornelia.base.components.AppInfo;
import com.lornelia.gamestream.core.R;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class DLException implements Parcelable {
    /**
     * 错误类型，服务器错误
     */
    public static final int EXCEPTION_TYPE_SERVER=3;
    /**
     * 网络错误
     */
    public static final int EXCEPTION_TYPE_NET_ERROR=1;

    /**
     * 超时网络错误
     */
    public static final int EXCEPTION_TYPE_NET_TIME_OUT =2;
    /**
     * 未知类型
     */
    public static final int EXCEPTION_TYPE_UNKNOW =4;
    /**
     * A record built with the no-arg constructor stays in the unknown category until a type is
     * set.
     */
    private int exceptionType = EXCEPTION_TYPE_UNKNOW;
    private String exceptionMsg;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the type and then the message; the Parcel constructor reads them back in this
        // order, so reordering either side swaps the fields.
        dest.writeInt(this.exceptionType);
        dest.writeString(this.exceptionMsg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DLException> CREATOR = new Parcelable.Creator<DLException>() {
        @Override
        public DLException createFromParcel(Parcel source) {
            return new DLException(source);
        }

        @Override
        public DLException[] newArray(int size) {
            return new DLException[size];
        }
    };

    public String getExceptionMsg() {
        return exceptionMsg;
    }

    public int getExceptionType() {
        return exceptionType;
    }

    public void setExceptionMsg(String exceptionMsg) {
        this.exceptionMsg = exceptionMsg;
    }

    public void setExceptionType(int exceptionType) {
        this.exceptionType = exceptionType;
    }

    public DLException() {
    }

    protected DLException(Parcel in) {
        this.exceptionType = in.readInt();
        this.exceptionMsg = in.readString();
    }

    /**
     * The context must be non-null because every branch reads a string resource from it.
     */
    public static DLException getException(Context context, Throwable e) {
        DLException ntesException = new DLException();
        String msg;
        // An unreachable host and a refused connection both count as general network errors.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            ntesException.setExceptionType(EXCEPTION_TYPE_NET_ERROR);
            msg = context.getResources().getString(R.string.dl_exception_msg_net_error);
        } else if (e instanceof SocketTimeoutException || e instanceof SocketTimeoutException) {
            ntesException.setExceptionType(EXCEPTION_TYPE_NET_TIME_OUT);
            msg = context.getResources().getString(R.string.dl_exception_msg_time_out);
        } else if(e instanceof JsonSyntaxException||e instanceof JsonParseException){
            ntesException.setExceptionType(EXCEPTION_TYPE_SERVER);
            msg = context.getResources().getString(R.string.dl_the_server_is_busy);
        } else {
            ntesException.setExceptionType(EXCEPTION_TYPE_UNKNOW);
            msg = context.getResources().getString(R.string.dl_exception_msg_unknow_error);
            // Only in develop mode is the throwable's message appended to the generic text,
            // directly after it with no separator.
            if(AppInfo.isDevelopMode()){
                msg+=e.getMessage();
            }
        }
        ntesException.setExceptionMsg(msg);
        return ntesException;
    }
}
