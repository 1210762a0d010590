/*
 * Holds one user's login state: the LoginInfo record, an online flag, an auto-login flag, a
 * platform number and an accid. Every member simply reads or replaces one field.
 */
package com.oa.prirolin.domain;

import java.io.Serializable;

/**
 * 功能:保留用户的登陆信息类
 */
public class AccountInfo implements Serializable {
    private String accid;
    private LoginInfo loginInfo;
    //标识符 是否为在线登陆
    private boolean isOnLine = false;
    private boolean needAutoLogin = false;
    //标识当前的平台
    private int curPlatform;

    /**
     * Leaves accid null and needAutoLogin false; set them afterwards through their setters when
     * needed.
     */
    public AccountInfo(LoginInfo loginInfo, boolean isOnLine, int mCurThird) {
        this.loginInfo = loginInfo;
        this.isOnLine = isOnLine;
        this.curPlatform = mCurThird;
    }

    public AccountInfo() {
    }

    public String getAccid() {
        return accid;
    }

    /**
     * Returns the LoginInfo record, not this AccountInfo: whatever the constructor or putLoginInfo
     * stored last, or null if neither ran.
     */
    public LoginInfo getAccountInfo() {
        return loginInfo;
    }

    public int getCurPlatform() {
        return curPlatform;
    }

    public boolean isNeedAutoLogin() {
        return needAutoLogin;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public void putLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setCurPlatform(int curPlatform) {
        this.curPlatform = curPlatform;
    }

    public void setNeedAutoLogin(boolean needAutoLogin) {
        this.needAutoLogin = needAutoLogin;
    }

    public void setOnLine(boolean isOnLine) {
        this.isOnLine = isOnLine;
    }

}
