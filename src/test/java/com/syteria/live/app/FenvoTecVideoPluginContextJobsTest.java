package com.syteria.live.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.syteria.adapter.livevideo.FenvoTecVideoActivity;
import com.syteria.adapter.livevideo.FenvoTecVideoJobsTest;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.component.Ext;
import com.tencent.mobileqq.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The context that the live video plug-in's runtime gives the plug-in's code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FenvoTecVideoJobsTest.LiveProcessApplication.class)
public class FenvoTecVideoPluginContextJobsTest {

	@After
	public void forgetProcess() {
		BaseApplicationImpl.processName = null;
	}

	@Test
	public void thePlugInsCodeGetsOnePlugInContextOverTheAppsOwnApk() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenvoTecVideoActivity.class)
				.putExtra("mode", 3).putExtra("room_id", "room1").putExtra("host_uin", 10002L);
		Robolectric.buildActivity(FenvoTecVideoActivity.class, intent).setup();

		// the plug-in is built into the app: its context reads the app's own resources
		Context context = Ext.g().getAppContext();
		assertTrue(context instanceof FenvoTecVideoPluginContext);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), context.getString(R.string.app_name));
		// the env and the plug-in's base code share that one context
		assertSame(context, LiveVideoEnvPolicy.g().getContext());
	}
}
