/*
 * Persists favorited news items in table_usr_favorite, with one column per TopNewsInfo field. A
 * caller first sets the pending item with setTopNewsInfo and then calls addFavorite, which stamps
 * the item with the current time and hands it to insertFavorite. toContentValues turns an item
 * into a row and loadFavorites turns rows back into items. Each database method opens its own
 * NewsDatabaseHelper, runs one statement, closes the helper and catches any exception, so failures
 * are printed or ignored rather than thrown.
 */
package com.oa.prirolin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oa.prirolin.domain.Image;
import com.oa.prirolin.domain.TopNewsInfo;
import com.oa.prirolin.entity.FavoritesItem;
import com.oa.prirolin.util.ImageSrcUtil;
import com.songheng.framework.base.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class FavoritesStore extends BaseDao {
	/**
	 * Query projection. loadFavorites reads add_time by position 0, so it must stay first.
	 */
	private static final String[] columns = { "add_time", "topic", "data",
			"ispicnews", "lbimg_urlS", "miniimg_urls", "miniimg_size",
			"row_key", "source", "sourceurl", "type", "url", "hotnews",
			"isnxw", "isvideo", "isrecom", "isJian", "isadv", "iswkd",
			"videonews", "videoalltime", "video_link", "comment_count",
			"recommendtype" };

	/**
	 * Column names here must match those in columns and in toContentValues. lbimg_urlS and
	 * miniimg_urls hold image lists joined into one string by ImageSrcUtil.
	 */
	public static String createTableSql = "create table table_usr_favorite"
			+ "(_auto_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ "add_time text," + "topic text," + "data text,"
			+ "ispicnews integer," + "lbimg_urlS text," + "miniimg_urls text,"
			+ "miniimg_size integer," + "row_key text," + "source text,"
			+ "sourceurl text," + "type text," + "url text,"
			+ "hotnews integer," + "isnxw integer," + "isvideo integer,"
			+ "isrecom integer," + "isJian integer," + "isadv integer,"
			+ "recommendtype text," + "videonews integer,"
			+ "comment_count integer," + "video_link text,"
			+ "videoalltime text," + "iswkd integer" +

			")";

	private Context context;
	/**
	 * The single pending item that setTopNewsInfo fills and addFavorite writes. It is reused
	 * across calls, so a second addFavorite without a new setTopNewsInfo inserts the same news
	 * again with a new time.
	 */
	private FavoritesItem favorite;
	private boolean ready;

	public FavoritesStore(Context context) {
		this.context = context;
		favorite = new FavoritesItem();
		ready = true;
	}

	public void setTopNewsInfo(TopNewsInfo info) {
		favorite.setTopNewsInfo(info);
	}

	public TopNewsInfo getTopNewsInfo() {
		return favorite.getTopNewsInfo();
	}

	public List<FavoritesItem> loadFavorites() {
		List<FavoritesItem> list = new ArrayList<FavoritesItem>();
		try {
			SQLiteOpenHelper dbHelper = new NewsDatabaseHelper(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Sorting by add_time descending returns the newest favorite first.
			Cursor cursor = db.query("table_usr_favorite", columns, null, null,
					null, null, "add_time desc");
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				FavoritesItem item = new FavoritesItem();
				// Index 0 is add_time because columns lists it first. Every other field is looked
				// up by name.
				item.setFavoritesTime(cursor.getLong(0));

				TopNewsInfo info = new TopNewsInfo();
				info.setTopic(cursor.getString(cursor.getColumnIndex("topic")));
				info.setDate(cursor.getString(cursor.getColumnIndex("data")));
				info.setIspicnews(cursor.getInt(cursor
						.getColumnIndex("ispicnews")));
				// The stored string was built by ImageSrcUtil.joinImageSrcs in toContentValues and
				// is split back into a list here with splitImageSrcs.
				List<Image> lbimg = ImageSrcUtil.splitImageSrcs(cursor
						.getString(cursor.getColumnIndex("lbimg_urlS")));
				info.setLbimg(lbimg);
				info.setMiniimg(ImageSrcUtil.splitImageSrcs(cursor
						.getString(cursor.getColumnIndex("miniimg_urls"))));
				info.setMiniimg_size(cursor.getInt(cursor
						.getColumnIndex("miniimg_size")));
				info.setRowkey(cursor.getString(cursor
						.getColumnIndex("row_key")));
				info.setSource(cursor.getString(cursor.getColumnIndex("source")));
				info.setSourceurl(cursor.getString(cursor
						.getColumnIndex("sourceurl")));
				info.setType(cursor.getString(cursor.getColumnIndex("type")));
				info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
				info.setIsnxw(cursor.getInt(cursor.getColumnIndex("isnxw")));
				info.setIsvideo(cursor.getInt(cursor.getColumnIndex("isvideo")));
				info.setIsrecom(cursor.getInt(cursor.getColumnIndex("isrecom")));
				info.setisJian(cursor.getInt(cursor.getColumnIndex("isJian")));
				info.setIsadv(cursor.getInt(cursor.getColumnIndex("isadv")));
				info.setIswkd(cursor.getInt(cursor.getColumnIndex("iswkd")));
				info.setRecommendtype(cursor.getString(cursor
						.getColumnIndex("recommendtype")));
				info.setHotnews(cursor.getInt(cursor
						.getColumnIndex("hotnews")));
				info.setVideonews(cursor.getInt(cursor
						.getColumnIndex("videonews")));
				info.setComment_count(cursor.getInt(cursor
						.getColumnIndex("comment_count")));
				info.setVideo_link(cursor.getString(cursor
						.getColumnIndex("video_link")));
				info.setVideoalltime(cursor.getString(cursor
						.getColumnIndex("videoalltime")));
				item.setTopNewsInfo(info);

				list.add(item);
				cursor.moveToNext();
			}
			cursor.close();
			dbHelper.close();
		} catch (Exception e) {
		}

		// Any failure while reading is dropped silently, so the caller may get only the rows read
		// so far, or an empty list.
		return list;
	}

	public boolean addFavorite(String key) {
		// The key is only checked, never stored. "".endsWith(key) is true only for an empty key,
		// so a null or empty key rejects the call, as does having no pending news.
		if (favorite.getTopNewsInfo() == null || key == null
				|| "".endsWith(key))
			return false;

		// Time is kept in whole seconds: for example, 1234567 ms is stored as 1234.
		favorite.setFavoritesTime(System.currentTimeMillis() / 1000);
		insertFavorite(favorite);
		return true;
	}

	/**
	 * Maps each TopNewsInfo field to its column. It returns null only for a null item. An item
	 * whose TopNewsInfo is null throws at getTopic.
	 */
	public ContentValues toContentValues(FavoritesItem favorite) {
		if (favorite == null) {
			return null;
		}
		ContentValues cv = new ContentValues();
		cv.put("add_time", favorite.getFavoritesTime());

		TopNewsInfo info = favorite.getTopNewsInfo();
		cv.put("topic", info.getTopic());
		cv.put("data", info.getDate());
		cv.put("ispicnews", info.getIspicnews());
		cv.put("lbimg_urlS", ImageSrcUtil.joinImageSrcs(info.getLbimg()));
		cv.put("miniimg_urls", ImageSrcUtil.joinImageSrcs(info.getMiniimg()));
		cv.put("miniimg_size", info.getMiniimg_size());
		cv.put("row_key", info.getRowkey());
		cv.put("source", info.getSource());
		cv.put("sourceurl", info.getSourceurl());
		cv.put("type", info.getType());
		cv.put("url", info.getUrl());
		cv.put("hotnews", info.gethotnews());
		cv.put("isnxw", info.getIsnxw());
		cv.put("isvideo", info.getIsvideo());
		cv.put("isrecom", info.getIsrecom());
		cv.put("isJian", info.getisJian());
		cv.put("isadv", info.getIsadv());
		cv.put("iswkd", info.getIswkd());
		cv.put("recommendtype", info.getRecommendtype());
		cv.put("videonews", info.getVideonews());
		cv.put("comment_count", info.getComment_count());
		cv.put("video_link", info.getVideo_link());
		cv.put("videoalltime", info.getVideoalltime());
		return cv;
	}

	/**
	 * Deletes every row whose topic equals key or whose url equals url, so one call may remove
	 * several favorites. It returns true even when nothing matched or the delete failed.
	 */
	public boolean deleteFavorite(String key, String url) {
		try {
			SQLiteOpenHelper dbHelper = new NewsDatabaseHelper(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String where = "topic=? or url=?" + "";
			db.delete("table_usr_favorite", where, new String[] { key, url });
			dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public void insertFavorite(FavoritesItem item) {
		if (item == null) {
			return;
		}
		try {
			SQLiteOpenHelper dbHelper = new NewsDatabaseHelper(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			ContentValues values = toContentValues(item);
			// An item with a null TopNewsInfo throws inside toContentValues, and the catch below
			// absorbs it, so nothing is inserted.
			if (values != null) {
				db.insert("table_usr_favorite", null, values);
			}
			dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clearFavorites() {
		try {
			SQLiteOpenHelper dbHelper = new NewsDatabaseHelper(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// With no where clause, every favorite is deleted.
			db.delete("table_usr_favorite", null, null);
			dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when at least one row matches the topic or the url. Any exception leaves the result
	 * false.
	 */
	public boolean isFavorite(String key, String url) {
		boolean contains = false;
		try {
			SQLiteOpenHelper dbHelper = new NewsDatabaseHelper(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String selection = "topic=? or url=?"
					+ "";
			Cursor cursor = db.query("table_usr_favorite", columns, selection,
					new String[] { key, url }, null, null, null);
			cursor.moveToFirst();
			if (!cursor.isAfterLast())
				contains = true;
			dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contains;
	}
}
