package com.tencent.mobileqq.activity.contact.addcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.AddContactActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import mqq.app.MobileQQ;

/** The classified search of 024 (ClassificationSearchActivity), as the add-contact screen's search row opens it. */
@RunWith(RobolectricTestRunner.class)
public class ClassificationSearchJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("43300");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	@Test
	public void theAddContactSearchFindsTheTroopTypedAndOpensItsProfile() {
		TroopInfo troop = new TroopInfo();
		troop.troopuin = "43302";
		troop.troopcode = "53302";
		troop.troopname = "Climbers";
		app().getTroopManager().saveTroop(troop);

		AddContactActivity addContact = Robolectric.buildActivity(AddContactActivity.class).setup().get();
		addContact.findViewById(R.id.contact_search).performClick();
		Intent intent = shadowOf(addContact).getNextStartedActivity();
		assertEquals(ClassificationSearchActivity.class.getName(), intent.getComponent().getClassName());

		ClassificationSearchActivity screen = Robolectric.buildActivity(ClassificationSearchActivity.class, intent).setup().get();
		screen.searchInput.setText("climb");
		// the search runs a moment after the last key
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SearchBaseFragment.SEARCH_DELAY + 50));
		assertEquals(View.VISIBLE, screen.clearButton.getVisibility());
		ListView results = (ListView) screen.findViewById(R.id.search_base_results);
		assertEquals(1, results.getAdapter().getCount());
		View row = results.getAdapter().getView(0, null, results);
		assertEquals("Climbers (43302)", ((TextView) row).getText().toString());
		results.performItemClick(row, 0, 0);
		Intent profile = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.tencent.mobileqq.activity.TroopInfoActivity", profile.getComponent().getClassName());
		assertEquals("53302", ((ProfileActivity.AllInOne) profile.getParcelableExtra("AllInOne")).troopCode);

		// a keyword nothing holds shows the empty notice; the clear button empties the field
		screen.searchInput.setText("nobody");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SearchBaseFragment.SEARCH_DELAY + 50));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.search_base_empty).getVisibility());
		screen.clearButton.performClick();
		assertEquals("", screen.searchInput.getText().toString());
		assertTrue(screen.clearButton.getVisibility() != View.VISIBLE);
	}
}
