/*
 * Holds one parsed push notification: its id, type, display text, link, timestamps, push flags,
 * original data and an optional attached News. It implements Parcelable so it can travel across
 * Android Parcels. writeToParcel and the Parcel constructor both handle the eleven strings in the
 * same order, followed by the News parcelable. CREATOR routes Android's unparcelling to that
 * constructor and to array allocation.
 */
package com.gx.dfttsdk.sdk.push.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.gx.dfttsdk.sdk.push.common.bean.News;

public class NotificationMsg implements Parcelable {

    private String msgId;
    private String msgType;
    private String title;
    private String content;
    private String ticker;
    private String url;

    public static final String TYPE_0 = "0";
    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    public static final String TYPE_3 = "3";

    /**
     * These protected fields are visible to subclasses and to classes in this package, unlike the
     * private fields above.
     */
    protected String originData;
    protected String createTime;
    protected String isPush;
    protected String pushTs;
    protected String pushLabel;    //推送标签
    private News pushNews;


    public NotificationMsg() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with createTime and originData
     * before url. Changing either side alone shifts every later field into the wrong slot. News's
     * class loader is passed so the nested parcelable can be resolved.
     */
    protected NotificationMsg(Parcel in) {
        msgId = in.readString();
        msgType = in.readString();
        title = in.readString();
        content = in.readString();
        ticker = in.readString();
        createTime = in.readString();
        originData = in.readString();
        url = in.readString();
        isPush = in.readString();
        pushTs = in.readString();
        pushLabel = in.readString();
        pushNews = in.readParcelable(News.class.getClassLoader());
    }

    public String getMsgId() {
        return msgId;
    }

    public void setPushNews(News pushNews) {
        this.pushNews = pushNews;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns 0, declaring no special objects such as file descriptors in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOriginData() {
        return originData;
    }

    public void setOriginData(String originData) {
        this.originData = originData;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsPush() {
        return isPush;
    }

    public void setIsPush(String ispush) {
        this.isPush = ispush;
    }

    public String getPushTs() {
        return pushTs;
    }

    public void setPushTs(String pushts) {
        this.pushTs = pushts;
    }

    public String getPushLabel() {
        return pushLabel;
    }

    public void setPushLabel(String pushLabel) {
        this.pushLabel = pushLabel;
    }

    public News getPushNews() {
        return pushNews;
    }


    @Override
    public String toString() {
        return "NotificationMsg{" +
                "id='" + msgId + '\'' +
                ", type='" + msgType + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", ticker='" + ticker + '\'' +
                ", url='" + url + '\'' +
                ", createTime='" + createTime + '\'' +
                ", originData='" + originData + '\'' +
                ", ispush='" + isPush + '\'' +
                ", pushts='" + pushTs + '\'' +
                ", pushLabel='" + pushLabel + '\'' +
                ", pushNews=" + pushNews +
                '}';
    }

    /**
     * The flags argument is not used. A null pushNews is written as a null marker, and the
     * constructor's readParcelable gives null back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(msgId);
        parcel.writeString(msgType);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(ticker);
        parcel.writeString(createTime);
        parcel.writeString(originData);
        parcel.writeString(url);
        parcel.writeString(isPush);
        parcel.writeString(pushTs);
        parcel.writeString(pushLabel);
        parcel.writeParcelable(pushNews, 1);
    }


    /**
     * Android finds this through the public static field named CREATOR. createFromParcel and
     * newArray delegate to the two helper methods above.
     */
    public static final Parcelable.Creator<NotificationMsg> CREATOR = new Parcelable.Creator<NotificationMsg>() {
        public NotificationMsg newMessage(Parcel in) {
            return new NotificationMsg(in);
        }

        public NotificationMsg[] newMessageArray(int size) {
            return new NotificationMsg[size];
        }

        @Override
        public NotificationMsg createFromParcel(Parcel parcel) {
            return newMessage(parcel);
        }

        @Override
        public NotificationMsg[] newArray(int i) {
            return newMessageArray(i);
        }
    };
}
