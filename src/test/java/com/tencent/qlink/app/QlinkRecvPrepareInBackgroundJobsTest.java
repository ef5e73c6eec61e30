package com.tencent.qlink.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.qlink.QlinkTestPlugin;
import com.tencent.qlink.activity.QlinkRecvPrepareActivity;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.engine.QlinkLogicEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The receive prepare page when the first files arrive while the app runs in the background. */
@RunWith(RobolectricTestRunner.class)
public class QlinkRecvPrepareInBackgroundJobsTest {
	@After
	public void tearDown() throws InterruptedException {
		QlinkTestPlugin.stop();
	}

	@Test
	public void filesThatArriveInTheBackgroundOpenTheTransferPageAndThePageLeavesOnceInFront() {
		QlinkAppInterface app = QlinkTestPlugin.signedIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QlinkRecvPrepareActivity.class)
				.putExtra("_PEER_UIN_", "20001").putExtra("_PEER_NICK_", "Peer phone").putExtra("_PAIR_KEY_", 4321);
		// The link that the page starts is held back on the engine's thread: only the files' arrival is played.
		ShadowLooper engine = shadowOf(QlinkLogicEngine.getHandler().getLooper());
		engine.pause();
		QlinkRecvPrepareActivity prepare = Robolectric.buildActivity(QlinkRecvPrepareActivity.class, intent).setup().get();
		app.onRunningBackground(null);

		// The sender's first file, as the receive processor stores and reports it.
		QlinkMessage.NBFileSendInfo photo = new QlinkMessage.NBFileSendInfo();
		photo.setFilePath("holiday.jpg");
		photo.setFileName("holiday.jpg");
		QlinkMessage message = new QlinkMessage(1L, 20001L, photo, 0);
		app.getQlinkLogicEngine().getMessages().add(message);
		ArrayList<QlinkMessage> arrived = new ArrayList<QlinkMessage>();
		arrived.add(message);
		app.getQlinkLogicEngine().notifyMessageList(true, arrived);
		shadowOf(Looper.getMainLooper()).idle();

		Intent transfer = shadowOf(prepare).getNextStartedActivity();
		assertEquals(QlinkTransferActivity.class.getName(), transfer.getComponent().getClassName());
		assertTrue(transfer.getBooleanExtra("_BACKGROUND_START_", false));
		assertFalse(prepare.isFinishing());

		// Back in front, the page that stayed behind the transfer page goes.
		app.onRunningForeground();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(prepare.isFinishing());
	}
}
