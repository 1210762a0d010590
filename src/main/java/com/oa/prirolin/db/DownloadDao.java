/*
 * Keeps one row per download in the download table, keyed by url, and maps rows to and from
 * FileInfo. Every public method that touches the database takes the static lock and reopens the
 * shared database field if an earlier call closed it. It then does its work inside a transaction
 * and closes the database again in finally, so the field is open only during a call. Updates
 * change only the columns whose new value is non-empty, while new rows are written whole through
 * toContentValues.
 */
package com.oa.prirolin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.oa.prirolin.entity.FileInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao {

    public static final String TABLE_DOWNLOAD = "download";

    public static final String URL = "url";

    public static final String TYPE = "type";

    public static final String SIZE = "size";

    public static final String NAME = "name";

    public static final String PATH = "path";

    public static final String STATUS = "status";

    public static final String PKG = "pkg";

    /**
     * Projection used by save and queryAll; queryAll reads by column name, so the order here does
     * not matter.
     */
    public static final String[] columns = new String[]{URL, TYPE, NAME,
            SIZE, STATUS, PATH, PKG};

    private Context context;

    private NewsDatabaseHelper dbHelper;

    private SQLiteDatabase database;

    /**
     * Static, so every DownloadDao instance in the process serializes its database work on the
     * same monitor, not just calls on one object.
     */
    private static final byte[] lock = new byte[0];

    public DownloadDao(Context context) {
        this.context = context;
        dbHelper = new NewsDatabaseHelper(this.context);
        // Opened eagerly here, but each method closes it when done and reopens it on the next call
        // through the isOpen check.
        database = dbHelper.getWritableDatabase();
    }

    /**
     * 保存一個 FileInfo对象
     *
     * @param fileInfo
     */
    public void save(FileInfo fileInfo) {
        // A null argument is ignored before any lock or transaction is taken.
        if (fileInfo == null) {
            return;
        }
        try {
            synchronized (lock) {
                if (!database.isOpen()) {
                    database = dbHelper.getWritableDatabase();
                }

                database.beginTransaction();
                String whereClause = URL + "=?";
                Cursor cursor = database.query(TABLE_DOWNLOAD, columns,
                        whereClause, new String[]{fileInfo.getUrl()}, null, null,
                        null);
                // The url decides between update and insert; an existing row keeps every column
                // for which fileInfo has no non-empty value.
                boolean exists = cursor.getCount() > 0;
                cursor.close();
                if (exists) {
                    ContentValues values = new ContentValues();
                    if (!TextUtils.isEmpty(fileInfo.getStatus())) {
                        values.put(STATUS, fileInfo.getStatus());
                    }
                    // "0MB" is treated like an empty size, so a zero placeholder never overwrites
                    // a size already stored.
                    if (!TextUtils.isEmpty(fileInfo.getSize())
                            && !"0MB".equals(fileInfo.getSize())) {
                        values.put(SIZE, fileInfo.getSize());
                    }
                    if (!TextUtils.isEmpty(fileInfo.getType())) {
                        values.put(TYPE, fileInfo.getType());
                    }
                    if (!TextUtils.isEmpty(fileInfo.getPackageName())) {
                        values.put(PKG, fileInfo.getPackageName());
                    }
                    if (!TextUtils.isEmpty(fileInfo.getPath())) {
                        values.put(PATH, fileInfo.getPath());
                    }
                    // name is never changed for an existing row. If every field is empty, the
                    // values are empty, Android's update throws, and the exception is swallowed,
                    // so nothing is written.
                    database.update(TABLE_DOWNLOAD, values, URL + " =?",
                            new String[]{fileInfo.getUrl()});
                } else {
                    ContentValues values = toContentValues(fileInfo);
                    // replace writes all seven columns, nulls included; with the unique index on
                    // url it replaces a row with the same url instead of failing.
                    database.replace(TABLE_DOWNLOAD, null, values);
                }

                database.setTransactionSuccessful();
                database.endTransaction();
            }

        } catch (Exception e) {
        } finally {
            // Closing here happens on every path through the try, leaving the next call to reopen
            // the database.
            if (database.isOpen()) {
                database.close();
            }
        }
    }

    /**
     * Copies all seven FileInfo fields as they are, so null fields become NULL columns; a null
     * fileInfo gives null.
     */
    public ContentValues toContentValues(FileInfo fileInfo) {
        if (fileInfo == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(URL, fileInfo.getUrl());
        values.put(TYPE, fileInfo.getType());
        values.put(NAME, fileInfo.getName());
        values.put(SIZE, fileInfo.getSize());
        values.put(STATUS, fileInfo.getStatus());
        values.put(PATH, fileInfo.getPath());
        values.put(PKG, fileInfo.getPackageName());
        return values;
    }

    /**
     * 查询所有的FileInfos
     *
     * @return
     */
    public List<FileInfo> queryAll() {
        List<FileInfo> fileInfos = new ArrayList<FileInfo>();
        synchronized (lock) {
            try {
                if (!database.isOpen()) {
                    database = dbHelper.getWritableDatabase();
                }
                database.beginTransaction();
                // Reads every row; endTransaction in finally commits once setTransactionSuccessful
                // has run and otherwise rolls back.
                Cursor cursor = database.query(TABLE_DOWNLOAD, columns, null,
                        null, null, null, null);
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
                        .moveToNext()) {
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.setUrl(cursor.getString(cursor.getColumnIndex(URL)));
                    fileInfo
                            .setType(cursor.getString(cursor.getColumnIndex(TYPE)));
                    fileInfo.setSize(cursor
                            .getString(cursor.getColumnIndex(SIZE)));
                    fileInfo.setName(cursor
                            .getString(cursor.getColumnIndex(NAME)));
                    fileInfo.setStatus(cursor.getString(cursor
                            .getColumnIndex(STATUS)));
                    fileInfo.setPath(cursor.getString(cursor
                            .getColumnIndex(PATH)));
                    fileInfo.setPackageName(cursor.getString(cursor
                            .getColumnIndex(PKG)));
                    // Inserting at index 0 reverses the cursor order, so the last row read comes
                    // first: rows A, B, C give the list C, B, A.
                    fileInfos.add(0, fileInfo);
                }
                cursor.close();
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                database.endTransaction();
                if (database.isOpen()) {
                    database.close();
                }
            }

        }
        // After an exception the list holds only the rows read before it, possibly none.
        return fileInfos;
    }

    /**
     * 根据下载路径删除下载文件
     *
     * @param path
     */
    public void deleteByPath(String path) {
        synchronized (lock) {
            try {
                if (!database.isOpen()) {
                    database = dbHelper.getWritableDatabase();
                }
                database.beginTransaction();
                // Matches the path column, not url, so every row sharing that local path is
                // removed.
                String whereClause = PATH + "=?";
                database.delete(TABLE_DOWNLOAD, whereClause, new String[]{path});
                database.setTransactionSuccessful();
            } catch (Exception e) {

            } finally {
                database.endTransaction();
                if (database.isOpen()) {
                    database.close();
                }
            }
        }
    }

    /**
     * 删除所有的下載文件
     */
    public void deleteAll() {
        synchronized (lock) {
            try {
                if (!database.isOpen()) {
                    database = dbHelper.getWritableDatabase();
                }
                database.beginTransaction();
                // A null where clause removes every row; unlike ChannelDaoImpl.deleteAll, no
                // sequence reset follows.
                database.delete(TABLE_DOWNLOAD, null, null);
                database.setTransactionSuccessful();
            } catch (Exception e) {

            } finally {
                database.endTransaction();
                if (database.isOpen()) {
                    database.close();
                }
            }

        }
    }

    /**
     * 根据下载Url 更新下载信息
     *
     * @param url
     * @param fileInfo
     */
    public void updateInfo(String url, FileInfo fileInfo) {
        synchronized (lock) {
            try {
                if (!database.isOpen()) {
                    database = dbHelper.getWritableDatabase();
                }
                // The row is chosen by the url argument, not by fileInfo.getUrl(), and name cannot
                // be changed here. A null fileInfo throws inside the try, so the transaction rolls
                // back unchanged.
                database.beginTransaction();
                ContentValues values = new ContentValues();
                if (!TextUtils.isEmpty(fileInfo.getStatus())) {
                    values.put(STATUS, fileInfo.getStatus());
                }
                if (!TextUtils.isEmpty(fileInfo.getSize())
                        && !"0MB".equals(fileInfo.getSize())) {
                    values.put(SIZE, fileInfo.getSize());
                }
                if (!TextUtils.isEmpty(fileInfo.getType())) {
                    values.put(TYPE, fileInfo.getType());
                }
                if (!TextUtils.isEmpty(fileInfo.getPackageName())) {
                    values.put(PKG, fileInfo.getPackageName());
                }
                if (!TextUtils.isEmpty(fileInfo.getPath())) {
                    values.put(PATH, fileInfo.getPath());
                }
                database.update(TABLE_DOWNLOAD, values, URL + " =?",
                        new String[]{url});
                database.setTransactionSuccessful();
            } catch (Exception e) {

            } finally {
                database.endTransaction();
                if (database.isOpen()) {
                    database.close();
                }
            }
        }
    }

    /**
     * 根据下载Url更新下载的状态
     *
     * @param path 下载Url
     * @param status
     */
    public void updateStatus(String path, String status) {
        synchronized (lock) {
            try {
                if (!database.isOpen()) {
                    database = dbHelper.getWritableDatabase();
                }
                database.beginTransaction();
                ContentValues contentValues = new ContentValues();
                if (status != null) {
                    contentValues.put(STATUS, status);
                }
                // The path argument is matched against the url column. A null status leaves the
                // values empty, so update throws, the exception is swallowed, and endTransaction
                // rolls back without a change.
                database.update(TABLE_DOWNLOAD, contentValues, URL + " =?",
                        new String[]{path});
                database.setTransactionSuccessful();
            } catch (Exception e) {

            } finally {
                database.endTransaction();
                if (database.isOpen()) {
                    database.close();
                }
            }
        }
    }

    // 根据下载Url更新大小和文件路径
    public void updateSizeAndPath(String path, String size, String filePath) {
        synchronized (lock) {
            try {
                if (!database.isOpen()) {
                    database = dbHelper.getWritableDatabase();
                }
                database.beginTransaction();
                ContentValues contentValues = new ContentValues();
                // size is skipped only when null, so "" or "0MB" is stored here, unlike in save
                // and updateInfo; filePath is skipped when null or empty.
                if (size != null) {
                    contentValues.put(SIZE, size);
                }
                if (!TextUtils.isEmpty(filePath)) {
                    contentValues.put(PATH, filePath);
                }
                // As in updateStatus, path names the url of the row to change.
                database.update(TABLE_DOWNLOAD, contentValues, URL + " =?",
                        new String[]{path});
                database.setTransactionSuccessful();
            } catch (Exception e) {

            } finally {
                database.endTransaction();
                if (database.isOpen()) {
                    database.close();
                }
            }
        }
    }

}
