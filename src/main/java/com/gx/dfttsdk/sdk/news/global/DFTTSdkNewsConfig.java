/*
 * Singleton configuration for the news SDK. It extends the core framework config with version
 * constants and with ad, image-loader, location and crash-handler options set through chained
 * setters. Its resetAppQid override keeps the app qid the same across launches by saving the first
 * value it derives.
 */
package com.gx.dfttsdk.sdk.news.global;

import android.app.Application;

import com.gx.dfttsdk.components.config.AbsCoreFrameworkDFTTSdkConfig;
import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.news.core_framework.utils.DateUtils;
import com.gx.dfttsdk.sdk.news.common.utils.PrefsUtils;

public class DFTTSdkNewsConfig extends AbsCoreFrameworkDFTTSdkConfig {

    //最新版本
    public static final String SDK_VERSION_NAME = "1.5.2";

    //新闻APIversion
    public static final String API_VER = "3.0.1";

    //dsp 版本
    public static final String DSP_VER = "0.3";

    private static DFTTSdkNewsConfig mInstance;

    private boolean isUseSdkGlideTagId = true;
    private int showItemNewsReadNumThreshold = 1000;
    private boolean isAdSWork = true;
    private boolean isVideoAdSWork = false;
    private int locationScanSpan;
    private boolean isSdkCrashHandler = false;

    private MemoryConfig dfttSdkNewsMemoryConfig = MemoryConfig.getInstance();

    private DFTTSdkNewsConfig() {
        super();
    }

    /**
     * Lazily created, double-checked singleton; AbsNewsDFTTSdk falls back to this instance when no
     * config was passed to init.
     */
    public static DFTTSdkNewsConfig getInstance() {
        if (mInstance == null) {
            synchronized (DFTTSdkNewsConfig.class) {
                if (mInstance == null) {
                    mInstance = new DFTTSdkNewsConfig();
                }
            }
        }
        return mInstance;
    }

    @Override
    public String getAdsQid() {
        // Returns the adsQid field inherited from the parent config unchanged.
        return adsQid;
    }

    public int getLocationScanSpan() {
        return locationScanSpan;
    }

    public int getShowItemNewsReadNumThreshold() {
        return showItemNewsReadNumThreshold;
    }

    public boolean isAdSWork() {
        return isAdSWork;
    }

    public boolean isSdkCrashHandler() {
        return isSdkCrashHandler;
    }

    public boolean isUseSdkGlideTagId() {
        return isUseSdkGlideTagId;
    }

    public boolean isVideoAdSWork() {
        return isVideoAdSWork;
    }

    @Override
    public String initSdkVersionName() {
        return SDK_VERSION_NAME;
    }

    @Override
    protected String resetAppQid(String appQid) {
        // Returns the argument unchanged when no application is available. Otherwise a value saved
        // under sdk_app_qid wins over the argument. On first use the argument gets a six-digit
        // yyMMdd date suffix and is saved, so "abc" becomes "abc" followed by year, month and day
        // digits, and later launches return that stored string even on other days.
        Application dfttSdkNews = getContext();
        if (!ObjectUtils.isEmpty((Object) dfttSdkNews)) {
            String cacheAppQid= PrefsUtils.getString(dfttSdkNews,"sdk_app_qid");
            if(!StringUtils.isEmpty((CharSequence) cacheAppQid)){
                appQid=cacheAppQid;
            }else{
                appQid +=  DateUtils.format(System.currentTimeMillis(),"yyMMdd");
                PrefsUtils.putString(dfttSdkNews,"sdk_app_qid",appQid);
            }
        }
        return appQid;
    }

    /**
     * 设置位置信息需要推送的时间间隔
     *
     * @param locationScanSpan
     * @return
     */
    public DFTTSdkNewsConfig setLocationScanSpan(int locationScanSpan) {
        // Stored as given, with no range check; the default is 0.
        this.locationScanSpan = locationScanSpan;
        return this;
    }

    /**
     * 是否使用sdk自带的捕获异常的处理器
     *
     * @param sdkCrashHandler
     * @return
     */
    public DFTTSdkNewsConfig setSdkCrashHandler(boolean sdkCrashHandler) {
        // Read by DFTTSdkNews.init, which passes it to the SDK's own setSdkCrashHandler before
        // core init.
        isSdkCrashHandler = sdkCrashHandler;
        return this;
    }

    /**
     * 是否使用sdk自带的imageloader
     *
     * @param useSdkGlideTagId
     * @return
     */
    public DFTTSdkNewsConfig setUseSdkGlideTagId(boolean useSdkGlideTagId) {
        // Read by AbsNewsDFTTSdk.initImageLoader; turning it off before init leaves Glide's tag id
        // untouched.
        isUseSdkGlideTagId = useSdkGlideTagId;
        return this;
    }

    @Override
    public String toString() {
        return "DFTTSdkNewsConfig{" +
                "showItemNewsReadNumThreshold=" + showItemNewsReadNumThreshold +
                ", isAdSWork=" + isAdSWork +
                ", isVideoAdSWork=" + isVideoAdSWork +
                ", locationScanSpan=" + locationScanSpan +
                ", isSdkCrashHandler=" + isSdkCrashHandler +
                "} " + super.toString();
    }
}
