/*
 * Lists the entries marked as favourites. Tapping a row opens it in DisplayResult, and a long
 * press offers to remove it. onCreateView opens a DbHelper and calls setAdapter, which queries the
 * favourites and binds the English and Swahili columns through a ViewBinder that applies the
 * preferred text size and colours. setAdapter then shows either the list or the empty message. The
 * cursor field holds the row last tapped or long-pressed, and the removal dialog's Yes handler
 * reads the id from it. After a removal, setAdapter queries again so the row drops out of the
 * list.
 */
package com.master.swahili.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.master.swahili.R;
import com.master.swahili.activity.Home;
import com.master.swahili.database.DbHelper;
import com.master.swahili.utils.Const;

public class Favorite extends Fragment {

	SimpleCursorAdapter adapter;
	ListView listView;
	DbHelper db;
	/**
	 * The row most recently tapped or long-pressed. The click handler, the long-click handler and
	 * both dialog buttons share it.
	 */
	Cursor cursor;
	/**
	 * Kept as a field because the dialog buttons are wired before builder.create returns the
	 * dialog, and they must dismiss it later.
	 */
	AlertDialog alertDialog;
	Vibrator vibrator;
	View v;
	Context context;
	SharedPreferences settings;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v=inflater.inflate(R.layout.favourite, container, false);
		
		settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
		
		vibrator = (Vibrator) getActivity().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		
		listView = (ListView) v.findViewById(R.id.lvfavourite);

		db = new DbHelper(getActivity().getApplicationContext());
		db.open();
		setAdapter();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View clickedView,
					int position, long rowId) {

				// On a cursor adapter, getItemAtPosition returns the adapter's cursor moved to
				// that position, so COL_ID here is the chosen row's id.
				cursor = (Cursor) parent.getItemAtPosition(position);

				Home.hideMenu();
				Fragment displayFragment = new DisplayResult();
				Bundle mBundle = new Bundle();
				mBundle.putString("id", cursor.getString(Const.COL_ID));

				displayFragment.setArguments(mBundle);

				FragmentManager fragmentManager = getActivity()
						.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager
						.beginTransaction();
				// add, rather than replace, lays DisplayResult over this list inside flMenuSlider,
				// and this fragment stays attached underneath.
				transaction.add(R.id.flMenuSlider, displayFragment);
				transaction.commit();
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> av, View v, int pos,
					long id) {
				// A short 50 ms buzz confirms the long press before the dialog appears.
				vibrator.vibrate(50);
				cursor = (Cursor) av.getItemAtPosition(pos);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());

				LayoutInflater inflater = getActivity().getLayoutInflater();
				View view = inflater.inflate(R.layout.exit_dialog,
						(ViewGroup) v.findViewById(R.id.exitDialogLayout));
				TextView txtView=(TextView)view.findViewById(R.id.textTitle);
				txtView.setText("Favourite");
				txtView=(TextView)view.findViewById(R.id.textDisc);
				txtView.setText("Remove from Favourite?");
				
				Button butYes = (Button) view.findViewById(R.id.butOk);
				butYes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clears the favourite flag for the pressed row. setAdapter below then
						// queries again, so the row disappears, or the empty message shows if it
						// was the last favourite.
						db.updateFavourite(cursor.getInt(Const.COL_ID), 0);
						alertDialog.dismiss();
						adapter = new SimpleCursorAdapter(getActivity()
								.getApplicationContext(), R.layout.list, cursor,
								new String[] { "english", "swahili" }, new int[] {
										R.id.txtEng, R.id.txtGuj });
						setAdapter();
					}

				});
				Button butNo = (Button) view.findViewById(R.id.butCancle);
				butNo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();

					}

				});

				builder.setView(view);
				alertDialog = builder.create();
				alertDialog.show();
				return true;
			}
		});		
		return v;
	}

	public void setAdapter() {
		// The query runs only when external storage reports MEDIA_MOUNTED. Any other state shows
		// the same empty message as having no favourites.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Cursor cursor = db.getCursorForFavourite();
			
			// Registers the cursor with the activity, which then deactivates and requeries it
			// along with the activity's own lifecycle.
			getActivity().startManagingCursor(cursor);

			if (cursor.getCount() > 0) {
				String[] columns = new String[] { "english", "swahili" };
				int[] to = new int[] { R.id.txtEng, R.id.txtGuj};
				adapter = new SimpleCursorAdapter(getActivity(), R.layout.list,
						cursor, columns, to);
				adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

					@Override
					public boolean setViewValue(View view, Cursor cursor,
							int columnIndex) {
						// Each case sets its TextView itself and the method returns true, which
						// tells the adapter to skip its default text binding. That includes
						// columns outside the two cases, which are left unset.
						switch (columnIndex) {

						case Const.COL_ENGLISH:
							TextView txt = (TextView) view.findViewById(R.id.txtEng);
							txt.setText(Const.getWord(cursor.getString(Const.COL_ENGLISH)));
							// TextSize is stored as a string preference with a default of "20" and
							// is parsed on every bind, so a non-numeric value throws
							// NumberFormatException here.
							txt.setTextSize(Integer.parseInt(settings.getString("TextSize", "20")));
							txt.setTextColor(settings.getInt("eng_key_color", getResources().getColor(R.color.black)));
						break;

						case Const.COL_SWAHILI:
							TextView txt1 = (TextView) view.findViewById(R.id.txtGuj);
							txt1.setText(Const.getWord(cursor.getString(Const.COL_SWAHILI)));
							txt1.setTextSize(Integer.parseInt(settings.getString("TextSize", "20")));
							txt1.setTextColor(settings.getInt("mean_key_color", getResources().getColor(R.color.orange)));
							break;
						}

						return true;
					}
				});

				listView.setAdapter(adapter);
				listView.setVisibility(View.VISIBLE);
				TextView txtNoRowFound = (TextView) v
						.findViewById(R.id.no_history_found);
				txtNoRowFound.setVisibility(View.GONE);
			} else {
				// With zero favourites the list is hidden and no_history_found is shown in its
				// place.
				listView.setVisibility(View.GONE);
				TextView txtNoRowFound = (TextView) v
						.findViewById(R.id.no_history_found);
				txtNoRowFound.setVisibility(View.VISIBLE);
			}

		} else {
			listView.setVisibility(View.GONE);
			TextView txtNoRowFound = (TextView) v
					.findViewById(R.id.no_history_found);
			txtNoRowFound.setVisibility(View.VISIBLE);

		}

	}
}
