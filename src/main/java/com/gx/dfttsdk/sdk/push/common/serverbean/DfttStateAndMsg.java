/*
 * Serializable holder for a server reply: the numeric stat, the text msg, and status and code kept
 * as strings. toString prints all four.
 */
package com.gx.dfttsdk.sdk.push.common.serverbean;

import java.io.Serializable;

public class DfttStateAndMsg implements Serializable {
    public int stat;
    public String msg;
    public String status;
    public String code;

    @Override
    public String toString() {
        return "DfttStateAndMsg{" +
                "stat=" + stat +
                ", msg='" + msg + '\'' +
                ", status='" + status + '\'' +
                ", code=" + code +
                '}';
    }
}
