package com.gx.dfttsdk.sdk.push.common.bean;

import com.gx.dfttsdk.sdk.push.common.serverbean.DfttPushInfo;

/**
 * The push server's answer to a push setting (status or platform): 1 when it took it.
 */
public class Push {
    private int status;

    public Push(DfttPushInfo info) {
        this.status = info.status;
    }

    public int getStatus() {
        return status;
    }
}
