/*
 * Four lifecycle states, listed in order from opening a link to its end.
 */
package com.lornelia.base.communication.websocket;

/** State of one websocket client. */
public enum ReadyState {
    CONNECTING, OPEN, CLOSING, CLOSED
}
