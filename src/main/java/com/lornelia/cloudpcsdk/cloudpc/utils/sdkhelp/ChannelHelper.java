/*
 * A static holder for the one PartnerData set by init and shared with ActionHost. It also keeps a
 * partner-login flag in SPUtils, which unlike the PartnerData outlasts the process.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import android.content.Context;

import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerData;
import com.lornelia.cloudpcsdk.cloudpc.utils.SPUtils;

/**
 * The host app as a partner of the cloud PC service: what init was given and what the service
 * answered to the partner check (ActionHost).
 */
public class ChannelHelper {
    /**
     * Held only in memory: null until init runs and again after a process restart, which is why
     * every reader checks it for null.
     */
    private static PartnerData partnerData;

    public static void init(Context context, PartnerData data) {
        partnerData = data;
    }

    public static PartnerData get(Context context) {
        return partnerData;
    }

    /** The token the service gave this partner, sent with the account requests. */
    public static String getToken(Context context) {
        // Returns "" rather than null before init, or before ActionHost has stored a token.
        return partnerData == null || partnerData.getToken() == null ? "" : partnerData.getToken();
    }

    public static String getChannelCode(Context context) {
        // Returns "" before init; after init it returns whatever channel the PartnerData holds,
        // which may be null.
        return partnerData == null ? "" : partnerData.getChannel();
    }

    public static boolean needCheckMobile(Context context) {
        return partnerData != null && partnerData.isNeedCheckMobile();
    }

    /** The user signed in through the host app (loginSdk) rather than with a cloud PC account. */
    public static boolean isPartnerLogin(Context context) {
        // Unset reads as false. The Boolean default makes SPUtils read the key with getBoolean, so
        // the cast holds.
        return (Boolean) SPUtils.get(context, "SDK_IsPartnerLogin", false);
    }

    public static void setPartnerLogin(Context context, boolean partnerLogin) {
        SPUtils.put(context, "SDK_IsPartnerLogin", partnerLogin);
    }
}
