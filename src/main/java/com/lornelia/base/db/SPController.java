/*
 * Persists and reads app and streaming settings in one private SharedPreferences file through a
 * lazily created singleton. `init` must run before any getter or setter, or `validInit` throws
 * IllegalStateException. `loadGameConfig` builds a `GameConfiguration` snapshot in `config` from
 * stored values and defaults. The position, grade and format setters write the preference and then
 * refresh the matching `config` fields, so `loadGameConfig` must have run first or those writes
 * hit a null `config`. Resolution and frame rate are stored as strings such as "720p60", which are
 * mapped to a width, height, fps and a default bitrate.
 */
package com.lornelia.base.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lornelia.gamestream.core.R;

/**
 * SharedPreferences管理器
 */
public class SPController {

    /**
     * Set only by init; every get, set and remove checks it through validInit before touching sp
     * or editor.
     */
    private boolean isInited = false;
    /**
     * Created together with editor in init; all setters share this one editor and commit right
     * after each put, so no edits stay pending between calls.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * Null until loadGameConfig runs; the methods that assign to its fields depend on that call
     * having happened.
     */
    public GameConfiguration config;

    /*
	 * 视频格式自动选择
	 */
    public static final int AUTOSELCET_H265 = 0;
    /*
	 * 强制使用H265编码
	 */
    public static final int FORCE_H265_ON = -1;
    /*
	 * 不使用H265
	 */
    public static final int FORCE_H265_0FF = 1;

    // 档位选不同档位码率传不同值 0：2000  1：4000  2：6000  3：8000
    public static final int QUAILTIY_FLAG_LOW = 0;
    /**
     * Grade flags 0 to 3 match the cases in setQuality and the results of getBitrateGrade.
     */
    public static final int QUALITTY_FLAG_NORMAL = 1;
    public static final int QUALITY_FLAG_HIGH = 2;
    public static final int QUALITY_FLAG_ULTRA_CLAER = 3;

    /**
     * Bitrates listed in the same order as the grade flags above; setQuality and getBitrateGrade
     * convert between the two sets by exact value.
     */
    public static final int QUAILTIY_LOW_BITRATE = 2000;
    public static final int QUALITY_NORMAL_BITRATE = 4000;
    public static final int QUALITY_HIGHT_BITRATE = 6000;
    public static final int QUALITY_ULTRA_CLAER_BITRATE = 8000;


    // 控制器死区
    private static final int DEFAULT_DEADZONE = 10;
    // 默认视频格式
    private static final String DEFAULT_VIDEO_FORMAT = "auto";
    // 默认分辨率
    private static final String DEFAULT_RES_FPS = "720p60";
    // 默认分辨率 720P 60FPS是 4000
    private static final int DEFAULT_BITRATE = 4000;
    // 列表模式
    private static final boolean DEFAULT_LIST_MODE = false;
    // 多控制器
    private static final boolean DEFAULT_MULTI_CONTROLLER = true;
    // usb设置
    private static final boolean DEFAULT_USB_DRIVER = true;
    //默认语言
    private static final String DEFAULT_LANGUAGE = "default";
    /**
     * Used as the default for the disable-warnings checkbox key in loadGameConfig.
     */
    private static final boolean DEFAULT_DISABLE_TOASTS = false;
    // 屏幕虚拟手柄
    private static final boolean DEFAULT_ONSCREEN_CONTROLLER = false;
    // 启用电池省电模式
    private static final boolean DEFAULT_ENABLE_BATTERY_SAVER_MODE = false;
    // 默认不在主机端播放音频
    private static final boolean DEFAULT_HOST_AUDIO = false;
    // 默认不拉伸画面
    private static final boolean DEFAULT_STRETCH = false;
    // 默认SOPS true
    private static final boolean DEFAULT_SOPS = true;
    // 默认关闭5.1环绕
    private static final boolean DEFAULT_ENABEL_51_SURROUND = false;


