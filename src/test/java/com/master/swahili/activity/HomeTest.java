package com.master.swahili.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		assertEquals(20, list.getAdapter().getCount());
		TextView first = (TextView) list.getChildAt(0).findViewById(R.id.txtEng);
		assertEquals("book", first.getText().toString());
		assertEquals("kitabu", ((TextView) list.getChildAt(0).findViewById(R.id.txtGuj)).getText().toString());
	}
}
