/*
 * Carries a single integer push status from a server reply; toString gives it for logging.
 */
package com.gx.dfttsdk.sdk.push.common.serverbean;

import java.io.Serializable;

/**
 * 推送代码
 */

public class DfttPushInfo implements Serializable {
    public int status;

    @Override
    public String toString() {
        return "DfttPushInfo{" +
                "status=" + status +
                '}';
    }
}
