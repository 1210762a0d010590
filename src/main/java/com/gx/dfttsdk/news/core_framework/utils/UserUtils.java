/*
 * Reads the stored account through PrefsUtils and turns a missing id, user or code into "", so
 * these values are never null.
 */
package com.gx.dfttsdk.news.core_framework.utils;

import android.content.Context;

import com.gx.dfttsdk.sdk.news.bean.User;
import com.gx.dfttsdk.sdk.news.common.utils.PrefsUtils;

/**
 * The signed-in user as requests carry it: id and login token ("" when nobody is signed in).
 */
public final class UserUtils {

    private UserUtils() {
    }

    public static String getUserId(Context context) {
        String id = PrefsUtils.getAccountId(context);
        return id == null ? "" : id;
    }

    public static String getLoginToken(Context context) {
        User user = PrefsUtils.getUser(context);
        // The login token is the stored user's code.
        return user == null || user.getCode() == null ? "" : user.getCode();
    }
}
