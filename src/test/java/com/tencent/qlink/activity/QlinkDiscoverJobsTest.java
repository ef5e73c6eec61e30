package com.tencent.qlink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.qlink.QlinkTestPlugin;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.service.QlinkService;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;
import com.tencent.qphone.base.remote.SimpleAccount;

import cooperation.qlink.QQProxyForQlink;

import mqq.app.MobileQQ;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** 016's discover screen and its connect screen, run on the built (010) engine, and the guide they open. */
@RunWith(RobolectricTestRunner.class)
public class QlinkDiscoverJobsTest {

	@Before
	public void setUp() {
		ShadowChoreographer.setPaused(true);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	@After
	public void tearDown() throws InterruptedException {
		QlinkTestPlugin.stop();
	}

	private static void settle() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		QlinkLogicEngine.getHandler().post(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		step();
	}

	/** One frame: the paused choreographer draws (and lifts its barrier) only as the clock moves. */
	private static void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	private static void later(long ms) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		settle();
	}

	private static String status(android.app.Activity activity) {
		return ((TextView) activity.findViewById(R.id.search_status_text)).getText().toString();
	}

	private static View contactView(QlinkDiscoverActivity activity, long uin) {
		for (int id : new int[] {R.id.first_contact, R.id.second_contact, R.id.third_contact, R.id.fourth_contact, R.id.fifth_contact}) {
			View v = activity.findViewById(id);
			if (v != null && v.getTag() instanceof QlinkContactsRelativeLayout.ContactData
					&& ((QlinkContactsRelativeLayout.ContactData) v.getTag()).getUin() == uin) {
				return v;
			}
		}
		return null;
	}

	@Test
	public void discoverListsThePhonesNearbyAndATappedOneOpensTheConnectPage() throws InterruptedException {
		QlinkAppInterface app = QlinkTestPlugin.signedIn();
		QlinkDiscoverActivity activity = Robolectric.buildActivity(QlinkDiscoverActivity.class).setup().get();
		later(500);
		assertTrue(activity.discovering);
		assertEquals(activity.getString(R.string.qlink_discover_searching), status(activity));

		app.getQlinkLogicEngine().notifyPeersAdded(Collections.singleton(20002L));
		step();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.search_status_text).getVisibility());
		View contact = contactView(activity, 20002L);
		assertNotNull(contact);

		contact.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(QlinkAdjudicationActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("20002", next.getBundleExtra("string_bundle").getString("string_uin"));

		// The phone goes: the page searches on and says so.
		app.getQlinkLogicEngine().notifyPeersRemoved(Collections.singleton(20002L));
		step();
		assertEquals(0, activity.contactMap.size());
		assertEquals(activity.getString(R.string.qlink_discover_searching), status(activity));

		activity.findViewById(R.id.qlink_search_help).performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(QlinkApGuidelineActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("string_from", 0));
		// A second tap within the second opens nothing more.
		activity.findViewById(R.id.qlink_search_help).performClick();
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		QlinkApGuidelineActivity guide = Robolectric.buildActivity(QlinkApGuidelineActivity.class, next).setup().get();
		assertEquals(activity.getString(R.string.qlink_ap_guideline_text),
				((TextView) guide.findViewById(R.id.qlink_ap_guideline_text)).getText().toString());
	}

	@Test
	public void aSearchWithNoPhoneEndsAfterTenMinutesWithTheRescanDialogWhichSearchesAgain() throws InterruptedException {
		QlinkTestPlugin.signedIn();
		QlinkDiscoverActivity activity = Robolectric.buildActivity(QlinkDiscoverActivity.class).setup().get();
		later(500);
		later(10000);
		// The built engine has no server's list of phones nearby to say that none is there: the page searches on.
		assertEquals(activity.getString(R.string.qlink_discover_searching), status(activity).trim());

		later(600000);
		assertTrue(!activity.discovering);
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());

		// Closing the dialog searches again.
		dialog.dismiss();
		step();
		assertTrue(activity.discovering);
	}

	@Test
	public void theConnectPageConnectsToTheTappedPhoneRetriesOnFailureAndOpensTheChatOnceConnected() throws InterruptedException {
		QlinkAppInterface app = QlinkTestPlugin.signedIn();
		// The engine searches, as the discover page left it.
		app.getQlinkLogicEngine().startAutoDiscover();
		Bundle bundle = new Bundle();
		bundle.putString("string_uin", "20002");
		bundle.putString("string_nick", "Peer");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QlinkAdjudicationActivity.class);
		intent.putExtra("string_bundle", bundle);
		QlinkAdjudicationActivity activity = Robolectric.buildActivity(QlinkAdjudicationActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(activity.getString(R.string.qlink_adjudication_connecting), status(activity));
		View button = activity.findViewById(R.id.search_button);
		assertEquals(View.INVISIBLE, button.getVisibility());

		// The engine cannot reach a phone that it has not found: the page offers another attempt.
		settle();
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(activity.getString(R.string.qlink_adjudication_retry), ((TextView) button).getText().toString());
		assertTrue(status(activity).endsWith(activity.getString(R.string.qlink_adjudication_failed)));

		button.performClick();
		assertEquals(View.INVISIBLE, button.getVisibility());
		assertEquals(activity.getString(R.string.qlink_adjudication_connecting), status(activity));
		settle();
		assertEquals(View.VISIBLE, button.getVisibility());

		// Another phone's connection is not this page's.
		app.getQlinkLogicEngine().notifyConnected(30003L);
		step();
		assertTrue(status(activity).endsWith(activity.getString(R.string.qlink_adjudication_failed)));

		app.getQlinkLogicEngine().notifyConnected(20002L);
		step();
		assertEquals(activity.getString(R.string.qlink_adjudication_connected), status(activity));
		later(500);
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("20002", chat.getStringExtra("uin"));
		assertTrue(activity.isFinishing());
	}
}
