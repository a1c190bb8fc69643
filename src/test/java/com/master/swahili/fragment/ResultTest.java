/*
 * Checks the result screen opened for book from Search. It covers the favourite icon toggling, the
 * share chooser with both words, the spoken English word, and an id argument that is no number.
 */
package com.master.swahili.fragment;

import static com.master.swahili.Launch.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import com.master.swahili.Launch;
import com.master.swahili.R;
import com.master.swahili.activity.Home;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

	/**
	 * Set by openBook or by the test itself; the share test reads it to fetch the started intent.
	 */
	private Home home;

	private View openBook() {
		home = Launch.home();
		ListView list = Launch.list(home.getWindow().getDecorView(), R.id.list);
		return Launch.openResult(home, list, 0);
	}

	private static int icon(View result) {
		// The resource the icon's background was built from tells which favourite drawable is
		// shown.
		return shadowOf(result.findViewById(R.id.imgFavourite).getBackground()).getCreatedFromResId();
	}

	@Test
	public void favouriteTapTogglesFlagAndIcon() {
		View result = openBook();
		// Book starts unmarked, and each tap flips the icon between the plain and the hover
		// drawable.
		assertEquals(R.drawable.favorite2, icon(result));
		result.findViewById(R.id.imgFavourite).performClick();
		assertEquals(R.drawable.favorite2_hover, icon(result));
		result.findViewById(R.id.imgFavourite).performClick();
		assertEquals(R.drawable.favorite2, icon(result));
	}

	@Test
	public void shareStartsChooserWithBothTexts() {
		openBook().findViewById(R.id.imgShare).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("English :- book\nSwahili:- kitabu", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void soundSpeaksEnglishText() {
		openBook().findViewById(R.id.imgSound).performClick();
		// The last TextToSpeech instance created must have spoken book, the English side.
		assertEquals("book", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
	}

	@Test
	public void idThatIsNoNumberShowsNoText() {
		home = Launch.home();
		DisplayResult result = new DisplayResult();
		Bundle arguments = new Bundle();
		// An id that is no number leaves the English text empty and sets no share listener, rather
		// than failing.
		arguments.putString("id", "book");
		result.setArguments(arguments);
		// Added straight to the frame, bypassing Search, so only the arguments decide what is
		// shown.
		home.getSupportFragmentManager().beginTransaction().add(R.id.flMenuSlider, result).commit();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", text(result.getView(), R.id.textViewEng));
		assertFalse(result.getView().findViewById(R.id.imgShare).hasOnClickListeners());
	}
}
