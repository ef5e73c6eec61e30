package com.syteria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import QMF_PROTOCAL.mobile_get_config_rsp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;
import com.qq.jce.wup.UniAttribute;
import com.syteria.business.service.QzoneAppListService;
import com.syteria.business.task.QzoneSetCoverTask;
import com.syteria.util.config.LocalConfig;
import com.tencent.common.app.BaseApplicationImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mqq.app.AppRuntime;

import unnamed.ConfigChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The QZone runtime as its screens get it, its account and exit receivers, and the cover task the outbox restores. */
@RunWith(RobolectricTestRunner.class)
public class QZoneCoreJobsTest {

	private QZoneAppInterface startQZone() {
		AppRuntime runtime = BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
		assertTrue(runtime instanceof QZoneAppInterface);
		return (QZoneAppInterface) runtime;
	}

	@Test
	public void qzoneRuntime_attachesTheServices_andLogoutDropsTheAccount() {
		QZoneAppInterface qzone = startQZone();
		assertSame(qzone, QZoneBusinessService.getInstance().getAppInterface());

		LoginData.getInstance().setUin(10001L);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("mqq.intent.action.LOGOUT"));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0L, LoginData.getInstance().getUin());
	}

	@Test
	public void accountSwitch_bindsTheNewAccount() {
		startQZone();
		QZoneBusinessService service = QZoneBusinessService.getInstance();
		LoginData.getInstance().setUin(10001L);
		service.onLogin();
		LocalConfig.putString("qzone_config", "cookie-of-10001");
		LoginData.getInstance().setUin(10002L);
		service.onLogin();
		assertTrue(service.isLoggedIn());
		// the services are bound to the second account, and the first account's config cookie is
		// dropped so that the whole config is asked for again
		assertEquals(10002L, service.uin);
		assertEquals("", LocalConfig.getString("qzone_config", "none"));
		// The login's queued work (queue refresh, gift init after 2 s) ends inside this test, so
		// that its redraws do not reach the next test's main looper.
		shadowOf(CommonTaskThread.getCommonTaskLooper()).idleFor(Duration.ofSeconds(3));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void qqExit_closesTheQZoneScreens() {
		startQZone();
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("mqq.intent.action.EXIT_com.tencent.mobileqq"));
		shadowOf(Looper.getMainLooper()).idle();

		boolean exitSent = false;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			exitSent |= "com.tencent.qzone.intent.action.EXIT_APP".equals(sent.getAction());
		assertTrue(exitSent);
	}

	@Test
	public void configFromAnotherProcess_isSavedWithItsCookie() {
		startQZone();
		mobile_get_config_rsp rsp = new mobile_get_config_rsp();
		UniAttribute attr = new UniAttribute();
		attr.put("FeedInterval", Integer.valueOf(60));
		rsp.config = new HashMap<String, byte[]>();
		rsp.config.put("FeedSetting", attr.encode());
		rsp.cookies = "cookie-2";
		Intent broadcast = new Intent("qzone_config_action_change").putExtra("qzone_config_content_extra", rsp);

		new ConfigChangeReceiver(QZoneBusinessService.getInstance().configService).onReceive(RuntimeEnvironment.getApplication(), broadcast);

		assertEquals("cookie-2", LocalConfig.getString("qzone_config", ""));
	}

	@Test
	public void shuoShuoListRefresh_unanswered_tellsTheScreenItFailed() throws Exception {
		startQZone();
		final List<Integer> results = new ArrayList<Integer>();
		Handler screen = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				results.add(msg.what);
			}
		};

		QzoneAppListService.getShuoShuoService(10001L, 10001L).refreshList(10001L, screen, null);
		for (int i = 0; i < 100 && results.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(1, results.size());
		assertEquals(999914, results.get(0).intValue());
	}

	@Test
	public void setCoverTask_comesBackFromTheOutboxAtItsStep() {
		QzoneSetCoverTask task = new QzoneSetCoverTask(null, null, 0, "/sdcard/cover.jpg", 0);
		Parcel parcel = Parcel.obtain();
		task.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		assertEquals(7, parcel.readInt());
		QzoneSetCoverTask back = QzoneSetCoverTask.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		assertEquals("/sdcard/cover.jpg", back.getFileKey());
		assertEquals(task.getTaskId(), back.getTaskId());
	}
}
