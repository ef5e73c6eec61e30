package com.syteria.commoncode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.oblarel.qzone.R;
import com.syteria.commoncode.module.livevideo.controller.LiveVideoViewController;
import com.syteria.commoncode.module.livevideo.model.ConnectMicList;
import com.syteria.commoncode.module.livevideo.process.LiveVideoScreenRecordService;
import com.syteria.livevideo.service.LiveVideoScreenRecordPluginService;
import com.syteria.component.textwidget.ColorTextCell;
import com.syteria.component.textwidget.TextCell;
import com.syteria.proxy.feedcomponent.text.CellTextView;
import com.syteria.proxy.feedcomponent.text.TextCellLayout;
import com.syteria.proxy.livevideocomponent.env.ILiveVideoEnv;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.commoncode.module.livevideo.model.base.ConnectMicItem;
import com.syteria.commoncode.module.verticalvideo.weishi.UniAttributeW;
import com.syteria.verticalvideo.app.QZoneVerticalVideoPreloadBroadcastReceiver;
import com.tencent.component.app.common.ParcelableWrapper;
import com.tencent.component.app.diskcleanup.CleanupConfig;
import com.tencent.component.app.diskcleanup.FileType;
import com.tencent.component.app.diskcleanup.cleaner.CleanerActivity;
import com.tencent.component.thread.SmartThreadPool;
import com.qq.jce.wup.UniAttribute;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

/** The jobs of 019_com, the QZone plug-in (disk cleanup, live and vertical video). */
@RunWith(RobolectricTestRunner.class)
public class QZonePluginJobsTest {

