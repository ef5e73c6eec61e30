package com.tencent.qlink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.mobileqq.filemanager.activity.FMLocalFileActivity;
import com.tencent.mobileqq.filemanager.activity.LocalFileBrowserActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.settings.FMSettings;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qlink.activity.QlinkDefaultActivity;
import com.tencent.qlink.activity.QlinkProxyActivity;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.activity.QlinkRecvPrepareActivity;
import com.tencent.qlink.activity.QlinkSendPrepareActivity;
import com.tencent.qlink.activity.QlinkSendDefaultActivity;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.external.QlinkJniProxy;
import com.tencent.qlink.external.QlinkPeerDevice;
import com.tencent.qlink.service.QlinkService;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.widget.QlinkDialogWrapper;
import com.tencent.qphone.base.remote.SimpleAccount;

import cooperation.qlink.QQProxyForQlink;
import cooperation.qlink.QlinkPluginProxyActivity;
import cooperation.qlink.QlAndQQInterface;

import mqq.app.Foreground;
import mqq.app.MobileQQ;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AccountStateReceiver;
import unnamed.ExitBroadcastReceiver;
import unnamed.ScanResultsReceiver;

/** The nearby file-transfer plug-in's (com.tencent.qlink) jobs, each reached the way its caller reaches it. */
@RunWith(RobolectricTestRunner.class)
public class QlinkJobsTest {
	private QlinkPeerDevice peer;

	@After
	public void tearDown() throws InterruptedException {
		System.clearProperty(QlinkJniProxy.PEER_PROPERTY);
		if (peer != null) {
			peer.stop();
		}
		QlinkTestPlugin.stop();
	}

	/** The host signed in as 10001, whose runtime the plug-in's joins, with the plug-in's service bound. */
	private static QlinkAppInterface signedInPlugin() {
		SimpleAccount account = new SimpleAccount("10001");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		QlinkAppInterface app = QQProxyForQlink.getQlinkAppInterface();
		boundService();
		return app;
	}

