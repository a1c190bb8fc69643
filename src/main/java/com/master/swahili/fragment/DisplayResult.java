/*
 * Shows one dictionary entry, picked by a row id passed in the fragment's arguments, with its
 * English word, its Swahili meaning, a favourite toggle, a share action and a spoken English word.
 * onCreateView opens a DbHelper, reads the row through getResult and keeps the two cleaned words
 * in fields, because the share and speech listeners read them later. It then wires those buttons.
 * onDestroy stops speech and closes the cursor and the database, so each open made during setup is
 * closed when the fragment is destroyed. Any exception during setup is printed, and the partly
 * filled view is still returned.
 */
package com.master.swahili.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.master.swahili.R;
import com.master.swahili.activity.Home;
import com.master.swahili.database.DbHelper;
import com.master.swahili.utils.Const;

public class DisplayResult extends Fragment {

	ImageView imgFavourite;
	String eng, swahili;
	View v;
	TextToSpeech speech;
	String id;
	Cursor cursor;
	DbHelper dbHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.display, container, false);

		// The caller must supply "id" as a decimal string, because Integer.parseInt reads it for
		// the favourite checks. A non-numeric value throws inside the try, which leaves the view
		// without text or listeners.
		id = getArguments().getString("id");
		ScrollView background = (ScrollView) v.findViewById(R.id.ScrollView01);
		imgFavourite=(ImageView)v.findViewById(R.id.imgFavourite);
		Home.tvHeader.setText("Result");
		dbHelper = new DbHelper(getActivity().getApplicationContext());
		dbHelper.open();

		try {

			// The icon shows the stored state: favorite2 when the row is not a favourite,
			// favorite2_hover when it is.
			if (!dbHelper.isFavourite(Integer.parseInt(id))) {
				imgFavourite.setBackgroundResource(R.drawable.favorite2);
			} else {
				imgFavourite.setBackgroundResource(R.drawable.favorite2_hover);
			}
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());

			cursor = dbHelper.getResult(id);

			TextView txtEng = (TextView) v.findViewById(R.id.textViewEng);
			// Colours come from the default shared preferences under eng_key_color and
			// mean_key_color, the same keys the Favorite and History list rows use. When a key is
			// missing, black and orange are the fallbacks.
			txtEng.setTextColor(settings.getInt("eng_key_color", getResources().getColor(R.color.black)));
			eng = Const.getWord(cursor.getString(Const.COL_ENGLISH));
			swahili = Const.getWord(cursor.getString(Const.COL_SWAHILI));

			txtEng.setText(eng);

			TextView txtGuj = (TextView) v.findViewById(R.id.textViewGuj);
			txtGuj.setTextColor(settings.getInt("mean_key_color",getResources().getInteger(R.color.orange)));
			
			txtGuj.setText(swahili);

			// Returning false leaves each touch unconsumed, so the scroll view still handles it
			// normally.
			background.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});

			// The engine is built with a null init listener, so nothing here waits for it to be
			// ready before speak is called.
			speech = new TextToSpeech(getActivity(), null);

			imgFavourite.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Each click reads the current state from the database rather than a cached
					// flag. The icon changes only if updateFavourite reports at least one row
					// changed; otherwise it is set back to match the unchanged state. For example,
					// if the row is not a favourite and the update returns 1, the hover icon is
					// shown.
					if (!dbHelper.isFavourite(Integer.parseInt(id))) {
						if (dbHelper.updateFavourite(Integer.parseInt(id), 1) > 0) {
							imgFavourite.setBackgroundResource(R.drawable.favorite2_hover);
						}else{
							imgFavourite.setBackgroundResource(R.drawable.favorite2);
						}
					} else {
						if (dbHelper.updateFavourite(Integer.parseInt(id), 0) > 0) {
							imgFavourite.setBackgroundResource(R.drawable.favorite2);
						}else{
							imgFavourite.setBackgroundResource(R.drawable.favorite2_hover);
						}
					}
				}

			});
			ImageView imgShare = (ImageView) v.findViewById(R.id.imgShare);
			imgShare.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					// The subject carries both words, and the text body carries a store link built
					// from the app's package name.
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "English :- " + eng + "\nSwahili:- " + swahili);
					sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+getActivity().getPackageName());
					startActivity(Intent.createChooser(sharingIntent, "Share with"));
				}
			});

			ImageView imgSpeech = (ImageView) v.findViewById(R.id.imgSound);
			imgSpeech.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// QUEUE_FLUSH drops any utterance still playing, so repeated taps restart the
					// word instead of queuing it. Only the English word is spoken.
					speech.speak(eng, TextToSpeech.QUEUE_FLUSH, null);
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	@Override
	public void onDestroy() {
		// speech stays null when setup threw before the engine was created.
		if (speech != null) {
			speech.stop();
			speech.shutdown();
		}
		try {
			// cursor is null when getResult was never reached. The close calls sit in a try so
			// that a failure still lets super.onDestroy run.
			if (cursor != null) {
				cursor.close();
			}
			dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
