package com.tencent.mobileqq.activity.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.mobileqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CountryEntry;

@RunWith(RobolectricTestRunner.class)
public class CountrySearchJobsTest {

	@Test
	public void typingInTheCountrySearchFiltersTheCountriesAndCancelBringsTheListBack() {
		CountryActivity screen = Robolectric.buildActivity(CountryActivity.class).setup().get();
		screen.countryEntries.add(new CountryEntry("F"));
		screen.countryEntries.add(new CountryEntry("France 33 faguo F"));
		screen.countryEntries.add(new CountryEntry("Germany 49 deguo G"));
		screen.searchBar.performClick();
		Dialog search = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, screen.titleBar.getVisibility());

		((EditText) search.findViewById(R.id.et_search_keyword)).setText("33");
		ListView results = (ListView) search.findViewById(R.id.search_result_list);
		assertEquals(1, results.getAdapter().getCount());
		assertEquals(View.GONE, search.findViewById(R.id.no_result_text).getVisibility());
		((EditText) search.findViewById(R.id.et_search_keyword)).setText("86");
		assertEquals(0, results.getAdapter().getCount());
		assertEquals(View.VISIBLE, search.findViewById(R.id.no_result_text).getVisibility());

		// Cancel ends the search through CountryDismissListener: the title and search bars come back.
		search.findViewById(R.id.btn_cancel_search).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, screen.titleBar.getVisibility());
		assertEquals(View.VISIBLE, screen.searchBar.getVisibility());
	}
}
