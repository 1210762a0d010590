/*
 * onCreate binds every row to its own listener class and reads the stored flags to draw the toggle
 * icons. It also sets up the brightness bar, shows the installed version and posts an update
 * request. The activity itself is the click listener for the back, font size and update rows, and
 * the dialog listener for the font size choice. The static browser helpers use only the context or
 * activity passed to them.
 */
package com.oa.prirolin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.entity.VersionInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.settings.SettingsHolder;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.AppUpdater;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.PreferenceHelper;
import com.oa.prirolin.util.ToastUtils;
import com.oa.prirolin.util.UiThreadRunner;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * The settings screen, and the helpers that make this app the default browser: find the current
 * default, open an app's details page to clear its defaults, and open a link so the system asks
 * which browser to use.
 */
public class SettingActivity extends BaseXINActivity implements View.OnClickListener, DialogInterface.OnClickListener {
    /** The web text zoom of each font size choice (小, 中, 大, 特大); 中 is the default zoom. */
    private static final int[] FONT_ZOOMS = {85, 100, 115, 130};

    /** The latest version the update host offers; set by VersionInfoCallback. */
    VersionInfo versionInfo;
    /** The "new version" banner, revealed by VersionCheckRunnable when the versions differ. */
    View versionLayout;
    TextView lightText;
    private TextView notificationText, soundText, redpkText, calendarText, fontSizeText, logoutText;
    /**
     * Pixel size used for both the width and the height of every toggle icon, read once in
     * onCreate.
     */
    private int iconSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        UiThreadRunner.applyStatusBarColor(this, -1);
        iconSize = getResources().getDimensionPixelSize(R.dimen.padding_textscan);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_account).setOnClickListener(new AccountManagementClickListener(this));
        findViewById(R.id.tv_lock_screen).setOnClickListener(new LockScreenClickListener(this));
        notificationText = (TextView) findViewById(R.id.tv_notification);
        notificationText.setOnClickListener(new NotificationToggleListener(this));
        soundText = (TextView) findViewById(R.id.tv_coins_sound);
        soundText.setOnClickListener(new CoinsSoundToggleListener(this));
        redpkText = (TextView) findViewById(R.id.tv_redpk);
        redpkText.setOnClickListener(new RedpkToggleListener(this));
        calendarText = (TextView) findViewById(R.id.tv_calendar);
        calendarText.setOnClickListener(new CalendarToggleListener(this));
        // Each refresh reads its flag with its own default: notification, sound and red packet
        // default to on, calendar to off.
        refreshNotificationToggle();
        refreshSoundToggle();
        refreshRedpkgToggle();
        refreshCalendarToggle();

        lightText = (TextView) findViewById(R.id.tv_system_light);
        SeekBar seekBar = (SeekBar) findViewById(R.id.seek_screen_light);
        // Max 255 lets the progress hold a brightness level directly. With no saved level the bar
        // starts at the current screen brightness, else at the saved one.
        seekBar.setMax(255);
        String light = Setting.getParam(this, "setScreenLight", "");
        seekBar.setProgress(TextUtils.isEmpty(light) ? JsonUtils.getScreenBrightness(this) : SettingParser.toInt(light));
        boolean system = SettingParser.toBoolean(Setting.getBooleanParam(this, "setScreenLight_system", false));
        setToggleIcon(lightText, system);
        // The disabled drawables mark that system brightness is on;
        // NewsDetailScreenLightToggleListener swaps the same pairs when the toggle changes.
        seekBar.setProgressDrawable(getResources().getDrawable(system ? R.drawable.bg_seekbar_disabled : R.drawable.bg_seekbar));
        seekBar.setThumb(getResources().getDrawable(system ? R.drawable.bg_thumb_bar_disabled : R.drawable.bg_thumb_bar));
        seekBar.setOnSeekBarChangeListener(new ScreenLightSeekListener(this, seekBar));
        lightText.setOnClickListener(new ScreenLightToggleListener(this, iconSize, seekBar));

        fontSizeText = (TextView) findViewById(R.id.tv_font_size);
        // getFontSize is an index into font_size_names, the same index FONT_ZOOMS uses; e.g. 1
        // shows the second name and stands for zoom 100.
        fontSizeText.setText(getResources().getStringArray(R.array.font_size_names)[new SettingsHolder(this).getFontSize()]);
        findViewById(R.id.rl_font_size).setOnClickListener(this);
        findViewById(R.id.rl_default_browser).setOnClickListener(new DefaultBrowserClickListener(this));

        versionLayout = findViewById(R.id.tv_version_new);
        versionLayout.setOnClickListener(new VersionUpdateClickListener(this));
        // An unknown package yields null, and the version line then shows an empty name.
        PackageInfo packageInfo = getPackageInfo2(this, getPackageName());
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.setting_version, packageInfo == null ? "" : packageInfo.versionName));
        findViewById(R.id.rl_check_update).setOnClickListener(this);
        // Posts the version request with an empty parameter map; VersionInfoCallback receives the
        // answer.
        NetworkHelper.postRequest(this, AppUpdater.versionUrl, new HashMap<String, String>(), String.class, false, false,
                new VersionInfoCallback(this, this));

        findViewById(R.id.tv_laws).setOnClickListener(new SettingClickListener(this));
        findViewById(R.id.tv_help).setOnClickListener(new SettingHelpClickListener(this));
        logoutText = (TextView) findViewById(R.id.tv_logout);
        logoutText.setOnClickListener(new SettingLogoutClickListener(this));
        // Logout is shown only while an account is signed in; exitLogin hides it again.
        logoutText.setVisibility(AccountManager.getInstance(this).isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only three views use this listener, so the last branch serves the tv_back button.
        if (v.getId() == R.id.rl_font_size) {
            // The dialog opens with the stored size checked, and onClick(DialogInterface, int) of
            // this activity receives the pick.
            new AlertDialog.Builder(this).setTitle(R.string.setting_font_size)
                    .setSingleChoiceItems(R.array.font_size_names, new SettingsHolder(this).getFontSize(), this)
                    .show();
        } else if (v.getId() == R.id.rl_check_update) {
            AppUpdater.checkVersion(this, true, true);
        } else {
            onBackPressed();
        }
    }

    /**
     * A font size was chosen: it is kept, and the web pages' text zoom follows it (pages opened
     * from now on read "text_size"; the main screen applies it to its page on return).
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the chosen row, 0 to 3, and indexes FONT_ZOOMS directly; e.g. picking the third
        // row stores size 2 and zoom 115.
        new SettingsHolder(this).getPreference().setFontSize(which);
        PreferenceHelper.putInt2(UiThreadRunner.getContext(), "text_size", FONT_ZOOMS[which]);
        // The zoom is kept twice, under text_size in the preferences and in the static
        // UiThreadRunner.fallbackSize, and both get the same value.
        UiThreadRunner.fallbackSize = FONT_ZOOMS[which];
        fontSizeText.setText(getResources().getStringArray(R.array.font_size_names)[which]);
        dialog.dismiss();
    }

    private void setToggleIcon(TextView textView, boolean on) {
        textView.setCompoundDrawables(JsonUtils.getBoundedDrawable(this, on ? R.drawable.icon_checked : R.drawable.icon_unchecked,
                iconSize, iconSize), null, null, null);
    }

    void refreshNotificationToggle() {
        setToggleIcon(notificationText, SettingParser.toBoolean(Setting.getBooleanParam(this, "notification_toggle", true)));
    }

    void refreshSoundToggle() {
        setToggleIcon(soundText, SettingParser.toBoolean(Setting.getBooleanParam(this, "coins_sound", true)));
    }

    void refreshRedpkgToggle() {
        setToggleIcon(redpkText, SettingParser.toBoolean(Setting.getBooleanParam(this, "redpk_toggle", true)));
    }

    void refreshCalendarToggle() {
        setToggleIcon(calendarText, SettingParser.toBoolean(Setting.getBooleanParam(this, "addCalendarAccount", false)));
    }

    /**
     * Reads the system-level switch for this app's notifications, not the app's own
     * notification_toggle flag.
     */
    boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    /** Opens the system page of this app's notification permission. */
    void openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        try {
            // When nothing handles that page, the app details page opens instead, with request
            // code 0.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openAppDetails(this, getPackageName(), 0);
        }
    }

    /** Signs the account out, tells the screens that show it, and hides the logout button. */
    void exitLogin() {
        // The account is cleared before the logout event is posted, so subscribers that query
        // AccountManager already see it signed out.
        AccountManager.getInstance(this).logout(this);
        EventBus.getDefault().post(AppConfig.eventBusLogoutKey);
        logoutText.setVisibility(View.GONE);
        ToastUtils.showShortMessage(this, getString(R.string.logout_success));
    }

    static PackageInfo getPackageInfo2(Context context, String packageName) {
        try {
            // Flags 0 asks only for the basic package fields, which include versionName.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // The reverse slide is set after super.onBackPressed, so the closing screen slides out to
        // the right.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Package of the app that opens web links by default: null when no app can open them, "" when
     * no default is set (the system would ask), else the default browser's package.
     */
    public static String getDefaultBrowserPackage(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        String packageName = info.activityInfo.packageName;
        // The system's chooser resolves when no browser is the default.
        if (TextUtils.isEmpty(packageName) || "android".equals(packageName)) {
            return "";
        }
        return packageName;
    }

    /**
     * Opens the system details page of packageName, where its defaults can be cleared; the result
     * comes back with requestCode.
     */
    public static void openAppDetails(Activity activity, String packageName, int requestCode) {
        // The package: URI selects whose page opens; if nothing handles it, the error is logged
        // and no result comes back.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens url as a web link, so that with no default browser set the system asks which browser
     * to use and this app can be chosen "always".
     */
    public static void openDefaultBrowserSettings(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // CATEGORY_BROWSABLE limits the candidates to apps that accept links opened from a
        // browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
