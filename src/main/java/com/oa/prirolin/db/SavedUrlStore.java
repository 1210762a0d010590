/*
 * Stores saved pages (title, url, favicon bytes) in the save_url table and reports changes to
 * Observers. loadAsync and saveAsync run LoadUrlsTask or SaveUrlTask on TaskExecutor. Each task
 * publishes a map, keyed by KEY_LIST or by KEY_ITEM and KEY_FLAG, through notifyObservers on that
 * worker thread. The loadingList and saving flags make a second request return without doing
 * anything while one is still running.
 */
package com.oa.prirolin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oa.prirolin.domain.SaveUrlBO;
import com.oa.prirolin.signin.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

public class SavedUrlStore extends Observable {

	/**
	 * Shared by all instances, so save calls from different stores or threads run one at a time.
	 */
	private static final byte[] LOCK = new byte[0];
	private static final String[] columns = { "id", "title", "url", "favicon" };
	private Context context;

	public final static Integer KEY_ITEM = 1;
	public final static Integer KEY_LIST = 2;
	public final static Integer KEY_FLAG = 3;

	public SavedUrlStore(Context context) {
		this.context = context;
	}

	public List<SaveUrlBO> loadUrls() {

		List<SaveUrlBO> list = new ArrayList<SaveUrlBO>();

		try {
			SQLiteOpenHelper dbHelper = new NewsDatabaseHelper(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// The orderBy string also carries the limit, giving at most the 20 rows with the
			// highest id, newest first.
			Cursor cursor = db.query("save_url", columns, null, null, null,
					null, "id desc limit 0,20");
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				SaveUrlBO bo = new SaveUrlBO();
				// Positions 1 to 3 follow the order of columns. The id at position 0 is not read.
				bo.setTitle(cursor.getString(1));
				bo.setUrl(cursor.getString(2));
				bo.setFavicon(cursor.getBlob(3));
				list.add(bo);
				cursor.moveToNext();
			}
			cursor.close();
			dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public boolean exists(SaveUrlBO url) {
		try {
			SQLiteOpenHelper dbHelper = new NewsDatabaseHelper(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String where = "url=?";
			String[] params = new String[] { url.getUrl() };
			Cursor cursor = db.query("save_url", columns, where, params, null,
					null, null);
			cursor.moveToFirst();
			boolean found = !cursor.isAfterLast();
			cursor.close();
			dbHelper.close();
			return found;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void save(SaveUrlBO url) {
		if (url == null) {
			return;
		}
		synchronized (LOCK) {

			SQLiteOpenHelper dbHelper = new NewsDatabaseHelper(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Pages with a null or empty url are not written.
			if(url.getUrl()!=null&&!url.getUrl().equals("")){
				ContentValues cv = new ContentValues();
				cv.put("title", url.getTitle());
				cv.put("url", url.getUrl());
				cv.put("favicon", url.getFavicon());
				// replace inserts the row. If the row conflicts with a uniqueness constraint on
				// save_url, the older row is removed first.
				db.replace("save_url", null, cv);
				dbHelper.close();
			}
		}
	}

	private boolean loadingList;

	public void loadAsync() {
		if (loadingList)
			return;

		loadingList = true;
		TaskExecutor.getInstance().execute(new LoadUrlsTask(context));
	}

	public boolean deleteByUrl(String url) {
		try {
			SQLiteOpenHelper dbHelper = new NewsDatabaseHelper(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.delete("save_url", "url=?", new String[] { url });
			dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public void clear() {
		try {
			SQLiteOpenHelper dbHelper = new NewsDatabaseHelper(context);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.delete("save_url", null, null);
			dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class LoadUrlsTask implements Runnable {

		public LoadUrlsTask(Context context) {
		}

		@Override
		public void run() {
			List<SaveUrlBO> urls = loadUrls();
			if (urls != null) {
				Map<Integer, Object> map = new HashMap<Integer, Object>();
				map.put(KEY_LIST, urls);
				setChanged();
				notifyObservers(map);

				// Cleared only after observers are notified, so loadAsync calls made during the
				// notification are still ignored.
				loadingList = false;
			}
		}
	}

	public void saveAsync(SaveUrlBO url, boolean flag) {
		if (saving)
			return;

		saving = true;
		TaskExecutor.getInstance().execute(new SaveUrlTask(context, url, flag));
	}

	boolean saving;

	private class SaveUrlTask implements Runnable {

		SaveUrlBO url;
		boolean flag;

		public SaveUrlTask(Context context, SaveUrlBO url, boolean flag) {
			this.url = url;
			this.flag = flag;
		}

		@Override
		public void run() {

			if (url != null) {
				Map<Integer, Object> map = new HashMap<Integer, Object>();
				// save runs before notifying, so observers get the item only after it is written
				// (or skipped, for an empty url).
				save(url);
				map.put(KEY_ITEM, url);
				map.put(KEY_FLAG, flag);
				setChanged();
				notifyObservers(map);
			}
			// Cleared even for a null url, so the next saveAsync can start.
			saving = false;
		}
	}

}
