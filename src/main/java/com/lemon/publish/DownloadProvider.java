/*
 * Exposes the download-progress table to other components as a ContentProvider. One URI, whose
 * authority and path are both danjigongzhudownload, maps to the code DOWANLOAD. For that URI,
 * query, insert, update and delete pass their arguments straight to SQLite on the table; any other
 * URI yields null or 0. The database helper is made in onCreate, and each call opens the database
 * through it.
 */
package com.lemon.publish;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

public class DownloadProvider extends ContentProvider {

	private static final int DOWANLOAD = 10;

	private static UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

	public static String AUTHORITY = "danjigongzhudownload";
	public static String AUTHORITY_path = "danjigongzhudownload";
	static {
		// Only the bare path matches, so a URI with a row id appended, like the one insert
		// returns, falls to the default branch.
		matcher.addURI(AUTHORITY, "danjigongzhudownload", DOWANLOAD);
	}

	private SQLiteOpenHelper mOpenHelper;

	@Override
	public boolean onCreate() {
		// 初始化数据库管理工具,方便操作数据库
		mOpenHelper = new DownloadDBHelper(getContext());
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		switch (matcher.match(uri)) {
		case DOWANLOAD:
			// AUTHORITY_path doubles as the table name, so it must equal DownloadDBHelper's table
			// string.
			return db.query(AUTHORITY_path, projection, selection, selectionArgs, null, null, sortOrder);
		default:
			return null;
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		switch (matcher.match(uri)) {
		case DOWANLOAD:
			// Passing _ID as the null-column hack lets an empty ContentValues still insert a row.
			long id = db.insert(AUTHORITY_path, BaseColumns._ID, values);
			// SQLite returns -1 on failure, which becomes null; a new row 5 returns the given URI
			// with /5 appended.
			return id < 0 ? null : ContentUris.withAppendedId(uri, id);
		}
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		switch (matcher.match(uri)) {
		case DOWANLOAD:
			return db.delete(AUTHORITY_path, selection, selectionArgs);
		}
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		switch (matcher.match(uri)) {
		case DOWANLOAD:
			return db.update(AUTHORITY_path, values, selection, selectionArgs);
		}

		return 0;
	}

}
