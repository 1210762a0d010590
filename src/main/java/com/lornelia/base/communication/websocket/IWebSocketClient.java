/*
 * The operations a link client must offer: connect to an address, reconnect, cancel, and send
 * objects, with boolean results for sending and for closeBySelf.
 */
package com.lornelia.base.communication.websocket;

/** What a websocket client of the link offers (WebSocketClientImp is the OkHttp one). */
public interface IWebSocketClient {
    void cancel();

    boolean closeBySelf();

    void connect(String serverUrl);

    void reconnect();

    boolean sendObject(Object object);
}
