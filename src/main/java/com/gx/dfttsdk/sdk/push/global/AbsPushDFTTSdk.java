/*
 * Push SDK base class. Given an Application and a config, it reads push keys from manifest
 * meta-data and stores the launcher-wakeup choice in SDK settings. The overridden callbacks
 * sdkHasInitTsFromNetSuccess and sdkHasInitTsFromNetError receive the network init outcome. On
 * success it either starts the push service or re-reports push status, then runs install and open
 * statistics and hooks activity lifecycle callbacks. Each outcome sets a flag that stays set and
 * notifies every registered OnDFTTInitListener; a listener registered after the outcome is told at
 * once from those flags. isAppForeground is shared with the lifecycle callbacks so an open is
 * reported when the app comes back from the background.
 */
package com.gx.dfttsdk.sdk.push.global;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.gx.dfttsdk.push.core_framework.base.AbsCoreFrameworkSdk;
import com.gx.dfttsdk.push.core_framework.log.LogUtils;
import com.gx.dfttsdk.push.core_framework.utils.EmptyUtils;
import com.gx.dfttsdk.push.core_framework.utils.MetaDataUtils;
import com.gx.dfttsdk.sdk.push.business.dfttmanager.DfttPushManager;
import com.gx.dfttsdk.sdk.push.business.dfttmanager.PushUtils;
import com.gx.dfttsdk.sdk.push.business.statistics.StatisticsReporter;
import com.gx.dfttsdk.sdk.push.common.util.AppLauncher;
import com.gx.dfttsdk.sdk.push.common.settings.SdkSettingsReader;
import com.gx.dfttsdk.sdk.push.global.listener.OnDFTTInitListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 推送  sdk 管理类
 */

public abstract class AbsPushDFTTSdk extends AbsCoreFrameworkSdk {
    /**
     * Starts true, so the first resume after init reports no open; statics already reported one.
     * Each later lifecycle event recomputes it through AppLauncher.isAppForeground.
     */
    boolean isAppForeground = true;//是否处于前台
    /**
     * Set by initPushDFTTSdkSimple and read by initData, the success path and both statistics
     * checks.
     */
    private DFTTSdkPushConfig pushDFTTSdkConfig;
    /**
     * Filled from manifest meta-data by initData and null until it runs with a context.
     */
    private String getuiAppId;
    private String getuiAppKey;
    private String getuiAppSecret;
    private static final String GETUI_APP_ID = "PUSH_APPID";
    private static final String GETUI_APP_KEY = "PUSH_APPKEY";
    private static final String GETUI_APP_SECRET = "PUSH_APPSECRET";

    public String getGetuiAppId() {
        return getuiAppId;
    }

    public String getGetuiAppKey() {
        return getuiAppKey;
    }

    public String getGetuiAppSecret() {
        return getuiAppSecret;
    }

    /**************************
     * 是否初始化 和 初始化成功的 监听事件
     ****************************/
    private CopyOnWriteArrayList<OnDFTTInitListener> onDFTTInitListenerList = new CopyOnWriteArrayList<OnDFTTInitListener>();
    /**
     * These flags are never cleared in this class, so registerDFTTInitListener can replay an
     * outcome to listeners that arrive late.
     */
    private boolean isHasInitTsFromNetSuccess = false;
    private boolean isHasInitTsFromNetError = false;

    /**
     * 初始化
     */
    protected void initPushDFTTSdk(Application app, DFTTSdkPushConfig sdkConfig) {
        // Initializes only while EmptyUtils reports the context or the config as empty, so a
        // repeated call after a full init does nothing. initPushDFTTSdkSimple skips this check and
        // overwrites both.
        if (EmptyUtils.isEmpty((Object) mContext) || EmptyUtils.isEmpty(pushDFTTSdkConfig)) {
            initPushDFTTSdkSimple(app, sdkConfig);
        }
    }

    protected void initPushDFTTSdkSimple(Application app, DFTTSdkPushConfig sdkConfig) {
        // The context must be set before initData, which does nothing while the context is empty.
        this.mContext = app;
        this.pushDFTTSdkConfig = sdkConfig;
        initData();
    }

