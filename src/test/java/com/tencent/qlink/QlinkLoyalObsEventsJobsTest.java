package com.tencent.qlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.app.QlinkAppInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** What the plug-in's observer tells the send and receive screens: a send's start, a quit, a peer's name. */
@RunWith(RobolectricTestRunner.class)
public class QlinkLoyalObsEventsJobsTest {
	private ActivityController<QlinkRecvDefaultActivity> receive;

	@After
	public void tearDown() throws InterruptedException {
		if (receive != null && !receive.get().isDestroyed()) {
			receive.pause().stop().destroy();
		}
		QlinkTestPlugin.stop();
	}

	@Test
	public void enteringTheSendScreenStartsTheCountsAfreshAndClosingItLeavesTheSendPage() {
		QlinkAppInterface app = QlinkTestPlugin.signedIn();
		QlinkLoyalObs obs = app.getQlinkLoyalObs();
		// An earlier session left 3 files sent and 2 still counted as moving.
		QlinkLoyalObs.setSuccessCount(obs, 3);
		QlinkLoyalObs.setStopState(obs, 2);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QlinkSendDefaultActivity.class)
				.putExtra("_FROM_QLINK_START_", true).putExtra("string_from", 6).putExtra("string_filepaths", new ArrayList<String>());
		ActivityController<QlinkSendDefaultActivity> send = Robolectric.buildActivity(QlinkSendDefaultActivity.class, intent).setup();
		assertEquals(0, obs.getSuccessCount());
		assertEquals(0, QlinkLoyalObs.stopStateOf(obs));
		assertTrue(obs.isInReadySendPage());
		assertEquals(1, obs.getWorkStateInfo().mMode);

		send.pause().stop().destroy();
		assertFalse(obs.isInReadySendPage());
	}

	@Test
	public void quittingTheWorkClosesTheReceiveScreen() {
		QlinkAppInterface app = QlinkTestPlugin.signedIn();
		receive = Robolectric.buildActivity(QlinkRecvDefaultActivity.class).setup();
		assertFalse(receive.get().isFinishing());
		app.getQlinkLoyalObs().stopWork();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(receive.get().isFinishing());
	}

	@Test
	public void aPeersHeadArrivingShowsItsKnownNameOnTheReceiveScreen() throws Exception {
		QlinkAppInterface app = QlinkTestPlugin.signedIn();
		receive = Robolectric.buildActivity(QlinkRecvDefaultActivity.class).setup();
		View contacts = receive.get().findViewById(android.R.id.content);
		// A sender nearby, not yet named (the screen connects to it): its uin is shown, and its
		// head is asked of the host.
		app.getQlinkLogicEngine().notifyPeersAdded(Collections.singleton(Long.valueOf(20001L)));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shows(contacts, "20001"));
		// Its name becomes known, then the host answers with its head.
		app.getQlinkLoyalObs().setNickOf("20001", "Peer phone");
		Application context = RuntimeEnvironment.getApplication();
		File head = new File(context.getCacheDir(), "20001.png");
		new FileOutputStream(head).close();
		ArrayList<String> uins = new ArrayList<String>();
		uins.add("20001");
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(head.getAbsolutePath());
		context.sendBroadcast(new Intent("com.tencent.qqhead.getheadresp")
				.putStringArrayListExtra("uinList", uins).putStringArrayListExtra("headPathList", paths),
				"com.tencent.qqhead.permission.getheadresp");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shows(contacts, "Peer phone"));
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (shows(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
