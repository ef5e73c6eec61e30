package com.tencent.mobileqq.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syteria.business.QZoneBusinessService;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneTask;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.DetailProfileActivity;
import com.tencent.mobileqq.activity.SecMsgSessionListActivity;
import com.tencent.mobileqq.activity.SecuritySettingActivity;
import com.tencent.mobileqq.richstatus.IStatusListener;
import com.tencent.mobileqq.richstatus.StatusManager;

import com.tencent.qphone.base.remote.SimpleAccount;

import java.util.concurrent.atomic.AtomicReference;

import mqq.app.MobileQQ;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Requests that the app's screens make of its servers go out through the message service (whose
 * stand-in fails each, logging it), and the screens go on with what the app keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsJobsTest {

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("42000");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	/** Whether the message service was asked for the command. */
	private static boolean asked(String cmd) {
		for (int i = 0; i < 100; i++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MsfServiceSdk")) {
				if (item.msg.equals("no message service for " + cmd)) {
					return true;
				}
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
			ShadowLooper.idleMainLooper();
		}
		return false;
	}

	@Test
	public void theSecuritySettingsAskForTheLockStatesAndShowTheKeptOnes() {
		app().getPreferences().edit().putBoolean("login_lock", true).commit();
		SecuritySettingActivity screen = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
		assertTrue(asked(SecurityStateHandler.CMD_SECURITY_STATE));
		assertTrue(asked(SecurityStateHandler.CMD_DEVICE_STATE));
		assertTrue(screen.loginLockSwitch.isChecked());
		assertFalse(screen.deviceLockSwitch.isChecked());
	}

	@Test
	public void aWidgetRequestGoesToTheZoneServerAndItsFailureReachesTheCover() throws Exception {
		final AtomicReference<Message> answer = new AtomicReference<Message>();
		Handler cover = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answer.set(Message.obtain(msg));
			}
		};
		QZoneBusinessService.getInstance().getWidgetService().requestWidgetData(cover, 1);
		for (int i = 0; i < 100 && answer.get() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(1000015, answer.get().what);
		QZoneResult result = (QZoneResult) answer.get().obj;
		assertFalse(result.isSuccess());
		assertEquals(QZoneTask.RESULT_NO_ANSWER, result.resultCode);
	}

	@Test
	public void theProfileAsksForMyStatusWhenNoneIsKeptAndIsToldItDidNotCome() throws Exception {
		final AtomicReference<Boolean> came = new AtomicReference<Boolean>();
		StatusManager statuses = (StatusManager) app().getManager("STATUS");
		statuses.addStatusListener(new IStatusListener() {
			@Override
			public void onStatusResult(int type, boolean success) {
				came.set(success);
			}
		});
		Robolectric.buildActivity(DetailProfileActivity.class).setup();
		assertTrue(asked(StatusManager.CMD_GET_MY_STATUS));
		for (int i = 0; i < 100 && came.get() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(Boolean.FALSE, came.get());
		assertFalse(statuses.isRefreshing());
	}

	@Test
	public void theSecretMessageListAsksForTheInbox() {
		Robolectric.buildActivity(SecMsgSessionListActivity.class, new Intent()).setup();
		assertTrue(asked(SecMsgManager.CMD_FETCH_INBOX));
		assertFalse(((SecMsgManager) app().getManager(53)).hasPendingMessages());
	}

	@Test
	public void theCirclesAreAskedOfTheCircleServiceOnFirstNeed() {
		CircleManager circles = (CircleManager) app().getManager(31);
		assertTrue(circles.getCircles().isEmpty());
		assertTrue(asked(CircleManager.CMD_GET_GROUPS));
	}
}
