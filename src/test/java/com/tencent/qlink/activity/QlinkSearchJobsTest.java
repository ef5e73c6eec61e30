package com.tencent.qlink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.mobileqq.R;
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
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The nearby-transfer search screen (013's QlinkSearchActivity) and the receiver it registers. */
@RunWith(RobolectricTestRunner.class)
public class QlinkSearchJobsTest {

	/** The search rings run until the page stops them: frames are drawn only as the clock moves. */
	@Before
	public void setUp() {
		ShadowChoreographer.setPaused(true);
	}

	@After
	public void tearDown() throws InterruptedException {
		QlinkTestPlugin.stop();
	}

	/** The search screen with the extras that the start page's mode buttons (ActionClickListener) pass. */
	private static QlinkSearchActivity search(int mode, int device, int from) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QlinkSearchActivity.class);
		intent.putExtra("_MODE_", mode);
		intent.putExtra("_DEVICE_", device);
		intent.putExtra("string_from", from);
		intent.putExtra("string_filepaths", new ArrayList<String>());
		return Robolectric.buildActivity(QlinkSearchActivity.class, intent).setup().get();
	}

	/** Lets the engine's thread finish what the page asked of it, and the page take its answers. */
	private static void settle() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		QlinkLogicEngine.getHandler().post(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(QlinkSearchActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void sendingToAnAndroidPhoneOpensTheHotspotAndListsThePhonesThatCome() throws InterruptedException {
		QlinkAppInterface app = QlinkTestPlugin.signedIn();
		QlinkSearchActivity activity = search(1, 0, 8);
		assertEquals(2, QlinkSearchActivity.getSearchState(activity));
		settle();

		assertEquals(activity.getString(R.string.qlink_search_title_send), activity.getTitleText());
		assertEquals(activity.getString(R.string.qlink_search_hint_no_ap), text(activity, R.id.qlink_search_hint));
		assertTrue(QlinkSearchActivity.isSearching(activity));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(app.getQlinkLoyalObs().isSending());

		app.getQlinkLogicEngine().notifyPeersAdded(Collections.singleton(20002L));

		assertEquals(1, QlinkSearchActivity.getSearchedUinMap(activity).size());
		assertEquals(3, QlinkSearchActivity.getSearchState(activity));
		assertEquals(activity.getString(R.string.qlink_search_title_select), activity.getTitleText());

		app.getQlinkLogicEngine().notifyPeersRemoved(Collections.singleton(20002L));

		assertEquals(0, QlinkSearchActivity.getSearchedUinMap(activity).size());
		assertEquals(2, QlinkSearchActivity.getSearchState(activity));
	}

	@Test
	public void aPhoneTappedOnTheSearchOfTheHostsFileShareGetsTheFilesOnTheTransferPage() throws InterruptedException {
		QlinkAppInterface app = QlinkTestPlugin.signedIn();
		QlinkSearchActivity activity = search(1, 0, 6);
		settle();
		app.getQlinkLogicEngine().notifyPeersAdded(Collections.singleton(20002L));
		View contact = null;
		for (int id : new int[] {R.id.first_contact, R.id.second_contact, R.id.third_contact, R.id.fourth_contact, R.id.fifth_contact}) {
			View v = activity.findViewById(id);
			if (v != null && v.getTag() instanceof QlinkContactsRelativeLayout.ContactData
					&& ((QlinkContactsRelativeLayout.ContactData) v.getTag()).getUin() == 20002L) {
				contact = v;
			}
		}
		assertNotNull(contact);

		contact.performClick();

		assertEquals("20002", QlinkSearchActivity.getSelectedUin(activity));
		assertEquals("20002", app.getQlinkLoyalObs().getWorkStateInfo().mPeerUin);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(QlinkTransferActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("_MODE_", 0));
		assertEquals("20002", next.getStringExtra("_UIN_"));
		assertTrue(activity.isFinishing());

		// A second tap while the first phone is being sent to changes nothing.
		contact.performClick();
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void wifiTurnedOffWhileSendingShowsTheWifiTipAndTurnedOnAgainRestoresTheHint() throws InterruptedException {
		QlinkTestPlugin.signedIn();
		QlinkSearchActivity activity = search(1, 0, 8);
		settle();
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		WifiInfo none = ShadowWifiInfo.newInstance();
		shadowOf(none).setNetworkId(-1);
		shadowOf(wifi).setConnectionInfo(none);
		Intent off = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
		List<BroadcastReceiver> registered = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(off);
		assertEquals(1, registered.size());
		BroadcastReceiver receiver = registered.get(0);
		receiver.onReceive(activity, off);

		assertEquals(activity.getString(R.string.qlink_tips_device_tips1_wifi_off), text(activity, R.id.qlink_search_hint));

		Intent on = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED);
		receiver.onReceive(activity, on);

		assertEquals(activity.getString(R.string.qlink_search_hint_no_ap), text(activity, R.id.qlink_search_hint));
	}

	@Test
	public void receivingSearchesAndTheWifiReceiverIsNotRegistered() {
		QlinkTestPlugin.signedIn();
		QlinkSearchActivity activity = search(0, 0, 8);

		assertEquals(activity.getString(R.string.qlink_search_title_recv), activity.getTitleText());
		assertEquals(1, QlinkSearchActivity.getSearchState(activity));
		assertEquals(activity.getString(R.string.qlink_search_hint_searching), text(activity, R.id.qlink_search_hint));
		for (android.content.BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION))) {
			assertTrue(!(r instanceof unnamed.WifiStateReceiver));
		}
	}

	@Test
	public void stopReturnsToTheStartPageUnlessTheHostsFileShareOpenedTheSearch() {
		QlinkAppInterface app = QlinkTestPlugin.signedIn();
		QlinkSearchActivity fromMenu = search(1, 0, 8);
		fromMenu.findViewById(R.id.qlink_search_stop).performClick();

		assertTrue(fromMenu.isFinishing());
		assertTrue(!QlinkSearchActivity.isSearching(fromMenu));
		assertTrue(!app.getQlinkLoyalObs().isSending());
		Intent next = shadowOf(fromMenu).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(QlinkDefaultActivity.class.getName(), next.getComponent().getClassName());

		QlinkSearchActivity fromShare = search(1, 0, 6);
		fromShare.findViewById(R.id.qlink_search_stop).performClick();

		assertTrue(fromShare.isFinishing());
		assertEquals(null, shadowOf(fromShare).getNextStartedActivity());
	}

	@Test
	public void backStopsTheSearchAndClosesThePage() {
		QlinkTestPlugin.signedIn();
		QlinkSearchActivity activity = search(0, 1, 8);

		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		assertTrue(activity.isFinishing());
		assertTrue(!QlinkSearchActivity.isSearching(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.qlink_search_contacts).getVisibility());
	}
}
