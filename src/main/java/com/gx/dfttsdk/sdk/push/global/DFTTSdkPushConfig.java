/*
 * Singleton holder of push SDK options. Each setter returns this for chaining, and the SDK reads
 * the getters during init and when network init finishes. It also supplies the SDK version name.
 * Through resetAppQid it turns a given id into a qid that is stored in SDK settings the first time
 * and reused afterwards.
 */
package com.gx.dfttsdk.sdk.push.global;

import android.app.Application;

import com.gx.dfttsdk.components.config.AbsCoreFrameworkDFTTSdkConfig;
import com.gx.dfttsdk.components.config.CoreFrameworkDFTTSdkConfig;
import com.gx.dfttsdk.push.core_framework.utils.DateUtils;
import com.gx.dfttsdk.push.core_framework.utils.EmptyUtils;
import com.gx.dfttsdk.push.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.push.R;
import com.gx.dfttsdk.sdk.push.common.settings.SdkSettingsReader;

/**
 * 推送SDK全局配置
 */
public class DFTTSdkPushConfig extends AbsCoreFrameworkDFTTSdkConfig {
    /**
     * Created lazily in getInstance, so all callers share one set of options.
     */
    private static DFTTSdkPushConfig mInstance;

    /**
     * 默认是自动初始化推送SDK;    false为手动初始化,在initFromNet完成后,手动调用初始化 ( DfttPushManager.getInstance().initPushService() )
     */
    private boolean isDFTTSdkAutoInitPushService = true;
    public boolean isDFTTSdkAutoInitPushService() {
        return isDFTTSdkAutoInitPushService;
    }
    public DFTTSdkPushConfig setDFTTSdkAutoInitPushService(boolean DFTTSdkAutoInitPushService) {
        isDFTTSdkAutoInitPushService = DFTTSdkAutoInitPushService;
        return this;
    }



    /**
     * 是否自定义异常处理,默认false
     */
    private boolean isSdkCrashHandler = false;
    public boolean isSdkCrashHandler() {
        return isSdkCrashHandler;
    }
    public DFTTSdkPushConfig setSdkCrashHandler(boolean sdkCrashHandler) {
        isSdkCrashHandler = sdkCrashHandler;
        return this;
    }

    private boolean isDFTTSdkAutoResponseNotificationClick = true;
    public boolean isDFTTSdkAutoResponseNotificationClick() {
        return isDFTTSdkAutoResponseNotificationClick;
    }

    public DFTTSdkPushConfig setDFTTSdkAutoResponseNotificationClick(boolean DFTTSdkAutoResponseNotificationClick) {
        isDFTTSdkAutoResponseNotificationClick = DFTTSdkAutoResponseNotificationClick;
        return this;
    }

    /**
     * Both icons default to the SDK's bundled drawable; the setters take drawable resource ids.
     */
    private int smallLauncherIcon = R.drawable.shdsp_ic_push;
    private int largeLauncherIcon = R.drawable.shdsp_ic_push;

    public int getSmallLauncherIcon() {
        return smallLauncherIcon;
    }

    public DFTTSdkPushConfig setSmallLauncherIcon(int smallLauncherIcon) {
        this.smallLauncherIcon = smallLauncherIcon;
        return this;
    }

    public int getLargeLauncherIcon() {
        return largeLauncherIcon;
    }

    public DFTTSdkPushConfig setLargeLauncherIcon(int largeLauncherIcon) {
        this.largeLauncherIcon = largeLauncherIcon;
        return this;
    }


    /**
     * Default true. initData copies it into SDK settings at init, so a later change is not written
     * there by that path.
     */
    private boolean isAutoWakeupLuncherActivity = true;
    public boolean isAutoWakeupLuncherActivity() {
        return isAutoWakeupLuncherActivity;
    }
    public DFTTSdkPushConfig setAutoWakeupLuncherActivity(boolean isAutoWakeupLuncherActivity) {
        this.isAutoWakeupLuncherActivity = isAutoWakeupLuncherActivity;
        return this;
    }


