/*
 * Checks LockScreenSetting's lock switch. The switch shows its state through the drawable resource
 * id on iv_lock_switch. Clicking the icon or the tv_lock_toggle row flips the state and starts or
 * stops LockScreenService. restart() simulates a new process and reruns Application.onCreate,
 * which proves the choice is kept. After a restart the service is started again only while the
 * switch is on.
 */
package com.prirolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.dorlatra.wnbrowser.FreshProcess;
import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.service.LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lock screen setting as the lock screen's settings icon opens it: its switch, kept across a restart. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenSettingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private LockScreenSetting open() {
        return Robolectric.buildActivity(LockScreenSetting.class, new Intent(app, LockScreenSetting.class)).setup().get();
    }

    private static int switchIcon(LockScreenSetting setting) {
        // Reads, through Robolectric's shadow, the resource id the current drawable was created
        // from, so the state is compared as R.drawable ids.
        return shadowOf(((ImageView) setting.findViewById(R.id.iv_lock_switch)).getDrawable()).getCreatedFromResId();
    }

    /**
     * FreshProcess.newProcess followed by Application.onCreate stands for a cold start. The method
     * returns the next started service, or null when none was started; the switched-off case
     * relies on that null.
     */
    private Intent restart() {
        FreshProcess.newProcess();
        app.onCreate();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void switchTurnsTheLockScreenOnAndOffAcrossRestarts() {
        LockScreenSetting setting = open();
        assertEquals(R.drawable.icon_unchecked, switchIcon(setting));
        setting.findViewById(R.id.iv_lock_switch).performClick();
        assertEquals(R.drawable.icon_checked, switchIcon(setting));
        // Turning the switch on must start the service at once, not only after a restart.
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // After a restart the service starts again and the switch shows on; the row turns it off.
        assertEquals(LockScreenService.class.getName(), restart().getComponent().getClassName());
        setting = open();
        assertEquals(R.drawable.icon_checked, switchIcon(setting));
        setting.findViewById(R.id.tv_lock_toggle).performClick();
        assertEquals(R.drawable.icon_unchecked, switchIcon(setting));
        // Turning it off through the text row must stop the service. Both the icon and the row
        // must toggle the same state.
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(restart());

        // Runs the main looper's queued tasks so the back click is not mixed with work left
        // pending from the toggle.
        shadowOf(Looper.getMainLooper()).idle();
        setting.findViewById(R.id.tv_back).performClick();
        assertEquals(true, setting.isFinishing());
    }
}
