package com.tencent.av.blessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.starbless.StarBlessManager;
import com.tencent.mobileqq.starbless.StarBlessManager$IDownloadCallback;
import com.tencent.mobileqq.starbless.StarBlessTplDownloadTask;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The star blessing loading screen (024 av.blessing) and the template download it waits for. */
@RunWith(RobolectricTestRunner.class)
public class StarBlessJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	/** Opened through startBlessLoading on a phone whose processor the feature refuses: the tip's button closes it. */
	@Test
	public void aDeviceBelowTheFeaturesNeedsIsToldSoAndTheScreenCloses() {
		String abi = Build.CPU_ABI;
		ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "mips");
		try {
			Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
			StarBlessLoadingActivity.startBlessLoading(caller, "http://127.0.0.1/tpl.xml");
			Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
			assertEquals(StarBlessLoadingActivity.class.getName(), intent.getComponent().getClassName());

			StarBlessLoadingActivity screen = Robolectric.buildActivity(StarBlessLoadingActivity.class, intent).setup().get();
			assertEquals("http://127.0.0.1/tpl.xml", screen.getUrlFromIntent());
			assertNotNull(screen.findViewById(R.id.progress_circle_generating).findViewById(R.id.item_check_view));
			Dialog tip = ShadowDialog.getLatestDialog();
			assertTrue(tip.isShowing());
			assertTrue(texts(tip.getWindow().getDecorView()).contains(screen.getString(R.string.need_higher_config_device)));
			click(tip.getWindow().getDecorView(), screen.getString(R.string.starbless_have_badge));
			assertTrue(screen.isFinishing());
		} finally {
			ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
		}
	}

	/**
	 * The manager keeps one task a template; the task fetches the config, then the video it names,
	 * and succeeds only when the video has the size the config gives (a short one is deleted);
	 * an empty config URL fails at once.
	 */
	@Test
	public void aTemplateIsDownloadedWithItsVideoAndAShortVideoFails() throws Exception {
		final byte[] video = new byte[1000];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final int port = server.getAddress().getPort();
		serve(server, "/good.xml", ("<tpl index=\"1\" fileSize=\"1000\" fileUrl=\"http://127.0.0.1:" + port + "/v1.mp4\"><star name=\"a\"/></tpl>").getBytes());
		serve(server, "/short.xml", ("<tpl index=\"2\" fileSize=\"2000\" fileUrl=\"http://127.0.0.1:" + port + "/v2.mp4\"/>").getBytes());
		serve(server, "/v1.mp4", video);
		serve(server, "/v2.mp4", video);
		server.start();
		try {
			StarBlessManager manager = (StarBlessManager) app().getManager(StarBlessManager.MANAGER_ID);
			String good = "http://127.0.0.1:" + port + "/good.xml";
			StarBlessTplDownloadTask task = manager.getDownloadTask(good);
			assertSame(task, manager.getDownloadTask(good));
			assertEquals(1, download(task));
			assertTrue(task.isDownloadSuccess());
			assertEquals(1000, new File(task.tpl.videoFilePath).length());

			StarBlessTplDownloadTask shortOne = manager.getDownloadTask("http://127.0.0.1:" + port + "/short.xml");
			assertEquals(2, download(shortOne));
			assertFalse(shortOne.isDownloadSuccess());

			assertEquals(2, download(manager.getDownloadTask("")));
		} finally {
			server.stop(0);
		}
	}

	/** A video URL whose last part has no dot (only the host has dots) is saved as an mp4. */
	@Test
	public void aTemplateWhoseVideoUrlHasNoExtensionIsDownloaded() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final int port = server.getAddress().getPort();
		serve(server, "/plain.xml", ("<tpl index=\"3\" fileSize=\"1000\" fileUrl=\"http://127.0.0.1:" + port + "/video\"/>").getBytes());
		serve(server, "/video", new byte[1000]);
		server.start();
		try {
			StarBlessManager manager = (StarBlessManager) app().getManager(StarBlessManager.MANAGER_ID);
			StarBlessTplDownloadTask task = manager.getDownloadTask("http://127.0.0.1:" + port + "/plain.xml");
			assertEquals(1, download(task));
			assertTrue(task.tpl.videoFilePath.endsWith("_src.mp4"));
		} finally {
			server.stop(0);
		}
	}

	private static int download(StarBlessTplDownloadTask task) throws InterruptedException {
		final List<Integer> results = new ArrayList<Integer>();
		StarBlessManager$IDownloadCallback callback = new StarBlessManager$IDownloadCallback() {
			@Override
			public void onDownloadFinished(int result) {
				results.add(result);
			}
		};
		task.setCallback(callback);
		task.downloadTplConfig(app());
		for (int i = 0; i < 500 && results.isEmpty(); i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(1, results.size());
		assertFalse(task.downloading);
		return results.get(0);
	}

	private static void serve(HttpServer server, String path, final byte[] body) {
		server.createContext(path, exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
	}

	private static boolean click(android.view.View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v.performClick();
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				if (click(g.getChildAt(i), text))
					return true;
		}
		return false;
	}

	private static String texts(android.view.View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		StringBuilder sb = new StringBuilder();
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				sb.append(texts(g.getChildAt(i))).append('\n');
		}
		return sb.toString();
	}
}
