/*
 * Checks DateUtil.isSameDay on hand-built times around one local midnight, then on a time
 * round-tripped through Setting and SettingParser.toLong, the way callers store and read it.
 */
package com.oa.prirolin.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.format.DateUtils;

import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * The same-day rule behind the once-a-day checks (sign-in, task reports, tips).
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    private static final long HOUR = DateUtils.HOUR_IN_MILLIS;

    @Test
    public void aDayRunsFromMidnightToMidnight() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, so after set() the time is 00:00:00.000 of that date in the
        // default time zone.
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 7);
        long midnight = calendar.getTimeInMillis();

        assertTrue(DateUtil.isSameDay(midnight + 8 * HOUR, midnight + 20 * HOUR));
        assertTrue(DateUtil.isSameDay(midnight + 20 * HOUR, midnight + 22 * HOUR));
        // 23 h and 25 h lie on either side of the next midnight, so two times two hours apart can
        // still fall on different days.
        assertFalse(DateUtil.isSameDay(midnight + 23 * HOUR, midnight + 25 * HOUR));
        assertFalse(DateUtil.isSameDay(midnight - 1, midnight));
        // Exactly 24 h later is the next midnight, which already starts the next day.
        assertFalse(DateUtil.isSameDay(midnight, midnight + 24 * HOUR));

        // as the callers read the time they stored: one never stored reads as 0, never today
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // No value is saved yet, so what is compared with now is the value read from the default.
        assertFalse(DateUtil.isSameDay(now, SettingParser.toLong(Setting.getParam(context, "sendAppLog1", ""))));
        // Stored as a decimal string, as the callers store it.
        Setting.saveParam(context, "sendAppLog1", "" + now);
        assertTrue(DateUtil.isSameDay(now, SettingParser.toLong(Setting.getParam(context, "sendAppLog1", ""))));
    }
}
