package com.tencent.mobileqq.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.app.ToolAppRuntime;

import mqq.app.AppRuntime;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

/** The tool process's runtime and its web module's, the browser's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserRuntimeJobsTest.ToolProcessApplication.class)
public class BrowserRuntimeJobsTest {

	/** The app as started in its ":tool" process. */
	public static class ToolProcessApplication extends BaseApplicationImpl {
		@Override
		public void initProcess(String currentProcName, String mainProcName) {
			super.initProcess(mainProcName + ":tool", mainProcName);
		}
	}

	@After
	public void forgetProcess() {
		BaseApplicationImpl.processName = null;
		ShadowProcess.clearKilledProcesses();
	}

	/** The web module runs with the browser's runtime, which ends the process when the main one exits. */
	@Test
	public void browserRuntimeOfTheToolProcessEndsItWhenTheMainProcessExits() {
		BaseApplicationImpl app = (BaseApplicationImpl) RuntimeEnvironment.getApplication();
		AppRuntime tool = app.getRuntime();
		assertTrue(tool instanceof ToolAppRuntime);
		AppRuntime web = tool.getAppRuntime("modular_web");
		assertTrue(web instanceof BrowserAppInterface);
		assertSame(web, tool.getAppRuntime("modular_web"));
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		app.sendBroadcast(new Intent("com.tencent.process.exit"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
