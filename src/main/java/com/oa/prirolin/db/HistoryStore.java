/*
 * Keeps page entries (url, title, image url, time) in table_usr_history or, when the book flag is
 * set, in table_usr_book; both tables have the same columns. saveWebsite updates a matching row or
 * inserts a new one. For history only, it then trims the table to the newest MAX_HISTORY rows.
 * loadAll reads rows back sorted by WebsiteTimeComparator. Each method that touches the database
 * opens and closes its own NewsDatabaseHelper and swallows exceptions, except trimHistory, which
 * reuses saveWebsite's connection.
 */
package com.oa.prirolin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.oa.prirolin.domain.WebsiteInfo;
import com.oa.prirolin.util.Logger;
import com.songheng.framework.base.BaseDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryStore extends BaseDao {
	/**
	 * Set once in the constructor. Each method uses the book table when this is true and the
	 * history table when it is false.
	 */
	public boolean book;
	private Context context;
	private static final String columns[] = { "url", "imageurl", "title",
			"time" };
	public static String createHistoryTableSql = "create table table_usr_history"
			+ "(_auto_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ "imageurl text," + "title text," + "time text," + "url text" + ")";
	public static String createBookTableSql = "create table table_usr_book"
			+ "(_auto_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ "imageurl text," + "title text," + "time text," + "url text" + ")";
	/**
	 * Row cap for history. trimHistory deletes the oldest rows beyond it.
	 */
	final static int MAX_HISTORY = 50;

	public HistoryStore(Context context, boolean flag) {
		book = false;
		this.context = context;
		book = flag;
	}

	/**
	 * Removes rows matching either the title or the time, so a shared time can delete other
	 * entries too. It always returns true.
	 */
	public boolean deleteByTitleOrTime(String title, String time) {
		try {
			SQLiteOpenHelper dbHelper = new NewsDatabaseHelper(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String where = "title=? or time=?";
			if (!book)
				db.delete("table_usr_history", where,
						new String[] { title, time });
			else
				db.delete("table_usr_book", where,
						new String[] { title, time });
			dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Empty or null fields are left out, so an update keeps whatever those columns already held
	 * instead of clearing them.
	 */
	public ContentValues toContentValues(WebsiteInfo txwn) {
		if (txwn == null) {
			return null;
		}
		ContentValues contentvalues;
		contentvalues = new ContentValues();

		if (!TextUtils.isEmpty(txwn.getUrl()))
			contentvalues.put("url", txwn.getUrl());
		if (!TextUtils.isEmpty(txwn.getTime()))
			contentvalues.put("time", txwn.getTime());
		if (!TextUtils.isEmpty(txwn.getTitle()))
			contentvalues.put("title", txwn.getTitle());
		if (!TextUtils.isEmpty(txwn.getImageUrl())) {
			contentvalues.put("imageurl", txwn.getImageUrl());
		}
		return contentvalues;
	}

	/**
	 * 按时间更新记录
	 */
	public void updateByTime(WebsiteInfo txwn) {
		if (txwn == null) {
			return;
		}
		SQLiteOpenHelper dbHelper;
		SQLiteDatabase db;

		try {
			dbHelper = new NewsDatabaseHelper(context);
			db = dbHelper.getWritableDatabase();
			// Every row whose time equals this info's time gets the non-empty fields.
			ContentValues values = toContentValues(txwn);

			if (values != null) {
				if (!book) {
					db.update("table_usr_history", values, "time=?",
							new String[] { txwn.getTime() });
				} else {
					db.update("table_usr_book", values, "time=?",
							new String[] { txwn.getTime() });
				}
			}
			dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 更新保存
	 */
	public void saveWebsite(WebsiteInfo info) {
		if (info == null) {
			return;
		}
		SQLiteOpenHelper dbHelper;
		SQLiteDatabase db;
		try {
			dbHelper = new NewsDatabaseHelper(context);
			db = dbHelper.getWritableDatabase();
			ContentValues values = toContentValues(info);
			int count = 0;
			if (values != null) {
				if (!book) {
					// First try to update the row with the same url.
					count = db.update("table_usr_history", values, "url=?",
							new String[] { info.getUrl() });
				} else {
					count = db.update("table_usr_book", values, "url=?",
							new String[] { info.getUrl() });
				}

				// History also matches on title when no url matched, so revisiting a page under a
				// new url replaces its old entry. Bookmarks skip this step.
				if (count == 0 && !book) {
					count = db.update("table_usr_history", values, "title=?",
							new String[] { info.getTitle() });
				}

				// Insert only when no update touched a row.
				if (count == 0) {
					if (!book) {
						db.insert("table_usr_history", null, values);
					} else {
						db.insert("table_usr_book", null, values);
					}
				}
			}
			// Trimming runs after the insert, so the new row counts toward the cap.
			if (!book) {
				trimHistory(db);
			}
			dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<WebsiteInfo> loadAll() {
		List<WebsiteInfo> list = new ArrayList<WebsiteInfo>();
		try {
			SQLiteOpenHelper dbHelper = new NewsDatabaseHelper(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Cursor cursor = null;
			if (!book) {
				cursor = db.query("table_usr_history", columns, null, null,
						null, null, null);
			} else {
				cursor = db.query("table_usr_book", columns, null, null, null,
						null, null);
			}
			// moveToNext starts from before the first row, so it visits every row and does nothing
			// on an empty table.
			while (cursor.moveToNext()) {
				WebsiteInfo txwn = new WebsiteInfo();

				String title = cursor.getString(cursor.getColumnIndex("title"));
				// Rows without a title are skipped.
				if (TextUtils.isEmpty(title)) {
					continue;
				}
				txwn.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				txwn.setTime(cursor.getString(cursor.getColumnIndex("time")));
				txwn.setTitle(title);
				txwn.setImageUrl(cursor.getString(cursor
						.getColumnIndex("imageurl")));
				list.add(txwn);
			}
			cursor.close();
			dbHelper.close();
		} catch (Exception e) {
			Logger.logMessage("cxh", "e:" + e.getMessage());
		}
		if (list.size() > 0)
			Collections.sort(list, new WebsiteTimeComparator(this));
		return list;
	}

	private void trimHistory(SQLiteDatabase db) {
		Cursor cursor = db.query("table_usr_history", columns, null, null,
				null, null, null);
		int count = cursor.getCount();
		if (count > MAX_HISTORY && !book) {
			// Example: with 53 rows, rowsToTrim is 3, and the three rows with the smallest
			// _auto_id (the earliest inserted) are deleted, leaving 50.
			int rowsToTrim = count - MAX_HISTORY;
			db.execSQL("delete from "
					+ "table_usr_history"
					+ " where "
					+ "_auto_id"
					+ " in (select "
					+ "_auto_id"
					+ " from "
					+ "table_usr_history"
					+ " order by _auto_id limit 0,"
					+ rowsToTrim + ");");
		}
	}

	public void clear() {
		try {
			SQLiteOpenHelper dbHelper = new NewsDatabaseHelper(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (!book) {
				db.delete("table_usr_history", null, null);
			} else {
				db.delete("table_usr_book", null, null);
			}
			dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
