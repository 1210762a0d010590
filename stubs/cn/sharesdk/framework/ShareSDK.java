// Stand-in for the closed MobTech ShareSDK: no platform client is installed here.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Gives the Platform of a name, one per name.
 */
public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
