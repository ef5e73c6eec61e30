package com.tencent.biz.pubaccount.readinjoyAd.ad.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The header ad's download button: ring, icon and full-size overlay by download state. */
@RunWith(RobolectricTestRunner.class)
public class ReadInjoyHeaderAdDownloadViewJobsTest {
	@Test
	public void stateTwoShowsTheOverlayAlone() {
		ReadInjoyHeaderAdDownloadView button = new ReadInjoyHeaderAdDownloadView(RuntimeEnvironment.getApplication());
		button.setState(2, 0);
		// children in z-order: progress ring, icon, overlay
		assertEquals(View.GONE, button.getChildAt(0).getVisibility());
		assertEquals(View.GONE, button.getChildAt(1).getVisibility());
		assertEquals(View.VISIBLE, button.getChildAt(2).getVisibility());
	}
}