    /*********************************底层CoreFramework  start ********************************/
    private String defaultSdkTag = "sdk_tag";
    /**
     * The constructor fills it with the core framework's own singleton config; in this class only
     * toString reads it.
     */
    private CoreFrameworkDFTTSdkConfig coreFrameworkDFTTSdkConfig = null;

    /**
     * This class has no setter for the tag, so this returns its initial value.
     */
    public String getDefaultSdkTag() {
        return defaultSdkTag;
    }

    /**
     * 是否有其他统计SDK,默认true(由其他sdk统计,本SDK不统计),如果想自己开启统计,置成false即可
     */
    private boolean isHaveOtherDfttSdk = true;

    public boolean isHaveOtherDfttSdk() {
        return isHaveOtherDfttSdk;
    }
    public DFTTSdkPushConfig setHaveOtherDfttSdk(boolean haveOtherDfttSdk) {
        isHaveOtherDfttSdk = haveOtherDfttSdk;
        return this;
    }



    /**
     * Private, so getInstance is the only way to get a config.
     */
    private DFTTSdkPushConfig() {
        coreFrameworkDFTTSdkConfig = CoreFrameworkDFTTSdkConfig.getInstance();
    }

    /**
     * Uses the same check-lock-check creation as the SDK singleton.
     */
    public static DFTTSdkPushConfig getInstance() {
        if(mInstance==null){
            synchronized (DFTTSdkPushConfig.class){
                if(mInstance==null){
                    mInstance = new DFTTSdkPushConfig();
                }
            }
        }
        return mInstance;
    }

    @Override
    public String toString() {
        // isHaveOtherDfttSdk and defaultSdkTag are not printed; the superclass's text is appended
        // after the closing brace.
        return "DFTTSdkPushConfig{" +
                "isDFTTSdkAutoInitPushService=" + isDFTTSdkAutoInitPushService +
                ", isSdkCrashHandler=" + isSdkCrashHandler +
                ", isDFTTSdkAutoResponseNotificationClick=" + isDFTTSdkAutoResponseNotificationClick +
                ", smallLauncherIcon=" + smallLauncherIcon +
                ", largeLauncherIcon=" + largeLauncherIcon +
                ", isAutoWakeupLuncherActivity=" + isAutoWakeupLuncherActivity +
                ", coreFrameworkDFTTSdkConfig=" + coreFrameworkDFTTSdkConfig +
                "} " + super.toString();
    }



    /*********************************底层CoreFramework  end ********************************/


    public static final String SDK_VERSION_NAME = "1.5.2";

    /**
     * init sdk version name
     */
    @Override
    public String initSdkVersionName() {
        // Reported to the core framework as this SDK's version name.
        return SDK_VERSION_NAME;
    }

    /**
     * 读取已保存的qid, 没有则在传入值后追加 yyMMdd 并保存
     */
    @Override
    protected String resetAppQid(String getuiAppId) {
        // Without a context, the given id is returned unchanged and nothing is stored.
        Application context = getContext();
        if (!EmptyUtils.isEmpty((Object) context)) {
            String appQid = SdkSettingsReader.get(context, "com_gx_dfttsdk_sdk_push_sdk_app_qid");
            // StringUtils.isEmpty is called on the stored value; a non-empty stored qid replaces the given id.
            if (!StringUtils.isEmpty((CharSequence) appQid)) {
                getuiAppId = appQid;
            } else {
                // Runs only while no qid is stored. It appends six date digits in yyMMdd form, so
                // "abc" becomes a nine-character qid. The qid is saved and returned on every later
                // call, whatever id is passed.
                getuiAppId += DateUtils.format(System.currentTimeMillis(), "yyMMdd");
                SdkSettingsReader.put(context, "com_gx_dfttsdk_sdk_push_sdk_app_qid", getuiAppId);
            }
        }
        return getuiAppId;
    }
}
