/*
 * Holds the connection details of one streaming session, such as the host, per-stream ports,
 * session key and related ids. It also holds display data such as a tip, ad links and a user name,
 * and moves all of it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the fourteen fields in one fixed sequence, so a parcel can only be read back
 * by following that sequence. The no-arg constructor leaves every field null or 0 until the
 * setters fill it, and no setter checks its value.
 */
package com.lornelia.base.communication.nvstream.http;

import android.os.Parcel;
import android.os.Parcelable;

public class GStreamApp implements Parcelable {

    private String host;
    /**
     * The port fields are plain ints with no range check; an unset port reads as 0.
     */
    private int videoPort;
    private int audioPort;
    private int controlPort;
    private String sessionKey;

    private String cid;
    private String cType;

    /**
     * A fourth port, kept apart from the three stream ports, that is carried through the parcel
     * like them.
     */
    private int testNetDelayPort;
    private int userType;
    //体验时长
    private String useTip;

    //广告图片地址
    private String adPicUrl;
    //广告跳转地址
    private String adUrl;
    //用户名
    private String userName;
    /**
     * Written and read last in the parcel, after userName.
     */
    private int appId;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getHost() {
        return host;
    }

    public GStreamApp() {
    }


    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding, removing or reordering a
     * field on one side without the other shifts every later value.
     */
    protected GStreamApp(Parcel in) {
        host = in.readString();
        videoPort = in.readInt();
        audioPort = in.readInt();
        controlPort = in.readInt();
        sessionKey = in.readString();
        cid = in.readString();
        cType = in.readString();
        testNetDelayPort = in.readInt();
        userType = in.readByte();
        useTip = in.readString();
        adPicUrl = in.readString();
        adUrl = in.readString();
        userName = in.readString();
        appId = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a parcel; newArray only allocates
     * an array of nulls of the requested size.
     */
    public static final Creator<GStreamApp> CREATOR = new Creator<GStreamApp>() {
        @Override
        public GStreamApp createFromParcel(Parcel in) {
            return new GStreamApp(in);
        }

        @Override
        public GStreamApp[] newArray(int size) {
            return new GStreamApp[size];
        }
    };

    public int getVideoPort() {
        return videoPort;
    }

    public void setVideoPort(int videoPort) {
        this.videoPort = videoPort;
    }

    public int getAudioPort() {
        return audioPort;
    }

    public void setAudioPort(int audioPort) {
        this.audioPort = audioPort;
    }

    public int getControlPort() {
        return controlPort;
    }

    public void setControlPort(int controlPort) {
        this.controlPort = controlPort;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getcType() {
        return cType;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    public int getTestNetDelayPort() {
        return testNetDelayPort;
    }

    public void setTestNetDelayPort(int testNetDelayPort) {
        this.testNetDelayPort = testNetDelayPort;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUseTip() {
        return useTip;
    }

    public void setUseTip(String useTip) {
        this.useTip = useTip;
    }

    public String getAdPicUrl() {
        return adPicUrl;
    }

    public void setAdPicUrl(String adPicUrl) {
        this.adPicUrl = adPicUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Builds a one-line debug string of every field; a null String prints as "null", as
     * StringBuilder.append does.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("GStreamApp{");
        sb.append("host=").append(host).append('\'');
        sb.append(", videoPort=").append(videoPort).append('\'');
        sb.append(", audioPort=").append(audioPort).append('\'');
        sb.append(", controlPort=").append(controlPort).append('\'');
        sb.append(", sessionKey=").append(sessionKey).append('\'');
        sb.append(", cid=").append(cid).append('\'');
        sb.append(", cType=").append(cType).append('\'');
        sb.append(", testNetDelayPort=").append(testNetDelayPort).append('\'');
        sb.append(", userType=").append(userType).append('\'');
        // The useTip value is printed under the label experienceDuration, so logs show that label
        // rather than the field name.
        sb.append(", experienceDuration=").append(useTip).append('\'');
        sb.append(", adPicUrl=").append(adPicUrl).append('\'');
        sb.append(", adUrl=").append(adUrl).append('\'');
        sb.append(", userName=").append(userName);
        sb.append(", appId=").append(appId);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the sequence the Parcel constructor reads them; both methods must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeInt(videoPort);
        dest.writeInt(audioPort);
        dest.writeInt(controlPort);
        dest.writeString(sessionKey);
        dest.writeString(cid);
        dest.writeString(cType);
        dest.writeInt(testNetDelayPort);
        dest.writeInt(userType);
        dest.writeString(useTip);
        dest.writeString(adPicUrl);
        dest.writeString(adUrl);
        dest.writeString(userName);
        // appId is last on both sides, so a field appended here must also be read after appId in
        // the Parcel constructor.
        dest.writeInt(appId);
    }
}
