package com.syteria.adapter.livevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import com.syteria.commoncode.module.livevideo.controller.internal.LiveViewControllerScreenReceiver;
import com.syteria.commoncode.module.livevideo.service.FenvoTecVideoService;
import com.syteria.live.app.FenvoTecVideoAppInterface;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.common.app.BaseApplicationImpl;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/** The live room's screen in the live video plug-in's ":fenvotec" process, with the host env its runtime gives it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FenvoTecVideoJobsTest.LiveProcessApplication.class)
public class FenvoTecVideoJobsTest {

	/** The app as started in the live video plug-in's process. */
	public static class LiveProcessApplication extends BaseApplicationImpl {
		@Override
		public void initProcess(String currentProcName, String mainProcName) {
			super.initProcess(mainProcName + ":fenvotec", mainProcName);
		}
	}

	@After
	public void forgetProcess() {
		BaseApplicationImpl.processName = null;
	}

	/** The extras that LiveVideoEnvImpl.openLiveVideo gives the room it opens to watch. */
	private static ActivityController<FenvoTecVideoActivity> openRoom() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenvoTecVideoActivity.class)
				.putExtra("mode", 3).putExtra("room_id", "room1").putExtra("host_uin", 10002L);
		return Robolectric.buildActivity(FenvoTecVideoActivity.class, intent).setup();
	}

	@Test
	public void roomScreenStartsThePlugInRuntimeWhichGivesTheRoomItsHostEnv() {
		ActivityController<FenvoTecVideoActivity> room = openRoom();
		// the plug-in's base screen shows the room full screen
		int flags = room.get().getWindow().getAttributes().flags;
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertTrue(BaseApplicationImpl.sApplication.getRuntime() instanceof FenvoTecVideoAppInterface);
		// the runtime handed the plug-in the host env, whose live requests go to the host's LiveVideoService
		assertSame(LiveVideoService.getInstance(), LiveVideoEnvPolicy.g().getEnv("LiveVideo"));
		// the room's controller runs on the shell and listens for the screen going off and on while open
		assertEquals(1, screenReceivers());
		room.pause().stop().destroy();
		assertEquals(0, screenReceivers());
	}

	@Test
	public void roomRequestGoesThroughTheEnvAndAnswersAsFailed() throws Exception {
		openRoom();
		final ResultWrapper[] answer = new ResultWrapper[1];
		final CountDownLatch done = new CountDownLatch(1);
		FenvoTecVideoService.getInstance().getUserProfile("10003", "room1", new ServiceCallbackWrapper() {
			@Override
			public void onResult(ResultWrapper result) {
				answer[0] = result;
				done.countDown();
			}
		});
		assertTrue(done.await(5, TimeUnit.SECONDS));
		// the back end is not part of the app, so the request ends as one that reached no server
		assertFalse(answer[0].getSucceed());
		assertEquals(207, answer[0].getWhat());
	}

	@Test
	public void recommendedRoomOpensWithItsBackUrlDecodedOnce() {
		ActivityController<FenvoTecVideoActivity> room = openRoom();
		LiveVideoEnvPolicy.g().openLiveVideo(room.get(),
				"mqzone://arouse/livevideo?room=room2&uin=10003&backurl=http%3A%2F%2Fh5.example%2Flive%3Ftag%3Da%252Bb");
		Intent next = shadowOf(room.get()).getNextStartedActivity();
		assertEquals("room2", next.getStringExtra("room_id"));
		assertEquals("http://h5.example/live?tag=a%2Bb", next.getStringExtra("backup"));
	}

	private static int screenReceivers() {
		int count = 0;
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (wrapper.getBroadcastReceiver() instanceof LiveViewControllerScreenReceiver) {
				count++;
			}
		}
		return count;
	}
}
