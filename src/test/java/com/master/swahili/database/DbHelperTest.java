/*
 * Runs DbHelper against the bundled table of 20 entries. It checks the word of the day and four
 * random words drawn from it, and that clearing history or favourites resets only that flag.
 */
package com.master.swahili.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.master.swahili.utils.Const;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

	private static DbHelper open() {
		return new DbHelper(RuntimeEnvironment.getApplication()).open();
	}

	@Test
	public void wordPicksDrawFromTheTable() {
		DbHelper dbHelper = open();
		assertEquals(20, dbHelper.totalNoOfRow());
		Cursor word = dbHelper.getWordOfTheDay();
		assertEquals(1, word.getCount());
		// Read with no moveToFirst, so getWordOfTheDay must return the cursor already on its row.
		assertTrue(word.getInt(Const.COL_ID) < 20);
		Cursor words = dbHelper.getRandomWords();
		Set<Integer> ids = new HashSet<Integer>();
		do {
			ids.add(words.getInt(Const.COL_ID));
		} while (words.moveToNext());
		// Four distinct ids are needed; a repeated id would shrink the set.
		assertEquals(4, ids.size());
	}

	@Test
	public void clearingResetsOnlyItsOwnFlag() {
		DbHelper dbHelper = open();
		// History takes the id as a string, favourite as an int.
		dbHelper.updateHistory("3", 1);
		dbHelper.updateFavourite(3, 1);
		dbHelper.clearHistory();
		assertEquals(0, dbHelper.getCursorForHistory().getCount());
		assertTrue(dbHelper.isFavourite(3));
		dbHelper.clearFavourite();
		assertEquals(0, dbHelper.getCursorForFavourite().getCount());
	}
}