    /**
     * 小屏幕设备默认开启小图标模式，电视设备默认关闭
     *
     * @param context {@link Context}
     * @return true：小图标模式
     */
    public boolean getDefaultSmallMode(@NonNull Context context) {
        // On a TV-class device this returns false before the screen-width test runs; other devices
        // fall through to that test.
        PackageManager manager = context.getPackageManager();
        // With no PackageManager the TV check is skipped and only the screen width decides.
        if (manager != null) {
            // Check for TV support
            if (manager.hasSystemFeature(PackageManager.FEATURE_TELEVISION) ||
                    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 &&
                            manager.hasSystemFeature(PackageManager.FEATURE_LEANBACK))) {
                // The leanback feature is only consulted on API 22 (LOLLIPOP_MR1) or later;
                // television support alone is enough on any level.
                return false;
            }
        }
        // For example, a phone with smallestScreenWidthDp 360 gets small mode (true), while a
        // tablet at 600 does not.
        Resources resources = context.getResources();
        // We don't use the small mode on TVs.
        // For others,
        // we want to use the small mode on anything with a screen
        // smaller than approximately 2x3"
        return resources.getConfiguration().smallestScreenWidthDp < 500;
    }

    /**
     * Inner, non-static class with a private constructor, so only SPController can create it. It
     * holds plain public fields that loadGameConfig fills, and later setters update only the
     * fields they concern.
     */
    public class GameConfiguration {
        public int width;
        public int height;
        public int fps;

        /**
         * Filled from getBitrate, so it is either the stored value or the resolution-derived
         * default.
         */
        public int bitrate;

        /**
         * Defaults to 10 when no deadzone value is stored.
         */
        public int deadzonePercentage;
        public boolean listMode;
        public boolean multiController;
        public boolean usbDriver;

        public String language;

        public boolean disableWarnings;

        public boolean onscreenController;

        public boolean enableBatterySaverMode;

        public boolean playHostAudio;

        /**
         * Holds one of AUTOSELCET_H265 (0), FORCE_H265_ON (-1) or FORCE_H265_0FF (1).
         */
        public int videoFormat;

        public boolean smallIconMode;

        public boolean stretchVideo;

        public boolean enableSops;

        public boolean enable51Surround;

        private GameConfiguration() {
        }
    }

    /**
     * 获取一个单例对象
     */
    public static SPController getInstance() {
        // The holder class is initialized on the first call here, so the instance is created
        // lazily, and the JVM's class-initialization locking keeps it single across threads.
        return SPControllerHoder.INSTANCE;
    }

    private static final class SPControllerHoder {
        private static final SPController INSTANCE = new SPController();
    }

    //构造方法私有化
    private SPController() {
    }

    /**
     * 校验初始化
     */
    private void validInit() {
        if (!isInited) {
            // Reached when any accessor runs before init.
            throw new IllegalStateException("Please initiallize SPController");
        }
    }

    /**
     * 初始化
     *
     * @param context {@link Context}
     */
    public void init(Context context) {
        // The file name is the app's package name, opened in private mode; calling init again
        // replaces both sp and editor.
        sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Commits made through this editor update sp immediately, so later reads see them.
        editor = sp.edit();
        isInited = true;
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        validInit();
        // Returns defValue when the key is absent.
        return sp.getBoolean(key, defValue);
    }

    public int getIntValue(String key, int defValue) {
        validInit();
        // Returns defValue when the key is absent; SharedPreferences throws ClassCastException if
        // the key holds a non-int value.
        return sp.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        validInit();
        return sp.getString(key, defValue);
    }


    /**
     * A null or empty key returns false with no write. Otherwise the result is commit's
     * synchronous success flag.
     */
    public boolean setStringValue(String key, String value) {
        validInit();
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * Same contract as setStringValue: an empty key gives false, otherwise commit's result.
     */
    public boolean setIntValue(String key, int value) {
        validInit();
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        editor.putInt(key, value);
        return editor.commit();
    }

    public boolean setBooleanValue(String key, boolean value) {
        validInit();
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        editor.putBoolean(key, value);
        return editor.commit();
    }


    /**
     * An empty key gives false; otherwise the key is deleted and committed, so later reads return
     * their default.
     */
    public boolean removeValue(String key) {
        validInit();
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        editor.remove(key);
        return editor.commit();
    }

    /**
     * For example, with no bitrate stored and "1080p60" stored as the resolution, this returns
     * 20000.
     */
    public int getBitrate() {
        return getIntValue(id.KEY_RES_BITRATE_SEEKBAR, getDefaultBitrate());
    }

    public int getDefaultBitrate() {
        // The default depends on the currently stored resolution string, falling back to "720p60"
        // when none is stored.
        return getDefaultBitrate(getString(id.KEY_RES_FPS, DEFAULT_RES_FPS));
    }

    /**
     * Matching is exact and case-sensitive. "720p30" gives 5000, and any string not listed falls
     * to DEFAULT_BITRATE (4000).
     */
    private int getDefaultBitrate(String resFps) {
        int def;
        if (resFps.equals("720p30")) {
            def = BITRATE_DEFAULT_720_30;
        } else if (resFps.equals("720p60")) {
            def = BITRATE_DEFAULT_720_60;
        } else if (resFps.equals("1080p30")) {
            def = BITRATE_DEFAULT_1080_30;
        } else if (resFps.equals("1080p60")) {
            def = BITRATE_DEFAULT_1080_60;
        } else if (resFps.equals("4k30")) {
            def = BITRATE_DEFAULT_4K_30;
        } else if (resFps.equals("4k60")) {
            def = BITRATE_DEFAULT_4K_60;
        }else{
            def = DEFAULT_BITRATE;
        }
        return def;
    }


    public void loadGameConfig() {
        // A fresh object replaces any earlier snapshot; it must be assigned before
        // getResolutionAndFps, which writes into it.
        config = new GameConfiguration();

        getResolutionAndFps();

        // Reads the stored bitrate, or the default for the stored resolution when none is saved.
        config.bitrate = getBitrate();

        // Parses the stored format string into its int code.
        config.videoFormat = getVideoFormat();

        config.deadzonePercentage = getIntValue(SPController.id.KEY_SEEKBAR_DEADZONE,
                DEFAULT_DEADZONE);

        config.language = getString(SPController.id.KEY_LIST_LANGUAGE, DEFAULT_LANGUAGE);

        config.disableWarnings = getBooleanValue(SPController.id.KEY_CHECKBOX_DISABLE_WARNINGS,
                DEFAULT_DISABLE_TOASTS);

        config.enableSops = getBooleanValue(SPController.id.KEY_ENABLE_SOPS, DEFAULT_SOPS);

        config.stretchVideo = getBooleanValue(SPController.id.KEY_ENABEL_STRETCH_VIDEO, DEFAULT_STRETCH);

        config.playHostAudio = getBooleanValue(SPController.id.KEY_CHECKBOX_HOST_AUDIO, DEFAULT_HOST_AUDIO);

        config.listMode = getBooleanValue(SPController.id.KEY_LIST_MODE, DEFAULT_LIST_MODE);

        config.multiController = getBooleanValue(SPController.id.KEY_ENABLE_MULTI_CONTROLLER, DEFAULT_MULTI_CONTROLLER);

        config.enable51Surround = getBooleanValue(SPController.id.KEY_ENABEL_51_SURROUND, DEFAULT_ENABEL_51_SURROUND);

        config.usbDriver = getBooleanValue(SPController.id.KEY_ENABLE_USB_DRIVER, DEFAULT_USB_DRIVER);

        config.onscreenController = getBooleanValue(SPController.id.KEY_ENABLE_ONSCREEN_CONTROLLER, DEFAULT_ONSCREEN_CONTROLLER);

        config.enableBatterySaverMode = getBooleanValue(SPController.id.KEY_ENABLE_BATTEERY_SAVER_MODE, DEFAULT_ENABLE_BATTERY_SAVER_MODE);
    }

    /**
     * Writes straight into config, so config must already exist. For example, "1080p30" sets
     * 1920x1080 at 30 fps, and any unlisted string sets 1280x720 at 60.
     */
    public void getResolutionAndFps() {
        String resFps = getString(SPController.id.KEY_RES_FPS, DEFAULT_RES_FPS);
        if (resFps.equals("720p30")) {
            config.width = 1280;
            config.height = 720;
            config.fps = 30;
        } else if (resFps.equals("720p60")) {
            config.width = 1280;
            config.height = 720;
            config.fps = 60;
        } else if (resFps.equals("1080p30")) {
            config.width = 1920;
            config.height = 1080;
            config.fps = 30;
        } else if (resFps.equals("1080p60")) {
            config.width = 1920;
            config.height = 1080;
            config.fps = 60;
        } else if (resFps.equals("4K30")) {
            config.width = 3840;
            config.height = 2160;
            config.fps = 30;
        } else if (resFps.equals("4K60")) {
            config.width = 3840;
            config.height = 2160;
            config.fps = 60;
        } else {
            // 默认720P60
            config.width = 1280;
            config.height = 720;
            config.fps = 60;
        }
    }

    /**
     * Gives the selection-list index: 720p30 is 0, 720p60 is 1, 1080p30 is 2, 1080p60 is 3, and
     * every other value is 0. The last three branches also overwrite config's width, height and
     * fps, so config must be loaded.
     */
    public int getResolutionAndFpsPosition() {
        int position;
        String resFps = getString(SPController.id.KEY_RES_FPS, DEFAULT_RES_FPS);
        if (resFps.equals("720p30")) {
            position = 0;
        } else if (resFps.equals("720p60")) {
            position = 1;
        } else if (resFps.equals("1080p30")) {
            position = 2;
        } else if (resFps.equals("1080p60")) {
            position = 3;
        } else if (resFps.equals("4K30")) {
            position = 0;
            config.width = 3840;
            config.height = 2160;
            config.fps = 30;
        } else if (resFps.equals("4K60")) {
            position = 0;
            config.width = 3840;
            config.height = 2160;
            config.fps = 60;
        } else {
            // 默认720P60
            position = 0;
            config.width = 1280;
            config.height = 720;
            config.fps = 60;
        }
        return position;
    }

    /**
     * Inverse of getResolutionAndFpsPosition for positions 0 to 3. It stores the string and then
     * recomputes config's width, height and fps from what was stored.
     */
    public void setResolutionAndFps(int position) {
        String value = "";
        switch (position) {
            case 0:
                value = "720p30";
                break;
            case 1:
                value = "720p60";
                break;
            case 2:
                value = "1080p30";
                break;
            case 3:
                value = "1080p60";
                break;
            default:
                break;
        }
        // getInstance returns this same singleton, so this is equivalent to a direct call.
        getInstance().setStringValue(id.KEY_RES_FPS, value);
        getResolutionAndFps();
    }

    /**
     * Turns a grade into a fixed bitrate and stores it. For example, grade 2 stores 6000; an
     * unknown grade keeps the preset 4000.
     */
    public void setQuality(int grade) {
        int value = QUALITY_NORMAL_BITRATE;
        switch (grade) {
            case QUAILTIY_FLAG_LOW:
                value = QUAILTIY_LOW_BITRATE;
                break;
            case QUALITTY_FLAG_NORMAL:
                value = QUALITY_NORMAL_BITRATE;
                break;
            case QUALITY_FLAG_HIGH:
                value = QUALITY_HIGHT_BITRATE;
                break;
            case QUALITY_FLAG_ULTRA_CLAER:
                value = QUALITY_ULTRA_CLAER_BITRATE;
                break;
            default:
                break;
        }
        getInstance().setIntValue(id.KEY_RES_BITRATE_SEEKBAR, value);
        // Re-read from preferences so config matches the persisted value.
        config.bitrate = getBitrate();
    }

    /**
     * Reverse of setQuality. A bitrate outside the four presets, such as the 20000 default for
     * 1080p60, reports the normal grade (1).
     */
    public int getBitrateGrade() {
        int grade;
        int bitrate = getBitrate();
        switch (bitrate) {
            case QUAILTIY_LOW_BITRATE:
                grade = QUAILTIY_FLAG_LOW;
                break;
            case QUALITY_NORMAL_BITRATE:
                grade = QUALITTY_FLAG_NORMAL;
                break;
            case QUALITY_HIGHT_BITRATE:
                grade = QUALITY_FLAG_HIGH;
                break;
            case QUALITY_ULTRA_CLAER_BITRATE:
                grade = QUALITY_FLAG_ULTRA_CLAER;
                break;
            default:
                grade = QUALITTY_FLAG_NORMAL;
                break;
        }

        return grade;
    }

    /**
     * Uses the same bitrate-to-grade mapping as getBitrateGrade, and shows the normal-quality tip
     * for any non-preset bitrate.
     */
    public String getBitrateGradeStrTip(@NonNull Context context) {
        int bitrate = getBitrate();
        switch (bitrate) {
            case QUAILTIY_LOW_BITRATE:
                return context.getResources().getString(R.string.dl_tip_low_quality);
            case QUALITY_NORMAL_BITRATE:
                return context.getResources().getString(R.string.dl_tip_normol_quality);
            case QUALITY_HIGHT_BITRATE:
                return context.getResources().getString(R.string.dl_tip_hight_quality);
            case QUALITY_ULTRA_CLAER_BITRATE:
                return context.getResources().getString(R.string.dl_tip_ultra_clear_quality);
            default:
                return context.getResources().getString(R.string.dl_tip_normol_quality);
        }
    }

    /**
     * Reads the key equal to id.KEY_VIDEO_FORMAT. For example, "forceh265" gives -1, "neverh265"
     * gives 1, and "auto" or any other string gives 0.
     */
    public int getVideoFormat() {
        int videoForamt;
        String formatStr = getString("video_format", DEFAULT_VIDEO_FORMAT);
        if (formatStr.equals("auto")) {
            videoForamt = AUTOSELCET_H265;
        } else if (formatStr.equals("forceh265")) {
            videoForamt = FORCE_H265_ON;
        } else if (formatStr.equals("neverh265")) {
            videoForamt = FORCE_H265_0FF;
        } else {
            videoForamt = AUTOSELCET_H265;
        }
        return videoForamt;
    }

    /**
     * List index: "auto" is 0, "forceh265" is 1, "neverh265" is 2, and anything else is 0.
     */
    public int getVideoFormatPosition() {
        int position;
        String formatStr = getString("video_format", DEFAULT_VIDEO_FORMAT);
        if (formatStr.equals("auto")) {
            position = 0;
        } else if (formatStr.equals("forceh265")) {
            position = 1;
        } else if (formatStr.equals("neverh265")) {
            position = 2;
        } else {
            position = 0;
        }
        return position;
    }

    /**
     * Inverse of getVideoFormatPosition for positions 0 to 2. After storing the string it
     * refreshes config.videoFormat, so config must be loaded.
     */
    public void setVideoFormat(int position) {

        String value = "";
        switch (position) {
            case 0:
                value = "auto";
                break;
            case 1:
                value = "forceh265";
                break;
            case 2:
                value = "neverh265";
                break;
            default:
                break;
        }
        getInstance().setStringValue("video_format", value);
        config.videoFormat = getVideoFormat();
    }


    /**
     * Preference key names. The string values are what is persisted, so renaming a value leaves
     * settings saved under the old name unread.
     */
    public static class id {
        public static final String KEY_SEEKBAR_DEADZONE = "key_seekbar_deadzone";
        public static final String KEY_SMALL_ICONS = "key_small_icons";

        public static final String KEY_LIST_LANGUAGE = "key_list_language";
        //分辨率帧率
        public static final String KEY_RES_FPS = "key_res_fps";
        //NetworkSpeedView坐标
        public static final String KEY_NETWORK_SPEEDVIEW_POSITION_X = "key_network_speedview_position_x";
        public static final String KEY_NETWORK_SPEEDVIEW_POSITION_Y = "key_network_speedview_position_y";
        //是否播放告警声
        public static final String KEY_PLAY_ALARM = "key_play_alarm";
        //ping网络延迟
        public static final String KEY_ENABLE_TEST_NETWORK_DELAY = "key_enable_test_network_delay";

        public static final String KEY_DEFAULT_INPUT_IP_ADDRESS = "key_default_input_ip_address";

        public static final String KEY_CHECKBOX_HOST_AUDIO = "key_checkbox_host_audio";
        public static final String KEY_LIST_MODE = "key_list_mode";
        /**
         * The stored key string differs from the constant's name; only the string matters on disk.
         */
        public static final String KEY_ENABLE_MULTI_CONTROLLER = "key_multi_controller";

        public static final String KEY_CHECKBOX_DISABLE_WARNINGS = "key_checkbox_disable_warnings";

        public static final String KEY_ENABLE_ONSCREEN_CONTROLLER = "key_enable_onscreen_controls";

        public static final String KEY_ENABLE_SOPS = "key_enable_sops";

        public static final String KEY_ENABEL_STRETCH_VIDEO = "key_enabel_stretch_video";

        //设备是否已Root
        public static final String KEY_WHETHER_THE_DEVICE_IS_ROOT = "key_whether_the_device_is_root";
        //是否首次显示串流引导弹窗
        public static final String KEY_FIRST_SHOW_GAMESTREAM_GUIDE_DIALOG = "key_first_show_gamestream_guide_dialog";

        public static final String KEY_ENABLE_BATTEERY_SAVER_MODE = "key_enable_battery_saver_mode";
        //usb驱动
        public static final String KEY_ENABLE_USB_DRIVER = "key_enabele_usb_driver";
        //最近一次连接的电脑地址
        public static final String KEY_LAST_CONN_FLOW_DESKTOP_ADDRESS= "key_last_conn_flow_desktop_address";
        public static final String KEY_ENABEL_51_SURROUND = "key_enabel_51_surround";
        //码率
        public static final String KEY_RES_BITRATE_SEEKBAR = "key_res_bitrate_seekbar";
        //视频编码格式
        public static final String KEY_VIDEO_FORMAT = "video_format";

        public static final String KEY_VIBRATE = "key_vibrate";
    }

    //分辨率码率的默认值
    private static final int BITRATE_DEFAULT_720_30 = 5000;
    /**
     * Per-resolution defaults used by getDefaultBitrate. The 720p60 default of 4000 equals
     * QUALITY_NORMAL_BITRATE, so an unchanged default at 720p60 reports the normal grade.
     */
    private static final int BITRATE_DEFAULT_720_60 = 4000;
    private static final int BITRATE_DEFAULT_1080_30 = 10000;
    private static final int BITRATE_DEFAULT_1080_60 = 20000;
    private static final int BITRATE_DEFAULT_4K_30= 40000;
    private static final int BITRATE_DEFAULT_4K_60 = 80000;

}
