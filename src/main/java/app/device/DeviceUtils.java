/*
 * Gathers device and app facts for the rest of the app and performs a few launcher and file tasks.
 * The identity methods derive a device id from the phone's device id or ANDROID_ID and cache it in
 * preferences under "CONFIG_IME". getUniqueId reads that cache back, while saveDeviceId overwrites
 * it and also publishes the id to BaseApplication.imei and AppInfo.deviceId. getNetworkType
 * classifies the active connection, and updateNetworkState turns that class into the shared
 * AppInfo.maxConnections value. The shortcut methods either send the legacy install-shortcut
 * broadcast or, on Android O and later, ask ShortcutManager to pin one; the remaining helpers hash
 * text, format times, save bitmaps and show a dialog.
 */
package app.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.api.http.AppInfo;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.receiver.NetworkStateReceiver;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.Logger;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.PermissionHelper;
import com.oa.prirolin.util.PreferenceHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Static helpers only; the class keeps no mutable state of its own, and the values it shares live
 * in AppInfo, BaseApplication and the preference stores.
 */
public class DeviceUtils {

    public static final String LOG_TAG = "";

    /**
     * Coarse connection classes produced by getNetworkType. NET_NO means there is no active or
     * available network. NET_UNKNOWN covers mobile subtypes outside the listed ones and any
     * connection that is neither mobile nor Wi-Fi.
     */
    public static enum NetworkType {
        NET_NO,
        NET_2G,
        NET_3G,
        NET_4G,
        NET_WIFI,
        NET_UNKNOWN
    }

    /**
     * Returns null for null or empty input and when the digest can't be obtained; otherwise it
     * returns the digest as lowercase hex, two characters per byte.
     */
    public static String digestHex(String content) {
        if (content == null || content.equals("")) {
            return null;
        }
        MessageDigest mDigest = null;
        try {
            mDigest = MessageDigest.getInstance("");
        } catch (Exception e) {
            return null;
        }
        // Each char is narrowed to its low 8 bits, so only chars up to 0xFF keep their value; 'A'
        // (0x41) stays 0x41, but char 0x4E2D becomes 0x2D, so different strings can give the same
        // digest.
        char[] charArray = content.toCharArray();
        byte[] byteArray = new byte[charArray.length];
        for (int i = 0; i < charArray.length; i++) {
            byteArray[i] = (byte) charArray[i];
        }
        byte[] digestBytes = mDigest.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < digestBytes.length; i++) {
            // Masking with 0xff undoes sign extension, so byte -1 becomes 255 and is written "ff".
            int val = ((int) digestBytes[i]) & 0xff;
            // Pads single-digit values so every byte gives two characters; 10 becomes "0a", not
            // "a".
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    @SuppressLint("MissingPermission")
    public static String getUniqueId(Context context) {
        String uid;
        // Preference reads and writes go through UiThreadRunner.getContext(), not the passed
        // context, which is used only for the telephony and settings lookups.
        uid = PreferenceHelper.getString(UiThreadRunner.getContext(), "CONFIG_IME", null);
        if (!TextUtils.isEmpty(uid)) {
            return uid;
        } else {
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE the device id is never read and ANDROID_ID is used instead.
            // saveDeviceId repeats the same three-way choice, so a change here must be made there
            // too.
            if (!PermissionHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                uid = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

            } else {
                if (!TextUtils.isEmpty(manager.getDeviceId()))

                {
                    // The raw device id goes through UiThreadRunner.generateUniqueId rather than
                    // being stored as is, matching what saveDeviceId stores under the same key.
                    uid = UiThreadRunner.generateUniqueId(manager.getDeviceId());

                } else {
                    uid = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

                }
            }
            // The value is cached even if ANDROID_ID came back null or empty; in that case the
            // next call finds it empty and derives it again.
            PreferenceHelper.putString(UiThreadRunner.getContext(), "CONFIG_IME", uid);

            return uid;
        }
    }

    /**
     * The SIM's subscriber id (IMSI), or "" where the phone doesn't give it (no permission).
     */
    @SuppressLint("MissingPermission")
    public static String getImsi(Context context) {
        // Only SecurityException is caught; any other failure from the telephony service reaches
        // the caller.
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Unlike getUniqueId, this reads ANDROID_ID directly on every call, with no caching and no
     * permission check.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        // Width in pixels of the default display as currently oriented, so the value changes when
        // the screen rotates.
        return manager.getDefaultDisplay().getWidth();
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(LOG_TAG, e);
        }
        return null;
    }

