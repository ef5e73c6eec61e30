/*
 * Robolectric tests of the runtime's shared services: QLog filtering by report level into the
 * shadowed Android log, ThreadManager running posted work on a thread other than the caller's, and
 * a public account list request whose failure comes back to a registered observer on the main
 * thread. The last test polls for the observer's result, draining the paused main looper between
 * checks, because the answer only arrives once looper messages are run.
 */
package com.tencent.mobileqq.app;

import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.util.QLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RuntimeTest {
	@Test
	public void qlogWritesOnlyWithinTheReportLevel() {
		// At USR level the color-level check is false, so the CLR-level line below must not reach
		// ShadowLog.
		QLog.setUIN_REPORTLOG_LEVEL(QLog.USR);
		assertFalse(QLog.isColorLevel());
		QLog.d("RuntimeTest", QLog.CLR, "hidden");
		QLog.setUIN_REPORTLOG_LEVEL(QLog.CLR);
		assertTrue(QLog.isColorLevel());
		assertFalse(QLog.isDevelopLevel());
		QLog.d("RuntimeTest", QLog.CLR, "shown");
		// Exactly one entry under the tag shows that the earlier CLR line was dropped and this one
		// was written.
		assertEquals(1, ShadowLog.getLogsForTag("RuntimeTest").size());
		assertEquals("shown", ShadowLog.getLogsForTag("RuntimeTest").get(0).msg);
	}

	@Test
	public void threadManagerRunsPostedWorkOnAnotherThread() throws Exception {
		// Holds the thread that the runnable ran on, and the latch lets the test thread wait up to
		// five seconds for it.
		final AtomicReference<Thread> ran = new AtomicReference<>();
		final CountDownLatch done = new CountDownLatch(1);
		ThreadManager.post(new Runnable() {
			@Override
			public void run() {
				ran.set(Thread.currentThread());
				done.countDown();
			}
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertNotSame(Thread.currentThread(), ran.get());
		assertEquals(Looper.getMainLooper(), ThreadManager.getUIHandler().getLooper());
	}

	@Test
	public void aRequestToTheStandInServiceFailsBackToItsObserverOnTheUiThread() throws Exception {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		final AtomicReference<Boolean> success = new AtomicReference<>();
		final AtomicReference<Thread> on = new AtomicReference<>();
		// Only the TYPE_ACCOUNT_LIST_RESULT_2 callback is recorded, and every other update type is
		// ignored.
		app.addObserver(new PublicAccountObserver() {
			@Override
			public void onUpdate(int type, boolean isSuccess, Object data) {
				if (type == TYPE_ACCOUNT_LIST_RESULT_2) {
					success.set(isSuccess);
					on.set(Thread.currentThread());
				}
			}
		});
		((PublicAccountHandler) app.getBusinessHandler(10)).requestPublicAccountList();
		// Polls at most 100 times, 20 ms apart (about 2 seconds), idling the main looper each time
		// so that a callback posted there can run, and stops as soon as success is set.
		for (int i = 0; i < 100 && success.get() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Boolean.FALSE rather than null means that the callback did arrive and that it reported
		// failure.
		assertEquals(Boolean.FALSE, success.get());
		assertEquals(Looper.getMainLooper().getThread(), on.get());
	}
}
