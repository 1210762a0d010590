package com.oa.prirolin.util;

import android.os.Build;

/**
 * Facts about the device sent with requests.
 */
public class DeviceInfo {

    /**
     * The device maker, sent as the "Vendor" parameter.
     */
    public static String vendor = Build.MANUFACTURER;
}