    /**
     * 获取当前的调用网络
     *
     * @param ctx 应用上下文对象context
     * @return true 为 3G/4G 网络，其余为 false
     */
    public static boolean updateNetworkState(Context ctx) {
        // A null context leaves AppInfo.maxConnections unchanged and returns false.
        if (ctx != null) {
            // Each case sets the shared AppInfo.maxConnections before returning. For example,
            // Wi-Fi gives 100, LTE gives 4 and returns true, and no network gives 0 and returns
            // false.
            NetworkType type = getNetworkType(ctx);
            switch (type) {
                case NET_NO:
                    AppInfo.maxConnections = 0;
                    return false;
                case NET_WIFI:
                    AppInfo.maxConnections = 100;
                    return false;
                case NET_2G:
                    AppInfo.maxConnections = 2;
                    return false;
                case NET_3G:
                    AppInfo.maxConnections = 3;
                    return true;
                case NET_4G:
                    AppInfo.maxConnections = 4;
                    return true;
                case NET_UNKNOWN:
                    AppInfo.maxConnections = 1;
                    return false;

            }
        }
        return false;
    }

    /**
     * 获取网络连接类型
     *
     * @param ctx 应用上下文对象context
     * @return 网络连接类型
     */
    public static NetworkType getNetworkType(Context ctx) {
        ConnectivityManager connectManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
        // 验证 是否连接网络
        if (networkInfo == null || !networkInfo.isAvailable()) { // 无网络
            return NetworkType.NET_NO;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            // For mobile links the subtype decides the generation; any subtype not listed below
            // falls to NET_UNKNOWN.
            int netType = networkInfo.getSubtype();
            switch (netType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT: /* 节点类型 : CDMA2000 中速 */
                case TelephonyManager.NETWORK_TYPE_CDMA: /* 节点类型： CDMA 低速 */
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NetworkType.NET_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:/* 节点类型： WCDMA 高速 3G */
                case TelephonyManager.NETWORK_TYPE_EVDO_0:/* 节点类型: EVDO-rev.0 高速 3G */
                case TelephonyManager.NETWORK_TYPE_EVDO_A:/* 节点类型: EVDO-rev.A 高速 3G */
                case TelephonyManager.NETWORK_TYPE_HSDPA:/* 节点类型：HSDPA 高速 3G */
                case TelephonyManager.NETWORK_TYPE_HSPA:/* 节点类型：HSPA 高速 3G */
                case TelephonyManager.NETWORK_TYPE_HSUPA: /* 节点类型：HSUPA 高速 3G */
                case TelephonyManager.NETWORK_TYPE_EHRPD: /* 节点类型：eHRPD 高速 3G */
                case TelephonyManager.NETWORK_TYPE_EVDO_B:/* 节点类型：CDMA-EvDo rev.B 高速 3G */
                case TelephonyManager.NETWORK_TYPE_HSPAP: /* 节点类型：HSPA+ 高速 3G */
                    return NetworkType.NET_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:/* 节点类型：LTE 超高速 4G */
                    return NetworkType.NET_4G;
                default:
                    return NetworkType.NET_UNKNOWN;
            }

        } else {
            // Connection types other than mobile and Wi-Fi, such as Ethernet, fall through to
            // NET_UNKNOWN.
            if (nType == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.NET_WIFI;
            }

        }
        return NetworkType.NET_UNKNOWN;
    }

    /**
     * 存储设备标识
     *
     * @param context 上下文
     */
    @SuppressLint("MissingPermission")
    public static void saveDeviceId(Context context) {
        // Unlike getUniqueId, this always recomputes the id and overwrites the "CONFIG_IME" cache.
        // BaseApplication.imei and AppInfo.deviceId hold the id only after this has run.
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId;
        if (!PermissionHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            deviceId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        } else {
            if (!TextUtils.isEmpty(manager.getDeviceId())) {
                deviceId = UiThreadRunner.generateUniqueId(manager.getDeviceId());
            } else {
                deviceId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            }
        }
        BaseApplication.imei = deviceId;
        AppInfo.deviceId = deviceId;
        PreferenceHelper.putString(UiThreadRunner.getContext(), "CONFIG_IME", deviceId);

    }

