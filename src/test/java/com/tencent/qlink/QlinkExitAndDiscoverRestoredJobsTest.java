package com.tencent.qlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mobileqq.R;
import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.activity.QlinkDiscoverActivity;
import com.tencent.qlink.activity.QlinkProxyActivity;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.app.QlinkAppInterface;

import cooperation.qlink.QlAndQQInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** The plug-in entry's exit dialog, the send screen's receive button and the discover page's rescan dialog. */
@RunWith(RobolectricTestRunner.class)
public class QlinkExitAndDiscoverRestoredJobsTest {
	@After
	public void tearDown() throws InterruptedException {
		QlinkTestPlugin.stop();
	}

	@Test
	public void theHostsShareDuringAConnectedSendAsksAndItsStopButtonEndsTheSession() {
		QlinkAppInterface app = QlinkTestPlugin.signedIn();
		// A send to 20001 that is connected (state 22) and not working on a file.
		app.getQlinkLoyalObs().updateWorkState(new QlAndQQInterface.WorkState(false, 22, "20001", "Peer phone", 1, 0, false));
		// The host's share of files (from 10), as its entry passes it.
		Bundle bundle = new Bundle();
		bundle.putInt("string_from", 10);
		bundle.putStringArrayList("string_filepaths", new ArrayList<String>());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QlinkProxyActivity.class).putExtra("string_bundle", bundle);
		QlinkProxyActivity entry = Robolectric.buildActivity(QlinkProxyActivity.class, intent).setup().get();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertNotNull(ask);
		assertTrue(ask.isShowing());

		ask.findViewById(R.id.dialogRightBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(app.getQlinkLoyalObs().getWorkStateInfo().mWorking);
		assertEquals(1, app.getQlinkLoyalObs().getWorkStateInfo().mState);
		assertFalse(ask.isShowing());
		assertTrue(entry.isFinishing());
	}

	@Test
	public void theMenuEntryDuringAConnectEndsItAndOpensOnlyTheStartScreen() {
		QlinkAppInterface app = QlinkTestPlugin.signedIn();
		// A receive that is still connecting (state 21), then the host's menu entry (from 8).
		app.getQlinkLoyalObs().updateWorkState(new QlAndQQInterface.WorkState(true, 21, "20001", "Peer phone", 2, 0, false));
		Bundle bundle = new Bundle();
		bundle.putInt("string_from", 8);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QlinkProxyActivity.class).putExtra("string_bundle", bundle);
		QlinkProxyActivity entry = Robolectric.buildActivity(QlinkProxyActivity.class, intent).setup().get();
		assertEquals(QlinkDefaultActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(entry).getNextStartedActivity());
	}

	@Test
	public void theSendScreensReceiveButtonOpensTheReceiveScreen() {
		QlinkTestPlugin.signedIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QlinkSendDefaultActivity.class)
				.putExtra("_FROM_QLINK_START_", true).putExtra("string_from", 6).putExtra("string_filepaths", new ArrayList<String>());
		QlinkSendDefaultActivity send = Robolectric.buildActivity(QlinkSendDefaultActivity.class, intent).setup().get();
		send.findViewById(R.id.receiveButton).performClick();
		Intent next = shadowOf(send).getNextStartedActivity();
		assertEquals(QlinkRecvDefaultActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(send.isFinishing());
	}

	@Test
	public void theRescanDialogsButtonSearchesAgain() {
		// The search animation's frames would otherwise run the clock past the ten-minute end.
		ShadowChoreographer.setPaused(true);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		QlinkTestPlugin.signedIn();
		QlinkDiscoverActivity page = Robolectric.buildActivity(QlinkDiscoverActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		page.showRescanDialog();
		Dialog rescan = ShadowDialog.getLatestDialog();
		assertTrue(rescan.isShowing());
		rescan.findViewById(R.id.dialogRightBtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(rescan.isShowing());
		assertTrue(page.discovering);
		assertEquals(0, page.contactMap.size());
	}
}
