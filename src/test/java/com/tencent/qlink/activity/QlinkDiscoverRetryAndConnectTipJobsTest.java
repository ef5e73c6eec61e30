package com.tencent.qlink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.qlink.QlinkTestPlugin;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.engine.QlinkLogicEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The discover page's wait for the network (its start task, handler and network callback) and the connect page's tip when the phone turns it down. */
@RunWith(RobolectricTestRunner.class)
public class QlinkDiscoverRetryAndConnectTipJobsTest {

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

	private static void later(long ms) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		CountDownLatch done = new CountDownLatch(1);
		QlinkLogicEngine.getHandler().post(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	private static String status(android.app.Activity activity) {
		return ((TextView) activity.findViewById(R.id.search_status_text)).getText().toString();
	}

	@Test
	public void withoutANetworkTheSearchWaitsWithTheSettingsLinkAndGoesOnOnceTheNetworkIsBack() throws InterruptedException {
		QlinkTestPlugin.signedIn();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		QlinkDiscoverActivity activity = Robolectric.buildActivity(QlinkDiscoverActivity.class).setup().get();
		later(500);
		assertFalse(activity.discovering);
		assertTrue(status(activity).endsWith(activity.getString(R.string.qlink_lbs_link)));

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		later(0);
		assertTrue(activity.discovering);
		assertEquals(activity.getString(R.string.qlink_discover_searching), status(activity));
	}

	@Test
	public void aPhoneThatTurnsTheConnectDownGivesItsTipAndAnotherAttempt() throws InterruptedException {
		QlinkAppInterface app = QlinkTestPlugin.signedIn();
		Bundle bundle = new Bundle();
		bundle.putString("string_uin", "20002");
		bundle.putString("string_nick", "Peer");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QlinkAdjudicationActivity.class).putExtra("string_bundle", bundle);
		QlinkAdjudicationActivity activity = Robolectric.buildActivity(QlinkAdjudicationActivity.class, intent).setup().get();
		later(500);
		assertEquals(activity.getString(R.string.qlink_adjudication_connecting), status(activity));

		// The phone's answer, two seconds on (a tip waits until the attempt has shown that long, by
		// the wall clock): it turns the connect down.
		Thread.sleep(2000);
		app.getQlinkLogicEngine().notifyScanFinished();
		later(0);
		assertTrue(status(activity).endsWith(activity.getString(R.string.qlink_transfer_peer_busy)));
		View button = activity.findViewById(R.id.search_button);
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(activity.getString(R.string.qlink_adjudication_retry), ((TextView) button).getText().toString());
	}
}
