/*
 * Defines the table_usr_notify schema and deletes notification rows by url, opening and closing a
 * NewsDatabaseHelper for the call.
 */
package com.oa.prirolin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.songheng.framework.base.BaseDao;

public class NotifyStore extends BaseDao {
	private static final String[] columns = { "title", "content", "is_url",
			"custom_icon", "icon_url", "time", "url" };

	/**
	 * icon_url is UNIQUE, so inserting a second row with the same icon_url fails under SQLite's
	 * default conflict rule.
	 */
	public static String createTableSql = "create table table_usr_notify"
			+ "(_auto_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ "icon_url text UNIQUE," + "custom_icon text," + "is_url text,"
			+ "content text," + "time text," + "title text," + "url text" + ")";
	private Context context;

	public NotifyStore(Context context) {
		this.context = context;
	}

	public boolean deleteByUrl(String url) {
		try {
			SQLiteOpenHelper dbHelper = new NewsDatabaseHelper(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.delete("table_usr_notify", "url=?", new String[] { url });
			dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns true whether or not anything was deleted or an error occurred.
		return true;
	}

}
