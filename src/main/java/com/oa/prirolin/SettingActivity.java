package com.oa.prirolin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.util.UiThreadRunner;

/**
 * The settings screen, and the helpers that make this app the default browser: find the current
 * default, open an app's details page to clear its defaults, and open a link so the system asks
 * which browser to use.
 */
public class SettingActivity extends BaseXINActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        UiThreadRunner.applyStatusBarColor(this, -1);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.rl_default_browser).setOnClickListener(new DefaultBrowserClickListener(this));
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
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
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
