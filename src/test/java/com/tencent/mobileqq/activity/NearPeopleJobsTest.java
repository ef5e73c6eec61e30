package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import EncounterSvc.RespEncounterInfo;
import NeighborSvc.RespGetNeighbors;
import NeighborSvc.RespNeighborInfo;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.LBSObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mqq.app.MobileQQ;

/** NearPeopleActivity, opened from the nearby row of ContactActivity's plug-in tab. */
@RunWith(RobolectricTestRunner.class)
public class NearPeopleJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("43800");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	private static NearPeopleActivity openFromContacts() {
		ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class,
				new Intent(BaseApplicationImpl.getApplication(), ContactActivity.class)).setup().get();
		idle(0);
		View row = new View(contacts);
		row.setTag("near_by_friends");
		contacts.onLebaItemClick(row, null, "", (short) 0);
		Intent started = shadowOf(contacts).getNextStartedActivity();
		assertEquals(NearPeopleActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(NearPeopleActivity.class, started).setup().get();
	}

	@Test
	public void opensWithItsGuideThenListsThePeopleTheNearbyServiceTells() {
		NearPeopleActivity screen = openFromContacts();
		assertEquals(screen.getString(R.string.nearby_people_title), screen.centerView.getText().toString());
		// first visit: the guide hides the list until its button is pressed
		assertEquals(View.GONE, screen.listView.getVisibility());
		screen.findViewById(R.id.nearby_guide_button).performClick();
		assertEquals(View.VISIBLE, screen.listView.getVisibility());

		// the location stand-in finds nothing and the server stand-in fails: the failure is told
		idle(1500);
		assertEquals(screen.getString(R.string.nearby_people_failed),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
		assertEquals(0, screen.adapter.getCount());

		RespNeighborInfo ann = new RespNeighborInfo();
		ann.lNBID = 43801L;
		ann.cSex = 1;
		ann.cAge = 22;
		ann.strDescription = "hello";
		RespGetNeighbors resp = new RespGetNeighbors();
		resp.vNeighborInfos = new ArrayList<RespNeighborInfo>();
		resp.vNeighborInfos.add(ann);
		screen.lbsHandler.notifyUI(LBSObserver.TYPE_UPDATE_NEIGHBORS_5, true, new Object[] { "43800", resp, Boolean.TRUE, Integer.valueOf(0) });
		idle(1500);

		assertEquals(1, screen.adapter.getCount());
		View item = screen.adapter.getView(0, null, screen.listView);
		assertEquals("43801", ((TextView) item.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("22" + screen.getString(R.string.nearby_people_age) + "  hello",
				((TextView) item.findViewById(R.id.nearby_item_info)).getText().toString());
	}

	/** A grid cell that hid the distance line of a certified person shows it again for the next one. */
	@Test
	public void aRecycledGridCellShowsTheDistanceOfTheNextPerson() {
		NearPeopleActivity screen = Robolectric.buildActivity(NearPeopleActivity.class,
				new Intent(BaseApplicationImpl.getApplication(), NearPeopleActivity.class)).setup().get();
		screen.listView.setMode(1);
		RespEncounterInfo certified = new RespEncounterInfo();
		certified.lEctID = 43803L;
		certified.strCertification = "cert";
		RespNeighborInfo ann = new RespNeighborInfo();
		ann.lNBID = 43801L;
		ann.iDistance = 50;
		screen.nearbyList = new ArrayList();
		screen.nearbyList.add(certified);
		screen.nearbyList.add(ann);

		View cell = screen.adapter.getView(0, null, screen.listView);
		assertEquals(View.GONE, cell.findViewById(R.id.nearby_grid_info).getVisibility());
		TextView info = (TextView) screen.adapter.getView(1, cell, screen.listView).findViewById(R.id.nearby_grid_info);
		assertEquals(View.VISIBLE, info.getVisibility());
		assertEquals("50" + screen.getString(R.string.nearby_people_metres), info.getText().toString());
	}

	/** The list kept on the device comes back in the order it was written: list, signature, filter. */
	@Test
	public void theKeptListComesBackWithItsSignatureAndFilter() {
		NearPeopleActivity screen = Robolectric.buildActivity(NearPeopleActivity.class,
				new Intent(BaseApplicationImpl.getApplication(), NearPeopleActivity.class)).setup().get();
		ArrayList<RespNeighborInfo> kept = new ArrayList<RespNeighborInfo>();
		RespNeighborInfo bob = new RespNeighborInfo();
		bob.lNBID = 43802L;
		kept.add(bob);
		screen.filterType = NearPeopleActivity.FILTER_GIRLS;
		screen.saveCache("43800", kept, "my sign");

		screen.filterType = NearPeopleActivity.FILTER_ALL;
		screen.nearbyList = new ArrayList();
		screen.loadCache();
		assertEquals(1, screen.nearbyList.size());
		assertEquals(43802L, ((RespNeighborInfo) screen.nearbyList.get(0)).lNBID);
		assertEquals("my sign", screen.cachedSignature);
		assertEquals(NearPeopleActivity.FILTER_GIRLS, screen.filterType);
	}
}
