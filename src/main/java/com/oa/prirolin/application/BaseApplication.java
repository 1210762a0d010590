package com.oa.prirolin.application;

import app.device.DeviceUtils;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.BaseAlibabaSDK;
import com.baidu.mobads.BaiduManager;
import com.bumptech.glide.Glide;
import com.oa.prirolin.AppInfoHelper;
import com.oa.prirolin.comment.AdSdkHelper;
import com.oa.prirolin.api.http.AppInfo;
import com.oa.prirolin.account.NotificationHelper;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.service.LockScreenService;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.DeviceInfo;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.NetworkUtil;
import com.oa.prirolin.util.PreferenceHelper;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AppGetInfoListener;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.message.BasicNameValuePair;

public class BaseApplication extends Setting {
    private static Handler mainHandler;
    public static boolean isPlaying = false;
    public static boolean isUpdating = false;

    public static boolean isInitialized = false;

    public static String osVersion = null;

    public static boolean isDebug = false;

    public static boolean isFirstLaunch = true;

    public static boolean isAdEnabled = false;

    public static boolean isNativeLoaded = false;

    public static String versionCode = "";
    public static boolean isLocked = false;
    public static boolean isNightMode = false;

    public static boolean hasNetwork = false;

    public static String userId;

    static Context appContext;

    private static int mainThreadId;

    public static int screenWidth2;
    public static int screenHeight2;

    public static List<Boolean> permissionFlags = new ArrayList<>();

    public static float screenDensity;

    public static String logTag = "tag0";
    public static String imei;

    public static int launchCount = 0;

    public static String deviceModel;
    public static String getVersionName(Context context) {
        String version = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
            if (version == null || version.length() <= 0) {
                return "";
            }
            version = "0" + version.replace(".", "0");
        } catch (Exception ex) {
            Log.e("VersionInfo", "Exception", ex);
        }

