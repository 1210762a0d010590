/*
 * Keeps saved news items in one SQLite table keyed by id, through one shared helper built on the
 * application context. Each call opens the database through getReadableDatabase or
 * getWritableDatabase. addFavorite replaces any row with the same id, so saving again refreshes
 * its fields and time.
 */
package com.gx.dfttsdk.sdk.news.business.localcache.help;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gx.dfttsdk.sdk.news.business.localcache.bean.DfttFavorite;

/**
 * The news items the user saved, in the SDK's own database (newest first).
 */
public final class FavoriteDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "dftt_sdk_news_favorite.db";
    private static final String TABLE = "favorite";

    private static FavoriteDbHelper instance;

    private FavoriteDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized FavoriteDbHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so an activity passed in
            // is not held by the singleton.
            instance = new FavoriteDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, which the CONFLICT_REPLACE insert relies on to overwrite a row
        // instead of adding a second one.
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, title TEXT, url TEXT, source TEXT, image TEXT, saved_at INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addFavorite(DfttFavorite favorite) {
        ContentValues values = new ContentValues();
        values.put("id", favorite.getId());
        values.put("title", favorite.getTitle());
        values.put("url", favorite.getUrl());
        values.put("source", favorite.getSource());
        values.put("image", favorite.getImageUrl());
        values.put("saved_at", favorite.getSavedAt());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavorite(String id) {
        // Deleting an id that is not stored changes nothing.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
    }

    public boolean isFavorite(String id) {
        Cursor c = getReadableDatabase().query(TABLE, new String[]{"id"}, "id = ?", new String[]{id}, null, null, null);
        try {
            // True when at least one row matches; the cursor is closed in finally even if
            // moveToFirst throws.
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    public void clear() {
        // A null where clause deletes every row, and the empty table remains.
        getWritableDatabase().delete(TABLE, null, null);
    }
}
