package com.tencent.qlink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.mobileqq.R;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.QlinkBaseProcessor;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.core.QlinkMessageStore;
import com.tencent.qlink.engine.QlinkLogicEngine;

import cooperation.qlink.QlAndQQInterface;
import cooperation.qlink.QlinkStandardDialogActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sender's link ends because the peer quit: the tip says why, from the cancelled files' exit code. */
@RunWith(RobolectricTestRunner.class)
public class QlinkPeerExitDialogTest {
	@After
	public void tearDown() throws InterruptedException {
		QlinkTestPlugin.stop();
	}

	@Test
	public void aPeerThatQuitsWithReasonTwoGivesTheSendFailedTip() {
		QlinkAppInterface app = QlinkTestPlugin.signedIn();
		app.getQlinkLoyalObs().updateWorkState(new QlAndQQInterface.WorkState(true, 23, "20001", "Peer phone", 1, 0, false));
		QlinkLogicEngine engine = app.getQlinkLogicEngine();
		engine.prepareSend(1, "qlink_test", null);
		QlinkMessageStore store = ((QlinkBaseProcessor) QlinkLogicEngine.getProcessor(engine)).getMessageStore();
		QlinkMessage.NBFileSendInfo file = new QlinkMessage.NBFileSendInfo();
		file.setFileName("notes.txt");
		ArrayList<QlinkMessage> sending = new ArrayList<QlinkMessage>();
		sending.add(new QlinkMessage(1L, 20001L, file, 0));
		store.addMessages(sending);

		// What the send processor does when the connected peer exits with reason 2.
		store.updateMessagesStatus(123);
		store.updateSecondaryStatus(-1);
		engine.notifyFileCanceled(20001L);
		shadowOf(Looper.getMainLooper()).idle();

		Intent tip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(QlinkStandardDialogActivity.class.getName(), tip.getComponent().getClassName());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.qlink_cancel_send_failed), tip.getStringExtra("_DLG_CONTENT_"));
	}
}
