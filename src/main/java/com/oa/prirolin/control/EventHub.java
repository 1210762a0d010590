/*
 * Synchronous event dispatch: a Dispatcher collects handlers and hands each of them an Event that
 * wraps an arbitrary payload, on the calling thread. Dispatcher, Event and NullListener are inner
 * classes, so instances must be created through an EventHub instance.
 */
package com.oa.prirolin.control;

import java.util.Collection;
import java.util.EventListener;
import java.util.EventObject;
import java.util.HashSet;

public class EventHub {

    public interface EventHandler extends EventListener {
        void onEvent(Event event);
    }

    public class Dispatcher {
        private Collection<EventHandler> listeners;

        public void addListener(EventHandler listener) {
            // The set is created on first add, so firing a dispatcher that has no handlers does
            // nothing. A HashSet drops duplicate handlers and gives no fixed delivery order.
            if (listeners == null)
                listeners = new HashSet<EventHandler>();

            listeners.add(listener);
        }

        public void fire(Object payload) {
            if (listeners == null)
                return;

            Event event = new Event(this, payload);
            dispatch(event);
        }

        private void dispatch(Event event) {
            for (EventHandler listener : listeners)
                if (listener != null) listener.onEvent(event);
        }
    }

    public class Event extends EventObject {
        /**
         * Stored with the event, with no accessor in the code shown here.
         */
        private Object payload;

        public Event(Object source, Object payload) {
            super(source);
            this.payload = payload;
        }
    }

    public class NullListener implements EventHandler {
        @Override
        public void onEvent(Event event) {
        }
    }

}
