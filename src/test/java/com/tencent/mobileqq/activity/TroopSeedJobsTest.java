package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.qphone.base.remote.SimpleAccount;

import mqq.app.MobileQQ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The troop seed page (024), opened as the troop profile opens it to set the troop's place. */
@RunWith(RobolectricTestRunner.class)
public class TroopSeedJobsTest {
	private TroopSeedActivity openFromTheTroopProfile() {
		SimpleAccount account = new SimpleAccount("10001");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		TroopInfo troop = new TroopInfo();
		troop.troopowneruin = "10001";
		troop.strLocation = "East Gate";
		troop.troopuin = "40001";
		troop.troopcode = "50001";
		troop.troopname = "Hikers";
		((QQAppInterface) BaseApplicationImpl.getApplication().getRuntime()).getTroopManager().saveTroop(troop);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TroopInfoActivity.class)
				.putExtra("AllInOne", new ProfileActivity.AllInOne("40001"));
		Activity profile = Robolectric.buildActivity(TroopInfoActivity.class, intent).setup().get();
		profile.findViewById(R.id.locationLayout).performClick();
		Intent started = shadowOf(profile).getNextStartedActivity();
		assertEquals(TroopSeedActivity.class.getName(), started.getComponent().getClassName());
		TroopSeedActivity screen = Robolectric.buildActivity(TroopSeedActivity.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	@Test
	public void theLocationPageOpensForTheTroopAndSaysWhenItCannotSignIn() {
		TroopSeedActivity screen = openFromTheTroopProfile();
		assertEquals(TroopSeedActivity.TYPE_LOCATION, screen.type);
		assertEquals(40001L, screen.troopUin);
		assertEquals("East Gate", screen.getIntent().getStringExtra("webkit_pre_troop_location"));
		assertEquals(screen.getString(R.string.troop_location_title), screen.getTitle().toString());
		// The web sign-in key comes from the sign-in service, which refuses here: the page can't load.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.troop_seed_error).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.troop_seed_progress).getVisibility());
	}

	@Test
	public void thePagesPlaceLinkAsksToSetThePlaceAndAFailedAnswerKeepsTheScreen() {
		TroopSeedActivity screen = openFromTheTroopProfile();
		assertTrue(!screen.handleSeedUrl("http://qun.example/create_group?gn=x"));
		assertTrue(screen.handleSeedUrl("http://qun.example/modify_group_location?location=West%20Park"));
		shadowOf(Looper.getMainLooper()).idle();
		android.widget.TextView toast = (android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
		assertEquals(screen.getString(R.string.troop_seed_location_failed), toast.getText().toString());
		assertTrue(screen.progressDialog == null);
		assertTrue(!screen.isFinishing());
	}

	@Test
	public void aCreateLinkIsReadIntoTheSeedAndSurvivesAParcel() {
		TroopSeedActivity$TroopSeedInfo seed = TroopSeedActivity$TroopSeedInfo.parse(
				"http://qun.example/create_group?gn=Hikers%20Club&gc=12&t=2&v=3&m=1001|1002&location=Park&tn=x");
		assertEquals("Hikers Club", seed.groupName);
		assertEquals(12, seed.groupCode);
		assertEquals("", seed.description);
		assertEquals(2, seed.troopType);
		assertEquals(3, seed.version);
		assertEquals(0, seed.tagNumber);
		assertEquals(2, seed.getMembers().size());
		Parcel parcel = Parcel.obtain();
		seed.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		TroopSeedActivity$TroopSeedInfo copy = (TroopSeedActivity$TroopSeedInfo) TroopSeedActivity$TroopSeedInfo.CREATOR.createFromParcel(parcel);
		assertEquals("Hikers Club", copy.groupName);
		assertEquals(3, copy.version);
		assertEquals("Park", copy.location);
		assertTrue(TroopSeedActivity$TroopSeedInfo.parse("http://qun.example/done") == null);
	}
}
