/*
 * Lists the entries kept in history and works like the favourites list. Tapping a row opens
 * DisplayResult, and a long press offers removal through updateHistory, which takes the id as a
 * string. setAdapter stores its query result in the shared cursor field, and the item handlers
 * later reassign that field from the adapter. The same cursor is registered with and unregistered
 * from the activity's cursor management at several points: after binding, on each click, and
 * around the removal dialog. After a removal, setAdapter queries again, so the list reflects the
 * changed history or falls back to the empty message.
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

public class History extends Fragment {

	private ListView listView;
	View v;
	private DbHelper dbHelper;
	/**
	 * Holds the history query from setAdapter. The item handlers reassign it from
	 * getItemAtPosition, which returns that same adapter cursor moved to the chosen row.
	 */
	private Cursor cursor;
	private Vibrator vibrator;
	private SimpleCursorAdapter adapter;
	private AlertDialog alertDialog;
	private Context context;
	private SharedPreferences settings;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Writes a trace line to standard output each time the view is created.
		System.out.println("oncreate view");
		v = inflater.inflate(R.layout.history, container, false);
		settings = PreferenceManager.getDefaultSharedPreferences(getActivity());

		vibrator = (Vibrator) getActivity().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
		
		listView = (ListView) v.findViewById(R.id.lvhistory);

		dbHelper = new DbHelper(getActivity().getApplicationContext());
		dbHelper.open();
		setAdapter();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View clickedView,
					int position, long rowId) {
				// Reads the tapped row through the adapter's cursor, so COL_ID below is that row's
				// id.
				cursor = (Cursor) parent.getItemAtPosition(position);
				getActivity().startManagingCursor(cursor);
				Home.hideMenu();
				Fragment displayFragment = new DisplayResult();
				Bundle mBundle = new Bundle();
				mBundle.putString("id", cursor.getString(Const.COL_ID));
				getActivity().startManagingCursor(cursor);
				displayFragment.setArguments(mBundle);

				FragmentManager fragmentManager = getActivity()
						.getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager
						.beginTransaction();
				// add places DisplayResult over this list inside flMenuSlider, and this fragment
				// stays attached beneath it.
				transaction.add(R.id.flMenuSlider, displayFragment);
				transaction.commit();
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> av, View v, int pos,
					long id) {
				// A 50 ms vibration acknowledges the long press.
				vibrator.vibrate(50);
				cursor = (Cursor) av.getItemAtPosition(pos);
				getActivity().startManagingCursor(cursor);
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());

				LayoutInflater inflater = getActivity().getLayoutInflater();
				View view = inflater.inflate(R.layout.exit_dialog,
						(ViewGroup) v.findViewById(R.id.exitDialogLayout));
				// The shared exit_dialog layout is reused, with its title and text replaced for
				// history removal.
				TextView txtView=(TextView)view.findViewById(R.id.textDisc);
				((TextView)view.findViewById(R.id.textTitle)).setText("History");
				txtView.setText("Remove from History?");
				
				Button butYes = (Button) view.findViewById(R.id.butOk);

				butYes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A flag value of 0 takes the row out of history. setAdapter then
						// requeries, so the list shrinks, or the empty message shows when no rows
						// remain.
						dbHelper.updateHistory(cursor.getString(Const.COL_ID), 0);
						getActivity().startManagingCursor(cursor);
						alertDialog.dismiss();
						adapter = new SimpleCursorAdapter(getActivity()
								.getApplicationContext(), R.layout.list,
								cursor, new String[] { "english", "swahili" }, new int[] {
										R.id.txtEng, R.id.txtGuj });
						getActivity().startManagingCursor(cursor);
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
				// Unregisters the cursor from activity management right after the dialog is shown.
				// The Yes handler registers it again before it reloads.
				getActivity().stopManagingCursor(cursor);

				return true;
			}
		});
		return v;
	}

	public void setAdapter() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Replaces the shared field, so the item handlers afterwards read from the latest
			// query.
			cursor = dbHelper.getCursorForHistory();
			getActivity().startManagingCursor(cursor);

			// getCount decides between the list and the empty message. For example, a count of 0
			// goes to the else branch.
			if (cursor.getCount() > 0) {
				String[] columns = new String[] { "english", "swahili" };
				int[] to = new int[] { R.id.txtEng, R.id.txtGuj };
				adapter = new SimpleCursorAdapter(getActivity(), R.layout.list,
						cursor, columns, to);
				adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {

					@Override
					public boolean setViewValue(View view, Cursor cursor,
							int columnIndex) {
						// Sets both TextViews by hand and returns true for every column, so the
						// adapter never applies its default text binding.
						switch (columnIndex) {

						case Const.COL_ENGLISH:
							TextView txt = (TextView) view.findViewById(R.id.txtEng);
							txt.setText(Const.getWord(cursor.getString(Const.COL_ENGLISH)));
							// TextSize is a string preference with a default of "20", parsed on
							// every bind. Text that is not a number throws NumberFormatException.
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
				adapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
				TextView txtNoRowFound = (TextView) v
						.findViewById(R.id.no_history_found);
				txtNoRowFound.setVisibility(View.GONE);
				// Once bound, the cursor is unregistered, so the activity no longer deactivates or
				// requeries it along with its lifecycle.
				getActivity().stopManagingCursor(cursor);
			} else {
				listView.setVisibility(View.GONE);
				TextView txtNoRowFound = (TextView) v
						.findViewById(R.id.no_history_found);
				txtNoRowFound.setVisibility(View.VISIBLE);
			}

		} else {
			// Any storage state other than MEDIA_MOUNTED is treated like an empty history.
			listView.setVisibility(View.GONE);
			TextView txtNoRowFound = (TextView) v
					.findViewById(R.id.no_history_found);
			txtNoRowFound.setVisibility(View.VISIBLE);

		}

	}
}
