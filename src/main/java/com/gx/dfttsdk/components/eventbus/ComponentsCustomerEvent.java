/*
 * A single shared event object. Posting it means setting its public field first.
 */
package com.gx.dfttsdk.components.eventbus;

/**
 * The one event the SDK's parts tell each other through EventBus: coreFrameworkEventEnum names what
 * happened (for example that the user's info was cleared).
 */
public final class ComponentsCustomerEvent {

    private static ComponentsCustomerEvent instance;

    /**
     * Every holder sees the same instance, so each new value overwrites the last one for all of
     * them.
     */
    public String coreFrameworkEventEnum;

    private ComponentsCustomerEvent() {
    }

    public static synchronized ComponentsCustomerEvent getInstance() {
        if (instance == null) {
            instance = new ComponentsCustomerEvent();
        }
        return instance;
    }
}
