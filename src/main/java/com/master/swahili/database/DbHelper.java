/*
 * Wraps an SQLCipher-encrypted SQLite database with one table, swahili, of English and Swahili
 * word pairs plus history and favourite flags, where 1 means set and 0 cleared. The constructor
 * loads the native libraries, and open must be called before any query. On the first open of a new
 * file, the table is created and filled from a tab-separated asset. The other methods look rows up
 * by _id, search by prefix in either language, pick random rows and set or clear the flags.
 * Returned cursors are left open for the caller to close.
 */
package com.master.swahili.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;

import com.master.swahili.utils.Const;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class DbHelper {

	private SQLiteDatabase db;
	public Context context;

	public DbHelper(Context context) {
		this.context = context;
		// SQLCipher's native libraries have to be loaded before a database can be opened, so this
		// runs before open can be called.
		SQLiteDatabase.loadLibs(context);
	}

	// for open database
	public DbHelper open() throws SQLException {
		// Opens once; the database is in internal storage, so the external storage state does
		// not matter.
		if (db == null) {
			File file = context.getDatabasePath("swahili");
			// Checked before openOrCreateDatabase creates the file, so the table is built only on
			// the open that creates it; later opens use whatever the file already holds.
			boolean isNew = !file.exists();
			// getDatabasePath only returns a path, and its directory may not exist yet on a fresh
			// install.
			file.getParentFile().mkdirs();
			db = SQLiteDatabase.openOrCreateDatabase(file.getPath(),
					"DB_PASSWORD_PLACEHOLDER", null);
			if (isNew) {
				createTable();
			}
		}
		return this;
	}

	// creates the table and fills it from the dictionary in the assets, one row a line, its
	// columns in the order of Const's COL_* and separated by tabs
	private void createTable() {
		db.execSQL("CREATE TABLE swahili (_id INTEGER PRIMARY KEY, english TEXT,"
				+ " swahili TEXT, history INTEGER, favourite INTEGER)");
		String[] columns = { Const.COL_ENG_ID, Const.COL_ENG_ENGLISH,
				Const.COL_ENG_SWAHILI, Const.COL_ENG_HISTORY, Const.COL_ENG_FAVOURITE };
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open("swahili.tsv"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// A line holding 12, book, kitabu, 0 and 0 separated by tabs gives _id 12, english
				// book, swahili kitabu and both flags 0. A line with fewer than five fields throws
				// ArrayIndexOutOfBoundsException, and fields past the fifth are ignored.
				String[] row = line.split("\t");
				ContentValues values = new ContentValues();
				for (int i = 0; i < columns.length; i++) {
					// Values go in as strings; the INTEGER columns' affinity stores numeric text
					// such as 0 as an integer.
					values.put(columns[i], row[i]);
				}
				db.insert("swahili", null, values);
			}
			reader.close();
		} catch (IOException e) {
			// A missing or unreadable asset surfaces as the unchecked SQLException that open
			// declares.
			throw new SQLException("cannot read the dictionary", e);
		}
	}

	// for close database
	public void close() {
		if (db != null) {
			db.close();
		}

	}

	// to get the meaning from database
	public Cursor getResult(String id) {
		// The cursor is moved to its first row, if there is one; for an unknown id it is empty.
		Cursor c = db.query("swahili", null, "_id=?", new String[] { id }, null,
				null, null);
		c.moveToFirst();
		return c;
	}

	public int updateHistory(String id, int history) {
		ContentValues updateValues = new ContentValues();
		updateValues.put("history", history);
		return db.update("swahili", updateValues, "_id=?", new String[] { id });

	}

	public void clearHistory() {
		ContentValues updateValues = new ContentValues();
		updateValues.put("history", 0);
		// Only rows whose flag is 1 are touched; other values stay as they are. clearFavourite
		// below works the same way on favourite.
		db.update("swahili", updateValues, "history=?",
				new String[] { String.valueOf(1) });

	}

	public void clearFavourite() {
		ContentValues updateValues = new ContentValues();
		updateValues.put("favourite", 0);
		db.update("swahili", updateValues, "favourite=?",
				new String[] { String.valueOf(1) });

	}

	// check whether a word is marked as favourite
	public boolean isFavourite(int id) {
		boolean fav;
		Cursor c = db.query("swahili", null, "_id=?",
				new String[] { String.valueOf(id) }, null, null, null);
		c.moveToFirst();
		// An id with no row reads as not favourite rather than failing, and the cursor is closed
		// on every branch.
		if (c.getCount() > 0) {
			if (c.getInt(Const.COL_FAVOURITE) == 1) {
				fav = true;
				c.close();
			} else {
				fav = false;
				c.close();
			}
		} else {
			fav = false;
			c.close();
		}

		return fav;
	}

	// for updating favourite
	public int updateFavourite(int id, int favourite) {
		ContentValues updateValues = new ContentValues();
		updateValues.put("favourite", favourite);
		return db.update("swahili", updateValues, "_id=?",
				new String[] { String.valueOf(id) });

	}

	// for populate listview when search
	public Cursor getCursor(CharSequence constraint, boolean searchSwahili) {

		Cursor cursor;

		System.out.println(searchSwahili);
		if (!searchSwahili) {
			if (constraint == null || constraint.length() == 0) {
				cursor = db.query("swahili", null, null, null, null, null,
						null);

			} else {
				// Prefix match: ha becomes ha%, matching words that start with ha. SQLite's LIKE
				// ignores case for ASCII letters, and a % or _ in the input also acts as a
				// wildcard. English results come in table order, while Swahili results are sorted
				// by the swahili column.
				String search_key = constraint.toString() + "%";
				cursor = db.query("swahili", null, "english like ?",
						new String[] { search_key }, null, null, null);

			}
		} else {

			if (constraint == null || constraint.length() == 0) {
				cursor = db.query("swahili", null, null, null, null, null,
						"swahili");

			} else {
				String search_key = constraint.toString() + "%";
				cursor = db.query("swahili", null, "swahili like ?",
						new String[] { search_key }, null, null, "swahili");

			}

		}
		return cursor;

	}

	// Get the word of the day
	public Cursor getWordOfTheDay() {

		int total = totalNoOfRow();

		Random r = new Random();
		// nextInt gives 0 to total - 1 and throws IllegalArgumentException on an empty table. The
		// number is used directly as an _id, so the cursor is empty if no row has that id.
		int i1 = r.nextInt(total);

		Cursor mCursor = db.query("swahili", null, "_id = ? ",
				new String[] { String.valueOf(i1) }, null, null, null);
		mCursor.moveToFirst();

		return mCursor;
	}

	// for find total number of rows in database
	public int totalNoOfRow() {

		// Counts by fetching every row rather than with COUNT.
		Cursor cur = db.query("swahili", null, null, null, null, null, null);
		int iCount = cur.getCount();
		cur.close();
		return iCount;

	}

	// Get 4 random rows in database
	public Cursor getRandomWords() {

		// Draws four different numbers from 0 to total - 1, redrawing on each clash, so the loops
		// below need at least four rows to finish. The cursor holds fewer than four rows when a
		// drawn number is not an _id.
		int total = totalNoOfRow();
		Random r = new Random();
		int i1 = r.nextInt(total);
		int i2 = r.nextInt(total);
		while (i1 == i2) {
			i2 = r.nextInt(total);
		}
		int i3 = r.nextInt(total);
		while (i1 == i3 || i2 == i3) {
			i3 = r.nextInt(total);
		}
		int i4 = r.nextInt(total);
		while (i1 == i4 || i2 == i4 || i3 == i4) {
			i4 = r.nextInt(total);
		}

		Cursor mCursor = db.rawQuery("select * from swahili WHERE _id = " + i1
				+ " or _id = " + i2 + " or _id = " + i3 + " or _id = " + i4,
				null);
		mCursor.moveToFirst();
		return mCursor;

	}

	// Get Cursor for history;

	public Cursor getCursorForHistory() {

		// Rows whose history flag is 1, in table order; the favourite query below works the same
		// way.
		return db.query("swahili", null, "history = ?",
				new String[] { String.valueOf(1) }, null, null, null);
	}

	// Get Cursor for Favourite;

	public Cursor getCursorForFavourite() {

		return db.query("swahili", null, "favourite = ?",
				new String[] { String.valueOf(1) }, null, null, null);
	}

}
