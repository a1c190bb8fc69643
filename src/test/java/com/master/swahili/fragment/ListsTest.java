/*
 * Checks the History and Favourite screens. Entries opened or marked from Search appear there, and
 * a long press asks before removing one. A tap opens the entry left, and each screen shows its
 * none-found text when it has nothing or storage is unmounted.
 */
package com.master.swahili.fragment;

import static com.master.swahili.Launch.text;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.master.swahili.Launch;
import com.master.swahili.R;
import com.master.swahili.activity.Home;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	private static AlertDialog longPress(ListView list, int row) {
		// Calls the long-click listener directly with the row's view and id, then reads the dialog
		// it opened.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row,
				list.getItemIdAtPosition(row));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Opens the first two entries from Search; favourites them too when asked. */
	private static Home openTwo(boolean favourite) {
		Home home = Launch.home();
		ListView search = Launch.list(home.getWindow().getDecorView(), R.id.list);
		// Rows 0 and 1 of Search. openResult marks each as history, and a tap on the favourite
		// icon marks it as favourite too.
		for (int row = 0; row < 2; row++) {
			View result = Launch.openResult(home, search, row);
			if (favourite) {
				result.findViewById(R.id.imgFavourite).performClick();
			}
		}
		return home;
	}

	/** Long press: No keeps the row, Yes removes it; a tap on the one left opens its result. */
	private static void removeFirstThenOpen(Home home, View screen, int listId, String question) {
		ListView list = Launch.list(screen, listId);
		assertEquals(2, list.getCount());
		AlertDialog dialog = longPress(list, 0);
		// The question is read from the dialog's own layout, which tells History from Favourite.
		assertEquals(question, text(dialog.getWindow().getDecorView(), R.id.textDisc));
		dialog.findViewById(R.id.butCancle).performClick();
		// Laid out again, so the count reflects the list after the dialog closed.
		assertEquals(2, Launch.list(screen, listId).getCount());
		longPress(list, 0).findViewById(R.id.butOk).performClick();
		// After Yes the list is laid out again. The one row left must open as boy, the second
		// entry opened.
		list = Launch.list(screen, listId);
		assertEquals(1, list.getCount());
		assertEquals("boy", text(Launch.openResult(home, list, 0), R.id.textViewEng));
	}

	@Test
	public void historyListsOpenedEntries() {
		Home home = openTwo(false);
		home.findViewById(R.id.llHistory).performClick();
		View screen = Launch.waitForScreen(home, History.class).getView();
		removeFirstThenOpen(home, screen, R.id.lvhistory, "Remove from History?");
	}

	@Test
	public void favouriteListsMarkedEntries() {
		Home home = openTwo(true);
		home.findViewById(R.id.llFavorite).performClick();
		View screen = Launch.waitForScreen(home, Favorite.class).getView();
		removeFirstThenOpen(home, screen, R.id.lvfavourite, "Remove from Favourite?");
	}

	@Test
	public void listsShowNoneFoundWhenEmptyOrStorageUnmounted() {
		Home home = Launch.home();
		home.findViewById(R.id.llHistory).performClick();
		View history = Launch.waitForScreen(home, History.class).getView();
		// On a fresh launch history is empty, so the list is hidden behind the none-found text.
		assertEquals(View.VISIBLE, history.findViewById(R.id.no_history_found).getVisibility());
		assertEquals(View.GONE, history.findViewById(R.id.lvhistory).getVisibility());

		home.findViewById(R.id.llSearch).performClick();
		ListView search = Launch.list(Launch.waitForScreen(home, Search.class).getView(), R.id.list);
		Launch.openResult(home, search, 0).findViewById(R.id.imgFavourite).performClick();
		// Unmounted after a favourite is set, so the none-found text below comes from the storage
		// state, not from an empty set of flags.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		home.findViewById(R.id.llFavorite).performClick();
		View favourite = Launch.waitForScreen(home, Favorite.class).getView();
		assertEquals(View.VISIBLE, favourite.findViewById(R.id.no_history_found).getVisibility());
		assertEquals(View.GONE, favourite.findViewById(R.id.lvfavourite).getVisibility());
		// the dictionary itself is in internal storage, so Search still lists it
		home.findViewById(R.id.llSearch).performClick();
		search = Launch.list(Launch.waitForScreen(home, Search.class).getView(), R.id.list);
		assertEquals(20, search.getAdapter().getCount());
	}
}
