/*
 * Both methods take an int code that tells the kind of event apart; refresh adds a result map
 * keyed by strings.
 */
package com.lornelia.base.io.data;

import java.util.HashMap;

/** Watches the websocket link: preRefresh(code) before a message is worked, refresh(code, result) after. */
public interface BackgroundDataObserver {
    void preRefresh(int code);

    void refresh(int code, HashMap<String, Object> value);
}
