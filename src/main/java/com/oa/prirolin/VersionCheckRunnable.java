/*
 * UI-thread step after a version response. It compares the reported version with the installed
 * versionName and, if they differ, reveals SettingActivity's versionLayout by animating its height
 * from zero. Whenever versionInfo is present, it also publishes the response's version memo as
 * AppUpdater.updateUrl.
 */
package com.oa.prirolin;

import android.animation.ValueAnimator;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.util.AppUpdater;

class VersionCheckRunnable implements Runnable {
    final VersionInfoCallback owner;

    VersionCheckRunnable(VersionInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.versionInfo != null) {
            String latestVersion = owner.activity.versionInfo.getVersion();
            AppUpdater.updateUrl = owner.activity.versionInfo.getVersionMemo();
            PackageInfo packageInfo = SettingActivity.getPackageInfo2(owner.context, owner.context.getPackageName());
            // If the package info cannot be read, the current version stays empty and no banner is
            // shown.
            String currentVersion = "";
            if (packageInfo != null) {
                currentVersion = "" + packageInfo.versionName;
            }
            // Any difference triggers the banner, not only a newer server version; for example,
            // "2.0" reported against an installed "2.1" still shows it.
            if (!TextUtils.isEmpty(latestVersion) && !TextUtils.isEmpty(currentVersion) && !latestVersion.equals("" + currentVersion)) {
                ViewGroup.LayoutParams layoutParams = owner.activity.versionLayout.getLayoutParams();
                // The height is zeroed before the view becomes visible, so it grows from nothing
                // instead of flashing at full size.
                layoutParams.height = 0;
                owner.activity.versionLayout.setLayoutParams(layoutParams);
                owner.activity.versionLayout.setVisibility(View.VISIBLE);
                // The target height scales with screen width at 91/360 of it, so a width of 1080
                // pixels gives 273 pixels.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, BaseApplication.screenWidth2 * 91.0f / 360.0f);
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.addUpdateListener(new HeightAnimatorUpdateListener(this, layoutParams));
                valueAnimator.setDuration(400L);
                valueAnimator.start();
            }
        }
    }
}
