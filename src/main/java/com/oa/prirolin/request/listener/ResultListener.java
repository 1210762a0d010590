/*
 * The callbacks JsonResultCallback calls on the main thread. The error code is ERROR_NETWORK,
 * ERROR_DATA, or a server code passed through notifyErrorMessage.
 */
package com.oa.prirolin.request.listener;

/**
 * Receives the outcome of one request on the main thread. Each method returns true when it has
 * handled the outcome itself.
 */
public interface ResultListener {

    /**
     * The request could not reach the server or the server answered with an HTTP error.
     */
    int ERROR_NETWORK = 1;

    /**
     * The server answered, but not with the JSON that was expected.
     */
    int ERROR_DATA = 2;

    boolean onSuccess(Object result);

    boolean onError(int errorCode);
}
