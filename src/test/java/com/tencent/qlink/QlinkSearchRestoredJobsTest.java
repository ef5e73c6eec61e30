package com.tencent.qlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.qlink.activity.QlinkSearchActivity;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

import cooperation.qlink.QlAndQQInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The search screen's tap on a phone found nearby, opened from the start page's send button. */
@RunWith(RobolectricTestRunner.class)
public class QlinkSearchRestoredJobsTest {
	@Before
	public void setUp() {
		ShadowChoreographer.setPaused(true);
	}

	@After
	public void tearDown() throws InterruptedException {
		QlinkTestPlugin.stop();
	}

	@Test
	public void aPhoneTappedOnASendFromTheMenuStartsTheSessionAndAsksTheHostForTheFiles() throws InterruptedException {
		QlinkAppInterface app = QlinkTestPlugin.signedIn();
		// What the start page's send button passes (send to an Android phone, from the menu: 8).
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QlinkSearchActivity.class)
				.putExtra("_MODE_", 1).putExtra("_DEVICE_", 0).putExtra("string_from", 8)
				.putExtra("string_filepaths", new ArrayList<String>());
		QlinkSearchActivity activity = Robolectric.buildActivity(QlinkSearchActivity.class, intent).setup().get();
		CountDownLatch done = new CountDownLatch(1);
		QlinkLogicEngine.getHandler().post(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
		app.getQlinkLogicEngine().notifyPeersAdded(Collections.singleton(20002L));
		View contact = null;
		for (int id : new int[] {R.id.first_contact, R.id.second_contact, R.id.third_contact, R.id.fourth_contact, R.id.fifth_contact}) {
			View v = activity.findViewById(id);
			if (v != null && v.getTag() instanceof QlinkContactsRelativeLayout.ContactData) {
				contact = v;
			}
		}
		assertNotNull(contact);

		contact.performClick();

		QlAndQQInterface.WorkState state = app.getQlinkLoyalObs().getWorkStateInfo();
		assertEquals(21, state.mState);
		assertEquals(1, state.mMode);
		assertTrue(state.mWorking);
		assertEquals("20002", state.mPeerUin);
		assertFalse(QlinkSearchActivity.isSearching(activity));
		assertTrue(QlinkSearchActivity.isSendStarted(activity));
		// The host's file choice is asked for; the page waits for it.
		assertTrue(app.getQlinkLoyalObs().getPendingFlag());
		assertFalse(activity.isFinishing());
	}
}