        return version;
    }

    public static String getUmengChannel(Context context) {
        String channel = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = null;
            ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = ai.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(channel)) {
            channel = "ErrorChannel";
        }
        return channel;
    }

    public static boolean isCrashReported = false;

    public static void initAppData(Context context) {
        AppConfig.appChannel = AppInfoHelper.getAppChannel(appContext);
        isInitialized = true;
        PreferenceHelper.putInt2(UiThreadRunner.getContext(), "is_first_open_notify", 0);
        osVersion = Build.VERSION.RELEASE;
        AppInfo.imei = imei = DeviceUtils.getUniqueId(context);
        AppInfo.imeiMd5 = DigestUtils.md5Hex(AppInfo.imei);

        screenDensity = context.getResources().getDisplayMetrics().density;

        versionCode = getVersionName(context);
        AppConfig.appVersionName = versionCode;

        AppConfig.baiduSearchUrl = Setting.getParam(context, "search_engine_baidu", "https://m.baidu.com/?from=YOUR_PARTNER_ID&word=");
        AppConfig.allowDownloadConfirm = Setting.getParam(context, "AllowDowndConfirm", "");
        AppConfig.adVideoListConfig = Setting.getParam(context, "AdVideoListConfig", "");
        AppConfig.adNewsListConfig = Setting.getParam(context, "AdNewsListConfig", "");
        AppConfig.lockScreenEnabled = SettingParser.toBoolean(Setting.getParam(context, "EnableLock",
                "false"));
        AppConfig.useContentTypeInfos = SettingParser.toBoolean(Setting.getBooleanParam(context, "NeedVideoInfo",
                true));
        AppConfig.ipInfoUrl = Setting.getParam(context, "IP_URL", AppConfig.ipInfoUrl);

        AppConfig.umengChannel = getUmengChannel(context);

        initXinge(context);
    }

    public static boolean isNativeAvailable = true;

    private void initUmeng() {
        try {
            String channel = AppInfoHelper.getAppChannel(appContext);
            MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(appContext,
                    "", channel, MobclickAgent.EScenarioType.E_UM_NORMAL);
            MobclickAgent.startWithConfigure(config);

        } catch (Exception ignored) {
        }
    }

    public static AppGetInfoListener shareInstallListener = new InviteCodeListener();

    private void initPushParams() {
        AppConfig.nameValuePairs.add(new BasicNameValuePair("Imei", imei));
        AppConfig.nameValuePairs.add(new BasicNameValuePair("Vendor", DeviceInfo.vendor));
        AppConfig.nameValuePairs.add(new BasicNameValuePair("Channel", AppInfoHelper.getAppChannel(UiThreadRunner.getContext())));
        AppConfig.nameValuePairs.add(new BasicNameValuePair("version", "" + NetworkUtil.getAppVersionCode(UiThreadRunner.getContext())));
        AppConfig.nameValuePairs.add(new BasicNameValuePair("sim", "" + JsonUtils.getSimState(getAppContext())));
        AppConfig.nameValuePairs.add(new BasicNameValuePair("deviceId", AppConfig.shumeiDeviceId));
    }

    /**
     * 创建本地缓存目录
     */
    private void createStorageDirs() {
        File rootDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + AppConfig.appDir);
        if (!rootDir.exists()) {
            rootDir.mkdir();
        }
        PATH_SEPARATOR = AppConfig.appDir = rootDir.getAbsolutePath();
        AppConfig.headIconDir = Environment.getExternalStorageDirectory().getAbsolutePath() + AppConfig.headIconDir;

        File downDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + AppConfig.apkDir);
        if (!downDir.exists()) {
            downDir.mkdir();
        }
        AppConfig.apkDir = downDir.getAbsolutePath();

        File cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + AppConfig.h5CacheDir);
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        AppConfig.h5CacheDir = cacheDir.getAbsolutePath();

        File logDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + AppConfig.otherDir);
        if (!logDir.exists()) {
            logDir.mkdir();
        }
        AppConfig.otherDir = logDir.getAbsolutePath();

        File imageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + AppConfig.imageDir);
        if (!imageDir.exists()) {
            imageDir.mkdir();
        }
        AppConfig.imageDir = imageDir.getAbsolutePath();

        File videoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + AppConfig.videoDir);
        if (!videoDir.exists()) {
            videoDir.mkdir();
        }
        AppConfig.videoDir = videoDir.getAbsolutePath();

        File tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + AppConfig.webIconCacheDir);
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }
        AppConfig.webIconCacheDir = tempDir.getAbsolutePath();

    }

    private void initShuMei() {
        //创建参数对象
        a.c.g.a_2.b_2 option = new a.c.g.a_2.b_2();
        option.b("");
        option.a(AppConfig.umengChannel);
        a.c.g.a_2.a(this, option);
        String shuMeiDeviceId = a.c.g.a_2.a();
        if (!TextUtils.isEmpty(shuMeiDeviceId)) {
            Setting.saveParam(appContext, "shumei_deviceId", shuMeiDeviceId);
            AppConfig.shumeiDeviceId = shuMeiDeviceId;
        }
    }

    private void initThirdPartySdks() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);

        //x5内核初始化接口
        QbSdk.PreInitCallback callback = new TbsInitCallback(this);
        QbSdk.initX5Environment(getApplicationContext(), callback);

        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(appContext, null);
        }
        BaseAlibabaSDK.asyncInit(this, new AlibabaInitCallback(this));
    }

    private void registerClipboardListener() {
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clip.addPrimaryClipChangedListener(new ClipboardListener(this));
    }

    private void startLockScreenIfEnabled() {

        boolean lockScreenEnabled = SettingParser.toBoolean(Setting.getBooleanParam(this, "lock_screen_toggle", AppConfig.lockScreenEnabled));

        if (lockScreenEnabled) {

            Intent intent = new Intent(getApplicationContext(), LockScreenService.class);
            startService(intent);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                String packageName = getApplicationInfo().packageName;
                return packageName.equals(appProcess.processName);
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        if (isMainProcess()) {
            super.onCreate();
            mainHandler = new Handler();
            appContext = this.getApplicationContext();
            mainThreadId = android.os.Process.myTid();

            AdSdkHelper.initAdSdk(this);

            BaiduManager.init(this);

            ShareInstall.getInstance().init(getApplicationContext());

            createStorageDirs();

            initAppData(this);

            initNativeLibrary(this);

            NetworkHelper.updateNetworkState(this);
            initUmeng();
            initShuMei();
            registerClipboardListener();
            NotificationHelper.showNotificationBar(this);

            initPushParams();
            startLockScreenIfEnabled();
            initThirdPartySdks();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }

    private static void initXinge(Context context) {
        // 开启信鸽调试模式
        XGPushConfig.enableDebug(context, true);
        // 开启信鸽的第三方通道
        XGPushConfig.enableOtherPush(context.getApplicationContext(), true);
        // 开启华为推送调试模式
        XGPushConfig.setHuaweiDebug(true);
        // 小米。
        XGPushConfig.setMiPushAppId(context.getApplicationContext(), "");
        XGPushConfig.setMiPushAppKey(context.getApplicationContext(), "");
        XGPushConfig.setMzPushAppId(context.getApplicationContext(), "");
        XGPushConfig.setMzPushAppKey(context.getApplicationContext(), "");
        XGPushConfig.getToken(context.getApplicationContext());
        String deviceId = BaseApplication.imei;
        XGPushManager.registerPush(context.getApplicationContext(), deviceId, new XinGePushCallback());
        XGPushManager.setTag(context.getApplicationContext(), deviceId);
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static boolean initNativeLibrary(Context context) {
        String isNadtive = Setting.getParam(context, "", "");
        if (isNadtive.equals("")) {
            try {
                System.loadLibrary("");
            } catch (Exception | UnsatisfiedLinkError e) {
                isNativeAvailable = false;
            }
            Setting.saveParam(context, "", "" + isNativeAvailable);
        } else {
            isNativeAvailable = isNadtive.toLowerCase(Locale.getDefault()).equals("true");
        }
        return isNativeAvailable;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }


}
