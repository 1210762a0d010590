package com.lornelia.cloudpcsdk.kf5lib.system.init;

import android.content.Context;

/**
 * Stand-in for the KF5 customer-service SDK's start-up (a closed third-party SDK): there is no
 * KF5 service here, so it sets nothing up.
 */
public class Kf5Initializer {

    public static void init(Context context) {
    }
}
