// Stand-in for xUtils 2 (com.lidroid.xutils), not served on Maven Central: downloads over HttpURLConnection.
package com.lidroid.xutils.exception;

/**
 * A failed HTTP request.
 */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