    /**
     * 格式化时间：从年月日时分 -》今天/昨天/前天 时分，更早的仍为年月日时分
     */
    public static String formatRelativeTime(String oldTime, Context ctx) {
        // Accepts either epoch milliseconds or an already formatted "yyyy-MM-dd HH:mm" string. A
        // numeric input is formatted first; a non-numeric one fails parseLong silently and is used
        // as given.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            oldTime = format.format(Long.parseLong(oldTime));
        } catch (Exception e) {

        }
        Resources res = ctx.getResources();
        // Null or empty input returns "" before any date work.
        if (oldTime == null || "".equals(oldTime)) {
            return "";
        }
        try {
            date = format.parse(oldTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar today = Calendar.getInstance();
        Calendar oldDateTime = Calendar.getInstance();
        // Three cut-offs are built from the current date at 00:00:00: today's midnight, and the
        // midnights one and two days earlier. Calendar rolls a day of 0 or -1 back into the
        // previous month.
        oldDateTime.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE), 0, 0, 0);
        Calendar oldDateTime_yesterday = Calendar.getInstance();
        oldDateTime_yesterday.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE) - 1, 0, 0, 0);
        Calendar oldDateTime_beforeYesterday = Calendar.getInstance();
        oldDateTime_beforeYesterday.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE) - 2, 0, 0, 0);
        // The today calendar is reused to hold the input time, so the comparisons below test the
        // input against the cut-offs.
        today.setTime(date);
        boolean yesterday = false, today1 = false, beforeYesterday = false;
        // yesterday is set for a time after today's midnight and selects R.string.today; today1 is
        // set for a time within the previous day and selects R.string.yesterday. For 08:30 on the
        // previous day, the result is the yesterday string followed by " 08:30".
        if (today.after(oldDateTime)) {
            yesterday = true;
        } else if (today.before(oldDateTime) && today.after(oldDateTime_yesterday)) {
            today1 = true;
        } else if (today.after(oldDateTime_beforeYesterday)) {
            beforeYesterday = true;
        }
        if (yesterday) {
            // split(" ")[1] is the HH:mm part of the formatted text, so the label replaces only
            // the date.
            return res.getString(R.string.today) + " " + oldTime.split(" ")[1];
        }
        if (today1) {
            return res.getString(R.string.yesterday) + " " + oldTime.split(" ")[1];
        }
        if (beforeYesterday) {
            return res.getString(R.string.two_days_ago) + " " + oldTime.split(" ")[1];
        }
        // Times earlier than the two-days-back cut-off keep the full "yyyy-MM-dd HH:mm" text.
        return oldTime;
    }

    /**
     * 保存bitmap
     *
     * @param bitmap
     * @param path
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        //若bitmap为空,直接返回
        if (bitmap == null) {
            return;
        }
        OutputStream outputStream = null;
        try {
            File file = new File(path);
            // Any existing file at the path is deleted and recreated, so the bitmap replaces its
            // contents.
            if (file.exists()) {
                file.delete();
            }
            // The parent directory is everything before the last separator. A path with no
            // separator makes substring throw, the catch below swallows it, and nothing is
            // written.
            String dirPath = path.substring(0, path.lastIndexOf(File.separator));
            File fileDir = new File(dirPath);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            file.createNewFile();
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            // PNG is lossless, so the quality argument 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (Exception e) {
        } finally {
            // Every failure, including creating the directory or file, is silently ignored; the
            // stream is closed here whether or not compress succeeded.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }

    }

    /**
     * 添加桌面快捷方式
     *
     * @param context
     * @param mainActCls
     * @param shortCutUrl
     * @param shortCutName
     */
    public static void addLauncherShortcut(Context context,
                                           Class<?> mainActCls, String shortCutUrl, String shortCutName) {
        // Sends the legacy launcher install-shortcut broadcast; unlike addShortcutIfNeeded, it
        // does no Android version check.
        Intent shortcut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        // 快捷方式名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortCutName);
        shortcut.putExtra("duplicate", false); // 不允许重复创建
        // The launch intent targets mainActCls and carries the URL as its data, so the opened
        // activity receives the page address.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // 指定当前的Activity为快捷方式启动的对象:
        homeIntent.setClass(context, mainActCls);
        // 设置携带的数据
        homeIntent.setData(Uri.parse(shortCutUrl));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, homeIntent);
        String creamicon = shortCutUrl.replace(".", "_").replace("/", "_")
                .replace(":", "_");
        Bitmap bm = BitmapFactory.decodeFile(AppConfig.webIconCacheDir
                + "/" + creamicon + ".png");
        // With no cached icon, the bundled icon_east drawable is used; the cast assumes that
        // resource is a bitmap drawable.
        if (bm == null) {
            bm = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.icon_east))
                    .getBitmap();
        }

        // 快捷方式的图标
        Parcelable iconResource = bm;
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconResource);
        context.sendBroadcast(shortcut);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void requestPinShortcut(Context context) {
        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        // Does nothing where the launcher can't pin shortcuts.
        if (shortcutManager.isRequestPinShortcutSupported()) {
            Intent shortcutInfoIntent = new Intent(context, MainActivity.class);
            shortcutInfoIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            shortcutInfoIntent.setData(Uri.parse(AppConfig.baiduSearchUrl));
            shortcutInfoIntent.setAction(Intent.ACTION_VIEW);
            // Takes no page details: the shortcut always has id "1" and opens MainActivity with
            // ACTION_VIEW on the search URL held in AppConfig.
            ShortcutInfo info = new ShortcutInfo.Builder(context, "1")
                    .setIcon(Icon.createWithResource(context, R.drawable.icon_baidu))
                    .setShortLabel("")
                    .setIntent(shortcutInfoIntent)
                    .build();

            // After a successful pin, the system fires this PendingIntent as a broadcast to
            // NetworkStateReceiver. FLAG_UPDATE_CURRENT reuses an existing PendingIntent with
            // request code 0 and replaces its extras.
            Intent pinnedShortcutCallbackIntent = new Intent(context, NetworkStateReceiver.class);
            PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            shortcutManager.requestPinShortcut(info, successCallback.getIntentSender());
        }
    }

    /**
     * 添加浏览器的快捷方式
     *
     * @param context
     * @param pageUrl
     * @param pageTitle
     * @param bitmap
     */
    public static void addShortcutIfNeeded(final Context context, final String pageUrl, final String pageTitle, final Bitmap bitmap) {
        // The "addShortcutNoDelete" setting is a one-time guard saved before any attempt. Only the
        // first call ever tries to add a shortcut, even if that attempt fails or the launcher
        // declines it.
        if (TextUtils.isEmpty(Setting.getParam(context, "addShortcutNoDelete", ""))) {
            Setting.saveParam(context, "addShortcutNoDelete", "true");
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                // 快捷方式名称
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, pageTitle);
                shortcut.putExtra("duplicate", false); // 不允许重复创建

                // This intent carries only data, with no action or component; with an empty
                // pageUrl it carries nothing at all.
                Intent shortcutIntent = new Intent();
                if (!TextUtils.isEmpty(pageUrl)) {
                    shortcutIntent.setData(Uri.parse(pageUrl));
                }
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

                Parcelable iconResource = bitmap;
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconResource);
                context.sendBroadcast(shortcut);
            } else {
                // On Android O and later, pageUrl, pageTitle and bitmap are not used;
                // requestPinShortcut always pins its fixed shortcut.
                requestPinShortcut(context);
            }

        }

    }

    /**
     * 显示添加快捷方式对话框
     *
     * @param context
     * @param pageUrl
     * @param pageTitle
     */
    public static void showAddShortcutDialog(final Context context, final String pageUrl, final String pageTitle) {
        // Lets the user edit the URL before adding it. The text field starts with pageUrl, Cancel
        // goes to DismissClickListener, and Sure hands the field, context, title and dialog to
        // AddShortcutClickListener.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View childView = View.inflate(context, R.layout.dialog_addshortcut_layout, null);
        final EditText textView = (EditText) childView.findViewById(R.id.text_content);
        TextView btnCancel = (TextView) childView.findViewById(R.id.cancel);
        TextView btnSure = (TextView) childView.findViewById(R.id.sure);
        btnCancel.setOnClickListener(new DismissClickListener(dialog));
        dialog.setContentView(childView);
        textView.setText(pageUrl);
        btnSure.setOnClickListener(new AddShortcutClickListener(textView, context, pageTitle, dialog));
        // A freshly built dialog isn't showing yet, so this check always leads to show().
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

}
