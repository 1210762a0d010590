/*
 * Static helpers that share a little state: one Gson instance, the time of the last accepted
 * click, and a map from URL to Content-Disposition header. The download helpers form a chain:
 * saveContentDisposition stores a header, getFileName reads it, getDownloadPath picks a folder
 * from the resulting name, and resetDownloadRecord works from that path. openUrl chooses its route
 * by the calling activity: the main screen's page controller, MainActivity itself, or a new
 * WebviewPageActivity. download does its network and file work on a new thread and reports back
 * through UiThreadRunner.
 */
package com.oa.prirolin.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dorlatra.wnbrowser.R;
import com.google.gson.Gson;
import com.oa.prirolin.DownLoadService;
import com.oa.prirolin.DownloadManageActivity;
import com.oa.prirolin.FavoritesActivity;
import com.oa.prirolin.MainActivity;
import com.oa.prirolin.SearchActivity;
import com.oa.prirolin.WebviewPageActivity;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.activity.task.MainPageController;
import com.oa.prirolin.presenter.DataListener;
import com.prirolin.activity.LoginActivity;

import org.apache.http.NameValuePair;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App-wide helpers: JSON parsing, the common request parameters, opening pages and activities,
 * view sizes, screen brightness and file downloads.
 */
public class JsonUtils {

    /**
     * One Gson serves every fromJson call; a Gson instance can be shared across threads.
     */
    private static final Gson GSON = new Gson();
    /**
     * Clicks closer together than this many milliseconds count as repeats.
     */
    private static final long FAST_CLICK_INTERVAL = 800L;
    /**
     * Filled by saveContentDisposition and read by getFileName, possibly on different threads, so
     * every access locks the map. Nothing in this class removes entries.
     */
    private static final Map<String, String> contentDispositions = new HashMap<String, String>();
    /**
     * Starting at minus the interval means the very first click is accepted even at uptime 0: 0 -
     * (-800) = 800, which is not below 800.
     */
    private static long lastClickTime = -FAST_CLICK_INTERVAL;

    public static <T> T fromJson(Class<T> type, String json) {
        // The argument order is the reverse of Gson's: the type comes first. Gson's exception for
        // malformed JSON is not caught here.
        return GSON.fromJson(json, type);
    }

    /**
     * The common request parameters (AppConfig.nameValuePairs) as "&name=value" pairs, to append
     * to a URL that already has a query string.
     */
    public static String getCommonParams() {
        StringBuilder builder = new StringBuilder();
        // Locking the shared list keeps other threads from changing it during the loop, provided
        // its writers lock it too.
        synchronized (AppConfig.nameValuePairs) {
            for (NameValuePair pair : AppConfig.nameValuePairs) {
                // Names are written as they are; only values go through UrlEncoder, and a null
                // value becomes empty. Example: the pair (os, android) adds "&os=android".
                builder.append('&').append(pair.getName()).append('=')
                        .append(pair.getValue() == null ? "" : UrlEncoder.encode(pair.getValue()));
            }
        }
        return builder.toString();
    }

    /**
     * The common request parameters as a query string starting with "?", for a URL without one.
     */
    public static String getCommonQuery() {
        String params = getCommonParams();
        // Example: "&a=1&b=2" becomes "?a=1&b=2". With no pairs the result is "", not "?".
        return params.length() == 0 ? "" : "?" + params.substring(1);
    }

