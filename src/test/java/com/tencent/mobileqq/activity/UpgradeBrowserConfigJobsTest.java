package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.ConfigHandler;
import com.tencent.mobileqq.app.ConfigObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import protocol.KQQConfig.GetResourceRespInfo;

/** The upgrade's retry after a failed download, the browser's given page and location, and a config answer's download. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeBrowserConfigJobsTest {
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aFailedUpgradeDownloadIsRetriedFromItsNotice() {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(UpgradeActivity.class, new Intent(app, UpgradeActivity.class).putExtra("StrUpgradeDesc", "Faster chats")
				.putExtra("StrUrl", "http://example.com/qq.apk").putExtra("iUpgradeType", 1)).setup();
		app.sendBroadcast(new Intent("com.tencent.mobileqq.UpgradeDownload.RETRY"));
		idle();
		UpgradeActivity screen = Robolectric.buildActivity(UpgradeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("http://example.com/qq.apk", shadowOf(screen).getNextStartedActivity().getDataString());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theBrowserShowsAGivenPageAndAnswersItsLocationRequest() {
		Intent page = new Intent(RuntimeEnvironment.getApplication(), QQBrowserActivity.class).putExtra("url", "<html><body>Hi</body></html>");
		QQBrowserActivity browser = Robolectric.buildActivity(QQBrowserActivity.class, page).setup().get();
		idle();
		assertEquals("<html><body>Hi</body></html>", shadowOf(browser.webview).getLastLoadData().data);
		assertEquals(View.GONE, browser.login.getVisibility());
		// the location stand-in finds none: the page is told so and the service is stopped
		assertEquals("", new QQBrowserActivity.LocationJS(browser).getLocation());
		assertFalse(browser.qLBSService.isRunning());
	}

	@Test
	public void aBackgroundListAnswerHasItsFileDownloadedAndTold() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/bg.xml", exchange -> {
			byte[] body = "<list><bg url=\"http://example.com/1.png\" name=\"1\"/></list>".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		try {
			QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
			final long[] told = { -1 };
			ConfigObserver observer = new ConfigObserver() {
				@Override
				protected void onBgConfigVersion(boolean isSuccess, long version) {
					told[0] = isSuccess ? version : 0;
				}
			};
			app.addObserver(observer);
			ToServiceMsg req = new ToServiceMsg("mobileqq.service", app.getCurrentAccountUin(), "ConfigService.ClientReq");
			req.extraData.putInt("handler_notify_type", ConfigObserver.TYPE_BG_CONFIG_VERSION_2);
			FromServiceMsg res = new FromServiceMsg(app.getCurrentAccountUin(), "ConfigService.ClientReq");
			res.setMsgSuccess();
			GetResourceRespInfo info = new GetResourceRespInfo();
			info.uiNewVer = 7;
			info.strResURL_big = "http://localhost:" + server.getAddress().getPort() + "/bg.xml";
			((ConfigHandler) app.getBusinessHandler(4)).onReceive(req, res, info);
			for (int i = 0; i < 100 && told[0] < 0; i++) {
				Thread.sleep(50);
				idle();
			}
			assertEquals(7, told[0]);
			assertTrue(new File(AppConstants.PATH_SYSTEM_BACKGROUND_CONFIG).exists());
			app.removeObserver(observer);
		} finally {
			server.stop(0);
		}
	}
}
