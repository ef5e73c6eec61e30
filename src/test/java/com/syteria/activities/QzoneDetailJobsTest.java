package com.syteria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syteria.business.datamodel.RecentPhotoCacheData;
import com.syteria.util.JumpDetailUtil;
import com.tencent.common.app.BaseApplicationImpl;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A recent photo opens the feed detail, which asks the detail service for the feed. */
@RunWith(RobolectricTestRunner.class)
public class QzoneDetailJobsTest {

	@Test
	public void recentPhotoOpensDetail_unansweredLoadShowsFailureTip() throws Exception {
		BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
		Activity photos = Robolectric.buildActivity(Activity.class).setup().get();
		RecentPhotoCacheData photo = new RecentPhotoCacheData();
		photo.uin = 10001L;
		photo.appId = 4;
		photo.cellId = "cell-1";
		photo.subId = "sub-1";
		JumpDetailUtil.jumpRecentPhotoListDetail(photos, photo, 0L);
		Intent open = shadowOf(photos).getNextStartedActivity();
		assertEquals(QzoneDetailActivity.class.getName(), open.getComponent().getClassName());

		QzoneDetailActivity detail = Robolectric.buildActivity(QzoneDetailActivity.class, open).setup().get();
		detail.onNetStateChanged(true);
		// A tap on the empty view loads the feed again.
		((View) detail.statusTextView.getParent()).performClick();
		String failed = detail.getString(com.syteria.R.string.qzone_detail_load_failed);
		for (int i = 0; i < 100 && !failed.equals(detail.statusTextView.getText().toString()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		}

		assertEquals(failed, detail.statusTextView.getText().toString());
		assertFalse(detail.detailService.detailLoading);
	}
}
