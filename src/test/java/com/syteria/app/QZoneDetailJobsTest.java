package com.syteria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syteria.business.service.QZoneDetailService;
import com.tencent.common.app.BaseApplicationImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feed detail service as the detail screen gets it. */
@RunWith(RobolectricTestRunner.class)
public class QZoneDetailJobsTest {

	@Test
	public void feedDetail_unanswered_tellsTheScreenItFailed() throws Exception {
		BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
		final List<Integer> results = new ArrayList<Integer>();
		Handler screen = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				results.add(msg.what);
			}
		};

		QZoneDetailService detail = QZoneDetailService.getDetailService(10001L);
		detail.requestFeedDetail(10001L, 311, "cell-1", "sub-1", null, screen);
		for (int i = 0; i < 100 && results.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(1, results.size());
		assertEquals(999900, results.get(0).intValue());
		assertFalse(detail.detailLoading);
	}
}
