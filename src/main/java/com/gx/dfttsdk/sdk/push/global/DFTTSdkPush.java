/*
 * Singleton entry point. init applies the crash-handler option, turns core silent mode off, runs
 * the core framework setup and then the push setup, and returns itself for chaining.
 */
package com.gx.dfttsdk.sdk.push.global;

import android.app.Application;

import com.gx.dfttsdk.components.config.AbsCoreFrameworkDFTTSdkConfig;
import com.gx.dfttsdk.push.core_framework.CoreFrameworkSettings;
import com.gx.dfttsdk.push.core_framework.base.AbsCoreFrameworkSdk;

/**
 * 管理DFTT 推送sdk配置信息
 */
public final class DFTTSdkPush extends AbsPushDFTTSdk {

    private DFTTSdkPush() {}

    private static DFTTSdkPush instance;
    private static final String TAG = DFTTSdkPush.class.getSimpleName();

    /**
     * Created on first use under the class lock; later calls return the same object.
     */
    public static DFTTSdkPush getInstance() {
        if (instance == null) {
            synchronized (DFTTSdkPush.class) {
                if (instance == null) {
                    instance = new DFTTSdkPush();
                }
            }
        }
        return instance;
    }

    public DFTTSdkPush init(Application app, final DFTTSdkPushConfig sdkPushConfig) {
        //设置是否自定义异常处理
        setSdkCrashHandler(sdkPushConfig.isSdkCrashHandler());
        // Set on every init call before the core setup. The core setup must come first, because
        // initPushDFTTSdk then stores the context and config that the network-init callbacks read.
        CoreFrameworkSettings.isSilent = false;
        //调用CoreFramework初始化Sdk
        initCoreFramework(app,sdkPushConfig);
        //初始化推送SDK
        initPushDFTTSdk(app,sdkPushConfig);
        return this;
    }

    @Override
    public AbsCoreFrameworkSdk initCoreFramework(Application app, AbsCoreFrameworkDFTTSdkConfig coreFrameworkDFTTSdkConfig) {
        // Hands the push config to coreInit, since it is a subtype of the core config.
        super.coreInit(app,coreFrameworkDFTTSdkConfig);
        return this;
    }
}
