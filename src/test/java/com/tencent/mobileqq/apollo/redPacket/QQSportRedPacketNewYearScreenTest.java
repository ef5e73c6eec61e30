package com.tencent.mobileqq.apollo.redPacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mqq.app.MobileQQ;

/** The new-year red packet screen (type 1): it opens on its container and counts the grabs left. */
@RunWith(RobolectricTestRunner.class)
public class QQSportRedPacketNewYearScreenTest {
	@Test
	public void newYearScreenStaysOpenAndShowsTheGrabsLeft() throws Exception {
		SimpleAccount account = new SimpleAccount("43154");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		QQSportRedPacketManager manager = (QQSportRedPacketManager) app.getManager(263);
		long now = manager.currentServerTime();
		QQSportRedPacketManager$RedPacketConfig config = new QQSportRedPacketManager$RedPacketConfig();
		QQSportRedPacketManager$ActivityInfo running = new QQSportRedPacketManager$ActivityInfo();
		running.id = 8;
		running.type = 2;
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
		manager.checkCurrentUI();
		// three normal grabs and one gift grab used, two gift grabs left
		manager.saveNewYearLatestUsedInfo(3, 1, 2, false);

		Intent intent = new Intent(BaseApplicationImpl.getContext(), QQSportRedPacketActivity.class)
				.putExtra("extra_key_active_id", 8).putExtra("extra_key_redpacke_type", 1);
		QQSportRedPacketActivity screen = Robolectric.buildActivity(QQSportRedPacketActivity.class, intent).setup().get();
		TextView count = (TextView) screen.findViewById(R.id.new_year_count);
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		assertFalse(screen.isFinishing());
		assertTrue(count.isShown());
		// no steps walked: the two gift grabs left are all there is
		assertEquals("02", count.getText().toString());
	}
}