	/** The plug-in's service, bound as the host binds it (Robolectric hands bindService its binder). */
	private static QlinkService boundService() {
		Application context = RuntimeEnvironment.getApplication();
		QlinkService service = Robolectric.setupService(QlinkService.class);
		shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, QlinkService.class),
				service.onBind(new Intent(context, QlinkService.class)));
		return service;
	}

	/** The phone is on the peer's hotspot ssid, its gateway (the peer) at 192.168.43.1. */
	private static void joinHotspot(String ssid) {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setNetworkId(7);
		shadowOf(wifi).setConnectionInfo(info);
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = 192 | 168 << 8 | 43 << 16 | 1 << 24;
		shadowOf(wifi).setDhcpInfo(dhcp);
	}

	private static byte[] read(String path) throws IOException {
		RandomAccessFile f = new RandomAccessFile(path, "r");
		try {
			byte[] b = new byte[(int) f.length()];
			f.readFully(b);
			return b;
		} finally {
			f.close();
		}
	}

	/** Opens the next screen that activity started, built from its intent, through onResume. */
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started after " + from.getClass().getSimpleName(), intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The start screen, opened from the host's menu entry (from 8) through the plug-in's entry. */
	private static QlinkDefaultActivity startScreen() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		QQProxyForQlink.a(host, 8, null);
		QlinkPluginProxyActivity proxy = next(host, QlinkPluginProxyActivity.class);
		QlinkProxyActivity entry = next(proxy, QlinkProxyActivity.class);
		QlinkDefaultActivity start = next(entry, QlinkDefaultActivity.class);
		assertTrue(entry.isFinishing());
		return start;
	}

	@Test
	public void homeMenuEntryOpensTheStartScreenWithItsTwoButtons() {
		signedInPlugin();
		QlinkDefaultActivity start = startScreen();
		assertEquals(View.VISIBLE, start.findViewById(R.id.qlink_transmit).getVisibility());
		assertEquals(View.VISIBLE, start.findViewById(R.id.qlink_share).getVisibility());
	}

	@Test
	public void theDestroyBroadcastFinishesTheOpenPluginScreens() {
		signedInPlugin();
		QlinkDefaultActivity start = startScreen();
		start.sendDestroyBroadcast();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(start.isFinishing());
	}

	@Test
	public void aPluginDialogShowsInItsWrapperUntilItsEventCloses() {
		QlinkAppInterface app = signedInPlugin();
		QlinkDefaultActivity start = startScreen();
		int id = QlinkDialogWrapper.showDialog(start, "Stop sending?", "The files not sent yet are dropped.", "Cancel", "Stop");
		QlinkDialogWrapper wrapper = next(start, QlinkDialogWrapper.class);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		QlinkDialogWrapper.notifyDialogEvent(app, id);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(wrapper.isFinishing());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void theStartScreensReceiveButtonOpensTheReceiveScreen() {
		signedInPlugin();
		QlinkDefaultActivity start = startScreen();
		start.findViewById(R.id.qlink_share).performClick();
		QlinkRecvDefaultActivity receive = next(start, QlinkRecvDefaultActivity.class);
		assertTrue(start.isFinishing());
		assertEquals(start.getString(R.string.qlink_recv_default_title), receive.getTitleText());
		assertNotNull(receive.findViewById(R.id.qlink_send_contacts_layout));
	}

	@Test
	public void theSendPrepareScreenConnectsToTheChosenPeer() {
		signedInPlugin();
		ArrayList<String> files = new ArrayList<String>();
		files.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt").getAbsolutePath());
		// What the send screen passes on when a nearby phone was chosen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QlinkSendPrepareActivity.class)
				.putExtra("string_from", 6).putExtra("string_filepaths", files).putExtra("_PEER_UIN_", "20001")
				.putExtra("_FROM_QLINK_START_", true).putExtra("_DEVICE_", 0).putExtra("_PEER_NICK_", "Peer phone");
		QlinkSendPrepareActivity prepare = Robolectric.buildActivity(QlinkSendPrepareActivity.class, intent).setup().get();
		assertEquals("连接中，请稍候…", ((TextView) prepare.findViewById(R.id.qlink_prepare_title)).getText().toString());
	}

	@Test
	public void theSendPrepareScreenFailsWhenTheChosenPeerLeavesWithAnother() {
		QlinkAppInterface app = signedInPlugin();
		ArrayList<String> files = new ArrayList<String>();
		files.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt").getAbsolutePath());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QlinkSendPrepareActivity.class)
				.putExtra("string_from", 6).putExtra("string_filepaths", files).putExtra("_PEER_UIN_", "20001")
				.putExtra("_FROM_QLINK_START_", true).putExtra("_DEVICE_", 0).putExtra("_PEER_NICK_", "Peer phone");
		QlinkSendPrepareActivity prepare = Robolectric.buildActivity(QlinkSendPrepareActivity.class, intent).setup().get();
		// Two phones leave at once, the chosen one second.
		LinkedHashSet<Long> gone = new LinkedHashSet<Long>();
		gone.add(30001L);
		gone.add(20001L);
		app.getQlinkLogicEngine().notifyPeersRemoved(gone);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("连接失败", ((TextView) prepare.findViewById(R.id.qlink_prepare_title)).getText().toString());
	}

	@Test
	public void thePrepareScreenAsksTheHostForThePeersHeadAndKeepsTheAnswer() throws Exception {
		QlinkAppInterface app = signedInPlugin();
		Application context = RuntimeEnvironment.getApplication();
		ArrayList<String> files = new ArrayList<String>();
		files.add(new File(context.getCacheDir(), "notes.txt").getAbsolutePath());
		Intent intent = new Intent(context, QlinkSendPrepareActivity.class)
				.putExtra("string_from", 6).putExtra("string_filepaths", files).putExtra("_PEER_UIN_", "20001")
				.putExtra("_FROM_QLINK_START_", true).putExtra("_DEVICE_", 0).putExtra("_PEER_NICK_", "Peer phone");
		Robolectric.buildActivity(QlinkSendPrepareActivity.class, intent).setup();
		boolean asked = false;
		for (Intent sent : shadowOf(context).getBroadcastIntents()) {
			asked |= "com.tencent.qqhead.getheadreq".equals(sent.getAction())
					&& sent.getStringArrayListExtra("uinList").contains("20001");
		}
		assertTrue("the prepare screen did not ask the host for the peer's head", asked);

		// The host's answer: the peer's head file, sent under the permission both sides name.
		File head = new File(context.getCacheDir(), "20001.png");
		new FileOutputStream(head).close();
		ArrayList<String> uins = new ArrayList<String>();
		uins.add("20001");
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(head.getAbsolutePath());
		context.sendBroadcast(new Intent("com.tencent.qqhead.getheadresp")
				.putStringArrayListExtra("uinList", uins).putStringArrayListExtra("headPathList", paths),
				"com.tencent.qqhead.permission.getheadresp");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(head.getAbsolutePath(), app.getQlinkLoyalObs().getHeadOf("20001"));
	}

	/** A 40000-byte file the peer phone holds. */
	private static byte[] photoBytes() {
		byte[] bytes = new byte[40000];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (i * 31);
		}
		return bytes;
	}

	/** The peer phone (uin 20001) offering holiday.jpg on its hotspot QLink_20001, which this phone has joined. */
	private void peerOffersAPhoto() throws IOException {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "peer/holiday.jpg");
		photo.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(photo);
		out.write(photoBytes());
		out.close();
		peer = new QlinkPeerDevice(20001L, "Peer phone").offer(photo).start();
		System.setProperty(QlinkJniProxy.PEER_PROPERTY, peer.address());
		joinHotspot("QLink_20001");
		ShadowStatFs.registerStats(new File(FMSettings.getInstance().getRecvRootPath()).getAbsolutePath(), 10000, 10000, 10000);
	}

	@Test
	public void receivingFetchesTheFilesThePeerPhoneOffersOverItsHotspot() throws Exception {
		byte[] bytes = photoBytes();
		peerOffersAPhoto();

		QlinkLogicEngine engine = signedInPlugin().getQlinkLogicEngine();
		engine.startRecv(4321, "QLink_20001", "secret");

		assertTrue("the app did not answer for the offered file", peer.awaitResults(30));
		assertEquals(Integer.valueOf(1), peer.results.get(1L));
		List<QlinkMessage> messages = engine.getMessages();
		assertEquals(1, messages.size());
		assertEquals(103, messages.get(0).getStatus());
		assertEquals("holiday.jpg", messages.get(0).getFileInfo().getFileName());
		assertArrayEquals(bytes, read(messages.get(0).getFileInfo().getFilePath()));
	}

	@Test
	public void theReceiveGoesOnOnceThePhoneHasJoinedThePeersHotspot() throws Exception {
		peerOffersAPhoto();
		joinHotspot("HomeWifi");
		QlinkLogicEngine engine = signedInPlugin().getQlinkLogicEngine();
		ShadowLooper engineThread = shadowOf(QlinkLogicEngine.getHandler().getLooper());
		engineThread.pause();
		engine.startRecv(4321, "QLink_20001", "secret");
		// The engine starts joining QLink_20001 and waits for the system's network broadcast.
		engineThread.idle();
		engineThread.unPause();

		joinHotspot("QLink_20001");
		NetworkInfo joined = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, joined));
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue("the app did not answer for the offered file", peer.awaitResults(30));
		assertEquals(Integer.valueOf(1), peer.results.get(1L));
	}

	@Test
	public void hostCommandsReachThePluginsServiceThroughItsBinder() {
		Application context = RuntimeEnvironment.getApplication();
		QlinkAppInterface app = signedInPlugin();

		QlAndQQInterface.UserInfo user = new QlAndQQInterface.UserInfo();
		user.uin = "20001";
		user.nick = "Peer phone";
		Bundle data = new Bundle();
		data.putSerializable(QlAndQQInterface.KEY_DATA, user);
		QQProxyForQlink.sendMsg(context, "cmd.senduserinfo", data);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Peer phone", app.getQlinkLoyalObs().getNickOf("20001"));
	}

	@Test
	public void theScannedCodesPrepareScreenReceivesAndOpensTheTransferList() throws Exception {
		peerOffersAPhoto();
		// The screen starts the engine in onCreate; its thread waits until the screen is up, so that
		// the link's events reach the screen (whose looper runs only after the transfer) in one order.
		signedInPlugin().getQlinkLogicEngine();
		ShadowLooper engine = shadowOf(QlinkLogicEngine.getHandler().getLooper());
		engine.pause();
		// What the receive screen passes on for a code of a phone with a hotspot (device type 2).
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QlinkRecvPrepareActivity.class)
				.putExtra("_DEVICE_", 0).putExtra("string_from", 17).putExtra("_PEER_UIN_", "20001")
				.putExtra("_PEER_NICK_", "Peer phone").putExtra("_SSID_", "QLink_20001")
				.putExtra("_PRE_SHARED_KEY_", "secret").putExtra("_PAIR_KEY_", 4321)
				.putExtra("_FROM_QLINK_START_", true);
		QlinkRecvPrepareActivity prepare = Robolectric.buildActivity(QlinkRecvPrepareActivity.class, intent).setup().get();
		engine.unPause();

		assertTrue("the app did not answer for the offered file", peer.awaitResults(30));
		shadowOf(Looper.getMainLooper()).idle();
		QlinkTransferActivity transfer = next(prepare, QlinkTransferActivity.class);
		assertEquals("20001", transfer.getIntent().getStringExtra("_UIN_"));
		ListView list = (ListView) transfer.findViewById(R.id.list_view);
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void theHostsLogoutEndsThePluginsProcess() {
		Application context = RuntimeEnvironment.getApplication();
		signedInPlugin();
		context.sendBroadcast(new Intent("mqq.intent.action.LOGOUT"));
		shadowOf(Looper.getMainLooper()).idle();
		// The plug-in drops its host receivers on the way out.
		assertFalse(registered(AccountStateReceiver.class));
		assertFalse(registered(ExitBroadcastReceiver.class));
	}

	private static boolean registered(Class<?> receiver) {
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (receiver.isInstance(wrapper.broadcastReceiver)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theHostsExitEndsThePluginsProcessButAForgedExitDoesNot() {
		Application context = RuntimeEnvironment.getApplication();
		signedInPlugin();
		// No screen of the process is showing (the count is kept across tests by its stand-in).
		Foreground.sCountActivity = 0;
		context.sendBroadcast(new Intent("com.tencent.process.exit").putExtra("verify", "not this minute's token"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(registered(ExitBroadcastReceiver.class));

		// The host leaves (as its conversation list's exit does), telling the plug-in's process first.
		((QQAppInterface) MobileQQ.sMobileQQ.waitAppRuntime(null)).exit();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(registered(ExitBroadcastReceiver.class));
		assertFalse(registered(AccountStateReceiver.class));
	}

	@Test
	public void aScanShowingThePeersHotspotLetsTheReceiveJoinIt() {
		Application context = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// The phone's Wi-Fi is off and does not come on at once when the app asks.
		wifi.setWifiEnabled(false);
		shadowOf(wifi).setWifiModifiable(false);
		QlinkLogicEngine engine = signedInPlugin().getQlinkLogicEngine();
		ShadowLooper engineThread = shadowOf(QlinkLogicEngine.getHandler().getLooper());
		engineThread.pause();
		engine.startRecv(4321, "QLink_20001", "secret");
		// The receive starts scanning for QLink_20001, whose hotspot no scan has shown yet.
		engineThread.idle();
		assertTrue(registered(ScanResultsReceiver.class));
		assertEquals(null, shadowOf(wifi).getLastEnabledNetwork());

		shadowOf(wifi).setWifiModifiable(true);
		wifi.setWifiEnabled(true);
		List<ScanResult> results = new ArrayList<ScanResult>();
		results.add(ShadowScanResult.newInstance("QLink_20001", "02:00:00:00:00:01", "[WPA2-PSK]", -40, 2437));
		shadowOf(wifi).setScanResults(results);
		context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// The receiver's report, the first task after the broadcast, has the phone join the hotspot.
		engineThread.runOneTask();
		assertFalse(registered(ScanResultsReceiver.class));
		int joined = shadowOf(wifi).getLastEnabledNetwork().first;
		boolean found = false;
		for (WifiConfiguration config : wifi.getConfiguredNetworks()) {
			found |= config.networkId == joined && "\"QLink_20001\"".equals(config.SSID);
		}
		assertTrue("the phone did not join QLink_20001", found);
		engineThread.unPause();
	}

	@Test
	public void theHostsFileChoiceEndsThePendingSend() {
		QlinkAppInterface app = signedInPlugin();
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		QlinkUIUtil.sendFileToPc(app, page, null, 1, false, 0);
		assertTrue(app.getQlinkLoyalObs().getPendingFlag());

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.qlink.selectfileover"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(app.getQlinkLoyalObs().getPendingFlag());
	}

	@Test
	public void turningTheScreenOffOnAnIdleTransferPageStopsTheSessionAfterHalfAMinute() {
		Application context = RuntimeEnvironment.getApplication();
		QlinkAppInterface app = signedInPlugin();
		// A session with 20001 that is connected and has nothing left to transfer.
		app.getQlinkLoyalObs().updateWorkState(new QlAndQQInterface.WorkState(true, 22, "20001", "Peer phone", 2, 0, false));
		Intent intent = new Intent(context, QlinkTransferActivity.class)
				.putExtra("_MODE_", 0).putExtra("_UIN_", "20001").putExtra("_FROM_SEARCH_PAGE_", true);
		Robolectric.buildActivity(QlinkTransferActivity.class, intent).setup();

		shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idleFor(29, TimeUnit.SECONDS);
		assertTrue(app.getQlinkLoyalObs().getWorkStateInfo().mWorking);
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertFalse(app.getQlinkLoyalObs().getWorkStateInfo().mWorking);
	}

	@Test
	public void theSendScreenCountsTheChosenFiles() throws Exception {
		signedInPlugin();
		File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
		new FileOutputStream(doc).close();
		ArrayList<String> files = new ArrayList<String>();
		files.add(doc.getAbsolutePath());
		// What the start screen passes on when a file was chosen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QlinkSendDefaultActivity.class)
				.putExtra("_FROM_QLINK_START_", true).putExtra("string_from", 6).putExtra("string_filepaths", files);
		QlinkSendDefaultActivity send = Robolectric.buildActivity(QlinkSendDefaultActivity.class, intent).setup().get();
		assertEquals("已选1个文件", ((TextView) send.findViewById(R.id.fileCountText)).getText().toString());
	}

	/** 发送文件 opens the file manager to pick: a folder of the SD card is opened, two of its files are picked and sent. */
	@Test
	public void theSendButtonPicksTwoFilesOfAFolderAndSendsThem() throws Exception {
		signedInPlugin();
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
			@Override
			public void execute(Runnable r) {
				r.run();
			}
		});
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		File folder = new File(com.tencent.mobileqq.app.AppConstants.SDCARD_ROOT, "docs");
		folder.mkdirs();
		new FileOutputStream(new File(folder, "a.txt")).close();
		new FileOutputStream(new File(folder, "b.txt")).close();

		QlinkDefaultActivity start = startScreen();
		start.findViewById(R.id.qlink_transmit).performClick();
		FMActivity home = next(start, FMActivity.class);
		assertEquals(View.VISIBLE, home.findViewById(R.id.qfile_assistant_bottom_layout).getVisibility());
		home.findViewById(R.id.qfile_qs_info_and_controller_container).performClick();
		FMLocalFileActivity local = next(home, FMLocalFileActivity.class);
		ListView categories = (ListView) local.findViewById(2131298097);
		row(categories, local.getString(2131493007)).performClick();
		LocalFileBrowserActivity browser = next(local, LocalFileBrowserActivity.class);
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = browser.listView;
		int docs = position(list, "docs");
		list.performItemClick(list.getAdapter().getView(docs, null, list), docs, docs);
		shadowOf(Looper.getMainLooper()).idle();
		row(list, "a.txt").findViewById(2131297238).performClick();
		row(list, "b.txt").findViewById(2131297238).performClick();
		assertEquals(2, FMDataCache.getSelectedCount());

		browser.findViewById(R.id.send_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(browser.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
		assertTrue(shadowOf(browser).getResultIntent().getBooleanExtra("_SEND_QLINK_FILE_", false));
		home.finish();
		assertFalse(FMDataCache.isFromAio());
	}

	private static int position(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (shows(list.getAdapter().getView(i, null, list), name))
				return i;
		}
		throw new AssertionError("no row " + name);
	}

	private static View row(ListView list, String name) {
		return list.getAdapter().getView(position(list, name), null, list);
	}

	private static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return true;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				if (shows(((android.view.ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}
}
