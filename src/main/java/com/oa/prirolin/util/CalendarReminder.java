/*
 * Adds a daily 09:00 reminder event to the device calendar and removes it again, working through
 * the Calendar content provider. addCalendarReminder gets a calendar id from
 * getOrCreateCalendarId, which first calls queryCalendarId and, when no calendar row exists,
 * inserts one with createLocalCalendar and queries again. It then inserts a recurring event and an
 * alert row keyed by that event's id. removeCalendarReminders finds events only by the shared
 * eventTitle string. Failures surface as a negative id, false, or an early return.
 */
package com.oa.prirolin.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarReminder {
    /**
     * Provider URIs for the calendars, events and reminders tables; when deleting, the row id is
     * appended to eventsUri with ContentUris.
     */
    private static String calendarsUri = "content://com.android.calendar/calendars";
    private static String eventsUri = "content://com.android.calendar/events";
    private static String remindersUri = "content://com.android.calendar/reminders";

    /**
     * Values written into the new calendar row; accountEmail and accountType also go onto the
     * insert URI as query parameters.
     */
    private static String calendarName = "boohee";
    private static String accountEmail = "BOOHEE@boohee.com";
    private static String accountType = "com.android.boohee";
    private static String calendarDisplayName = "BOOHEE账户";
    /**
     * Title given to every inserted event; removeCalendarReminders deletes only events whose title
     * equals this exact string, so changing it leaves earlier events undeleted.
     */
    private static String eventTitle = "【全能浏览器】签到啦，大把金币等你拿.";

    // 添加日历事件
    public static boolean addCalendarReminder(Context context) {
        // Returns true without touching the provider when the addCalendarAccount setting already
        // reads true (default false).
        boolean addCalendarAccount = SettingParser.toBoolean(Setting.getBooleanParam(context, "addCalendarAccount", false));
        if (addCalendarAccount) { // 日历事件已经添加过
            return true;
        }
        if (context == null)
            return false;
        // A negative id means no calendar was found and none could be created and read back.
        int calendarId = getOrCreateCalendarId(context); // 获取日历账户的id
        if (calendarId < 0) {
            // 获取账户id失败直接返回，添加日历事件失败
            return false;
        }

        // Builds today's date at 09:00:00.000 in the device's default time zone; adding zero days
        // leaves the date unchanged, and the resulting millis become DTSTART.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.setTimeInMillis(calendar.getTimeInMillis());
        long startTimes = calendar.getTime().getTime();

        ContentValues eventContentValues = new ContentValues();
        eventContentValues.put(CalendarContract.Events.TITLE, eventTitle);
        eventContentValues.put(CalendarContract.Events.DESCRIPTION, "http://www.browser.example");
        eventContentValues.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        // Daily recurrence with a zero-length duration; the provider expects a recurring event to
        // carry DURATION rather than DTEND.
        eventContentValues.put(CalendarContract.Events.RRULE, "FREQ=DAILY;WKST=SU");
        eventContentValues.put(CalendarContract.Events.DTSTART, startTimes);
        eventContentValues.put(CalendarContract.Events.DURATION, "PT0H");
        eventContentValues.put(CalendarContract.Events.HAS_ALARM, 1);
        eventContentValues.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");

        // A null URI means the provider rejected the event, so no reminder row is attempted.
        Uri newEvent = context.getContentResolver().insert(Uri.parse(eventsUri), eventContentValues);
        if (newEvent == null) {
            // 添加日历事件失败直接返回
            return false;
        }

        ContentValues eventReminder = new ContentValues();
        // parseId reads the numeric id from the end of the returned event URI, which links the
        // reminder to that event.
        eventReminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // Zero minutes with METHOD_ALERT fires the alert at the event's start, 09:00 each day.
        eventReminder.put(CalendarContract.Reminders.MINUTES, 0);
        eventReminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri newReminder = context.getContentResolver().insert(
                Uri.parse(remindersUri), eventReminder);
        if (newReminder == null) {
            return false;
        }
        return true;
    }

    // 删除所有已建立的事件提醒
    public static void removeCalendarReminders(Context context) {

        if (context == null)
            return;

        // Queries every event with no selection; title matching happens row by row below.
        Cursor eventCursor1 = context.getContentResolver().query(Uri.parse(eventsUri), null, null, null, null);

        if (eventCursor1 == null) {
            if (eventCursor1 != null) {
                eventCursor1.close();
            }
            return;
        }
        try {
            if ((eventCursor1 != null) && (eventCursor1.getCount() > 0)) { // 遍历所有事件并进行删除
                eventCursor1.moveToFirst();
                while (!eventCursor1.isAfterLast()) {
                    String title = eventCursor1.getString(eventCursor1
                            .getColumnIndex("title"));
                    if ((!TextUtils.isEmpty(eventTitle))
                            && (eventTitle.equals(title))) {
                        int id = eventCursor1.getInt(eventCursor1
                                .getColumnIndex(CalendarContract.Events._ID));
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri),
                                id);
                        int rows = context.getContentResolver().delete(deleteUri,
                                null, null);
                        // A row count of -1 ends the scan early, and the finally block still
                        // closes the cursor.
                        if (rows == -1) {
                            return;
                        }
                    }
                    eventCursor1.moveToNext();
                }
            }
        } finally {
            if (eventCursor1 != null) {
                eventCursor1.close();
            }
        }
    }

    // 创建日历账号
    private static long createLocalCalendar(Context context) {
        long calendar_id = -1L;
        TimeZone tz = TimeZone.getDefault();

        ContentValues calendarValues = new ContentValues();
        calendarValues.put(CalendarContract.Calendars.NAME, calendarName);
        calendarValues.put(CalendarContract.Calendars.ACCOUNT_NAME, accountEmail);
        calendarValues.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        calendarValues.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarDisplayName);
        calendarValues.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        calendarValues.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,  CalendarContract.CalendarEntity.CAL_ACCESS_OWNER);
        calendarValues.put(CalendarContract.Calendars.VISIBLE, 1);
        calendarValues.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendarValues.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, tz.getID());
        calendarValues.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountEmail);
        calendarValues.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        // The provider accepts new calendar rows only from a sync adapter, so the URI carries
        // CALLER_IS_SYNCADAPTER plus an account name and type that must match the values in the
        // row.
        Uri calendarUri =Uri.parse(calendarsUri).buildUpon()
                        .appendQueryParameter(
                                CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                        .appendQueryParameter(
                                CalendarContract.Calendars.ACCOUNT_NAME, accountEmail)
                        .appendQueryParameter(
                                CalendarContract.Calendars.ACCOUNT_TYPE, accountType).build();

        Uri result = context.getContentResolver().insert(calendarUri, calendarValues);
        // Returns the new row id parsed from the result URI, or -1 when the insert returned null.
        calendar_id = (result == null ? -1 : ContentUris.parseId(result));
        return calendar_id;
    }

    // 获取日历账户的id
    private static int getOrCreateCalendarId(Context context) {
        int calendarId = queryCalendarId(context);
        if (calendarId >= 0) { // 已经存在日历账户
            return calendarId;
        } else {
            // 创建新的日历账户
            long calendarIndex = createLocalCalendar(context);
            if (calendarIndex < 0) { // 创建账户失败
                return -1;
            } else { // 创建账户成功
                // Re-queries instead of using the id from the insert; queryCalendarId reads the id
                // with getInt.
                return queryCalendarId(context);
            }
        }
    }

    // 查询日历账户id
    private static int queryCalendarId(Context context) {
        // 获取ContentResolver对象
        Cursor calendarCursor = context.getContentResolver().query(
                Uri.parse(calendarsUri), null, null, null, null);
        if (calendarCursor == null) { // 查询返回空值
            if (calendarCursor != null) {
                calendarCursor.close();
            }
            return -1;
        }
        try {
            // No selection or sort order is given, so the id comes from the first row of whatever
            // calendars the provider returns, which need not be the one created above; zero rows
            // gives -1.
            int count = calendarCursor.getCount();
            if (count <= 0) { // 存在数据为空的可能
                return -1;
            } else {
                calendarCursor.moveToFirst();
                return calendarCursor.getInt(calendarCursor.getColumnIndex(CalendarContract.Calendars._ID));
            }
        } finally {
            // 关闭Cursor
            if (calendarCursor != null) {
                calendarCursor.close();
            }
        }
    }

}
