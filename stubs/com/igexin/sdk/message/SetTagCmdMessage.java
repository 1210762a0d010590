// Stand-in for the closed GeTui (个推) push SDK: there is no GeTui server here, so nothing is delivered by itself.
package com.igexin.sdk.message;

/** The answer to PushManager.setTag: its serial number and result code ("0" = set). */
public class SetTagCmdMessage extends GTCmdMessage {
    private String sn;
    private String code;

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
