package com.tencent.gamecenter.js.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.download.DownloadProcess;
import com.tencent.download.DownloadSDK;
import com.tencent.mobileqq.cooperation.IGameCenterNotificationController;
import com.tencent.open.adapter.CommonDataAdapter;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game centre page's download bridge, its download manager and the package broadcasts (issues 18, 20). */
@RunWith(RobolectricTestRunner.class)
public class GameCenterDownloadJobsTest {
	private static final String GAME = "com.example.starrace";

	private WebView webView;
	private GCDownloadInterface page;

	@Before
	public void pageRegistersItsBridge() throws Exception {
		Field f = GCDownloadManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CommonDataAdapter.getInstance().setContext(activity);
		webView = new WebView(activity);
		page = new GCDownloadInterface(activity, webView);
		GCDownloadManager.getInstance().registerInterface(page);
		page.registerAssistDownloadCallBackListener("onDownload");
	}

	private static String game(String url) throws Exception {
		return new JSONObject().put("appid", "1101").put("url", url).put("packageName", GAME).put("appName", "Star Race").toString();
	}

	private JSONObject lastTold() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		String js = shadowOf(webView).getLastLoadedUrl();
		assertTrue(js, js.startsWith("javascript:onDownload(["));
		return new JSONArray(js.substring("javascript:onDownload(".length(), js.length() - 1)).getJSONObject(0);
	}

	private static void system(String action, String pkg) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
	}

	/** A listed game that gets installed is shown installed on the page; one that is removed again is downloadable. */
	@Test
	public void anInstalledGameIsToldToThePage() throws Exception {
		page.getAssistQueryDownloadAction("[" + game("http://127.0.0.1:9/starrace.apk") + "]");
		system(Intent.ACTION_PACKAGE_ADDED, GAME);
		JSONObject told = lastTold();
		assertEquals(6, told.getInt("state"));
		assertEquals(100, told.getInt("pro"));
		assertEquals("1101", told.getString("appid"));
		assertEquals(GCDownloadManager.RET_ACTION_CALLBACK, told.getInt("ret"));

		system(Intent.ACTION_PACKAGE_REMOVED, GAME);
		assertEquals(9, lastTold().getInt("state"));
	}

	/** The page's download button fetches the apk; once done the page shows it ready to install and a notification offers it; a removal keeps it ready. */
	@Test
	public void aDownloadStartedByThePageFinishesAndStaysInstallable() throws Exception {
		byte[] apk = new byte[100000];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			ex.sendResponseHeaders(200, apk.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(apk);
			}
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/starrace.apk";
		try {
			// the page lists the mobile assistant beside its games
			page.getAssistQueryDownloadAction("[" + game(url) + ","
					+ new JSONObject().put("appid", "2").put("url", "http://127.0.0.1:9/assistant.apk").put("packageName", "com.qq.AppService") + "]");
			page.doAssistDownloadAction(new JSONObject(game(url)).put("actionCode", 2).toString());
			DownloadProcess process = DownloadSDK.getDownloadProcess(url);
			assertNotNull(process);
			for (int i = 0; i < 200 && process.state != DownloadProcess.FINISHED; i++) {
				Thread.sleep(25);
			}
			assertEquals(DownloadProcess.FINISHED, process.state);
			assertTrue(java.util.Arrays.equals(apk, Files.readAllBytes(new File(process.localFilePath).toPath())));
			// the finished state reaches the manager last: it offers the file in a notification
			NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
			for (int i = 0; i < 200 && shadowOf(nm).getNotification(IGameCenterNotificationController.ID_APK) == null; i++) {
				Thread.sleep(25);
			}
			assertNotNull(shadowOf(nm).getNotification(IGameCenterNotificationController.ID_APK));
			JSONObject told = lastTold();
			assertEquals(4, told.getInt("state"));
			assertEquals(100, told.getInt("pro"));

			system(Intent.ACTION_PACKAGE_REMOVED, GAME);
			assertEquals(4, lastTold().getInt("state"));
		} finally {
			server.stop(0);
			DownloadSDK.cancel(url);
		}
	}

	/** A finished game download is offered in a notification also when the page lists no mobile assistant. */
	@Test
	public void aFinishedDownloadIsOfferedWhenThePageListsNoAssistant() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 3);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(new byte[3]);
			}
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/starrace.apk";
		try {
			page.getAssistQueryDownloadAction("[" + game(url) + "]");
			page.doAssistDownloadAction(new JSONObject(game(url)).put("actionCode", 2).toString());
			NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
			for (int i = 0; i < 200 && shadowOf(nm).getNotification(IGameCenterNotificationController.ID_APK) == null; i++) {
				Thread.sleep(25);
			}
			assertNotNull(shadowOf(nm).getNotification(IGameCenterNotificationController.ID_APK));
		} finally {
			server.stop(0);
			DownloadSDK.cancel(url);
		}
	}

	/** The download SDK's connectivity watch: a network change is reported once for each download not finished. */
	@Test
	public void aNetworkChangeIsReportedForEachUnfinishedDownload() throws Exception {
		String url = "http://127.0.0.1:9/starrace.apk";
		page.doAssistDownloadAction(new JSONObject(game(url)).put("actionCode", 2).toString());
		assertNotNull(DownloadSDK.getDownloadProcess(url));
		List<Map> told = new CopyOnWriteArrayList<Map>();
		DownloadSDK.setDownloadReportListener((code, noCount, time, count, params, realTime) -> {
			assertEquals("send_network_change_event", code);
			told.add(params);
		});
		try {
			// at registration the system hands the receiver its sticky connectivity broadcast
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			shadowOf(Looper.getMainLooper()).idle();
			told.clear();
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, told.size());
			assertEquals(url, told.get(0).get("B1"));
			assertEquals("0", told.get(0).get("A46"));
		} finally {
			DownloadSDK.cancel(url);
		}
	}
}
