/*
 * The account fields as parsed, read only through getters. yundou and vip arrive as strings, not
 * numbers, so callers parse them before comparing. Any field the answer leaves out is null.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

/**
 * A cloud PC account as the service describes it.
 */
public class UserDetail {
    private String uname;
    private String mobile;
    private String nickname;
    private String yundou;
    private String vip;
    /** The password as the service keeps it for the app's auto login. */
    private String pwd;
    /** The session the service opened with this login. */
    private String sid;

    public String getUname() {
        return uname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getYundou() {
        return yundou;
    }

    public String getVip() {
        return vip;
    }

    public String getSid() {
        return sid;
    }

    public String getPwd() {
        return pwd;
    }
}
