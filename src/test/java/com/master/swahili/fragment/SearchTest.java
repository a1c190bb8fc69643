/*
 * Checks the search screen. It covers filtering by the typed prefix and the dictionary dialog that
 * switches to Swahili-to-English and is kept across launches. It also checks that a tap opens a
 * result and marks history, and it calls getCursor and notifyUser directly.
 */
package com.master.swahili.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.master.swahili.Launch.text;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.master.swahili.Launch;
import com.master.swahili.R;
import com.master.swahili.activity.Home;
import com.master.swahili.utils.Const;

import net.sqlcipher.database.SQLiteDatabase;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private static ListView type(Home home, String text) {
		((EditText) home.findViewById(R.id.etSearch)).setText(text);
		// Setting the text above filters the list at once; the list is then laid out so its rows
		// are views.
		return Launch.list(home.getWindow().getDecorView(), R.id.list);
	}

	@Test
	public void typingKeepsEntriesStartingWithIt() {
		Home home = Launch.home();
		ListView list = type(home, "bo");
		assertEquals(2, list.getCount());
		assertEquals("book", text(list.getChildAt(0), R.id.txtEng));
		assertEquals("boy", text(list.getChildAt(1), R.id.txtEng));
		assertEquals(20, type(home, "").getCount());
	}

	@Test
	public void swahiliEnglishFiltersBySwahiliAndIsKept() {
		Home home = Launch.home();
		home.findViewById(R.id.imgSearch).performClick();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Select Dictionary", dialog.getTitle().toString());
		// Item 1 turns the lookup around: rows then show the Swahili word in txtEng and the
		// English in txtGuj.
		dialog.clickOnItem(1);
		ListView list = type(home, "mk");
		assertEquals(2, list.getCount());
		assertEquals("mkono", text(list.getChildAt(0), R.id.txtEng));
		assertEquals("hand", text(list.getChildAt(0), R.id.txtGuj));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getBoolean(Const.ENG_SWAHILI, false));

		// A second launch reads the stored choice, so m filters by Swahili and finds 10 entries.
		Home next = Launch.home();
		assertEquals(10, type(next, "m").getCount());
	}

	@Test
	public void tappingRowMarksHistoryAndShowsResult() {
		Home home = Launch.home();
		// The menu is opened first, so the test can check that showing a result hides it.
		home.findViewById(R.id.ivMenu).performClick();
		ListView list = type(home, "wat");
		View result = Launch.openResult(home, list, 1);
		assertEquals("watch", text(result, R.id.textViewEng));
		assertEquals("saa", text(result, R.id.textViewGuj));
		assertEquals("Result", Home.tvHeader.getText().toString());
		assertEquals(View.GONE, home.findViewById(R.id.llMainMenu).getVisibility());
		home.findViewById(R.id.llHistory).performClick();
		assertEquals(1, Launch.list(Launch.waitForScreen(home, History.class).getView(), R.id.lvhistory).getCount());
	}

	@Test
	public void getCursorMatchesEnglishPrefixAndNotifyUserShowsText() {
		Home home = Launch.home();
		Search search = (Search) home.getSupportFragmentManager().findFragmentById(R.id.flMenuSlider);
		// Opens the app's database file directly, to call getCursor outside the screen's own flow.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
				home.getDatabasePath("swahili").getPath(), "", null);
		// The text Const.getWord gives for b matches three English words, and an empty text
		// matches all 20.
		assertEquals(3, search.getCursor(db, Const.getWord("b")).getCount());
		assertEquals(20, search.getCursor(db, "").getCount());
		search.notifyUser("No word found");
		TextView notify = (TextView) home.findViewById(R.id.notify);
		assertEquals(View.VISIBLE, notify.getVisibility());
		assertEquals("No word found", notify.getText().toString());
	}
}
