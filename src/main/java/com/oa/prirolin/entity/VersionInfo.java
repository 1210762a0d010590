/*
 * Carries the result of the version check to the code that decides on an update; every field has a
 * getter and a setter.
 */
package com.oa.prirolin.entity;

/**
 * Answer of the version check: latest version name and code, release notes, download url and whether the update is forced.
 */
public class VersionInfo {
    private String version;
    /**
     * This is a String, not a number, so it must be parsed before it can be compared with the
     * installed version code.
     */
    private String versionCode;
    private String versionMemo;
    private String url;
    /**
     * This is a primitive, so it reads false when it was never set, which makes the update
     * optional.
     */
    private boolean mustUpdate;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionMemo() {
        return versionMemo;
    }

    public void setVersionMemo(String versionMemo) {
        this.versionMemo = versionMemo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isMustUpdate() {
        return mustUpdate;
    }

    public void setMustUpdate(boolean mustUpdate) {
        this.mustUpdate = mustUpdate;
    }
}
