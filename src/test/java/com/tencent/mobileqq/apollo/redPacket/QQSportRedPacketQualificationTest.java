package com.tencent.mobileqq.apollo.redPacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mqq.app.MobileQQ;
import mqq.os.MqqHandler;

/**
 * The new-year screen's grab counts: a qualification query that the server does not answer falls
 * back to the saved counts, and the answer names the gift grabs left, used and the grabs opened.
 */
@RunWith(RobolectricTestRunner.class)
public class QQSportRedPacketQualificationTest {
	@Test
	public void unansweredQueryPostsTheSavedGiftAndOpenedCounts() throws Exception {
		SimpleAccount account = new SimpleAccount("43153");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		QQSportRedPacketManager manager = (QQSportRedPacketManager) app.getManager(263);
		// three normal grabs and one gift grab used, two gift grabs left
		manager.saveNewYearLatestUsedInfo(3, 1, 2, false);
		final List<Object> posted = new ArrayList<Object>();
		app.setHandler(QQSportRedPacketActivity.class, new MqqHandler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 6)
					posted.add(msg.obj);
			}
		});

		((QQSportRedPacketHandler) app.getBusinessHandler(122)).queryNewYearQualification(0);
		for (int i = 0; i < 300 && posted.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(posted.get(0) instanceof QQSportRedPacketHandler$QueryNewYearQualificationRspData);
		QQSportRedPacketHandler$QueryNewYearQualificationRspData data = (QQSportRedPacketHandler$QueryNewYearQualificationRspData) posted.get(0);
		assertEquals(2, data.bonusTimes);
		assertEquals(1, data.extraTimes);
		assertEquals(3, data.openedCount);
	}
}
