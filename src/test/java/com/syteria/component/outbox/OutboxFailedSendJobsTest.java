package com.syteria.component.outbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.protocol.request.outbox.QzoneRequestSession;
import com.tencent.common.app.BaseApplicationImpl;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A comment that the message service does not take stays in the outbox's store and is sent again. */
@RunWith(RobolectricTestRunner.class)
public class OutboxFailedSendJobsTest {

	@Test
	public void failedComment_isKeptStored_andSentAgain() {
		// the outbox outlives each test while the clock starts again: a hold that an earlier test's account switch left ends now
		Outbox.get().scheduler.delay(0);
		BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
		QZoneBusinessService service = QZoneBusinessService.getInstance();
		LoginData.getInstance().setUin(10077L);
		service.onLogin();
		Looper tasks = CommonTaskThread.getCommonTaskLooper();
		// the login's work ends, and the outbox has loaded the account's (empty) store
		shadowOf(tasks).idleFor(Duration.ofSeconds(3));

		service.getWriteOperationService().addComment(null, 0, "ugc-1", "feed-1", "uni-1", 0, 311L, "sub-1", "hello", "cell-1", 0, null, null);
		shadowOf(tasks).idle();

		// read back as the outbox reads its store when the account is bound again
		DbCacheManager store = CacheManager.getDbCacheService().getCacheManager(Session.class, 10077L, "outbox");
		assertEquals(1, store.getCount());
		QzoneRequestSession stored = (QzoneRequestSession) store.getData(0);
		assertEquals("addComment", stored.task.request.getCommand());
		assertEquals("uni-1", stored.task.getParam("uniKey"));
		assertEquals(1, stored.retryCount);

		shadowOf(tasks).idleFor(Duration.ofMillis(Outbox.RETRY_DELAY));
		assertEquals(1, Outbox.get().sendRetryCount);
		assertEquals(1, store.getCount());
		assertEquals(2, ((QzoneRequestSession) store.getData(0)).retryCount);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
