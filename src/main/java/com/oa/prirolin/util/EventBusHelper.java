/*
 * Static calls on the single default EventBus, so subscribers registered here and events posted
 * here meet on the same bus. The isRegistered checks let lifecycle code call register and
 * unregister without tracking whether it already did.
 */
package com.oa.prirolin.util;

import org.greenrobot.eventbus.EventBus;

/**
 * The default EventBus, where registering a registered subscriber or unregistering an
 * unregistered one does nothing.
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
