package com.tencent.qlink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.settings.FMSettings;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.activity.QlinkRecvPrepareActivity;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.QlinkBaseProcessor;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.external.QlinkJniProxy;
import com.tencent.qlink.external.QlinkPeerDevice;

import cooperation.qlink.QlinkHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The receive screen's nearby and QR tabs, its Wi-Fi tip, and a receive from a scanned code. */
@RunWith(RobolectricTestRunner.class)
public class QlinkReceiveScreenRestoredJobsTest {
	private QlinkPeerDevice peer;
	private ActivityController<QlinkRecvDefaultActivity> opened;

	@After
	public void tearDown() throws InterruptedException {
		// The screen's Wi-Fi poll ends with it.
		if (opened != null && !opened.get().isDestroyed()) {
			opened.pause().stop().destroy();
		}
		System.clearProperty(QlinkJniProxy.PEER_PROPERTY);
		if (peer != null) {
			peer.stop();
		}
		QlinkTestPlugin.stop();
	}

	private QlinkRecvDefaultActivity receiveScreen() {
		opened = Robolectric.buildActivity(QlinkRecvDefaultActivity.class).setup();
		return opened.get();
	}

	@Test
	public void theQrTabOpensTheScannerAndTheNearbyTabClosesIt() {
		QlinkTestPlugin.signedIn();
		QlinkRecvDefaultActivity screen = receiveScreen();
		View scanner = screen.findViewById(R.id.qlink_scanner_view);
		screen.findViewById(R.id.bottomqr).performClick();
		assertEquals(View.VISIBLE, scanner.getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.list_contacts_layout).getVisibility());
		assertEquals("请扫描对方发文件时生成的二维码", ((TextView) screen.findViewById(R.id.qlink_net_status)).getText().toString());
		assertFalse(screen.findViewById(R.id.bottomqr).isClickable());
		// The scan starts a moment later: the camera opens and its hint goes.
		shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, screen.findViewById(R.id.scan_hint_layout).getVisibility());

		screen.findViewById(R.id.bottomscan).performClick();
		assertEquals(View.GONE, scanner.getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.list_contacts_layout).getVisibility());
		assertTrue(screen.findViewById(R.id.bottomqr).isClickable());
	}

	@Test
	public void withWifiOffTheScreenSaysSoAndItsButtonTurnsWifiOn() throws InterruptedException {
		QlinkTestPlugin.signedIn();
		QlinkRecvDefaultActivity screen = receiveScreen();
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		// The screen looks at Wi-Fi every 1.5 s.
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("WiFi未开启将无法搜索，请开启", ((TextView) screen.findViewById(R.id.qlink_net_status)).getText().toString());
		TextView button = (TextView) screen.findViewById(R.id.bottom_text);
		assertEquals("开启WiFi", button.getText().toString());

		button.performClick();
		assertTrue(wifi.isWifiEnabled());
		assertEquals(View.INVISIBLE, button.getVisibility());
	}

	@Test
	public void aScannedCodeOfAPhoneWithAHotspotReceivesItsFiles() throws Exception {
		byte[] bytes = new byte[40000];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (i * 31);
		}
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "peer/holiday.jpg");
		photo.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(photo);
		out.write(bytes);
		out.close();
		// The sending phone (20001) offers holiday.jpg on its hotspot QLink_20001, which this phone joined.
		peer = new QlinkPeerDevice(20001L, "Peer phone").offer(photo).start();
		System.setProperty(QlinkJniProxy.PEER_PROPERTY, peer.address());
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("QLink_20001");
		shadowOf(info).setNetworkId(7);
		shadowOf(wifi).setConnectionInfo(info);
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = 192 | 168 << 8 | 43 << 16 | 1 << 24;
		shadowOf(wifi).setDhcpInfo(dhcp);
		ShadowStatFs.registerStats(new File(FMSettings.getInstance().getRecvRootPath()).getAbsolutePath(), 10000, 10000, 10000);

		QlinkTestPlugin.signedIn();
		QlinkRecvDefaultActivity screen = receiveScreen();
		screen.findViewById(R.id.bottomqr).performClick();
		// The code that the sending phone shows, as the scanner reads it.
		screen.onScanSucceed("qqf2f://qf/?i=hint&u=" + QlinkHelper.encodeUin("20001") + "&n=" + QlinkHelper.encodeNick("Peer phone")
				+ "&o=2&k=4321&p=QLink_20001&d=secret");
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(QlinkRecvPrepareActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(screen.isFinishing());

		ShadowLooper engine = shadowOf(QlinkLogicEngine.getHandler().getLooper());
		engine.pause();
		QlinkRecvPrepareActivity prepare = Robolectric.buildActivity(QlinkRecvPrepareActivity.class, next).setup().get();
		engine.unPause();
		assertTrue("the app did not answer for the offered file", peer.awaitResults(30));
		shadowOf(Looper.getMainLooper()).idle();
		Intent transferIntent = shadowOf(prepare).getNextStartedActivity();
		assertNotNull(transferIntent);
		QlinkTransferActivity transfer = Robolectric.buildActivity(QlinkTransferActivity.class, transferIntent).setup().get();
		ListView list = (ListView) transfer.findViewById(R.id.list_view);
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		List<QlinkMessage> messages = QlinkTestPlugin.signedIn().getQlinkLogicEngine().getMessages();
		RandomAccessFile got = new RandomAccessFile(messages.get(0).getFileInfo().getFilePath(), "r");
		byte[] read = new byte[(int) got.length()];
		got.readFully(read);
		got.close();
		assertArrayEquals(bytes, read);
	}

	@Test
	public void aFileListThatComesBeforeItsMessagesStillLetsTheNextOneOpenTheTransferPage() {
		QlinkAppInterface app = QlinkTestPlugin.signedIn();
		QlinkRecvDefaultActivity screen = receiveScreen();
		QlinkRecvDefaultActivity.setPeerUin(screen, 20001L);
		QlinkLogicEngine engine = app.getQlinkLogicEngine();
		QlinkMessage.NBFileSendInfo file = new QlinkMessage.NBFileSendInfo();
		file.setFileName("notes.txt");
		ArrayList<QlinkMessage> arrived = new ArrayList<QlinkMessage>();
		arrived.add(new QlinkMessage(1L, 20001L, file, 0));
		// The engine holds no messages yet: the screen stays.
		engine.notifyMessageList(true, arrived);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(screen).getNextStartedActivity());

		engine.prepareSend(1, "qlink_test", null);
		((QlinkBaseProcessor) QlinkLogicEngine.getProcessor(engine)).getMessageStore().addMessages(arrived);
		engine.notifyMessageList(true, arrived);
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(QlinkTransferActivity.class.getName(), next.getComponent().getClassName());
	}
}
