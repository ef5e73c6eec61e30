package com.tencent.sc.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.sc.activity.QCSyncAccountActivity;

import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sc app's runtime: made with its first screen, it loads the running apps and hears the account news. */
@RunWith(RobolectricTestRunner.class)
public class ScAppRuntimeJobsTest {

	@Test
	public void firstScreen_startsRuntime_loadsRunningApps_andDropsDeletedAccount() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The receivers' registration is kept per process; an earlier test's application may hold it.
		ScBroadCastMgr.onDestory(app);
		Properties saved = new Properties();
		saved.put("MOBILEQQ", "30003");
		FileOutputStream out = app.openFileOutput(ScAppStatusMgr.APP_SAVE_FILENAME, 0);
		saved.save(out, "runningapp");
		out.close();

		Robolectric.buildActivity(QCSyncAccountActivity.class, new Intent()).setup();

		assertTrue(BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("sc") instanceof ScAppInterface);
		assertEquals("30003", ScAppStatusMgr.getRunningAppUin("MOBILEQQ"));
		assertTrue(ScAppStatusMgr.isQQRunning());

		AccountInfo.uin = "30003";
		app.sendBroadcast(new Intent(MsfManager.INTENT_USER_DEL).putExtra("uin", "30003"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(AccountInfo.uin);
	}
}
