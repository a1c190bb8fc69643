package com.master.swahili;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import com.master.swahili.activity.Home;

/** Starts Home as the host does, with the storage mounted, and waits for the screens it posts. */
public final class Launch {

	private Launch() {
	}

	public static Home home() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Home home = Robolectric.setupActivity(Home.class);
		waitForView(home, R.id.list);
		return home;
	}

	/** Idles the main looper until the view is shown: Home posts each screen from a worker thread. */
	public static <T extends View> T waitForView(Home home, int id) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			View view = home.findViewById(id);
			if (view != null && view.isShown()) {
				return (T) view;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("view not shown: " + home.getResources().getResourceEntryName(id));
		return null;
	}

	/** Waits for the list, then lays it out so that its rows exist as views. */
	public static ListView waitForList(Home home, int id) {
		ListView list = waitForView(home, id);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return list;
	}
}
