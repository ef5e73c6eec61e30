package com.tencent.mobileqq.apollo.redPacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.remote.SimpleAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import mqq.app.MobileQQ;

/** The sport red packet screen, opened by class name as no built screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class QQSportRedPacketJobsTest {
	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("43152");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	@Test
	public void closesWhenItsActivityIsNotRunning() {
		Intent intent = new Intent(BaseApplicationImpl.getContext(), QQSportRedPacketActivity.class)
				.putExtra("extra_key_active_id", 7).putExtra("extra_key_redpacke_type", 0);
		QQSportRedPacketActivity screen = Robolectric.buildActivity(QQSportRedPacketActivity.class, intent).setup().get();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void showsTheEveScreenWhileItsActivityRuns() throws Exception {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		QQSportRedPacketManager manager = (QQSportRedPacketManager) app.getManager(263);
		long now = manager.currentServerTime();
		QQSportRedPacketManager$RedPacketConfig config = new QQSportRedPacketManager$RedPacketConfig();
		QQSportRedPacketManager$ActivityInfo running = new QQSportRedPacketManager$ActivityInfo();
		running.id = 7;
		running.type = 1;
		running.beginTime = now - 3600000L;
		running.endTime = now + 3600000L;
		running.grabBeginTime = running.beginTime;
		running.grabEndTime = running.endTime;
		config.activityInfos.add(running);
		config.adcodeInfoMap.put(0, new QQSportRedPacketManager$AdcodeInfo());
		manager.handleNewConfig(config);
		for (int i = 0; i < 100 && manager.config != config; i++) {
			Thread.sleep(20);
		}
		// The conversation tab's portal (not built) would run the check; it is run here.
		manager.checkCurrentUI();
		assertTrue(manager.isActivityActive(7));

		Intent intent = new Intent(BaseApplicationImpl.getContext(), QQSportRedPacketActivity.class)
				.putExtra("extra_key_active_id", 7).putExtra("extra_key_redpacke_type", 0);
		QQSportRedPacketActivity screen = Robolectric.buildActivity(QQSportRedPacketActivity.class, intent).setup().get();
		assertFalse(screen.isFinishing());
		assertTrue(QQSportRedPacketActivity.getEveContainer(screen).isShown());
	}

	@Test
	public void anEveActivityWithoutPerActivityOffsetsStartsAfterTheLargestCityDelay() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		QQSportRedPacketManager manager = (QQSportRedPacketManager) app.getManager(263);
		String content = "{\"ConfigId\":3,\"AdcodeList\":[{\"Adcode\":110000,\"DelayTime\":600}],"
				+ "\"Activity\":[{\"Id\":7,\"Type\":1,\"Activitybegintime\":\"2026-02-16 20:00:00\","
				+ "\"Activityendtime\":\"2026-02-16 23:00:00\",\"Grabbegintime\":\"2026-02-16 20:00:00\","
				+ "\"Grabendtime\":\"2026-02-16 23:00:00\"}]}";
		QQSportRedPacketManager$RedPacketConfig config = manager.parseConfig(content, 1, 0, new ArrayList());
		QQSportRedPacketManager$ActivityInfo eve = (QQSportRedPacketManager$ActivityInfo) config.activityInfos.get(0);
		assertEquals(eve.beginTime + 600000L, eve.realBegin);
	}
}
