/*
 * Shows the preference screen from R.xml.preferences and takes clicks on its two clear entries.
 * Each click opens the database, clears one set of flags and closes it again, so no connection
 * outlives the click.
 */
package com.master.swahili.fragment;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;

import com.master.swahili.R;
import com.master.swahili.database.DbHelper;

/**
 * Settings screen over R.xml.preferences: text size and the two colours are stored in the default
 * preferences that the lists read; the two clear entries reset the flags in the database.
 */
public class Setting extends PreferenceFragment implements Preference.OnPreferenceClickListener {

	private static final String CLEAR_HISTORY = "clear_history";
	private static final String CLEAR_FAVOURITE = "clear_favourite";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the findPreference calls: until the XML is added they find nothing, and
		// setting the listeners would throw.
		addPreferencesFromResource(R.xml.preferences);
		findPreference(CLEAR_HISTORY).setOnPreferenceClickListener(this);
		findPreference(CLEAR_FAVOURITE).setOnPreferenceClickListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// the screen is added over the list in the same frame, so it must hide it
		view.setBackgroundResource(R.color.white);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		DbHelper dbHelper = new DbHelper(getActivity().getApplicationContext()).open();
		if (CLEAR_HISTORY.equals(preference.getKey())) {
			dbHelper.clearHistory();
		} else {
			dbHelper.clearFavourite();
		}
		dbHelper.close();
		return true;
	}
}
