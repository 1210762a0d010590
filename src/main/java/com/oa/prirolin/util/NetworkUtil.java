/*
 * Stateless static helpers. Each one reads a single fact through the Context it is given (package
 * manager, resources, clipboard service or web settings) or through PreferenceHelper. When the
 * fact is missing it returns a fixed fallback (0, "" or null) instead of throwing. getDeviceUuid
 * writes "device_uuid" at most once. isSameDay only reads "is_the_same_day_share", which other
 * code must store.
 */
package com.oa.prirolin.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Facts about the app and the device: version, signature, user agent, status bar height,
 * clipboard text, plus small formatting helpers.
 */
public class NetworkUtil {

    /**
     * A video length in seconds as "mm:ss", or "h:mm:ss" from one hour up.
     */
    public static String formatDuration(int seconds) {
        // Negative input is clamped, so -5 prints "00:00" and never shows a minus sign.
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        // Example: 3725 gives hours 1, minutes 125 / 60 = 2 and secs 5, which prints "1:02:05".
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        // Below an hour minutes is at most 59, so 125 prints "02:05". Locale.US keeps the digits
        // ASCII on every device.
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public static int getAppVersionCode(Context context) {
        try {
            // This is the integer versionCode, not the version name. It falls back to 0 when the
            // package manager can't find this package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The MD5 hex of the app's first signing certificate, "" when it can't be read.
     */
    public static String getAppSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Only the first certificate is hashed, so an app signed with several certificates
            // yields the value of just that one.
            byte[] bytes = digest.digest(signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed "ff". Each
                // of the 16 bytes gives two digits, 32 characters in all.
                builder.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            // Any failure, such as a package lookup or digest error, gives the same "" as having
            // no signatures.
            return "";
        }
    }

    /**
     * A random id made once for this installation and kept in the preferences.
     */
    public static String getDeviceUuid() {
        Context context = UiThreadRunner.getContext();
        String uuid = PreferenceHelper.getString(context, "device_uuid", null);
        // An empty stored value counts as missing, so it is replaced by a fresh random UUID that
        // is saved. Later calls return the saved value.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PreferenceHelper.putString(context, "device_uuid", uuid);
        }
        return uuid;
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // If WebView can't supply its agent, the JVM's http.agent property is used, or "" when
            // that property is unset.
            return System.getProperty("http.agent", "");
        }
    }

    public static int getStatusBarHeight(Context context) {
        // The framework dimen is looked up by name. getIdentifier returns 0 when the name is not
        // found, and the height is then 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * The text on the clipboard, or null when it holds none.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = manager.getPrimaryClip();
        // Only the first item is read, and only as text, so a clip whose first item holds just a
        // URI or intent gives null.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        return clip.getItemAt(0).getText().toString();
    }

    /**
     * True when time falls on the day stored as the last share day ("is_the_same_day_share",
     * yyMMdd).
     */
    public static boolean isSameDay(Context context, long time) {
        String lastDay = PreferenceHelper.getString(context, "is_the_same_day_share", "");
        // The date is formatted in the default time zone with a two-digit year. A stored "" or a
        // value in any other format never matches, so the result is false.
        return new SimpleDateFormat("yyMMdd", Locale.US).format(new Date(time)).equals(lastDay);
    }
}
