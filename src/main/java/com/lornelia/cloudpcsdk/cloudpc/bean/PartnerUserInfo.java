/*
 * A plain mutable holder that the host fills through setters before handing it over. Every field
 * starts null and stays null unless set, so readers must allow for a missing nick name, avatar url
 * or phone number.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

/**
 * The host app's user, as handed to CloudpcSdkProvider.loginSdk.
 */
public class PartnerUserInfo {
    private String userName;
    private String nickName;
    private String userImgUrl;
    private String userPhoneNum;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
    }
}
