// Stand-in for the closed MobTech SDK (ShareSDK's base): there is no Mob service here.
package com.mob;

import android.content.Context;

/**
 * Registers the app with the Mob service; with no service here there is nothing to register.
 */
public class MobSDK {
    public static void init(Context context, String appKey, String appSecret) {
    }
}
