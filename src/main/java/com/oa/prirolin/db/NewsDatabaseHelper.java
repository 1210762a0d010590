/*
 * Defines the SQLite schema of the news database that DownloadDao opens: onCreate builds every
 * table and unique index, and onUpgrade drops the tables and builds them again. The shortest
 * constructor fixes the file name and the version, and the chained constructors pass them down to
 * SQLiteOpenHelper. SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored
 * version is lower than the one given.
 */
package com.oa.prirolin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oa.prirolin.message.MessageTable;

import java.util.concurrent.atomic.AtomicInteger;

public class NewsDatabaseHelper extends SQLiteOpenHelper {

    private AtomicInteger pendingCount = new AtomicInteger();

    public NewsDatabaseHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The statements run in order inside one try, so an exception stops the remaining ones and
        // is only printed.
        try {
            // 创建收藏表
            db.execSQL(FavoritesStore.createTableSql);
            // 创建头条新闻表
            db.execSQL("create table table_top_news("
                    + "_auto_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "news_index integer,"
                    + "news_type text,"
                    + "topic text,"
                    + "data text,"
                    + "ispicnews integer,"
                    + "lbimg_urlS text,"
                    + "miniimg_urls text,"
                    + "miniimg_size integer,"
                    + "row_key text,"
                    + "source text,"
                    + "sourceurl text,"
                    + "type text,"
                    + "url text,"
                    + "hotnews integer,"
                    + "isnxw integer,"
                    + "isvideo integer,"
                    + "isrecom integer,"
                    + "isJian integer,"
                    + "isadv integer,"
                    + "recommendtype text,"
                    + "videonews integer,"
                    + "comment_count integer,"
                    + "video_link text,"
                    + "videoalltime text,"
                    + "iswkd integer)");
            // 创建头条新闻表的索引
            db.execSQL("CREATE UNIQUE INDEX table_news_index ON table_top_news(news_index , news_type)");
            // 创建push消息表
            db.execSQL(MessageTable.createSql);
            // 创建新闻阅读历史记录表
            db.execSQL(HistoryStore.createHistoryTableSql);
            // 创建书签表
            db.execSQL(HistoryStore.createBookTableSql);
            // 创建网址表
            db.execSQL("create table save_url("
                    + "_auto_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                    + "id integer,"
                    + "title text,"
                    + "url text,"
                    + "favicon blob)");
            // 创建Notifys
            db.execSQL(NotifyStore.createTableSql);
            // 创建新闻订阅的表格

            String sql = "create table table_subscribe_news(" +
                    "_auto_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "news_index integer," +
                    "news_type text," +
                    "splitwordsarr text," +
                    "stkey text," +
                    "lastcol text," +
                    "url text," +
                    "ts text," +
                    "title text," +
                    "source text," +
                    "date text," +
                    "src text," +
                    "type text)";

            // Unlike table_top_news, whose (news_index, news_type) pair must be unique, this table
            // gets no index; download's unique url index is what lets DownloadDao treat url as the
            // row key.
            db.execSQL(sql);
            // 创建下载表
            db.execSQL("create table download(" +
                    "_auto_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "url text," +
                    "type text," +
                    "name text," +
                    "size text," +
                    "status text," +
                    "path text," +
                    "pkg text)");
            // 创建下载表的索引
            db.execSQL("CREATE UNIQUE INDEX download_url_index ON download(url)");
        } catch (Exception e) {
            // onCreate still returns normally here, so SQLiteOpenHelper records the version as
            // created and does not call onCreate again for this file.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase discards all stored data in these tables, and onCreate then
        // rebuilds them empty.
        db.execSQL("DROP TABLE IF EXISTS  table_usr_favorite");
        db.execSQL("DROP TABLE IF EXISTS  table_top_news");
        db.execSQL("DROP TABLE IF EXISTS  table_message");
        db.execSQL("DROP TABLE IF EXISTS  save_url");
        // Uses the DownloadDao constant, which equals "download", the table name created in
        // onCreate.
        db.execSQL("DROP TABLE IF EXISTS  " + DownloadDao.TABLE_DOWNLOAD);
        db.execSQL("DROP TABLE IF EXISTS  table_usr_history");
        db.execSQL("DROP TABLE IF EXISTS  table_usr_book");
        db.execSQL("DROP TABLE IF EXISTS  table_usr_notify");
        db.execSQL("DROP TABLE IF EXISTS  table_subscribe_news");
        // onCreate swallows its own errors, but a failed DROP above is thrown out of onUpgrade.
        this.onCreate(db);
    }

    public NewsDatabaseHelper(Context context, String name, int version) {
        // A null CursorFactory makes SQLite use its default cursors.
        this(context, name, null, version);
    }

    public NewsDatabaseHelper(Context context, String name) {
        // Version 10; raising it makes the next open of an existing file run onUpgrade, which
        // wipes the tables.
        this(context, name, 10);
    }

    public NewsDatabaseHelper(Context context) {
        // Instances built with only a Context all open the file east_news_db at version 10.
        this(context, "east_news_db");
    }

}
