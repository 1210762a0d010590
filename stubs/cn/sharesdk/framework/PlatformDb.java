// Stand-in for the closed MobTech ShareSDK: no platform client is installed here.
package cn.sharesdk.framework;

/**
 * The signed-in user of a platform. Nobody is signed in here, so every field is empty.
 */
public class PlatformDb {
    PlatformDb() {
    }

    public String getUserId() {
        return "";
    }

    public String getUserIcon() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getToken() {
        return "";
    }
}
