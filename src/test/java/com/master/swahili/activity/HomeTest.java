/*
 * Checks Home as launched. It covers the header and list under Search, the menu icon that opens
 * and closes the main menu, and the exit dialog that back opens with its like, rate and exit
 * buttons.
 */
package com.master.swahili.activity;

import static com.master.swahili.Launch.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.animation.RotateAnimation;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.master.swahili.Launch;
import com.master.swahili.R;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void launchShowsEveryEntryUnderSearch() {
		Home home = Launch.home();
		assertEquals("Search", Home.tvHeader.getText().toString());
		assertEquals(View.GONE, home.findViewById(R.id.llMainMenu).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.llAd).getVisibility());
		ListView list = Launch.list(home.getWindow().getDecorView(), R.id.list);
		// The list holds all 20 entries; row 0 is book, with kitabu in the second column.
		assertEquals(20, list.getAdapter().getCount());
		assertEquals("book", text(list.getChildAt(0), R.id.txtEng));
		assertEquals("kitabu", text(list.getChildAt(0), R.id.txtGuj));
	}

	@Test
	public void menuIconShowsThenHidesTheMenu() {
		Home home = Launch.home();
		View menu = home.findViewById(R.id.llMainMenu);
		View icon = home.findViewById(R.id.ivMenu);
		icon.performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		// Opening the menu also turns the icon by a RotateAnimation.
		assertTrue(icon.getAnimation() instanceof RotateAnimation);
		icon.performClick();
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void backOpensExitDialog() {
		Home home = Launch.home();
		// Back does not finish Home at once; it opens the exit dialog, read here as the latest
		// dialog.
		home.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.imgLikeUs).performClick();
		Intent like = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, like.getAction());
		assertEquals("https", like.getData().getScheme());
		dialog.findViewById(R.id.imgRateUs).performClick();
		// With activity checks off, the market link starts as it is.
		assertEquals("market://details?id=com.master.swahili",
				shadowOf(home).getNextStartedActivity().getDataString());
		// without a store app the store's page opens in the browser
		String storePage = "https://play.google.com/store/apps/details?id=com.master.swahili";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		// Only the https store page gets a handler. With checkActivities on, starting the market
		// link then fails, and Home falls back to the page.
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(storePage)), browser);
		shadowOf(home.getApplication()).checkActivities(true);
		dialog.findViewById(R.id.imgRateUs).performClick();
		assertEquals(storePage, shadowOf(home).getNextStartedActivity().getDataString());
		// Rating leaves the dialog open; only exit closes it and finishes Home.
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.imgExit).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(home.isFinishing());
	}
}
