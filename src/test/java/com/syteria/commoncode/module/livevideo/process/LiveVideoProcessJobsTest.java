package com.syteria.commoncode.module.livevideo.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.jalnovik.app.internal.ILiveVideoPreLoadApi;
import com.syteria.adapter.livevideo.LiveVideoPreloadPluginService;
import com.syteria.business.result.QZoneResult;
import com.syteria.commoncode.module.livevideo.control.AVContextControl;
import com.syteria.commoncode.module.livevideo.control.QavsdkControl;
import com.syteria.commoncode.module.livevideo.controller.internal.LiveViewControllerScreenReceiver;
import com.syteria.commoncode.module.livevideo.presenter.LiveVideoPreLoadManager;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.commoncode.module.livevideo.service.BeautifyResourceDownloadService;
import com.syteria.commoncode.module.livevideo.util.LiveVideoConfigHelper;
import com.syteria.proxy.livevideocomponent.ILiveVideoEntryPageUI;
import com.syteria.proxy.livevideocomponent.LiveVideoEntryPageProxy;
import com.syteria.proxy.livevideocomponent.env.ILiveVideoEnv;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/** The live process service, as the plug-in's preload service hosts it, and the live room it serves. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoProcessJobsTest {

	/** The host's environment for the live process: the signed-in account and config defaults. */
	private static void installLiveVideoEnv() {
		LiveVideoEnvPolicy.g().init((ILiveVideoEnv) Proxy.newProxyInstance(ILiveVideoEnv.class.getClassLoader(), new Class[] {ILiveVideoEnv.class}, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				Class<?> type = method.getReturnType();
				if (method.getName().equals("getLoginUin")) {
					return 10001L;
				} else if (method.getName().endsWith("Config")) {
					return args[2];
				} else if (type == boolean.class) {
					return false;
				} else if (type == int.class || type == long.class) {
					return type == int.class ? (Object) 0 : (Object) 0L;
				}
				return type.isInstance(RuntimeEnvironment.getApplication()) ? RuntimeEnvironment.getApplication() : null;
			}
		}));
	}

	@Test
	public void preloadServiceStartsTheLiveProcessAndHandsTheHostItsPreloadServer() throws Exception {
		installLiveVideoEnv();
		ServiceController<LiveVideoPreloadPluginService> service = Robolectric.buildService(LiveVideoPreloadPluginService.class).create();
		IBinder binder = service.get().onBind(new Intent());
		assertSame(LiveVideoProcessService.FenvoTecVideoPreLoadServer.getInstance(), ILiveVideoPreLoadApi.Stub.asInterface(binder));
		// the first bind starts the AV context for the signed-in account (the engine stand-in refuses it)
		assertEquals("10001", AVContextControl.getInstance().getCurAVContextUin());
		assertFalse(AVContextControl.getInstance().hasAVContext());
		service.destroy();
	}

	@Test
	public void withoutAnAVContextTheMicCannotBeSwitchedAndSaysSo() {
		installLiveVideoEnv();
		// the engine stand-in refuses every start, so the control holds no AV context
		assertFalse(QavsdkControl.getInstance().hasAVContext());
		assertFalse(QavsdkControl.getInstance().enableMic(false));
	}

	@Test
	public void preloadedRoomInfoGoesOnlyToTheRoomThatWaitsForIt() {
		installLiveVideoEnv();
		LiveVideoPreLoadManager preload = LiveVideoPreLoadManager.getInstance();
		// the host preloaded two rooms; both answers are still on their way
		preload.putPreLoadUserOnlineRequest("room1", "10002", LiveVideoPreLoadManager.REQUEST_STATE_ING, null);
		preload.putPreLoadUserOnlineRequest("room2", "10003", LiveVideoPreLoadManager.REQUEST_STATE_ING, null);
		final List<ResultWrapper> shown = new ArrayList<>();
		preload.getPreLoadUserOnLineResult("room2", "10003", new LiveVideoPreLoadManager.PreLoadUserOnlineListener() {
			@Override
			public void preLoadSuccess(ResultWrapper result) {
				shown.add(result);
			}

			@Override
			public void preLoadError() {
			}
		});
		preload.onResult(userOnlineAnswer("room1", "10002"));
		QZoneResult room2 = userOnlineAnswer("room2", "10003");
		preload.onResult(room2);
		assertEquals(1, shown.size());
		assertSame(room2, shown.get(0));
	}

	/** The service's successful userOnline answer for a room, as the preload asked it. */
	private static QZoneResult userOnlineAnswer(String roomId, String uin) {
		QZoneResult answer = new QZoneResult(1000413);
		answer.setSucceed(true);
		Bundle data = new Bundle();
		data.putString("key_room_id", roomId);
		data.putString("key_request_uin", uin);
		answer.setData(data);
		return answer;
	}

	@Test
	public void entryPageOpensTheRoomOnItsShellActivityAndClosesItOnDestroy() {
		installLiveVideoEnv();
		Activity room = Robolectric.buildActivity(Activity.class).setup().get();
		ILiveVideoEntryPageUI entry = LiveVideoEntryPageProxy.instance.getUiInterface();
		entry.onLiveVideoActivityCreate(room, null);
		// the room's controller listens for the screen going off and on while the room is open
		assertEquals(1, screenReceivers());
		entry.onLiveVideoActivityDestroy(room);
		assertEquals(0, screenReceivers());
	}

	@Test
	public void downloadedResourceArchiveWithFilesInSubfoldersIsExtracted() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		File zip = new File(dir, "mask.zip");
		// an archive that lists only its files, without entries for their folders
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("mask/frames/0.png"));
		out.write(new byte[] {1, 2, 3});
		out.closeEntry();
		out.close();
		File dest = new File(dir, "camera");
		assertTrue(BeautifyResourceDownloadService.unzip(zip, dest));
		assertEquals(3, new File(dest, "mask/frames/0.png").length());
	}

	@Test
	public void savedCreatePageHintKeepsItsSpacesWhenReloaded() {
		installLiveVideoEnv();
		LiveVideoConfigHelper.getInstance().saveCreateLiveConfig(0, "go live now");
		// a new process reads the hint back from the account's preferences
		LiveVideoConfigHelper.getInstance().initConfig();
		assertEquals("go live now", LiveVideoConfigHelper.getInstance().getCreateLiveVideoHint());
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
