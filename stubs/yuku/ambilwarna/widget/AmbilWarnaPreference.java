/*
 * Stand-in for the AmbilWarna colour-picker preference, which no registry here serves: a Preference
 * that lets the user pick a colour from a short list and persists it as an int.
 */
package yuku.ambilwarna.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;

public class AmbilWarnaPreference extends Preference {

	private static final String[] NAMES = { "Black", "Blue", "Red", "Green", "Orange" };
	private static final int[] COLORS = { Color.BLACK, Color.BLUE, Color.RED, 0xFF008000, 0xFFE65100 };

	public AmbilWarnaPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onClick() {
		// A tap on a name stores its colour at once, unlike the library's picker, which waits for
		// OK.
		new AlertDialog.Builder(getContext()).setTitle(getTitle())
				.setItems(NAMES, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callChangeListener(COLORS[which])) {
							persistInt(COLORS[which]);
						}
					}
				}).show();
	}
}
