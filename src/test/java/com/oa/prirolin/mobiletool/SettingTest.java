/*
 * Checks Setting's round trip. Saved values go into the config table of launcher.db and an
 * in-memory cache. clearCache drops both the cache and the open database handle, as a new process
 * would, and initialize reloads the cache from the table. rows() queries Setting.database directly
 * to show that a name stays in one row however often it is saved.
 */
package com.oa.prirolin.mobiletool;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The config table of launcher.db and its in-memory copy, which every setting of the program is read from.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savedParamsOutliveTheCacheAndAreUpdatedInPlace() {
        Setting.saveParam(app, "local_city", "Beijing");
        // A second save of the same name updates its row rather than adding one.
        Setting.saveParam(app, "local_city", "Shanghai");
        Setting.saveBooleanParam(app, "coins_sound", false);
        Setting.saveParam(app, "IP_URL", "");
        assertEquals(1, rows("local_city"));
        assertEquals("Shanghai", Setting.getParam(app, "local_city", "none"));

        // a new process: the cache and the handle are gone, the table is read again when the start initializes
        Setting.clearCache();
        // With the cache cleared and no initialize yet, reads fall back to the default.
        assertEquals("none", Setting.getParam(app, "local_city", "none"));
        Setting.initialize(app);
        assertEquals("Shanghai", Setting.getParam(app, "local_city", "none"));
        // a write without an open handle opens the table again and still updates the one row
        Setting.clearCache();
        // Saved with no open handle, then cleared again, so only the table can carry Wuhan to the
        // next read.
        Setting.saveParam(app, "local_city", "Wuhan");
        Setting.clearCache();
        Setting.initialize(app);
        assertEquals("Wuhan", Setting.getParam(app, "local_city", "none"));
        // Boolean params come back as strings: "false" as saved, and "true" for the default of an
        // unset name.
        assertEquals("false", Setting.getBooleanParam(app, "coins_sound", true));
        assertEquals("true", Setting.getBooleanParam(app, "never_set", true));
        // an empty value counts as not set
        assertEquals("http://ip.example/", Setting.getParam(app, "IP_URL", "http://ip.example/"));
        assertEquals(1, rows("local_city"));
    }

    /**
     * Needs Setting.database open, so it is called only after a save or an initialize.
     */
    private static int rows(String name) {
        Cursor cursor = Setting.database.query("config", null, "paraname=?", new String[]{name}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
