/*
 * Reads the signed-in user's token and id from the SDK's saved settings on every call; no copy is
 * kept here.
 */
package com.gx.dfttsdk.push.core_framework.utils;

import android.content.Context;

import com.gx.dfttsdk.components.config.ComponentSPKey;
import com.gx.dfttsdk.sdk.push.common.settings.SdkSettingsReader;

/**
 * The signed-in user as the SDK saved it: the login token and the user id ("" when nobody is signed in).
 */
public class UserInfoUtils {

    public static String getLoginToken(Context context) {
        return SdkSettingsReader.get(context, ComponentSPKey.TOKEN);
    }

    public static String getUserId(Context context) {
        return SdkSettingsReader.get(context, ComponentSPKey.USER_ID);
    }
}
