/*
 * Stand-in for SQLCipher for Android, whose native library does not load on the JVM: it hands each
 * call on to the platform's android.database.sqlite and stores without encryption (the password is
 * not used).
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {

	private final android.database.sqlite.SQLiteDatabase db;

	private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
		this.db = db;
	}

	/** Nothing to load: the platform's SQLite is already there. */
	public static void loadLibs(Context context) {
	}

	/**
	 * Any password opens the file here, unlike SQLCipher, where a password that does not match an
	 * encrypted file makes the open fail.
	 */
	public static SQLiteDatabase openOrCreateDatabase(String path, String password,
			android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
		return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, factory));
	}

	public void execSQL(String sql) {
		db.execSQL(sql);
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return db.insert(table, nullColumnHack, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		return new PlatformCursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return new PlatformCursor(db.rawQuery(sql, selectionArgs));
	}

	public void close() {
		db.close();
	}

	private static class PlatformCursor extends CursorWrapper implements Cursor {
		PlatformCursor(android.database.Cursor cursor) {
			super(cursor);
		}
	}
}
