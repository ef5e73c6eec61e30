package com.tencent.qlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.app.QlinkAppInterface;

import cooperation.qlink.QlAndQQInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Files shared to the transfer page from the host's file pages. */
@RunWith(RobolectricTestRunner.class)
public class QlinkTransferShareJobsTest {
	@After
	public void tearDown() throws InterruptedException {
		QlinkTestPlugin.stop();
	}

	@Test
	public void aShareWithNoLinkBusyOpensTheSendPageAndClosesTheFilePages() {
		QlinkAppInterface app = QlinkTestPlugin.signedIn();
		app.getQlinkLoyalObs().updateWorkState(new QlAndQQInterface.WorkState(true, 33, "20001", "Peer phone", 2, 0, false));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QlinkTransferActivity.class)
				.putExtra("_MODE_", 0).putExtra("_UIN_", "20001");
		QlinkTransferActivity page = Robolectric.buildActivity(QlinkTransferActivity.class, intent).setup().get();

		// The share, as the host's file page hands it on (page index 3 is the transfer page).
		ArrayList<String> paths = new ArrayList<String>();
		paths.add("/sdcard/holiday.jpg");
		Bundle share = new Bundle();
		share.putInt("_PgIndex_", 3);
		share.putInt("string_from", 10);
		share.putStringArrayList("string_filepaths", paths);
		app.getQlinkLoyalObs().notifyBundle(share);
		shadowOf(Looper.getMainLooper()).idle();

		Intent send = shadowOf(page).getNextStartedActivity();
		assertEquals(QlinkSendDefaultActivity.class.getName(), send.getComponent().getClassName());
		assertEquals(paths, send.getStringArrayListExtra("string_filepaths"));
		assertTrue(page.isFinishing());
		boolean closed = false;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			closed |= "com.tencent.qlink.destory.fmactivity".equals(sent.getAction());
		}
		assertTrue("the file pages that the share came from stay open", closed);
	}
}
