package com.tencent.biz.pubaccount.util;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;
import com.tencent.biz.common.util.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** An offline web package's update: the package that the update server names is fetched and unpacked for its business. */
@RunWith(RobolectricTestRunner.class)
public class HtmlCheckUpdateJobsTest {
	static String zipUrl;

	/** The update server: it has a package to apply at once (type 2) at zipUrl. */
	@Implements(HttpUtil.class)
	public static class UpdateServer {
		@Implementation
		protected static String openUrl(Context context, String url, String method, Bundle params, Bundle headers) {
			return "{\"r\":0,\"type\":2,\"url\":\"" + zipUrl + "\"}";
		}
	}

	@Test
	@Config(shadows = UpdateServer.class, instrumentedPackages = "com.tencent.biz.common.util")
	public void aBusinessUpdatedByIdGetsItsPackageUnpackedThoughTheLastPageWasAnothers() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("index.html"));
		zip.write("<html>mall</html>".getBytes("UTF-8"));
		zip.close();
		final byte[] body = bytes.toByteArray();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/102.zip", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		try {
			zipUrl = "http://localhost:" + server.getAddress().getPort() + "/102.zip";
			HtmlCheckUpdate.DIR_APP = null;
			HtmlCheckUpdate.context = RuntimeEnvironment.getApplication();
			HtmlCheckUpdate.srcUrl = "http://news.example/index.html?_bid=101";
			HtmlCheckUpdate.upBesinessId = "102";
			HtmlCheckUpdate.checkUpdate();
			File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
			assertTrue(new File(filesDir, "html5/102/index.html").exists());
		} finally {
			server.stop(0);
		}
	}
}
