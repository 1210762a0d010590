/*
 * An immutable pair of a request address and the throwable it failed with; both are stored as
 * given, null included.
 */
package com.lornelia.base.io;

/** What went wrong with one request of the SDK: its address and the error. */
public class DLFailLog {
    private final String url;
    private final Throwable error;

    public DLFailLog(String url, Throwable error) {
        this.url = url;
        this.error = error;
    }

    public String getUrl() {
        return url;
    }

    public Throwable getError() {
        return error;
    }
}
