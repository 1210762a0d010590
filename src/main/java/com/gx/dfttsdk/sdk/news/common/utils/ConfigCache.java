/*
 * Copies the app type id, app qid and ads qid from a DFTTSdkNewsConfig into PrefsUtils' store
 * under the public KEY_ constants. Readers pass the same constants to PrefsUtils.getString and get
 * "" for a value never cached.
 */
package com.gx.dfttsdk.sdk.news.common.utils;

import android.content.Context;

import com.gx.dfttsdk.sdk.news.global.DFTTSdkNewsConfig;

/**
 * Keeps the host's SDK config values in the SDK's preferences, so parts started without the host's
 * config (the push side, a later process) read the same app type, channel and ad channel.
 */
public final class ConfigCache {

    public static final String KEY_APP_TYPE_ID = "sdk_config_app_type_id";
    public static final String KEY_APP_QID = "sdk_config_app_qid";
    public static final String KEY_ADS_QID = "sdk_config_ads_qid";

    private ConfigCache() {
    }

    public static void cacheConfig(Context context, DFTTSdkNewsConfig config) {
        // A missing context or config writes nothing, so values cached earlier stay in place.
        if (context == null || config == null) {
            return;
        }
        // Each value is its own apply(), so a later call overwrites earlier values key by key.
        PrefsUtils.putString(context, KEY_APP_TYPE_ID, config.getAppTypeId());
        PrefsUtils.putString(context, KEY_APP_QID, config.getAppQid());
        PrefsUtils.putString(context, KEY_ADS_QID, config.getAdsQid());
    }
}
