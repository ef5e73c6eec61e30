package com.tencent.mobileqq.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The jobs of parts 001, 005, 008 and 009. */
@RunWith(RobolectricTestRunner.class)
public class AvatarPendantMarketJobsTest {

	@Test
	public void thePendantMarketShowsItsPageAndTheNextOneItIsSent() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), AvatarPendantMarketActivity.class)
				.putExtra("url", "http://example.com/pendant/market");
		ActivityController<AvatarPendantMarketActivity> controller = Robolectric.buildActivity(AvatarPendantMarketActivity.class, open).setup();
		AvatarPendantMarketActivity market = controller.get();
		assertEquals("http://example.com/pendant/market", market.getCurrentUrl());

		// A second start reaches the open market through onNewIntent and its sprite hook.
		Intent again = new Intent(open).putExtra("url", "http://example.com/pendant/item?id=7");
		controller.newIntent(again);
		assertEquals("http://example.com/pendant/item?id=7", market.getCurrentUrl());
		assertSame(again, market.getIntent());
	}
}
