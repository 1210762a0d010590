/*
 * Base of the SDK configs. The host fills it in through chainable setters before init. Init
 * supplies the Application, and subclasses supply the version name and how an app qid is kept.
 * Every read of the app qid goes through resetAppQid.
 */
package com.gx.dfttsdk.components.config;

import android.app.Application;

/**
 * What the news and push SDK configs share: the host application that init gave them, and the SDK's version.
 */
public abstract class AbsCoreFrameworkDFTTSdkConfig {
    private Application context;

    public Application getContext() {
        return context;
    }

    public void setContext(Application context) {
        this.context = context;
    }

    /** The host's app type id, app channel (qid) and ad channel, set by the host before init; debug turns on logging. */
    protected String appTypeId;
    protected String appQid;
    protected String adsQid;
    /**
     * There is no setter here, so only a subclass or this package can turn it on.
     */
    protected boolean debug;

    public String getAppTypeId() {
        return appTypeId;
    }

    /**
     * Returns the base type, so a chain of calls reaches only base-class setters unless the result
     * is cast.
     */
    public AbsCoreFrameworkDFTTSdkConfig setAppTypeId(String appTypeId) {
        this.appTypeId = appTypeId;
        return this;
    }

    /** The app qid as resetAppQid keeps it (once the SDK has its application). */
    public String getAppQid() {
        // A null qid stays null without calling resetAppQid. Otherwise every read goes through it,
        // so the result can differ from what setAppQid stored.
        return appQid == null ? null : resetAppQid(appQid);
    }

    public AbsCoreFrameworkDFTTSdkConfig setAppQid(String appQid) {
        this.appQid = appQid;
        return this;
    }

    public String getAdsQid() {
        return adsQid;
    }

    public AbsCoreFrameworkDFTTSdkConfig setAdsQid(String adsQid) {
        this.adsQid = adsQid;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public abstract String initSdkVersionName();

    /** The app qid from the one given (the saved one wins; a new one is saved). */
    protected abstract String resetAppQid(String appQid);
}
