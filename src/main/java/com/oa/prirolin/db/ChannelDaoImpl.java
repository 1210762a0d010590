/*
 * Stores and reads news channel rows in the channel_new table through a DatabaseHelper built from
 * the given Context. Each method opens its own database from dbHelper and closes it before
 * returning, so no connection is held between calls. Failures are swallowed and show up only as a
 * false result or a shorter list.
 */
package com.oa.prirolin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.oa.prirolin.domain.TitleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelDaoImpl implements ChannelDao {

    private DatabaseHelper dbHelper = null;

    public ChannelDaoImpl(Context context) {
        this.dbHelper = new DatabaseHelper(context);
    }

    // 添加一个channel
    public boolean insert(TitleInfo titleInfo) {
        boolean flag = false;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Null name, type, url and diy are left out of the row instead of being written as
            // NULL, while selected and isclicked are always written.
            if (titleInfo.getName() != null)
                values.put("name", titleInfo.getName());
            if (titleInfo.getType() != null)
                values.put("type", titleInfo.getType());
            if (titleInfo.getUrl() != null)
                values.put("url", titleInfo.getUrl());
            values.put("selected", titleInfo.getSelected());
            values.put("isclicked", titleInfo.getIsclicked());
            if (titleInfo.getDiy() != null)
                values.put("isdiy", titleInfo.getDiy());
            long nid = db.insert("channel_new", null, values);
            // SQLiteDatabase.insert returns -1 when the row is rejected, so only a real row id
            // gives true; an exception also leaves false.
            if (nid != -1)
                flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
        return flag;
    }

    // 查询频道
    public List<Map<String, String>> query(String selection, String[] selectionArgs) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        try {
            db = dbHelper.getReadableDatabase();
            // A null selection reads every row; selectionArgs fill the ? marks in selection, in
            // order.
            cursor = db.query(false, "channel_new", null, selection, selectionArgs, null, null, null, null);
            int columnCount = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                Map<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < columnCount; i++) {
                    String name = cursor.getColumnName(i);
                    String value = cursor.getString(cursor.getColumnIndex(name));
                    // Every column comes back as a string and SQL NULL becomes "", so a row with
                    // no url maps "url" to "". An exception stops reading and returns the rows
                    // gathered so far.
                    if (value == null) value = "";
                    map.put(name, value);
                }
                list.add(map);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
        return list;
    }

    // 删除所有channel
    public void deleteAll() {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.execSQL("DELETE FROM channel_new;");
            // Setting the sequence back to 0 makes AUTOINCREMENT ids start again at 1 once the
            // table is empty.
            resetChannelSequence();
        } catch (Exception e) {
        } finally {
            // resetChannelSequence closes its own handle, and if dbHelper handed back the same
            // object both times it is already closed here, hence the isOpen check.
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    private void resetChannelSequence() {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.execSQL("update sqlite_sequence set seq=0 where name='channel_new'");
        } catch (Exception e) {
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }
}