    private void initData() {
        if (!EmptyUtils.isEmpty((Object) this.mContext)) {
            getuiAppId = MetaDataUtils.getMetaData(mContext, GETUI_APP_ID);
            getuiAppKey = MetaDataUtils.getMetaData(mContext, GETUI_APP_KEY);
            getuiAppSecret = MetaDataUtils.getMetaData(mContext, GETUI_APP_SECRET);
            LogUtils.d("GETUI_APP_ID>>" + getuiAppId + "\nGETUI_APP_KEY>>" + getuiAppKey);

            //将 是否自动唤醒启动页 写入配置文件
            boolean isAutoWakeupLuncherActivity = pushDFTTSdkConfig.isAutoWakeupLuncherActivity();
            // Stores one of two marker strings under a settings key, so the wakeup choice is kept
            // in SDK settings apart from the config object.
            SdkSettingsReader.put(mContext, "com_gx_dfttsdk_sdk_push_sdk_auto_wakeup_luncher_activity", isAutoWakeupLuncherActivity ? "com_gx_dfttsdk_sdk_push_SDK_VALUE_AUTO_WAKEUP_LUNCHER_ACTIVITY_YES" : "com_gx_dfttsdk_sdk_push_SDK_VALUE_AUTO_WAKEUP_LUNCHER_ACTIVITY_NO");
        }
    }

    private void unRegisterDFTTInitListenerAll() {
        if (!EmptyUtils.isEmpty(onDFTTInitListenerList)) {
            onDFTTInitListenerList.clear();
        }
    }

    @Override
    public void sdkHasInitTsFromNetSuccess() {
        // With no Application, a success is turned into the error path, so listeners still hear an
        // outcome.
        Application app = getContext();
        if (EmptyUtils.isEmpty((Object) app)) {
            sdkHasInitTsFromNetError();
            return;
        }
        // In auto mode the push service starts right away. Otherwise the host starts it itself,
        // and only PushUtils.reCallPushStatus runs here.
        if (pushDFTTSdkConfig.isDFTTSdkAutoInitPushService()) {
            DfttPushManager.getInstance().initPushService();
        } else {
            PushUtils.reCallPushStatus(app);
        }
        statics(app);
        registerActivityLifecycleCallbacks(app);

        // The flag must be set before onDFTTInitSuccess, which checks it and sends nothing while
        // it is false.
        isHasInitTsFromNetSuccess = true;
        onDFTTInitSuccess();
    }

    @Override
    public void sdkHasInitTsFromNetError() {
        // Set before notifying, for the same reason. The success and error flags are independent,
        // so both can become true; a late listener then receives both callbacks.
        isHasInitTsFromNetError = true;
        onDFTTInitError();
    }

    /**
     * 注册有结果的时调用
     */
    public void registerDFTTInitListener(OnDFTTInitListener listener) {
        //先添加监听事件 后执行ui 是为了 解决监听事件被同一方法 同时访问的情况  会抛异常
        synchronized (onDFTTInitListenerList) {
            onDFTTInitListenerList.add(listener);
        }
        if (listener != null) {
            // Replays an outcome that was already reached, so a late listener is called at once on
            // the registering thread.
            if (isHasInitTsFromNetSuccess) {//是否已经初始化成功
                listener.onDFTTInitSuccess();
            }
            if (isHasInitTsFromNetError) {//是否已经初始化失败
                listener.onDFTTInitError();
            }
        }
    }

    /**
     * @param initTsListener
     * @deprecated 改名成 registerDFTTInitListener 方法名
     */
    @Deprecated
    public void setOnDFTTInitListener(OnDFTTInitListener initTsListener) {
        // Behaves like registerDFTTInitListener, including the replay of an earlier outcome.
        registerDFTTInitListener(initTsListener);
    }

    public void unRegisterDFTTInitListener(OnDFTTInitListener listener) {
        if (!EmptyUtils.isEmpty(onDFTTInitListenerList)) {
            if (listener != null) {
                // CopyOnWriteArrayList.remove drops only the first equal entry, so a listener
                // added twice stays registered once.
                onDFTTInitListenerList.remove(listener);
            }
        }
    }