	private static void write(File file, int bytes) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[bytes]);
		out.close();
	}

	@Test
	public void cleanerListsTheSizeOfEachFileTypeThenTheRestAndClosesOnOk() throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo");
		write(new File(dir, "a.jpg"), 3 * 1024 * 1024);
		write(new File(dir, "b.tmp"), 1024 * 1024);
		CleanupConfig cfg = new CleanupConfig(Arrays.asList(new FileType("照片", dir.getPath(), ".jpg")));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanerActivity.class).putExtra(CleanerActivity.CFG_KEY, cfg);
		CleanerActivity screen = Robolectric.buildActivity(CleanerActivity.class, intent).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.display);
		// the sizes are measured on a worker thread, which posts the rows to the main thread
		for (long end = System.currentTimeMillis() + 10000; list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end; Thread.yield()) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(String.valueOf(list.getAdapter().getItem(0)), ((String) list.getAdapter().getItem(0)).startsWith("照片     3.00MB"));
		assertTrue(((String) list.getAdapter().getItem(1)).startsWith("其它     1.00MB"));
		assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
		screen.findViewById(R.id.ok_btn).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void verticalVideoPreloadReceiverTakesItsBroadcast() {
		Context app = RuntimeEnvironment.getApplication();
		ShadowLog.clear();
		app.sendBroadcast(new Intent().setComponent(new ComponentName(app, QZoneVerticalVideoPreloadBroadcastReceiver.class)));
		shadowOf(Looper.getMainLooper()).idle();
		boolean heard = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QZoneVerticalVideoPreloadBroadcastReceiver")) {
			heard |= "onReceive".equals(item.msg);
		}
		assertTrue(heard);
	}

	@Test
	public void connectMicListCrossesAParcelInABundleAsTheVideoServiceSendsIt() {
		HashMap<Integer, String> urls = new HashMap<Integer, String>();
		urls.put(1, "hls://mic/1");
		ArrayList<EVBEBEX.ConnectMicItem> items = new ArrayList<EVBEBEX.ConnectMicItem>();
		items.add(new EVBEBEX.ConnectMicItem("op", "to", 42, urls, "rtmp://mic", 7, "big"));
		Bundle sent = new Bundle();
		ParcelableWrapper.putDataToBundle(sent, "key_connect_miclist", ConnectMicList.fromJce(new EVBEBEX.ConnectMicList(items)));
		Parcel parcel = Parcel.obtain();
		sent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Bundle received = parcel.readBundle();
		parcel.recycle();
		ConnectMicList list = (ConnectMicList) ParcelableWrapper.getDataFromBudle(received, "key_connect_miclist");
		assertEquals(1, list.connectMicItems.size());
		ConnectMicItem item = list.connectMicItems.get(0);
		assertEquals("op", item.strOpUid);
		assertEquals(42, item.beginTime);
		assertEquals("rtmp://mic", item.rtmpUrl);
		assertEquals("hls://mic/1", item.micHlsUrlMap.get(1));
		assertEquals("big", item.strBigScreenUid);
	}

	/**
	 * The host's environment as the live-video app interface installs it: the app, the signed-in
	 * account, config defaults, its notification, and the live pages it is asked to bring back.
	 */
	private static void installLiveVideoEnv(final List<Activity> pagesEntered) {
		LiveVideoEnvPolicy.g().init((ILiveVideoEnv) Proxy.newProxyInstance(ILiveVideoEnv.class.getClassLoader(), new Class[] {ILiveVideoEnv.class}, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				String name = method.getName();
				if (name.equals("getLoginUin")) {
					return 10001L;
				} else if (name.equals("getStringConfig") || name.equals("getIntConfig")) {
					return args[2];
				} else if (name.equals("generationNotification")) {
					return new Notification.Builder((Context) args[1], "live_video").setSmallIcon(android.R.drawable.ic_media_play)
							.setContentTitle((String) args[3]).setContentText((String) args[4]).setContentIntent((PendingIntent) args[0]).build();
				} else if (name.equals("enterScreenRecordPage")) {
					pagesEntered.add((Activity) args[0]);
					return null;
				}
				return RuntimeEnvironment.getApplication();
			}
		}));
	}

	@Test
	public void screenRecordRunsInTheForegroundAndItsNotificationBringsBackTheLivePage() {
		List<Activity> pagesEntered = new ArrayList<Activity>();
		installLiveVideoEnv(pagesEntered);
		ServiceController<LiveVideoScreenRecordPluginService> service = Robolectric.buildService(LiveVideoScreenRecordPluginService.class).create();
		Notification shown = shadowOf(service.get()).getLastForegroundNotification();
		assertEquals("QQ空间直播正在录制屏幕", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(Notification.DEFAULT_SOUND, shown.defaults);
		LiveVideoScreenRecordService record = ((LiveVideoScreenRecordService.RecordBinder) service.get().onBind(new Intent())).getRecordService();
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("ScreenRecord"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pagesEntered.isEmpty());
		Activity room = Robolectric.buildActivity(Activity.class).setup().get();
		record.setController(new LiveVideoViewController(room));
		shadowOf(Looper.getMainLooper()).idle();
		app.sendBroadcast(new Intent("ScreenRecord"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(room), pagesEntered);
		service.destroy();
		assertTrue(shadowOf(service.get()).isForegroundStopped());
		app.sendBroadcast(new Intent("ScreenRecord"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pagesEntered.size());
	}

	@Test
	public void liveRoomStopsWhileTheScreenIsOffAndNoLongerListensOnceDestroyed() {
		installLiveVideoEnv(new ArrayList<Activity>());
		Activity room = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> calls = new ArrayList<String>();
		LiveVideoViewController controller = new LiveVideoViewController(room) {
			@Override
			public void onShellActivityStop(Activity a) {
				calls.add("stop");
			}

			@Override
			public void onShellActivityStart(Activity a) {
				calls.add("start");
			}
		};
		controller.onShellActivityCreate(room, null);
		Context app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("stop", "start"), calls);
		assertTrue(controller.getPluginProxyActivity().get() == room);
		controller.onShellActivityDestroy(room);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, calls.size());
	}

	@Test
	public void lightPoolRunsAPlainRunnableAsTheHeavyPoolDoes() throws Exception {
		final CountDownLatch ran = new CountDownLatch(1);
		SmartThreadPool.getLightThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				ran.countDown();
			}
		});
		assertTrue(ran.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void weishiReplyReadsAMapOfByteArraysWithItsBytes() throws Exception {
		HashMap<String, byte[]> sent = new HashMap<String, byte[]>();
		sent.put("cover", new byte[] {7, 8});
		UniAttribute out = new UniAttribute();
		out.put("feeds", sent);
		UniAttributeW in = new UniAttributeW();
		in.decode(out.encode());
		Map<String, Object> got = in.get("feeds", false, getClass().getClassLoader());
		Object cover = got.get("cover");
		assertEquals(2, Array.getLength(cover));
		assertEquals((byte) 8, ((Number) Array.get(cover, 1)).byteValue());
	}

	@Test
	public void tappingANameInACommentWithLeftPaddingClicksThatName() {
		Activity room = Robolectric.buildActivity(Activity.class).setup().get();
		CellTextView comment = new CellTextView(room);
		comment.setPadding(100, 0, 0, 0);
		final List<String> clicked = new ArrayList<String>();
		comment.setOnCellClickListener(new TextCellLayout.OnCellClickListener() {
			@Override
			public void onClick(TextCell cell, View view) {
				clicked.add(cell == null ? null : cell.getText());
			}

			@Override
			public boolean onLongClick(View view, CellTextView.OnTextOperater operater) {
				return false;
			}
		});
		comment.setText(new ArrayList<TextCell>(Arrays.asList(new TextCell(3, "Bob"))));
		comment.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
		comment.layout(0, 0, 1000, comment.getMeasuredHeight());
		comment.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 101, 2, 0));
		comment.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 101, 2, 0));
		assertEquals(Arrays.asList("Bob"), clicked);
	}

	@Test
	public void aNameInACommentParsedFirstShowsInTheLinkColour() {
		installLiveVideoEnv(new ArrayList<Activity>());
		Activity room = Robolectric.buildActivity(Activity.class).setup().get();
		List<TextCell> cells = new CellTextView(room).setRichText("<uin:123,nickname:Tom>");
		assertEquals("Tom", cells.get(0).getText());
		assertEquals(0xFF246183, ((ColorTextCell) cells.get(0)).color);
	}
}
