/*
 * Hosts the app's main screen: a header, a menu with four entries that can be opened and closed, a
 * content frame and an AdMob banner. A click on the menu icon spins the icon and toggles the menu.
 * A click on an entry toggles the menu again, highlights that entry, sets the header text and
 * shows a modal progress dialog. It then swaps the matching fragment into flMenuSlider on the UI
 * thread and dismisses the dialog. Search, History and Favorite go through the support fragment
 * manager and Setting through the framework one, so the first three first remove any Setting
 * fragment. The menu and header views sit in static fields that point at the views of the last
 * created Home.
 */
package com.master.swahili.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.master.swahili.R;
import com.master.swahili.fragment.Favorite;
import com.master.swahili.fragment.History;
import com.master.swahili.fragment.Search;
import com.master.swahili.fragment.Setting;
import com.master.swahili.utils.Const;

public class Home extends FragmentActivity implements View.OnClickListener {

	/**
	 * Reassigned on each onCreate; each section method writes its section name here.
	 */
	public static TextView tvHeader;
	private static LinearLayout llMainMenu;
	private FrameLayout flMenuSlider;
	private ImageView ivMenu;
	private LinearLayout llSearch, llSetting, llHistory, llFavorite;
	/**
	 * Replaced on every section click. The dialog cannot be cancelled by the user, so it closes
	 * only when a posted UI task dismisses whatever dialog this field holds at that moment.
	 */
	ProgressDialog pd;// progress dialog

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("oncreate of main");
		setContentView(R.layout.home);
		getWidgetReferences();
		bindEventHandlers();// bind all controls to listener
		// showMenu makes the menu visible, and onSearchClicked then sees it visible and hides it,
		// so the screen starts on Search with the menu closed.
		showMenu();
		onSearchClicked();

