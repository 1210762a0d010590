/*
 * Checks that the Application starts LockScreenService only when lock_screen_toggle is saved as
 * true, and that a screen-off broadcast then starts LockActivity. restartApp clears process state
 * with FreshProcess and reruns Application.onCreate, so the saved setting is read as at a cold
 * start. LockScreenService.screenLocked is static state that suppresses a second lock screen, and
 * it is reset after every test.
 */
package com.oa.prirolin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dorlatra.wnbrowser.FreshProcess;
import com.oa.prirolin.mobiletool.Setting;
import com.prirolin.activity.LockActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lock-screen service: started by the Application when the setting is on, it shows the lock screen when the screen goes off. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void unlock() {
        // Static, so it would otherwise carry over into the next test.
        LockScreenService.screenLocked = false;
    }

    private void restartApp() {
        FreshProcess.newProcess();
        app.onCreate();
    }

    private Intent screenOff() {
        // The looper is idled so the receiver runs. The result is the next started activity, or
        // null.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenOffShowsTheLockScreen() {
        Setting.saveBooleanParam(app, "lock_screen_toggle", true);
        restartApp();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), service.getComponent().getClassName());
        // startCommand is given flags 0 and start id 1.
        Robolectric.buildService(LockScreenService.class, service).create().startCommand(0, 1);

        Intent lock = screenOff();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("extra_home", lock.getStringExtra("from_home"));

        // While it shows, another screen-off brings no second one.
        LockScreenService.screenLocked = true;
        // screenLocked set to true is enough to block a second start.
        assertNull(screenOff());
    }

    @Test
    public void settingOffStartsNoService() {
        Setting.saveBooleanParam(app, "lock_screen_toggle", false);
        restartApp();
        assertNull(shadowOf(app).getNextStartedService());
        // A service still running from before the switch brings nothing up either.
        Robolectric.buildService(LockScreenService.class).create();
        assertNull(screenOff());
    }
}
