package com.tencent.sc.wup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import acs.ReqGetCooperateCms;
import acs.ReqHeader;

import com.qq.jce.wup.UniPacket;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.sc.app.AccountInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** UtilsWUP's request to the recommendation service carries the signed-in account in its header. */
@RunWith(RobolectricTestRunner.class)
public class UtilsWUPRequestHeaderTest {
	private HttpServer server;

	@After
	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if (server != null)
			server.stop(0);
	}

	@Test
	public void theCmsRequestCarriesTheAccountsUinSidAndHeaderVersion() throws Exception {
		final BlockingQueue<byte[]> bodies = new ArrayBlockingQueue<byte[]>(1);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				for (int n; (n = in.read(buf)) > 0;)
					out.write(buf, 0, n);
				bodies.offer(out.toByteArray());
				exchange.sendResponseHeaders(500, -1);
				exchange.close();
			}
		});
		server.start();
		// the service is reached through the mobile network's proxy, set to this machine
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));

		SimpleAccount account = new SimpleAccount("43720");
		account.setAttribute(SimpleAccount.ATTR_SID, "sid-43720");
		AccountInfo.initFromLogin(account);
		new UtilsWUP().requestCooperateCms(22);

		byte[] body = bodies.poll(20, TimeUnit.SECONDS);
		assertNotNull(body);
		UniPacket packet = new UniPacket();
		packet.setEncodeName("UTF-8");
		packet.decode(body);
		ReqHeader head = packet.getByClass("reqHeader", new ReqHeader());
		assertEquals(43720, head.guid);
		assertEquals("sid-43720", head.sid);
		assertEquals(1, head.version);
		assertEquals(22, packet.getByClass("body", new ReqGetCooperateCms()).cmsType);
	}
}