    /**
     * True when a click should be ignored: the last accepted click was less than 800 ms ago.
     */
    public static boolean isFastClick(Activity activity) {
        // uptimeMillis does not move when the wall clock is changed, so changing the time cannot
        // shorten the interval.
        long now = SystemClock.uptimeMillis();
        // Example: after a click accepted at 1000, a click at 1500 is ignored and leaves
        // lastClickTime at 1000, so a click at 1800 is accepted. The timer is shared by every
        // caller.
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * True when the activity is gone or going away, so nothing more should be started from it.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        // A null activity counts as gone; isDestroyed is checked after isFinishing.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Opens the login screen and returns true when nobody is signed in.
     */
    public static boolean checkNeedLogin(Activity activity) {
        if (AccountManager.getInstance(activity).isLoggedIn()) {
            return false;
        }
        // True is returned after the login screen starts, so the caller can stop what it was about
        // to do.
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        return true;
    }

    public static void startActivity(Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an activity, such as a service or the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shows url in its own browser page; from the main screen it opens in the main screen's web
     * tab, or, while that screen is still building its pages, in MainActivity.pendingUrl, which
     * the page controller opens once built.
     */
    public static void openUrl(Activity activity, String url) {
        // An empty or null url does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (activity instanceof MainActivity) {
            MainPageController pages = ((MainActivity) activity).getPageManager();
            // A null page controller means MainActivity has not built its pages yet, so the url
            // waits in a static field.
            if (pages == null) {
                MainActivity.pendingUrl = url;
            } else {
                pages.openNewWebPage(url);
            }
            return;
        }
        if (activity instanceof FavoritesActivity) {
            // Bookmarks and history open in the tab of the main screen that the library lies over.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url), activity, MainActivity.class));
            return;
        }
        // Everywhere else the url opens in a new WebviewPageActivity, passed in the "url" extra,
        // with the same slide transition as the login screen.
        Intent intent = new Intent(activity, WebviewPageActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Opens the search screen over activity for request 12, whose "result" the main screen opens
     * in its tab; a keyword is searched there at once. The screen shows the hidden main screen
     * again ("MAIN_ROOTVIEW_VISIBLE") as it closes.
     */
    public static void search(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("SearchProviderKey", keyword);
        // Request code 12 is what the calling activity's onActivityResult has to check to receive
        // the search result.
        activity.startActivityForResult(intent, 12);
    }

    /**
     * Starts the installed app with that package; false when it is not installed.
     */
    public static boolean launchApp(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // NEW_TASK starts the other app in its own task and lets a non-activity context launch it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0 asks only for basic package info, since only whether the package exists
            // matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the download screen: the app's downloads and the files in its download folders.
     */
    public static void openDownloads(Activity activity) {
        activity.startActivity(new Intent(activity, DownloadManageActivity.class));
    }

    /**
     * Hands url to the download service, which saves it at getDownloadPath(url).
     */
    public static void startDownload(String url, Context context) {
        Intent intent = new Intent(context, DownLoadService.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * Remembers the Content-Disposition header sent for url, so getFileName can use the file name
     * the server gave.
     */
    public static void saveContentDisposition(String url, String disposition) {
        // Both values must be present. A later header for the same url replaces the earlier one.
        if (url == null || disposition == null) {
            return;
        }
        synchronized (contentDispositions) {
            contentDispositions.put(url, disposition);
        }
    }

    /**
     * The file name for a download: the one in the saved Content-Disposition header, else the
     * last segment of the URL path.
     */
    public static String getFileName(String url) {
        String disposition;
        synchronized (contentDispositions) {
            disposition = contentDispositions.get(url);
        }
        if (disposition != null) {
            // Takes the value after filename= or filename*=, skipping an optional quote and a
            // UTF-8'' prefix, and stops at a quote, semicolon or ]. The first match in the header
            // wins. Example: filename*=UTF-8''a%20b.pdf captures a%20b.pdf, which Uri.decode turns
            // into "a b.pdf".
            Matcher matcher = Pattern.compile("filename\\*?=\"?(?:UTF-8'')?([^\";\\]]+)", Pattern.CASE_INSENSITIVE)
                    .matcher(disposition);
            if (matcher.find()) {
                // Wrapping the name in File and taking getName keeps only its last path part, so
                // ../x.apk becomes x.apk; a result of "." or ".." falls through to the URL name.
                String decoded = new File(Uri.decode(matcher.group(1).trim())).getName();
                if (!TextUtils.isEmpty(decoded) && !".".equals(decoded) && !"..".equals(decoded)) {
                    return decoded;
                }
            }
        }
        String name = null;
        try {
            name = new File(Uri.parse(url).getLastPathSegment()).getName();
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(name)) {
            return "download";
        }
        return name;
    }

    /**
     * Where a download of url is saved: the install-package, picture, video or other-files folder
     * of AppConfig, chosen by the file extension.
     */
    public static String getDownloadPath(String url) {
        String name = getFileName(url);
        // Locale.US keeps the lowercasing independent of the device language, for example the
        // Turkish dotless i.
        String lower = name.toLowerCase(Locale.US);
        String dir;
        if (lower.endsWith(".apk")) {
            dir = AppConfig.apkDir;
        } else if (lower.matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)$")) {
            dir = AppConfig.imageDir;
        } else if (lower.matches(".*\\.(mp4|3gp|avi|mkv|flv|mov|rmvb|wmv)$")) {
            dir = AppConfig.videoDir;
        } else {
            dir = AppConfig.otherDir;
        }
        return dir + File.separator + name;
    }

    /**
     * A byte count in megabytes, as the download table keeps sizes: 1572864 gives "1.5MB"; an
     * unknown (negative) count gives "0MB".
     */
    public static String formatFileSize(long bytes) {
        if (bytes <= 0) {
            return "0MB";
        }
        // The 0.## pattern keeps at most two decimals and drops trailing zeros, and US symbols
        // force a dot. Example: 1048576 gives "1MB" and 1500000 gives "1.43MB".
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US))
                .format(bytes / 1048576.0) + "MB";
    }

    /**
     * Forgets what a download of url has saved so far, so that it starts again from the first
     * byte: the partial file named name in its download folder is deleted.
     */
    public static void resetDownloadRecord(String url, String name) {
        File saved = new File(getDownloadPath(url));
        // With no name the saved file itself is deleted; otherwise the file called name is looked
        // for in the same folder.
        File partial = TextUtils.isEmpty(name) ? saved : new File(saved.getParentFile(), name);
        if (partial.exists()) {
            partial.delete();
        }
    }

    /**
     * The value of one query parameter of url, or null.
     */
    public static String getUrlParam(String url, String name) {
        try {
            // A null url, or an opaque URI such as mailto:, makes parsing or getQueryParameter
            // throw; both cases give null. The returned value is already decoded.
            return Uri.parse(url).getQueryParameter(name);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getSimState(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the state is reported as unknown instead of failing.
        return manager == null ? TelephonyManager.SIM_STATE_UNKNOWN : manager.getSimState();
    }

    /**
     * The brightness of the activity's window from 0 to 255; the system setting when the window
     * has none of its own.
     */
    public static int getScreenBrightness(Activity activity) {
        float own = activity.getWindow().getAttributes().screenBrightness;
        // A negative window value means the window follows the system; 0 to 1 is the window's own
        // level. Example: 0.5 gives round(127.5) = 128.
        if (own >= 0) {
            return Math.round(own * 255);
        }
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // When the system setting cannot be read, 125 of 255 is returned.
            return 125;
        }
    }

    /**
     * Sets the brightness of the activity's window, from 0 to 255; the system brightness itself is
     * left alone.
     */
    public static void setScreenBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The value is clamped to 1..255 before scaling, so 0 becomes 1/255 rather than 0 and 300
        // becomes 1.0. Example: 128 gives about 0.502.
        int value = Math.max(1, Math.min(255, brightness));
        params.screenBrightness = value / 255f;
        activity.getWindow().setAttributes(params);
    }

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet added to a parent has no layout params, so plain ones carrying only width
        // and height are made.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        // setLayoutParams requests a layout, so the new size takes effect on the next layout pass.
        view.setLayoutParams(params);
    }

    /**
     * The drawable resource with its bounds set to width x height, ready for setCompoundDrawables.
     */
    public static Drawable getBoundedDrawable(Context context, int resId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            // Bounds are in pixels. A null drawable is passed back as it is.
            drawable.setBounds(0, 0, width, height);
        }
        return drawable;
    }

    /**
     * A short grow-and-shrink of the view to confirm a tap; listener, if any, hears the animation.
     */
    public static void showClickAnimation(View view, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        // Both axes go from 1 to 1.3 and back to 1 within the 300 ms, so the view ends at its
        // normal size.
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.3f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.3f, 1f));
        set.setDuration(300);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    /**
     * Fetches the zip at url on a worker thread and unpacks it into a folder of the app's files
     * named after it ("config" for config.zip); the listener then gets that folder's path on the
     * main thread, or null when the fetch failed.
     */
    public static void download(final Context context, final String url, final DataListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String name = getFileName(url);
                // Every ".zip" in the name is removed. Example: a url ending in themes.zip gives
                // the folder files/themes.
                File dir = new File(context.getFilesDir(), name.replace(".zip", ""));
                String path = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    ZipInputStream zip = new ZipInputStream(conn.getInputStream());
                    // The folder is made only after the connection has given a stream, so a failed
                    // request leaves no empty folder.
                    dir.mkdirs();
                    byte[] buffer = new byte[8192];
                    for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                        // Only the last part of each entry name is kept, so the archive's folders
                        // are flattened and same-named files from different folders overwrite each
                        // other.
                        File file = new File(dir, new File(entry.getName()).getName());
                        // Directory entries are skipped, since every file is written into the one
                        // folder.
                        if (entry.isDirectory()) {
                            continue;
                        }
                        OutputStream out = new FileOutputStream(file);
                        for (int n; (n = zip.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        out.close();
                    }
                    zip.close();
                    // The path is set only after every entry is written. Any exception on the way
                    // leaves the result null, but files already written remain.
                    path = dir.getAbsolutePath();
                } catch (Exception e) {
                    path = null;
                }
                final String result = path;
                // The listener is called on the main thread with the folder path or null; it must
                // not be null.
                UiThreadRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onData(result);
                    }
                });
            }
        }).start();
    }
}
