/*
 * Singleton entry point that sets up the core framework and then the news SDK from one
 * DFTTSdkNewsConfig.
 */
package com.gx.dfttsdk.sdk.news.global;

import android.app.Application;

import com.gx.dfttsdk.components.config.AbsCoreFrameworkDFTTSdkConfig;
import com.gx.dfttsdk.news.core_framework.CoreFlags;
import com.gx.dfttsdk.news.core_framework.sdk.CoreFrameworkSdk;
import com.gx.dfttsdk.sdk.news.common.utils.PrefsUtils;

public final class DFTTSdkNews extends AbsNewsDFTTSdk {
    private static final String TAG = DFTTSdkNews.class.getSimpleName();

    private static DFTTSdkNews instance;

    protected DFTTSdkNews() {

    }

    /**
     * Created lazily on the first call; the check inside the lock keeps a second instance from
     * being built when threads race past the outer test.
     */
    public static DFTTSdkNews getInstance() {
        if(instance == null) {
            synchronized (DFTTSdkNews.class) {
                if(instance == null) {
                    instance = new DFTTSdkNews();
                }
            }
        }
        return instance;
    }

    /**
     * The config must not be null, since its crash-handler setting is read before any check. The
     * core framework is set up before the news layer, and initNewsDFTTSdk then stores the same
     * application and config.
     */
    public DFTTSdkNews init(Application mContext, DFTTSdkNewsConfig dfttSdkNewsConfig) {
        PrefsUtils.putBoolean(mContext,"sdk_push_need_statistics_open_install",false);
        setSdkCrashHandler(dfttSdkNewsConfig.isSdkCrashHandler());

        CoreFlags.enabled = false;

        initCoreFramework(mContext, dfttSdkNewsConfig);
        initNewsDFTTSdk(mContext, dfttSdkNewsConfig);
        return this;
    }

    @Override
    public CoreFrameworkSdk initCoreFramework(Application mContext, AbsCoreFrameworkDFTTSdkConfig coreFrameworkConfig) {
        super.coreInit(mContext, coreFrameworkConfig);
        return this;
    }
}
