package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mobileqq.app.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.TransactionWorker;

/** The performance screen, opened by class as the debug entries open it. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTestJobsTest {
	/** "test transaction" starts 13 workers whose transactions wait for the app's one transaction lock. */
	@Test
	public void theTransactionTestRunsThirteenWorkersThroughTheTransactionLock() throws Exception {
		PerformanceTestActivity screen = Robolectric.buildActivity(PerformanceTestActivity.class).setup().get();
		List<TransactionWorker> workers = new ArrayList<TransactionWorker>();
		SQLiteDatabase.beforeTransaction();
		try {
			screen.onMenuItemSelected(0, new RoboMenuItem(0).setTitle("test transaction"));
			for (Thread thread : Thread.getAllStackTraces().keySet())
				if (thread instanceof TransactionWorker)
					workers.add((TransactionWorker) thread);
			assertEquals(13, workers.size());
			for (TransactionWorker worker : workers)
				assertFalse(worker.done);
		} finally {
			SQLiteDatabase.afterTransaction();
		}
		for (TransactionWorker worker : workers) {
			worker.join(10000);
			assertTrue(worker.done);
			assertTrue(worker.committed);
		}
	}
}
