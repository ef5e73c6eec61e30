package com.tencent.qqpicshow.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.HttpServer;
import com.tencent.qqpicshow.http.FileDownloadResult;
import com.tencent.qqpicshow.http.ReqHelper;
import com.tencent.qqpicshow.listener.DownloadFileListener;
import com.tencent.qqpicshow.resource.Listener;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The photo editor's resource download: the url is fetched over http into the task's cache file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFileTaskJobsTest {
	@Test
	public void aResourceIsFetchedIntoItsCacheFileAndAMissingOneFails() throws Exception {
		// the editor's screens set up its storage first (BaseActivity)
		com.tencent.qqpicshow.Configuration.init(org.robolectric.RuntimeEnvironment.getApplication());
		final byte[] frame = "frame-bytes-0123456789".getBytes("UTF-8");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/frame.png", exchange -> {
			exchange.sendResponseHeaders(200, frame.length);
			OutputStream out = exchange.getResponseBody();
			out.write(frame);
			out.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			Object[] got = download(base + "/frame.png");
			assertNotNull("the download succeeded", got[0]);
			assertArrayEquals(frame, Files.readAllBytes(((File) got[0]).toPath()));

			got = download(base + "/missing.png");
			assertEquals(com.tencent.snslib.connectivity.http.HttpTaskException.ERROR_NETWORK, got[1]);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void twoRequestsForOneResourceBothHearTheResult() throws Exception {
		com.tencent.qqpicshow.Configuration.init(org.robolectric.RuntimeEnvironment.getApplication());
		final CountDownLatch bothAsked = new CountDownLatch(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/item.png", exchange -> {
			try {
				bothAsked.await(20, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new java.io.IOException(e);
			}
			exchange.sendResponseHeaders(200, 4);
			exchange.getResponseBody().write("item".getBytes("UTF-8"));
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/item.png";
			final BlockingQueue<Boolean> heard = new ArrayBlockingQueue<Boolean>(2);
			Listener<FileDownloadResult> listener = new Listener<FileDownloadResult>() {
				@Override
				public void onUpdate(FileDownloadResult result) {
					heard.offer(Boolean.valueOf(result.success));
				}
			};
			ReqHelper.getInstance().requestResource(url, listener);
			ReqHelper.getInstance().requestResource(url, listener);
			bothAsked.countDown();
			assertEquals(Boolean.TRUE, heard.poll(20, TimeUnit.SECONDS));
			assertEquals(Boolean.TRUE, heard.poll(20, TimeUnit.SECONDS));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aResourceWhoseAddressHasASpaceFails() throws Exception {
		com.tencent.qqpicshow.Configuration.init(org.robolectric.RuntimeEnvironment.getApplication());
		final BlockingQueue<Boolean> heard = new ArrayBlockingQueue<Boolean>(1);
		ReqHelper.getInstance().requestResource("http://static.example/picitem/new year.png", new Listener<FileDownloadResult>() {
			@Override
			public void onUpdate(FileDownloadResult result) {
				heard.offer(Boolean.valueOf(result.success));
			}
		});
		assertEquals(Boolean.FALSE, heard.poll(20, TimeUnit.SECONDS));
	}

	/** Runs a download as the editor does; {file, null} on success, {null, error code} on failure. */
	private static Object[] download(String url) throws InterruptedException {
		final BlockingQueue<Object[]> ended = new ArrayBlockingQueue<Object[]>(1);
		DownloadFileTask task = new DownloadFileTask(url);
		task.addTaskListener(new DownloadFileListener() {
			@Override
			public void onSuccess(File file) {
				ended.offer(new Object[] { file, null });
			}

			@Override
			public void onError(int errorCode, String str) {
				ended.offer(new Object[] { null, Integer.valueOf(errorCode) });
			}
		});
		task.execute();
		Object[] got = ended.poll(20, TimeUnit.SECONDS);
		assertNotNull("the download ended", got);
		return got;
	}
}
