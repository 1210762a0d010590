/*
 * A mutable pair of an EventEnum type and any data, posted on the event bus. getInstance lazily
 * makes one shared instance, while presenters and SettingsHelper create their own.
 */
package com.gx.dfttsdk.sdk.news.common.base;

import com.gx.dfttsdk.sdk.news.bean.enumparams.EventEnum;

/**
 * The news SDK's message on the event bus: what happened (type) and its data.
 */
public class EventMessage {

    private static EventMessage instance;

    public EventEnum type;
    public Object data;

    public static synchronized EventMessage getInstance() {
        if (instance == null) {
            instance = new EventMessage();
        }
        return instance;
    }
}
