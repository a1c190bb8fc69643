/*
 * A fragment that lists dictionary entries from DbHelper in a ListView and narrows them as the
 * user types, using a direction flag kept in shared preferences. onCreateView must run its steps
 * in order: it reads the flag, finds the widgets, attaches the click handlers, and then
 * afterDataDownload opens the database and builds the adapter, filter provider and text watcher
 * that use those widgets. Typed text is passed through Const.getWord before filtering, and
 * runQuery replaces the shared cursor field. Tapping a row records history and opens DisplayResult
 * with that row's id, and the image button lets the user switch direction.
 */
package com.master.swahili.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.master.swahili.R;
import com.master.swahili.activity.Home;
import com.master.swahili.database.DbHelper;
import com.master.swahili.utils.Const;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

public class Search extends Fragment implements AdapterView.OnItemClickListener{
	EditText etSearch;
	ImageView imgSearch;
	ListView list;
	private String id = "";
	/**
	 * True means the reversed direction, which is the second dialog choice. It is loaded from
	 * Const.ENG_SWAHILI in onCreateView and rewritten by chooseLanguage.
	 */
	boolean searchSwahili = false;	
	/**
	 * Holds the most recent cursor from DbHelper, whether from the first load, a direction change
	 * or a filter query.
	 */
	private Cursor cursor;
	private View v;
	private DbHelper dbHelper;
    private SimpleCursorAdapter scAdapter;
    private SharedPreferences settings;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.search, container, false);
        settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        searchSwahili = settings.getBoolean(Const.ENG_SWAHILI, false);
		getWidgetReferences();
		bindEventHandlers(); 
		afterDataDownload();
		return v;
	}
	
	public void getWidgetReferences() {
		etSearch = (EditText)v.findViewById(R.id.etSearch);
		imgSearch = (ImageView)v.findViewById(R.id.imgSearch);
		list = (ListView)v.findViewById(R.id.list);
	}
	
	public void bindEventHandlers() {
		list.setOnItemClickListener(this);
		imgSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				chooseLanguage();
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Takes the adapter's current cursor, which after filtering is the runQuery result, so
		// that position indexes the rows actually shown.
		android.database.Cursor cursor = scAdapter.getCursor();
		getActivity().startManagingCursor(cursor);
		cursor.moveToPosition(position);
		// Column Const.COL_ID (0) holds the row id, which is the key for both the history update
		// and the id argument passed to DisplayResult.
		dbHelper.updateHistory(cursor.getString(Const.COL_ID), 1);
		Home.hideMenu();
		DisplayResult displayFragment = new DisplayResult();
		Bundle mBundle = new Bundle();
		mBundle.putString("id", cursor.getString(Const.COL_ID));
		displayFragment.setArguments(mBundle);
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		// add, not replace, places the result on top in flMenuSlider and leaves this fragment
		// underneath.
		transaction.add(R.id.flMenuSlider, displayFragment);
		transaction.commit();
		
	}
	
	/**
	 * Const.getWord uses this key for every character, both for typed search text and for the
	 * stored words it displays, so changing it changes every lookup and every word shown.
	 */
	public static int getWordKey() {
		return 40122;
	}
	
	public void chooseLanguage() {
		final CharSequence[] languages = { "English-Thagalog", "Thagalog-English"};
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle("Select Dictionary");
		// The checked item is 1 when searchSwahili is true and 0 otherwise, so the dialog opens on
		// the current direction.
		alert.setSingleChoiceItems(languages, searchSwahili?1:0,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				searchSwahili = (which == 0) ? false : true;
				// Writes the flag with commit() so that the next onCreateView reads the new
				// direction.
				settings.edit().putBoolean(Const.ENG_SWAHILI, searchSwahili).commit();
				cursor = dbHelper.getCursor(null, searchSwahili);
				getActivity().startManagingCursor(cursor);
				// setText notifies the text watcher added in afterDataDownload, so the adapter
				// filter runs again and runQuery fetches rows with the new searchSwahili.
				etSearch.setText("");
				if (scAdapter != null) {
					scAdapter.notifyDataSetChanged();
				}
				dialog.dismiss();
			}
		});
		alert.show();
	}

	private void hideDefaultKeyboard() {
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
		      Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
	}
	
	TextWatcher searchTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			scAdapter.getFilter().filter(Const.getWord(s.toString()));
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {}
		
		@Override
		public void afterTextChanged(Editable arg0) {}
	};
	
	public void afterDataDownload() {
		// Uses the application context, so the helper is not tied to this fragment's activity.
		dbHelper = new DbHelper(getActivity().getApplicationContext());
		dbHelper.open();
		cursor = dbHelper.getCursor(null, searchSwahili);
		getActivity().startManagingCursor(cursor);
		// Maps the english and swahili columns to txtEng and txtGuj; the binder below decides the
		// text and colour of each view.
		scAdapter = new SimpleCursorAdapter(getActivity().getApplicationContext(), R.layout.list, cursor
				, new String[] { Const.COL_ENG_ENGLISH, Const.COL_ENG_SWAHILI }, new int[] { R.id.txtEng, R.id.txtGuj });
		scAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, android.database.Cursor cursor,int columnIndex) {
				// In reversed mode the two columns swap their text and colours
				if (!searchSwahili) {
					switch (columnIndex) {
					case Const.COL_ENGLISH:
						TextView txtEng = (TextView)view.findViewById(R.id.txtEng);
						txtEng.setTextColor(settings.getInt(Const.English_Pref_Color_Key, getResources().getColor(R.color.black)));
						txtEng.setTextSize(Integer.parseInt(settings.getString("TextSize", "20")));
						txtEng.setText(Const.getWord(cursor.getString(columnIndex)));
						break;
					case Const.COL_SWAHILI:
						TextView txtGuj = (TextView)view.findViewById(R.id.txtGuj);
						txtGuj.setTextColor(settings.getInt(Const.Mean_Pref_Color_Key, getResources().getInteger(R.color.menu_bg)));
						txtGuj.setTextSize(Integer.parseInt(settings.getString("TextSize", "20")));
						txtGuj.setText(Const.getWord(cursor.getString(columnIndex)));
						break;	
					default:
						return false;
					}
				} else {
					switch (columnIndex) {
					case Const.COL_ENGLISH:
						TextView txtEng = (TextView)view.findViewById(R.id.txtEng);
						txtEng.setTextColor(settings.getInt(Const.Mean_Pref_Color_Key, getResources().getColor(R.color.menu_bg)));
						txtEng.setTextSize(Integer.parseInt(settings.getString("TextSize", "20")));
						// Reversed mode: when the adapter binds column 1, txtEng shows the swahili
						// column and takes the meaning colour.
						txtEng.setText(Const.getWord(cursor.getString(Const.COL_SWAHILI)));
						break;
					case Const.COL_SWAHILI:
						TextView txtGuj = (TextView)view.findViewById(R.id.txtGuj);
						txtGuj.setTextColor(settings.getInt(Const.English_Pref_Color_Key, getResources().getInteger(R.color.black)));
						txtGuj.setTextSize(Integer.parseInt(settings.getString("TextSize", "20")));
						txtGuj.setText(Const.getWord(cursor.getString(Const.COL_ENGLISH)));
						break;	
					default:
						return false;
					}
				}
				return true;
			}
		});
		list.setAdapter(scAdapter);
		scAdapter.setFilterQueryProvider(new FilterQueryProvider() {
			@Override
			public Cursor runQuery(CharSequence constraint) {
		        // Runs on each filter call with the already transformed constraint, so the query
		        // compares it against stored words in the same form.
		        cursor = dbHelper.getCursor(constraint, searchSwahili);
		        getActivity().startManagingCursor(cursor);
		        return cursor;
			}
		});
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				// Transforms the whole current text on every change. For example, typing "ha"
				// filters on getWord("ha"), and an empty field filters with an empty constraint.
				scAdapter.getFilter().filter(Const.getWord(s.toString()));
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {}
			@Override
			public void afterTextChanged(Editable arg0) {}
		});
	}
	
	public void notifyUser(String notification) {
		TextView txtNotify = (TextView)v.findViewById(R.id.notify);
		txtNotify.setVisibility(View.VISIBLE);
		txtNotify.setText(notification);
	}
	
	   /**
	    * Builds a prefix match on the english column only: a constraint "ab" becomes the LIKE
	    * argument "ab%". A null or empty constraint returns every row in the table, and the
	    * direction flag is not consulted here.
	    */
	   public Cursor getCursor(SQLiteDatabase db, CharSequence constraint) {
	        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
	        queryBuilder.setTables(Const.TABLE_NAME);
	        Cursor cursor = null;
	        if(constraint != null && constraint.length() != 0){
	            String value = constraint.toString() + "%";
	            String where = Const.COL_ENG_ENGLISH +" like ?";
	            cursor =  queryBuilder.query(db, null, where,  new String[] {value},null,null,null);
	        } else {
	        	cursor =  queryBuilder.query(db, null, null, null, null,null,null);
	        }
	        return cursor;
	   }
}
