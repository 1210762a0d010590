/*
 * Opens the SQLite file database.db at schema version 6, creates the channel and channel_new
 * tables, and keeps the Context it was built with for callers.
 */
package com.oa.prirolin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{
	private Context context;
	
	public DatabaseHelper(Context context)
	{
		super(context, "database.db", null, 6);
		this.context = context;
	}
	
	public Context getContext()
	{
		return context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase sqlitedatabase)
	{
		sqlitedatabase.execSQL("create table if not exists channel(_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT , name TEXT , url TEXT , selected SELECTED , sortid SORTID)");
		sqlitedatabase.execSQL("create table if not exists channel_new(_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT , name TEXT , url TEXT , selected INTEGER , sortid INTEGER ,isclicked INTEGER DEFAULT 0,isdiy INTEGER )");
	}

	
	@Override
	public void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j)
	{
		
		// Both create statements use "if not exists", so an upgrade keeps tables that already
		// exist unchanged and only adds missing ones.
		onCreate(sqlitedatabase);
	}
}
