/*
 * Reads and flips one stored flag, and keeps the service and the switch icon in step with it.
 * onCreate binds the views and paints the icon. onViewClicked handles every tap, closing the
 * screen on back and toggling otherwise. refreshLockSwitch re-reads the stored value, so the icon
 * always shows what was saved rather than a copy held in memory.
 */
package com.prirolin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.base.BaseXINActivity;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.service.LockScreenService;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.UiThreadRunner;

/**
 * The lock screen setting, opened from the settings screen and from the lock screen's settings
 * icon: its switch turns the lock screen on or off ("lock_screen_toggle", read by BaseApplication
 * at start) and starts or stops the service that brings it up when the screen turns off.
 */
public class LockScreenSetting extends BaseXINActivity {
    @BindView(R.id.iv_lock_switch)
    ImageView iv_lock_switch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen_setting);
        UiThreadRunner.applyStatusBarColor(this, -1);
        ButterKnife.bind(this);
        refreshLockSwitch();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_back) {
            finish();
            return;
        }
        // Any tap other than back toggles, so the row and the switch act the same. For example, a
        // stored true (or no value while lockScreenEnabled is true) gives enabled false, which is
        // saved and stops the service.
        boolean enabled = !SettingParser.toBoolean(Setting.getBooleanParam(this, "lock_screen_toggle", AppConfig.lockScreenEnabled));
        Setting.saveBooleanParam(this, "lock_screen_toggle", enabled);
        Intent service = new Intent(getApplicationContext(), LockScreenService.class);
        if (enabled) {
            startService(service);
        } else {
            stopService(service);
        }
        refreshLockSwitch();
    }

    private void refreshLockSwitch() {
        boolean enabled = SettingParser.toBoolean(Setting.getBooleanParam(this, "lock_screen_toggle", AppConfig.lockScreenEnabled));
        iv_lock_switch.setImageResource(enabled ? R.drawable.icon_checked : R.drawable.icon_unchecked);
    }
}
