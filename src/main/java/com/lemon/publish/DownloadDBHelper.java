/*
 * Creates and opens the SQLite database that records download progress, one row per path and
 * thread with its download length. The no-argument constructor fixes the file name and schema
 * version 1.
 */
package com.lemon.publish;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDBHelper extends SQLiteOpenHelper {

	private static final String NAME = "danjigongzhudownload.db";
	private static final String table = "danjigongzhudownload";

	public DownloadDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public DownloadDBHelper(Context context) {
		super(context, NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// This table name must match DownloadProvider.AUTHORITY_path, which the provider passes to
		// SQLite as the table for every operation.
		db.execSQL("create table " + table + "(_id integer primary key autoincrement,path text,threadid integer,downloadlength integer)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