		// show admob banner
		final LinearLayout llAd = (LinearLayout) findViewById(R.id.llAd);
		// The banner is built in code and added to llAd; llAd becomes visible once an ad loads and
		// is set to GONE when loading fails.
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest.Builder builder = new AdRequest.Builder();
		adView.loadAd(builder.build());
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				llAd.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorcode) {
				llAd.setVisibility(View.GONE);
			}

		});
		llAd.addView(adView);

	}

	public void getWidgetReferences() {// get all controls references

		flMenuSlider = (FrameLayout) findViewById(R.id.flMenuSlider);
		llMainMenu = (LinearLayout) findViewById(R.id.llMainMenu);
		llSearch = (LinearLayout) findViewById(R.id.llSearch);
		llSetting = (LinearLayout) findViewById(R.id.llSetting);
		ivMenu = (ImageView) findViewById(R.id.ivMenu);
		llHistory = (LinearLayout) findViewById(R.id.llHistory);
		llFavorite = (LinearLayout) findViewById(R.id.llFavorite);
		tvHeader = (TextView) findViewById(R.id.tvHeader);

	}

	public void bindEventHandlers() {// bind all controls to listener

		ivMenu.setOnClickListener(this);
		llSearch.setOnClickListener(this);
		llSetting.setOnClickListener(this);
		llHistory.setOnClickListener(this);
		llFavorite.setOnClickListener(this);

	}

	public static void hideMenu() {
		llMainMenu.setVisibility(View.GONE);

	}

	public void showMenu() {
		llMainMenu.setVisibility(View.VISIBLE);

	}

	private void rotate(float degree) {
		// Turns the menu icon from 0 to degree around its own centre over 200 ms; fillAfter keeps
		// the end angle, which for 360 looks the same as the start.
		final RotateAnimation rotateAnim = new RotateAnimation(0.0f, degree,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		rotateAnim.setDuration(200);
		rotateAnim.setFillAfter(true);
		ivMenu.startAnimation(rotateAnim);
	}

	@Override
	public void onClick(View view) {

		// Views are matched by identity against the fields set in getWidgetReferences; clicks from
		// any other view do nothing.
		if (view == ivMenu) {
			rotate(360);
			if (llMainMenu.getVisibility() == View.GONE) {

				showMenu();

			} else {

				hideMenu();
			}

		} else if (view == llSearch) {
			onSearchClicked();
		} else if (view == llSetting) {
			onSettingClicked();
		}

		else if (view == llHistory) {
			onHistoryClicked();
		}

		else if (view == llFavorite) {
			onFavoriteClicked();
		}

	}

	@Override
	public void onBackPressed() {

		// super is not called, so what back does on this screen is decided by Const.onBackPressed.
		Const.onBackPressed(Home.this);

	}

	public void onSearchClicked() {

		// Each section click toggles the menu rather than always closing it: if the user opened it
		// with the icon, it closes, and if it was closed, it opens.
		if (llMainMenu.getVisibility() == View.GONE) {

			showMenu();

		} else {
			hideMenu();
		}
		// Only the chosen entry gets menu_selected and the other three are reset to menu_bg, so
		// exactly one entry is highlighted after any section click.
		llSearch.setBackgroundResource(R.color.menu_selected);
		llHistory.setBackgroundResource(R.color.menu_bg);
		llFavorite.setBackgroundResource(R.color.menu_bg);
		llSetting.setBackgroundResource(R.color.menu_bg);

		pd = ProgressDialog.show(Home.this, "Loadiing....", "", true);
		pd.setCancelable(false);

		tvHeader.setText("Search");

		// The thread only posts the work back through runOnUiThread, so the fragment transaction
		// and the dismissal run on the UI thread after this method has returned and the dialog is
		// showing.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Done before the support replace, so that a Setting fragment held by the
						// framework manager is not left in flMenuSlider under the new section.
						removeSetting();
						FragmentManager frgManager = getSupportFragmentManager();
						Search frgSearch = new Search();
						FragmentTransaction fragmentTransaction = frgManager
								.beginTransaction();
						fragmentTransaction.replace(R.id.flMenuSlider,
								frgSearch);
						fragmentTransaction.commit();
						pd.dismiss();
					}
				});
			}
		});
		thread.start();
	}

	public void onHistoryClicked() {

		if (llMainMenu.getVisibility() == View.GONE) {

			showMenu();

		} else {
			hideMenu();
		}
		llHistory.setBackgroundResource(R.color.menu_selected);
		llSearch.setBackgroundResource(R.color.menu_bg);
		llFavorite.setBackgroundResource(R.color.menu_bg);
		llSetting.setBackgroundResource(R.color.menu_bg);

		pd = ProgressDialog.show(Home.this, "Loadiing....", "", true);
		pd.setCancelable(false);
		tvHeader.setText("History");

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						removeSetting();
						FragmentManager frgManager = getSupportFragmentManager();
						History frgHistory = new History();
						FragmentTransaction fragmentTransaction = frgManager
								.beginTransaction();
						fragmentTransaction.replace(R.id.flMenuSlider,
								frgHistory);
						fragmentTransaction.commit();
						pd.dismiss();
					}
				});
			}
		});
		thread.start();
	}

	public void onFavoriteClicked() {

		if (llMainMenu.getVisibility() == View.GONE) {

			showMenu();

		} else {
			hideMenu();
		}
		llFavorite.setBackgroundResource(R.color.menu_selected);
		llHistory.setBackgroundResource(R.color.menu_bg);
		llSearch.setBackgroundResource(R.color.menu_bg);
		llSetting.setBackgroundResource(R.color.menu_bg);

		pd = ProgressDialog.show(Home.this, "Loadiing....", "", true);
		pd.setCancelable(false);
		tvHeader.setText("Favorite");

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						removeSetting();
						FragmentManager frgManager = getSupportFragmentManager();
						Favorite frgFavorite = new Favorite();
						FragmentTransaction fragmentTransaction = frgManager
								.beginTransaction();
						fragmentTransaction.replace(R.id.flMenuSlider,
								frgFavorite);
						fragmentTransaction.commit();
						pd.dismiss();
					}
				});
			}
		});
		thread.start();
	}

	/**
	 * Removes the Setting screen, if shown: it sits in the framework fragment manager, which the
	 * support manager's replace does not reach.
	 */
	@SuppressLint("NewApi")
	private void removeSetting() {
		// findFragmentById returns null when the framework manager holds no fragment in the
		// container, and then nothing is removed.
		android.app.Fragment frgSetting = getFragmentManager().findFragmentById(R.id.flMenuSlider);
		if (frgSetting != null) {
			getFragmentManager().beginTransaction().remove(frgSetting).commit();
		}
	}

	public void onSettingClicked() {

		if (llMainMenu.getVisibility() == View.GONE) {

			showMenu();

		} else {
			hideMenu();
		}
		llSetting.setBackgroundResource(R.color.menu_selected);
		llFavorite.setBackgroundResource(R.color.menu_bg);
		llHistory.setBackgroundResource(R.color.menu_bg);
		llSearch.setBackgroundResource(R.color.menu_bg);

		pd = ProgressDialog.show(Home.this, "Loadiing....", "", true);
		pd.setCancelable(false);
		tvHeader.setText("Setting");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@SuppressLint("NewApi")
					@Override
					public void run() {
						// the setting screen uses the framework fragment manager
						android.app.FragmentManager frgManager = getFragmentManager();
						// Replacing rather than adding keeps at most one framework fragment in the
						// container, which is the one removeSetting later looks up by id.
						Setting frgSetting = new Setting();
						android.app.FragmentTransaction fragmentTransaction = frgManager
								.beginTransaction();
						fragmentTransaction.replace(R.id.flMenuSlider, frgSetting);
						fragmentTransaction.commit();
						pd.dismiss();
					}
				});
			}
		});
		thread.start();
	}

}
