// Stand-in for the closed GeTui (个推) push SDK: there is no GeTui server here, so nothing is delivered by itself.
package com.igexin.sdk.message;

/** The result of a command sent to GeTui (action 10009: set tag, 10006: feedback). */
public class GTCmdMessage {
    private String appid;
    private String clientId;
    private int action;

    public String getAppid() {
        return appid;
    }

    public String getClientId() {
        return clientId;
    }

    public int getAction() {
        return action;
    }
}
