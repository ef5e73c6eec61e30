package com.welveno.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DataLineMsgRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Closing the picture-group viewer releases the account's file records: the cloud password must be verified anew. */
@RunWith(RobolectricTestRunner.class)
public class LiteMutiPicViewerCloseJobsTest {

	@Test
	public void closingTheViewerReleasesTheFileRecords() {
		com.tencent.qphone.base.remote.SimpleAccount account = new com.tencent.qphone.base.remote.SimpleAccount("60065");
		account.setLogined(true);
		mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		QQAppInterface app = (QQAppInterface) mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null);
		DataLineMsgRecord r = new DataLineMsgRecord();
		r.groupId = 9;
		r.groupSize = 1;
		r.sessionid = 90L;
		r.issuc = true;
		r.progress = 1f;
		r.filename = "90.jpg";
		app.getDataLineMsgProxy(0).addRecord(r);

		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), LiteMutiPicViewerActivity.class.getName())
				.putExtra("dataline_group_id", 9);
		ActivityController<LiteMutiPicViewerActivity> controller = Robolectric.buildActivity(LiteMutiPicViewerActivity.class, intent).setup();
		app.getFileManager().setPasswordVerified();
		assertTrue(app.getFileManager().isPasswordVerified());

		controller.pause().stop().destroy();
		assertFalse(app.getFileManager().isPasswordVerified());
	}
}
