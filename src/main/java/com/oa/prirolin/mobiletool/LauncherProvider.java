/*
 * Exposes the SQLite file launcher.db as a content provider. The first path segment of a URI names
 * a table, and an optional second segment names a row _id. UriParts turns each URI into a table,
 * selection and arguments that query, delete and update pass to SQLiteDatabase, while insert and
 * bulkInsert accept only a bare table URI. Writes that change rows notify observers through
 * notifyUri. Query registers its cursor on the request URI so that its observers see those
 * changes. DatabaseHelper owns the schema and its upgrades.
 */
package com.oa.prirolin.mobiletool;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class LauncherProvider extends ContentProvider {

    private SQLiteOpenHelper dbHelper;
    static final Uri resetUri = Uri.parse("content://com.miraria.settings/appWidgetReset");

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    private void notifyUri(Uri uri) {
        // Notification is on by default. It is skipped only when a notify query parameter is
        // present with any value other than "true", e.g. ?notify=false.
        String systemNotify = uri.getQueryParameter("notify");
        if (null == systemNotify || "true".equals(systemNotify)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public String getType(Uri uri) {
        UriParts parts = new UriParts(uri, null, null);
        // A URI with an id segment yields a non-empty selection, so it reports the item type. A
        // bare table URI reports the directory type.
        if (TextUtils.isEmpty(parts.selection)) {
            return "vnd.android.cursor.dir/" + parts.table;
        }
        else {
            return "vnd.android.cursor.item/" + parts.table;
        }
    }

    static class UriParts {
        public final String table;
        public final String selection;
        public final String[] selectionArgs;

        UriParts(Uri uri, String selection, String[] selectionArgs) {
            if (uri.getPathSegments().size() == 1) {
                this.table = uri.getPathSegments().get(0);
                this.selection = selection;
                this.selectionArgs = selectionArgs;
            }
            else if (uri.getPathSegments().size() == 2) {
                if (!TextUtils.isEmpty(selection)) {
                    throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
                }
                this.table = uri.getPathSegments().get(0);
                this.selection = "_id=" + ContentUris.parseId(uri);
                this.selectionArgs = null;
            }
            else {
                throw new IllegalArgumentException("Invalid URI: " + uri);
            }
        }

        /**
         * Used by insert and bulkInsert, which accept only a bare table URI and take no selection.
         */
        UriParts(Uri uri) {
            if (uri.getPathSegments().size() != 1) {
                throw new IllegalArgumentException("Invalid URI: " + uri);
            }
            this.table = uri.getPathSegments().get(0);
            this.selection = null;
            this.selectionArgs = null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            UriParts parts = new UriParts(uri, selection, selectionArgs);
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables(parts.table);

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor result = qb.query(db, projection, parts.selection, parts.selectionArgs, null, null, sortOrder);
            result.setNotificationUri(getContext().getContentResolver(), uri);
            return result;

        } catch (Exception e) {
            // Any failure, including an invalid URI or an unknown table, is reported as a null
            // cursor instead of an exception.
            return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        UriParts parts = new UriParts(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = db.insert(parts.table, null, initialValues);
        // A non-positive row id means no row was added, so nothing is returned and no one is
        // notified.
        if (rowId <= 0) {
            return null;
        }

        // Appends the new id, e.g. .../config plus 7 gives .../config/7. The notification goes to
        // this item URI, not to the table URI.
        Uri twitterUri = ContentUris.withAppendedId(uri, rowId);

        notifyUri(twitterUri);

        return twitterUri;

    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] valuesArray) {
        UriParts parts = new UriParts(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            int len = valuesArray.length;
            for (int i = 0; i < len; ++i) {
                long rowId = db.insert(parts.table, null, valuesArray[i]);
                // Returning here skips setTransactionSuccessful, so endTransaction in finally
                // rolls back every insert of the batch and no notification is sent.
                if (rowId < 0) {
                    return 0;
                }
            }
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }

        notifyUri(uri);
        return valuesArray.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        UriParts parts = new UriParts(uri, selection, selectionArgs);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.delete(parts.table, parts.selection, parts.selectionArgs);
        // Observers are notified only when rows actually changed.
        if (count > 0) {
            notifyUri(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        UriParts parts = new UriParts(uri, selection, selectionArgs);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = db.update(parts.table, values, parts.selection, parts.selectionArgs);
        if (count > 0) {
            notifyUri(uri);
        }
        return count;
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {
        private long buildId = 222L;

        public DatabaseHelper(Context context) {
            // Schema version 4; onUpgrade runs when an existing file has a lower version.
            super(context, "launcher.db", null, 4);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A new database gets only the config table. Setting.createTables adds moban and
            // gestures later if they are missing.
            db.execSQL("CREATE TABLE config (paraname TEXT PRIMARY KEY,paravalue TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Each step runs in its own transaction and raises oldVersion only on success. A
            // failed step leaves oldVersion unchanged, and the final check decides whether to
            // wipe.
            if (oldVersion < 3) {
                // add app widget support
                db.beginTransaction();
                try {
                    db.execSQL("ALTER TABLE favorites ADD COLUMN appWidgetId INTEGER NOT NULL DEFAULT -1;");
                    db.setTransactionSuccessful();
                    oldVersion = 3;
                } catch (SQLException ex) {
                    Log.e("LauncherProvider", ex.getMessage(), ex);
                    // Old version remains, which means we wipe old data
                } finally {
                    db.endTransaction();
                }
            }

            if (oldVersion < 4) {
                db.beginTransaction();
                try {
                    db.execSQL("CREATE TABLE gestures (_id INTEGER PRIMARY KEY,title TEXT,intent TEXT,itemType INTEGER,iconType INTEGER,iconPackage TEXT,iconResource TEXT,icon BLOB);");
                    db.setTransactionSuccessful();
                    oldVersion = 4;
                } catch (SQLException ex) {
                    Log.e("LauncherProvider", ex.getMessage(), ex);
                    // Old version remains, which means we wipe old data
                } finally {
                    db.endTransaction();
                }
            }

            // Reached when the steps did not end at version 4. Dropping the known tables and
            // rerunning onCreate leaves only an empty config table.
            if (oldVersion != 4) {
                Log.w("LauncherProvider", "Destroying all old data.");
                db.execSQL("DROP TABLE IF EXISTS moban");
                db.execSQL("DROP TABLE IF EXISTS gestures");
                db.execSQL("DROP TABLE IF EXISTS config");
                onCreate(db);
            }
        }
    }
}
