package com.tencent.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.tencent.component.common.NetworkState;
import com.tencent.open.adapter.CommonDataAdapter;
import com.tencent.open.business.base.IJsCallBack;
import com.tencent.open.business.base.JsCallbackManager;
import com.tencent.open.download.api.Downloader;
import com.tencent.open.download.api.PieceDownloadManager;
import com.tencent.open.download.common.DownloadDBHelper;
import com.tencent.open.download.common.PieceDownloadInfo;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The open platform's download receivers (024_com com.tencent.open): sign-out and package install. */
@RunWith(RobolectricTestRunner.class)
public class OpenDownloadJobsTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// the singletons hold the previous test's context
		resetStatic(DownloadDBHelper.class, "instance");
		resetStatic(PieceDownloadManager.class, "downloader");
		resetStatic(JsCallbackManager.class, "instance");
		CommonDataAdapter.getInstance().setContext(app);
	}

	@After
	public void tearDown() throws Exception {
		resetStatic(PieceDownloadManager.class, "downloader");
	}

	private static void resetStatic(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}

	private static void storePiece(String appId, String pkg, long end, long done, String sendTime) {
		List<PieceDownloadInfo> list = new ArrayList<PieceDownloadInfo>();
		list.add(new PieceDownloadInfo(0, 0L, end, done, "http://dl.example/" + appId + ".apk", appId, pkg, "42.7", 1, "", "", 0, "", sendTime));
		DownloadDBHelper.getInstance().saveDownloadInfos(list);
	}

	@Test
	public void signOutStopsTheDownloadsAndClearsEveryStoredRecord() {
		PieceDownloadManager manager = PieceDownloadManager.getInstance();
		Downloader running = PieceDownloadManager.getOrCreateDownloader("100", "http://dl.example/100.apk", "com.example.a", 1, "5", 0, "5");
		manager.putDownloader("100", running);
		storePiece("200", "com.example.b", 1000L, 10L, "9");

		app.sendBroadcast(new Intent("com.tencent.mobileqq.intent.logout"));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(-1, running.getState());
		assertTrue(manager.getDownloaders().isEmpty());
		assertTrue(DownloadDBHelper.getInstance().getDownloadInfos("100").isEmpty());
		assertTrue(DownloadDBHelper.getInstance().getDownloadInfos("200").isEmpty());
	}

	@Test
	public void anInstalledPackageCancelsItsNotificationsAndTellsThePage() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification();
		nm.notify(7, n);
		nm.notify(8, n);
		nm.notify(9, n);
		storePiece("300", "com.example.game", 1000L, 1000L, "7,8");
		final WebView page = new WebView(app);
		JsCallbackManager.getInstance().register(new IJsCallBack() {
			public WebView getWebview() {
				return page;
			}

			public String getJsCallbackMethod() {
				return "onDownload";
			}
		});
		PieceDownloadManager.getInstance(); // registers the package receiver

		app.sendBroadcast(new Intent("android.intent.action.PACKAGE_ADDED", Uri.parse("package:com.example.game")));
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(shadowOf(nm).getNotification(7));
		assertNull(shadowOf(nm).getNotification(8));
		assertEquals(1, shadowOf(nm).size());
		String js = page.getUrl();
		assertTrue(js, js.startsWith("javascript:onDownload({"));
		assertTrue(js, js.contains("\"state\":6") && js.contains("\"appid\":\"300\"") && js.contains("\"sendtime\":\"7,8\""));
		assertTrue(DownloadDBHelper.getInstance().getDownloadInfos("300").isEmpty());
	}

	@Test
	public void aLiveDownloadGivesItsPercentAsItsStoredPiecesDo() {
		storePiece("500", "com.example.d", 1000L, 250L, "3");
		Downloader live = PieceDownloadManager.getOrCreateDownloader("500", "http://dl.example/500.apk", "com.example.d", 1, "3", 0, "3");
		live.fileSize = 1000L;
		live.downloadedSize = 250L;
		PieceDownloadManager.getInstance().putDownloader("500", live);

		com.tencent.open.download.common.AppFeedListDownloadState state = PieceDownloadManager.getDownloadState("com.example.d", "500");
		assertEquals(25, state.progress);
		assertEquals(42, state.phonyPercent);
	}

	@Test
	public void storedPiecesGiveTheSummedProgressAndARemovedPackageIsReportedByName() {
		storePiece("400", "com.example.c", 500L, 500L, "1");
		List<PieceDownloadInfo> list = new ArrayList<PieceDownloadInfo>(DownloadDBHelper.getInstance().getDownloadInfos("400"));
		list.add(new PieceDownloadInfo(1, 500L, 1000L, 200L, "http://dl.example/400.apk", "400", "com.example.c", "42.7", 1, "", "", 0, "", "2"));
		DownloadDBHelper.getInstance().saveDownloadInfos(list);

		com.tencent.open.download.common.AppFeedListDownloadState state = PieceDownloadManager.getDownloadState("com.example.c", "400");
		assertEquals(3, state.status);
		assertEquals(70, state.progress);
		assertEquals(42, state.phonyPercent);
		assertTrue(state.sendTimes.contains("1") && state.sendTimes.contains("2"));

		final WebView page = new WebView(app);
		JsCallbackManager.getInstance().register(new IJsCallBack() {
			public WebView getWebview() {
				return page;
			}

			public String getJsCallbackMethod() {
				return "onDownload";
			}
		});
		PieceDownloadManager.getInstance();
		app.sendBroadcast(new Intent("android.intent.action.PACKAGE_REMOVED", Uri.parse("package:com.example.c")));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.getUrl(), page.getUrl().contains("\"packagename\":\"com.example.c\"") && page.getUrl().contains("\"state\":9"));
	}

	@Test
	public void aDownloadOnAnEvdoMobileNetworkSeesItAs3g() {
		// the platform names the subtype in mixed case, after a CDMA prefix
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 6, true, NetworkInfo.State.CONNECTED);
		mobile.setSubtype(6, "CDMA - EvDo rev. A");
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(connectivity).setActiveNetworkInfo(mobile);
		assertEquals(NetworkState.NET_TYPE_3G, NetworkState.getNetType(connectivity));
	}
}
