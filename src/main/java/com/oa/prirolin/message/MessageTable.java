/*
 * Stores fetched messages in the table_message SQLite table and tracks whether each one has been
 * read. Each static method opens its own NewsDatabaseHelper, does one job and closes it, so no
 * connection is held between calls. Ids are stored as text, so every lookup converts the int id
 * with String.valueOf before matching.
 */
package com.oa.prirolin.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oa.prirolin.db.NewsDatabaseHelper;
import com.oa.prirolin.entity.MessageInfo;
import com.songheng.framework.base.BaseTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageTable extends BaseTable {
    //消息表
    private static final String[] columns = new String[]{"id", "category",
            "type", "title", "summary", "isreaded", "createdate", "readdate", "url"};
    /**
     * Column names here must match the columns array, which the methods address by index; for
     * example, columns[5] is isreaded and columns[7] is readdate.
     */
    public static String createSql = "create table " + "table_message" + "(id TEXT PRIMARY KEY NOT NULL,category integer,type text,title text,"
            + "summary text,isreaded integer,createdate text,readdate text,url text)";

    /**
     * Keeps the fetched messages of a category; a message already kept stays as it is, with its
     * read state.
     */
    public static void save(Context context, int category, List<MessageInfo.MessagesBean> list) {
        SQLiteOpenHelper dbHelper = new NewsDatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        for (MessageInfo.MessagesBean bean : list) {
            ContentValues values = new ContentValues();
            // The bean id becomes the text primary key; the type column is never written and stays
            // null.
            values.put(columns[0], String.valueOf(bean.getId()));
            values.put(columns[1], category);
            values.put(columns[3], bean.getTitle());
            values.put(columns[4], bean.getContent());
            // New rows start unread, with readdate left null until markRead sets it.
            values.put(columns[5], 0);
            values.put(columns[6], bean.getDate());
            values.put(columns[8], bean.getUrl());
            // With CONFLICT_IGNORE, a duplicate id turns the insert into a no-op instead of an
            // error or an overwrite.
            db.insertWithOnConflict("table_message", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
        dbHelper.close();
    }

    public static boolean isRead(Context context, int id) {
        SQLiteOpenHelper dbHelper = new NewsDatabaseHelper(context);
        Cursor cursor = dbHelper.getReadableDatabase().query("table_message", new String[]{columns[5]},
                "id=?", new String[]{String.valueOf(id)}, null, null, null);
        // Returns false both when no row has the id and when isreaded is anything other than 1.
        boolean read = cursor.moveToFirst() && cursor.getInt(0) == 1;
        cursor.close();
        dbHelper.close();
        return read;
    }

    public static void markRead(Context context, int id) {
        SQLiteOpenHelper dbHelper = new NewsDatabaseHelper(context);
        ContentValues values = new ContentValues();
        values.put(columns[5], 1);
        // The read time is stored as minute-precision text in the yyyy-MM-dd HH:mm pattern.
        values.put(columns[7], new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        // An unknown id matches no row and changes nothing; no row is inserted.
        dbHelper.getWritableDatabase().update("table_message", values, "id=?", new String[]{String.valueOf(id)});
        dbHelper.close();
    }
}
