/*
 * Test helper that starts Home through Robolectric and drives its screens. home sets the storage
 * state and waits for Search, and waitForScreen polls the frame until a screen of the wanted type
 * appears. list lays a ListView out so its rows are views, and openResult taps a row and returns
 * the screen it shows.
 */
package com.master.swahili;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import com.master.swahili.activity.Home;
import com.master.swahili.fragment.Search;
import com.master.swahili.fragment.Setting;

/** Starts Home as the host does, with the storage mounted, and waits for the screens it shows. */
public final class Launch {

	private Launch() {
	}

	public static Home home() {
		// Set before setup, so Home sees mounted storage when it starts; a test can unmount it
		// later.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Home home = Robolectric.setupActivity(Home.class);
		waitForScreen(home, Search.class);
		return home;
	}

	/**
	 * Idles the main looper until the frame shows a screen of the type: Home posts each screen from
	 * a worker thread.
	 */
	public static <T> T waitForScreen(Home home, Class<T> type) {
		return waitForScreen(home, type, null);
	}

	/** As waitForScreen, for a screen other than the one shown before. */
	public static <T> T waitForScreen(Home home, Class<T> type, T before) {
		// At most 500 rounds of idling plus a 10 ms sleep, about five seconds, before the test
		// fails.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// Setting sits in the platform fragment manager, and every other screen sits in the
			// support one.
			Object shown = type == Setting.class
					? home.getFragmentManager().findFragmentById(R.id.flMenuSlider)
					: home.getSupportFragmentManager().findFragmentById(R.id.flMenuSlider);
			// Compared by identity, so a new Setting counts even when before was also a Setting.
			if (type.isInstance(shown) && shown != before) {
				return type.cast(shown);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("not shown: " + type.getSimpleName());
		return null;
	}

	/** Finds the list and lays it out, so that its rows exist as views. */
	public static ListView list(View screen, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) screen.findViewById(id);
		// Only rows that fit in the 4000 px height become child views; getChildAt past them gives
		// null.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list;
	}

	/** Taps a row of the list and returns the result screen that it opens. */
	public static View openResult(Home home, ListView list, int row) {
		list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
		shadowOf(Looper.getMainLooper()).idle();
		return home.getSupportFragmentManager().findFragmentById(R.id.flMenuSlider).getView();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