    /**
     * 当尝试初始化成功后,发送出去的监听事件
     */
    private void onDFTTInitSuccess() {
        if (!EmptyUtils.isEmpty(onDFTTInitListenerList)) {//未初始化之前注册的
            if (isHasInitTsFromNetSuccess) {//初始化成功
                // The loop walks a snapshot of the copy-on-write list, so a listener can
                // unregister itself inside its callback.
                for (OnDFTTInitListener listener : onDFTTInitListenerList) {
                    listener.onDFTTInitSuccess();
                }
            }
        }
    }

    private void onDFTTInitError() {
        if (!EmptyUtils.isEmpty(onDFTTInitListenerList)) {//未初始化之前注册的
            if (isHasInitTsFromNetError) {//初始化失败
                for (OnDFTTInitListener listener : onDFTTInitListenerList) {
                    listener.onDFTTInitError();
                }
            }
        }
    }

    /**
     * 安装和打开统计
     */
    private void statics(final Application application) {
        if (EmptyUtils.isEmpty((Object) application)) {
            return;
        }
        // Reports only when this settings flag is on and the config is absent or says no other
        // DFTT SDK reports. With the default isHaveOtherDfttSdk of true, nothing is sent.
        boolean isNeedStatisticsOpenInstall = SdkSettingsReader.getBoolean(application, "sdk_push_need_statistics_open_install");
        if (!EmptyUtils.isEmpty((Object) application)) {
            if (isNeedStatisticsOpenInstall) {
                if (pushDFTTSdkConfig == null || !pushDFTTSdkConfig.isHaveOtherDfttSdk()) {//没有其他SDK 在统计
                    // Install is reported before open; the lifecycle hook only repeats open
                    // reports.
                    StatisticsReporter.reportInstall(application);
                    StatisticsReporter.reportOpen(application);
                }
            }
        }
    }

    /**
     * 注册 Activity 生命周期回调, 应用切回前台时统计打开
     */
    private void registerActivityLifecycleCallbacks(final Application application) {
        // Uses the same settings flag and config rule as statics, except that a missing config
        // also skips registration here.
        boolean isNeedStatisticsOpenInstall = SdkSettingsReader.getBoolean(application, "sdk_push_need_statistics_open_install");
        if (EmptyUtils.isEmpty((Object) application)) {
            return;
        }
        if (!isNeedStatisticsOpenInstall) {//未开启统计
            return;
        }
        if (EmptyUtils.isEmpty(pushDFTTSdkConfig) || pushDFTTSdkConfig.isHaveOtherDfttSdk()) {//没有配置或有其他SDK在统计
            return;
        }
        // The callback is registered on the Application, so it sees every activity of the app from
        // then on.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                LogUtils.d("activity>>" + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogUtils.d("activity>>" + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Reports an open only when the previous event left the app in the background. For
                // example, pressing home stops the activity and sets the flag false; the next
                // resume reports an open and then sets the flag true.
                if (!isAppForeground) {
                    StatisticsReporter.reportOpen(application);
                    LogUtils.d("isAppForeground>>" + isAppForeground);
                }
                LogUtils.d("activity>>" + activity.getClass().getSimpleName());
                // Recomputed after the check, so the next resume compares against the current
                // state.
                isAppForeground = AppLauncher.isAppForeground(application);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Pause, stop, save-state and destroy all refresh the flag. The last of these
                // before the app leaves decides whether the next resume counts as an open.
                isAppForeground = AppLauncher.isAppForeground(application);
                LogUtils.d("activity>>" + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                isAppForeground = AppLauncher.isAppForeground(application);
                LogUtils.d("activity>>" + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                isAppForeground = AppLauncher.isAppForeground(application);
                LogUtils.d("activity>>" + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                isAppForeground = AppLauncher.isAppForeground(application);
                LogUtils.d("activity>>" + activity.getClass().getSimpleName());
            }
        });
    }

    public void onTerminate() {
        // Only the listener list is cleared; the outcome flags and the lifecycle callback stay.
        unRegisterDFTTInitListenerAll();
    }
}
