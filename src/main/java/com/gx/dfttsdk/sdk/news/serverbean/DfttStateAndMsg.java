/*
 * A plain data holder with both fields public and kept as text, and a toString that prints both.
 */
package com.gx.dfttsdk.sdk.news.serverbean;

import java.io.Serializable;

/**
 * The news server's plain answer to a report or an action: its state code and message.
 */
public class DfttStateAndMsg implements Serializable {
    public String stat;
    public String msg;

    @Override
    public String toString() {
        return "DfttStateAndMsg{stat='" + stat + "', msg='" + msg + "'}";
    }
}
