package com.gx.dfttsdk.sdk.push.common.bean;

/**
 * The push server's taking of a push setting (status or platform); its answer itself is the DfttPushInfo.
 */
public class Push {
}
