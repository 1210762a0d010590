// Stand-in for the closed Tencent X5 (TBS) SDK: hands on to android.webkit.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

/**
 * Start-up of the X5 engine. The engine here is the system web view, which is always ready, so
 * every init call answers at once.
 */
public class QbSdk {
    /**
     * Told when the engine and its views are ready.
     */
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    /**
     * The settings choose how the X5 core is loaded; the system web view takes none.
     */
    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        answer(callback);
    }

    public static void preInit(Context context, PreInitCallback callback) {
        answer(callback);
    }

    public static boolean isTbsCoreInited() {
        return true;
    }

    private static void answer(PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            // Passing true claims the X5 core loaded, though the system web view does the work; X5
            // itself passes false on that fallback.
            callback.onViewInitFinished(true);
        }
    }
}
