package com.tencent.biz.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A share posted on its own thread is told back on the screen's thread, and the share is let go. */
@RunWith(RobolectricTestRunner.class)
public class ShareToQZoneJobsTest {

	@Test
	public void shareWithNoService_isToldFailed_onTheScreensThread() throws Exception {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		Bundle options = new Bundle();
		options.putString("vkey", "vkey-1");
		options.putString("title", "a page");
		final List<String> heard = new ArrayList<String>();
		ShareToQZone.share(screen, options, new ShareToQZoneBack() {
			@Override
			public void onShareResult(int code, String msg) {
				heard.add(code + ":" + msg + ":" + (Looper.myLooper() == Looper.getMainLooper()));
			}
		});
		for (int i = 0; i < 100 && heard.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(1, heard.size());
		assertEquals(ShareToQZone.ERR + ":share service not available:true", heard.get(0));
		assertNull(ShareToQZone.shareBack);
		assertNull(ShareToQZone.bParams);
	}
}
