package com.lornelia.cloudpcsdk.cloudpc.utils;

/**
 * Flags the SDK's screens share.
 */
public class Constant {
    /** Raised when a stream starts, so the lists of often-used plans load again. */
    public static boolean NeedRefreshOfenData = false;
}
