package com.gx.dfttsdk.push.core_framework;

/**
 * Switches of the push side's core framework.
 */
public class CoreFrameworkSettings {
    /** While true, LogUtils writes nothing. */
    public static boolean isSilent = true;
}
