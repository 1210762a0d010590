// Stand-in for xUtils 2 (com.lidroid.xutils), not served on Maven Central: downloads over HttpURLConnection.
package com.lidroid.xutils.http;

/**
 * The result of a finished request (for a download, the written file).
 */
public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
