/*
 * Runs rows through the download provider by ContentResolver: two inserts, an update and a delete
 * by threadid, then a query by path that must find only the updated row.
 */
package com.lemon.play.gongzhu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Download records through the provider that the manifest registers.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadProviderTest {

	@Test
	public void insertQueryUpdateDelete() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri uri = Uri.parse("content://danjigongzhudownload/danjigongzhudownload");
		ContentValues values = new ContentValues();
		values.put("path", "http://127.0.0.1/a.apk");
		values.put("threadid", 1);
		values.put("downloadlength", 100);
		// The returned uri ends in the new row id, so a fresh store numbers the rows 1 and 2.
		assertEquals(Uri.withAppendedPath(uri, "1"), resolver.insert(uri, values));
		values.put("threadid", 2);
		assertEquals(Uri.withAppendedPath(uri, "2"), resolver.insert(uri, values));

		// Cleared so the update writes only downloadlength and leaves path and threadid as
		// inserted.
		values.clear();
		values.put("downloadlength", 250);
		assertEquals(1, resolver.update(uri, values, "threadid=?", new String[] { "2" }));
		assertEquals(1, resolver.delete(uri, "threadid=?", new String[] { "1" }));

		// Both rows share the path, but only threadid 2 survives the delete, carrying the updated
		// length 250.
		Cursor cursor = resolver.query(uri, new String[] { "path", "threadid", "downloadlength" }, "path=?", new String[] { "http://127.0.0.1/a.apk" }, null);
		assertEquals(1, cursor.getCount());
		assertTrue(cursor.moveToFirst());
		assertEquals(2, cursor.getInt(1));
		assertEquals(250, cursor.getInt(2));
		cursor.close();
	}
}
