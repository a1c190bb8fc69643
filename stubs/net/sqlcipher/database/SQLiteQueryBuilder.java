/*
 * Stand-in for SQLCipher for Android's query builder: it queries its tables through the stand-in
 * SQLiteDatabase, which stores without encryption.
 */
package net.sqlcipher.database;

import net.sqlcipher.Cursor;

public class SQLiteQueryBuilder {

	private String tables;

	public void setTables(String inTables) {
		tables = inTables;
	}

	public Cursor query(SQLiteDatabase db, String[] projectionIn, String selection, String[] selectionArgs,
			String groupBy, String having, String sortOrder) {
		return db.query(tables, projectionIn, selection, selectionArgs, groupBy, having, sortOrder);
	}
}
