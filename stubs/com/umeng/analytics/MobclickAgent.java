// Stand-in for the closed Umeng analytics SDK: records nothing, sends nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Umeng's event and session counter. Nothing is counted or sent here.
 */
public class MobclickAgent {
    /**
     * The kind of app that Umeng counts for.
     */
    public enum EScenarioType {
        E_UM_NORMAL
    }

    /**
     * The app key, channel and kind that Umeng is started with.
     */
    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channelId, EScenarioType type) {
        }
    }

    /**
     * Every call in this stub does nothing, unlike Umeng's SDK, which counts sessions, pages and
     * events and reports them.
     */
    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
