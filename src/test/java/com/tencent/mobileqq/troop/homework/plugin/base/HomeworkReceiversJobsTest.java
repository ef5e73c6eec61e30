package com.tencent.mobileqq.troop.homework.plugin.base;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.text.format.Time;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.troop.homework.plugin.ipc.TroopHomeworkRemoteHandler;
import com.tencent.mobileqq.troop.homework.plugin.ipc.TroopHomeworkRemoteService;
import com.tencent.qphone.base.util.MD5;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cooperation.troop_homework.ipc.ITroopHomeworkService;
import cooperation.troop_homework.model.HWCommentItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The homework plug-in's receivers (018_com), as its runtime registers them. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkReceiversJobsTest {
	private final TroopHomeworkAppInterface app = new TroopHomeworkAppInterface();

	@After
	public void forgetKills() {
		ShadowProcess.clearKilledProcesses();
	}

	@Test
	public void headResponseFillsTheFaceMapAndDropsAListenerThatIsDone() {
		TroopHomeworkRemoteHandler handler = app.getRemoteHandler();
		final List<Object> told = new ArrayList<Object>();
		handler.addFaceReceiverListener(new TroopHomeworkRemoteHandler.FaceReceiverListener() {
			public boolean onFaceReceived(List uins) {
				told.addAll(uins);
				return false;
			}
		});
		Intent response = new Intent("com.tencent.qqhead.getheadresp");
		response.putStringArrayListExtra("uinList", new ArrayList<String>(Arrays.asList("10001", "10002")));
		response.putStringArrayListExtra("headPathList", new ArrayList<String>(Arrays.asList("/head/10001.png", null)));
		BaseApplicationImpl.getContext().sendBroadcast(response, "com.tencent.qqhead.permission.getheadresp");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList((Object) "10001"), told);
		assertEquals("/head/10001.png", TroopHomeworkRemoteHandler.getFaceUrlMap(handler).get("10001"));
		assertFalse(TroopHomeworkRemoteHandler.getFaceUrlMap(handler).containsKey("10002"));
		assertTrue(TroopHomeworkRemoteHandler.getFaceReceiverListeners(handler).isEmpty());
	}

	@Test
	public void exitBroadcastEndsTheProcessOnlyWithThisMinutesToken() {
		app.init(BaseApplicationImpl.getApplication(), "com.tencent.mobileqq:troophomework");
		Context context = BaseApplicationImpl.getContext();

		context.sendBroadcast(exitRequest("not a token"));
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		context.sendBroadcast(exitRequest(token()));
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/** Bound in a process whose runtime is the host's, the service's binder sends no feedback and answers none. */
	@Test
	public void remoteServiceBindsOneHomeworkServiceThatSendsNothingWithoutTheHomeworkRuntime() throws Exception {
		TroopHomeworkRemoteService service = Robolectric.buildService(TroopHomeworkRemoteService.class).create().get();
		Intent bind = new Intent(BaseApplicationImpl.getContext(), TroopHomeworkRemoteService.class);
		ITroopHomeworkService binder = (ITroopHomeworkService) service.onBind(bind);
		assertSame(binder, service.onBind(bind));
		assertNull(service.appInterface);

		android.os.Bundle feedback = new android.os.Bundle();
		feedback.putLong("req_hw_id", 7L);
		feedback.putLong("req_troop_code", 30001L);
		feedback.putInt("req_hw_status", 3);
		feedback.putSerializable("req_comment_item", new HWCommentItem());
		assertNull(binder.dispatchCommand(1, feedback));
		service.onDestroy();
	}

	private static Intent exitRequest(String verify) {
		Intent intent = new Intent("com.tencent.process.exit");
		intent.putExtra("verify", verify);
		intent.putStringArrayListExtra("procNameList", null);
		return intent;
	}

	/** The host's token for a request that names no process: the MD5 of the text's MD5 and the text, per minute. */
	private static String token() {
		Time now = new Time();
		now.setToNow();
		String text = "com.tencent.process.exit" + now.year + (now.month + 1) + now.monthDay + now.hour + now.minute + "null";
		return MD5.toMD5(MD5.toMD5(text) + text);
	}
}
