// Stand-in for the closed GeTui (个推) push SDK: there is no GeTui server here, so nothing is delivered by itself.
package com.igexin.sdk;

/** A tag of the device, set with PushManager.setTag. */
public class Tag {
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
