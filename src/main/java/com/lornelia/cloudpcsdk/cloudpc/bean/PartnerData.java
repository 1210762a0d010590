/*
 * Holds the host app's identity, fixed at construction and exposed only through getters. The two
 * flags start false and the token starts null. They change only through their setters, once the
 * service or the host supplies them.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

/**
 * What the host app passes to CloudpcSdkProvider.init: its key and id as a partner of the cloud PC
 * service, its channel and whether it runs against the test service.
 */
public class PartnerData {
    private String appKey;
    private String partnerId;
    private String channel;
    private boolean isDebug;
    /** Set from the service's answer to the partner check: the host has its own accounts. */
    private boolean haveAccountSystem;
    /** Set from the service's answer to the partner check: a phone must be bound before connecting. */
    private boolean needCheckMobile;
    /**
     * Stays null until setToken is called.
     */
    private String token;

    /**
     * appKey, partnerId, channel and isDebug have no setters, so they can be set only here and
     * never changed later.
     */
    public PartnerData(String appKey, String partnerId, String channel, boolean isDebug) {
        this.appKey = appKey;
        this.partnerId = partnerId;
        this.channel = channel;
        this.isDebug = isDebug;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isHaveAccountSystem() {
        return haveAccountSystem;
    }

    public void setHaveAccountSystem(boolean haveAccountSystem) {
        this.haveAccountSystem = haveAccountSystem;
    }

    public boolean isNeedCheckMobile() {
        return needCheckMobile;
    }

    public void setNeedCheckMobile(boolean needCheckMobile) {
        this.needCheckMobile = needCheckMobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
