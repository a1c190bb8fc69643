/*
 * Checks the settings screen. Tapping Setting twice still leaves one such screen, and moving to
 * another screen removes it. Text size and colours must reach Search's rows and the result screen,
 * and the clear entries must empty History and Favourite.
 */
package com.master.swahili.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.master.swahili.Launch;
import com.master.swahili.R;
import com.master.swahili.activity.Home;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	/**
	 * Taps a row of the settings screen, then an item of the dialog that it opens, if any; the
	 * dialog is laid out in between, as it is before a user can tap it.
	 */
	private static void choose(ListView settings, int row, int item) {
		// Only the position picks the preference here, so no row view is passed.
		settings.performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
		// A negative item marks a row that opens no dialog, such as the two clear entries.
		if (item >= 0) {
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void assertShown(View view, int id, int color, float size) {
		TextView text = (TextView) view.findViewById(id);
		assertEquals(color, text.getCurrentTextColor());
		// Sizes are float pixels, so they are compared within 0.01.
		assertEquals(size, text.getTextSize(), 0.01f);
	}

	@Test
	public void settingIsShownOnceAndLeavesForAnotherScreen() {
		Home home = Launch.home();
		home.findViewById(R.id.llSetting).performClick();
		Setting first = Launch.waitForScreen(home, Setting.class);
		home.findViewById(R.id.llSetting).performClick();
		// A second tap adds a new Setting, and the check below needs the first one gone, so that
		// only one stays.
		Launch.waitForScreen(home, Setting.class, first);
		assertEquals(1, home.getFragmentManager().getFragments().size());
		home.findViewById(R.id.llHistory).performClick();
		Launch.waitForScreen(home, History.class);
		// Moving to another screen leaves no platform fragment in the frame.
		assertNull(home.getFragmentManager().findFragmentById(R.id.flMenuSlider));
	}

	@Test
	public void settingsChangeTheListsAndClearThem() {
		Home home = Launch.home();
		ListView search = Launch.list(home.getWindow().getDecorView(), R.id.list);
		// Book is marked favourite first, so clearing favourites has a flag to reset.
		Launch.openResult(home, search, 0).findViewById(R.id.imgFavourite).performClick();

		home.findViewById(R.id.llSetting).performClick();
		ListView settings = Launch.list(Launch.waitForScreen(home, Setting.class).getView(), android.R.id.list);
		choose(settings, 0, 2); // text size: large
		choose(settings, 1, 2); // English colour: red
		choose(settings, 2, 1); // meaning colour: blue
		choose(settings, 3, -1); // clear history
		choose(settings, 4, -1); // clear favourite

		home.findViewById(R.id.llHistory).performClick();
		View history = Launch.waitForScreen(home, History.class).getView();
		assertEquals(View.VISIBLE, history.findViewById(R.id.no_history_found).getVisibility());
		home.findViewById(R.id.llFavorite).performClick();
		View favourite = Launch.waitForScreen(home, Favorite.class).getView();
		assertEquals(View.VISIBLE, favourite.findViewById(R.id.no_history_found).getVisibility());

		home.findViewById(R.id.llSearch).performClick();
		search = Launch.list(Launch.waitForScreen(home, Search.class).getView(), R.id.list);
		// Large means 24 sp in pixels, for example 24 px at a scaled density of 1.
		float large = 24 * home.getResources().getDisplayMetrics().scaledDensity;
		assertShown(search.getChildAt(0), R.id.txtEng, Color.RED, large);
		assertShown(search.getChildAt(0), R.id.txtGuj, Color.BLUE, large);
		View result = Launch.openResult(home, search, 0);
		// The result screen uses the same two colours as the list rows.
		assertEquals(Color.RED, ((TextView) result.findViewById(R.id.textViewEng)).getCurrentTextColor());
		assertEquals(Color.BLUE, ((TextView) result.findViewById(R.id.textViewGuj)).getCurrentTextColor());
	}
}
