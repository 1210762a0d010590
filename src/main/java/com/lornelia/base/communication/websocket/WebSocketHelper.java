/*
 * Builds the link address by appending the phone number, unencoded, to a fixed query string; a
 * null number gives "phone=null".
 */
package com.lornelia.base.communication.websocket;

/** Address of the cloud PC service's websocket link for one account (its phone number). */
public class WebSocketHelper {
    private static final String WS_URL = "ws://api.example/websocket?phone=";

    public static String getWsUrl(String phoneNum) {
        return WS_URL + phoneNum;
    }
}
