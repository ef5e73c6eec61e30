package com.tencent.mobileqq.filemanager.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The file manager's engine asks the message service for the offline files; the browser shows how it went. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerEngineJobsTest {
	@Test
	public void offlineFileListRequestGoesToTheMessageServiceAndItsFailureShows() throws Exception {
		Bundle bundle = new Bundle();
		bundle.putLong("category", 9L);
		Robolectric.buildActivity(CloudFileBrowserActivity.class,
				new Intent(BaseApplicationImpl.getApplication(), CloudFileBrowserActivity.class).putExtra("bundle", bundle)).setup();
		String failed = BaseApplicationImpl.getApplication().getString(R.string.qfile_cloud_load_failed);
		for (int i = 0; i < 100 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(failed, ShadowToast.getTextOfLatestToast());
	}
}
