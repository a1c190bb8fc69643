/*
 * Shared constants and helpers. It holds the table and column names, the column positions used to
 * read cursors by index, the preference keys for the direction flag and colours, and the app's
 * display strings. getWord is the reversible character transform that Search applies both to typed
 * text before querying and to stored words before showing them. onBackPressed builds the exit
 * dialog, whose three image buttons open a social page, open the store listing or close the
 * activity.
 */
package com.master.swahili.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.master.swahili.R;
import com.master.swahili.fragment.Search;

public class Const {

	public static final String TABLE_NAME = "swahili";
	public static final String COL_ENG_SWAHILI = "swahili";
	public static final String COL_ENG_ID = "_id";
	public static final String COL_ENG_HISTORY = "history";
	public static final String COL_ENG_FAVOURITE = "favourite";
	public static final String COL_ENG_ENGLISH = "english";
	
	/**
	 * Positions in the cursor row. They must match the column order of the cursors DbHelper
	 * returns, because Search reads the id and binds the english and swahili columns by these
	 * numbers.
	 */
	public static final int COL_ID = 0;
	public static final int COL_ENGLISH = 1;
	public static final int COL_SWAHILI = 2;
	public static final int COL_HISTORY = 3;
	public static final int COL_FAVOURITE = 4;
	
	public static final String eng_color_key = "eng_color";
	public static final String English_Pref_Color_Key = "eng_key_color";
	public static final String Mean_Pref_Color_Key = "mean_key_color";
	
	public static final String DB = "";
	
	public static final String MEANING = "Swahili";
	/**
	 * Preference key for the direction flag; when it is absent, Search reads false, which is the
	 * first dialog choice.
	 */
	public static final String ENG_SWAHILI = "eng_filipino_flag";
	
	public static final String appName = "Swahili Dictionary";
	public static final String dictionaryName = "swahili";
	public static final String message="Get nice Swahili Dictionary for Android";
	public static final String packageName = "com.example.swahilidictionary";
	public static final String loadURL="http://www.app-host.example/app/";
	
	
	// XORs every character with the key from Search.getWordKey(); applying it twice restores the text
	public final static String getWord(String eng) {
		int key = Search.getWordKey();
		StringBuilder builder = new StringBuilder();
		// The int key is XORed with each 16-bit char, and the cast keeps only the low 16 bits. An
		// empty string gives an empty result, and a null argument throws NullPointerException at
		// toCharArray.
		for (char c : eng.toCharArray()) {
			builder.append((char)(c^key));
		}
		return builder.toString();
	}
	
	public static void onBackPressed(final Activity activity) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.exit_dialog_layout);
		
		ImageView imgLikeUs = (ImageView)dialog.findViewById(R.id.imgLikeUs);
		imgLikeUs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
		   				 Uri.parse("https://www.social-page.example/pages/dictionary-page"));
		   			activity.startActivity(browserIntent);
			}
		});
		
		ImageView imgRateUs = (ImageView)dialog.findViewById(R.id.imgRateUs);
		imgRateUs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				// Tries the store app's own URI scheme first, with this app's runtime package name
				// rather than the packageName constant.
				intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// no store app: the store's page opens in the browser instead
					intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
							+ activity.getPackageName()));
					activity.startActivity(intent);
				}
			}
		});
		
		ImageView imgExit = (ImageView)dialog.findViewById(R.id.imgExit);
		imgExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses the dialog before finish() so that its window is closed while the
				// activity still exists.
				dialog.dismiss();
				activity.finish();
			}
		});
		dialog.show();
	}
}
