package com.tencent.biz.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The offline package check on its own thread tells its listener on the calling thread. */
@RunWith(RobolectricTestRunner.class)
public class OfflineSecurityJobsTest {

	@Test
	public void checkOnItsThread_tellsTheListener_whetherThePackageIsWhole() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "offline/1001");
		dir.mkdirs();
		final List<Boolean> results = new ArrayList<Boolean>();
		OfflineSecurity.VerifyListener listener = new OfflineSecurity.VerifyListener() {
			@Override
			public void onVerifyResult(boolean result) {
				results.add(result);
			}
		};

		OfflineSecurity.verify(dir.getPath(), "1001", listener);
		waitFor(results, 1);
		new File(dir, "config.json").createNewFile();
		OfflineSecurity.verify(dir.getPath(), "1001", listener);
		waitFor(results, 2);

		assertEquals(2, results.size());
		assertEquals(Boolean.FALSE, results.get(0));
		assertEquals(Boolean.TRUE, results.get(1));
	}

	private static void waitFor(List<Boolean> results, int count) throws InterruptedException {
		for (int i = 0; i < 100 && results.size() < count; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
